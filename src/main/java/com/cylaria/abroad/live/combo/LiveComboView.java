package com.cylaria.abroad.live.combo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.cylaria.abroad.component.model.GiftMessage;
import com.cylaria.abroad.live.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Shows gift combos in at most channelSize rows. Gifts with the same combo key join one combo.
 * Adapter changes are queued and run one at a time through the handler. All state sits in
 * unsynchronized collections, so every call must come from the thread that built the view.
 */
public class LiveComboView extends RecyclerView {
    /*
     * Determines how many items are allowed to
     * display one the screen
     */
    public int channelSize = 2;
    /*
     * Indicates whether allows reusing the latest item
     */
    private boolean canReuseLast = true;
    private boolean enabled = true;
    private boolean active = true;
    /*
     * Indicates pending data set that
     * will be proceeded as soon as possible
     */
    private Queue<GiftMessage> pendingCombos = new LinkedList<>();
    /*
     * Indicates the value of data set with the same key
     */
    private Map<String, LinkedList<GiftMessage>> comboMap = new HashMap<>();
    /*
     * Indicates items displayed by the adapter
     */
    private List<ComboItem> comboItems = new LinkedList<>();
    /*
     * Indicates layout manager of the list view
     */
    private LinearLayoutManager layoutManager = null;
    /*
     * Indicates item animator
     */
    private ComboItemAnimator itemAnimator = null;
    /*
     * Indicates adapter
     */
    private ComboAdapter adapter = null;
    /*
     * Indicates pending runnable task
     */
    private Queue<Runnable> pendingTasks = new LinkedList<>();
    /*
     * Indicates the active running combo item
     */
    private List<ComboItem> runningItems = new LinkedList<>();
    /*
     * schedules pending data (1) and pending tasks (2)
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is tied to the looper of the constructing thread. Message 1 tries to
            // start the head of pendingCombos, and message 2 runs one queued adapter task.
            switch (msg.what) {
                case 1:
                    if (pendingCombos != null && !pendingCombos.isEmpty()) {
                        GiftMessage giftModel = pendingCombos.peek();
                        if (giftModel == null) {
                            /*
                             * pending item is invalid
                             * continue to poll for next time
                             * 内容为空，丢弃
                             */
                            pendingCombos.poll();
                            /*
                             * continue to handle next data
                             */
                            this.sendEmptyMessage(1);
                        }
                        /*
                         * indicates that data has been processed
                         * to pop up
                         */
                        if (tryStartCombo(giftModel)) {
                            // The head is polled only once a combo starts. Otherwise it stays and
                            // is retried on the next message 1, which comes only from enqueue or
                            // scheduleNext. Nothing retries it on a timer.
                            pendingCombos.poll();
                        }
                    }
                    break;
                case 2:
                    if (pendingTasks != null && !pendingTasks.isEmpty()) {
                        // Runs one task per message and reschedules while tasks remain. Three
                        // queued tasks run at about 0, 200 and 400 ms.
                        Runnable runnable = pendingTasks.poll();
                        if (runnable != null) {
                            runnable.run();
                        }
                        /*
                         * continue to poll tasks for next time
                         * schedule from the expected duration
                         */
                        this.sendEmptyMessageDelayed(2, messageDelay);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    /*
     * Indicates delay time between queued tasks
     */
    private static long messageDelay = 200L;
    /*
     * Indicates whether the view has been initialized
     * for setting task
     */
    private boolean initialized;

    public LiveComboView(Context context) {
        super(context);
        setUp();
    }

    public LiveComboView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public LiveComboView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    /*
     * set up layout manager and item animator
     * init adapter and initialized state
     */
    private void setUp() {
        /*
         * set up layout manager
         */
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                /*
                 * disable scroll vertically
                 */
                return false;
            }
        };
        // Rows fill from the bottom, so the newest combo appears lowest.
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
        /*
         * setup item animator
         */
        itemAnimator = new ComboItemAnimator();
        itemAnimator.setAddCallbacks(addListener);
        itemAnimator.setRemoveCallbacks(removeListener);
        setItemAnimator(itemAnimator);
        // The add animation (160 ms) is shorter than the 200 ms gap between queued tasks, so each
        // add has settled before the next task runs.
        getItemAnimator().setAddDuration(160);
        getItemAnimator().setMoveDuration(120);
        getItemAnimator().setRemoveDuration(40);
        /*
         * init adapter to display items
         */
        adapter = new ComboAdapter();
        setAdapter(adapter);
        /*
         * set up state of initialization
         */
        initialized = true;
    }

    /*
     * Adds data to the combo of the same key,
     * or queues it to start a new combo
     */
    public void enqueue(GiftMessage giftModel) {
        /*
         * ignore data when not initialized
         */
        if (!initialized || giftModel == null) {
            return;
        }
        /*
         * determine whether to use latest combo item
         */
        if (comboMap.containsKey(giftModel.getComboKey())) {
            // The key already has a list, so the gift is appended to the list its combo was
            // created from. No new entry is queued, and running items showing the same key are
            // told.
            comboMap.get(giftModel.getComboKey()).add(giftModel);
            /*
             * it also needs to dispatch to current
             * shown combos when the view is now
             * shown or about to show
             */
            dispatchToItems(giftModel);
        } else {
            LinkedList<GiftMessage> list = new LinkedList<>();
            list.add(giftModel);
            /*
             * in the initial state, every gift item
             * will grow pending list
             */
            comboMap.put(giftModel.getComboKey(), list);
            /*
             * enqueue pending giftModel to handle
             * in it might not successful,
             * try it whenever it gonna make sense
             */
            if (pendingCombos != null) {
                // Only the first gift of a key is queued, so getDataSize counts waiting keys, not
                // gifts. Later gifts with that key join the same list even while it is still
                // waiting.
                pendingCombos.offer(giftModel);
                /*
                 * ask a running combo to dismiss when all channels are busy
                 */
                waitForSlot();
            }
        }

        /*
         * process pending data through the handler
         */
        if (handler != null && !handler.hasMessages(1)) {
            // The check keeps at most one message 1 pending.
            handler.sendEmptyMessage(1);
        }
    }

    /*
     * Tries to start a combo for the given data;
     * returns true if it was accepted
     */
    private boolean tryStartCombo(final GiftMessage giftModel) {
        /*
         * when reliable, add current item into channel
         */
        waitForSlot();
        // A combo starts only when a row is free or reusable, and no adapter task is queued. Also,
        // no row may still be in its add animation (preview) or in its remove animation (stopped
        // and busy). Otherwise the head waits for scheduleNext.
        if (canAddItem() && !hasTasks() && !hasFinishedItem()) {
            // The item joins runningItems before its task runs, so getActiveCount counts it at
            // once and later calls see the channel as taken.
            final ComboItem item = ComboItem.createPreview(getContext(), comboMap.get(giftModel.getComboKey()));
            if (runningItems != null) {
                runningItems.add(item);
            }
            // The adapter change is queued, not applied, so it is spaced out from dismiss removals
            // on the same task queue.
            postTask(new Runnable() {
                @Override
                public void run() {
                    if (comboItems != null) {
                        /*
                         * set up listener to notify data
                         */
                        item.setListener(comboListener);
                        /*
                         * either allows to reuse last one or launch special item
                         */
                        int reuseIndex = findReusableIndex();
                        // Reusing replaces the last row in place, so comboItems keeps its size.
                        if (reuseIndex != -1) {
                            /*
                             * remove data linked with old item
                             */
                            comboItems.get(reuseIndex).clear(runningItems);
                            LiveComboView.this.logData(comboItems.get(reuseIndex).getItem(), "kill-data");
                            /*
                             * launch new item while not adding
                             */
                            comboItems.set(reuseIndex, item);
                            /*
                             * a client from removing old and
                             * adding new can receive notification
                             */
                            adapter.notifyItemRemoved(reuseIndex);
                        } else {
                            // With stack-from-end, the new last row is scrolled into view.
                            comboItems.add(item);
                            adapter.notifyItemInserted(comboItems.size() - 1);
                            /*
                             * move view to current last one
                             */
                            layoutManager.scrollToPosition(comboItems.size() - 1);
                        }
                    }
                }
            });
            return true;
        }
        return false;
    }

    /*
     * Notifies running combos that show the same data
     */
    private void dispatchToItems(GiftMessage giftModel) {
        /*
         * normal combos
         */
        for (ComboItem item : runningItems) {
            // Special items have been dismissed, and their data key is already gone from comboMap.
            if (item == null || item.isSpecial()) {
                continue;
            }
            if (item.isSameItem(giftModel)) {
                item.expediteNext();
            }
        }
    }

    /*
     * When all channels are busy, asks the first
     * running combo that accepts it to dismiss
     */
    private void waitForSlot() {
        // With channelSize 2 and two non-special running items, the first item that accepts
        // extendDismiss is asked to leave. Only one is asked per call.
        if (getActiveCount() >= channelSize) {
            for (ComboItem item : runningItems) {
                if (item == null || item.isSpecial()) {
                    continue;
                }
                /*
                 * force to dismiss
                 */
                if (item.extendDismiss()) {
                    return;
                }
            }
        }
    }

    /*
     * Returns current active count
     * ANY null or special will be ignored
     */
    public int getActiveCount() {
        int count = 0;
        for (ComboItem item : runningItems) {
            // Dismissed (special) items stop counting here as soon as onComboDismiss runs, even
            // while their removal is still queued.
            if (item == null || item.isSpecial()) {
                continue;
            }
            count++;
        }
        return count;
    }

    /*
     * indicates whether has finished item that
     * could be used as slot to launch new combo item
     */
    private boolean hasFinishedItem() {
        if (comboItems != null) {
            for (ComboItem item : comboItems) {
                // A preview row is still in its add animation, and a stopped and busy row is being
                // removed. Either one blocks a new combo until its animation ends.
                if (item.isPreview()) {
                    return true;
                }
                if (item.isStopped() && item.isBusy()) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * Looking for reusable combo item
     */
    private int findReusableIndex() {
        if (comboItems != null && !comboItems.isEmpty()) {
            ComboItem item = comboItems.get(comboItems.size() - 1);
            // Only the last row is ever considered for reuse.
            if (item.isSpecialType()) {
                return comboItems.indexOf(item);
            }
        }
        return -1;
    }

    /*
     * Returns true, if available space is remained;
     * otherwise, false.
     */
    public boolean canAddItem() {
        // With channelSize 2 and two rows shown, a row can still be added only if the last one is
        // special type, by replacing it.
        if (comboItems != null && (comboItems.size() < channelSize || findReusableIndex() != -1)) {
            return true;
        }
        return false;
    }

    /*
     * Returns true, if there are pending tasks;
     * otherwise, false.
     */
    private boolean hasTasks() {
        return pendingTasks != null && !pendingTasks.isEmpty();
    }

    /*
     * try to start next combo item
     */
    private void scheduleNext() {
        // The check avoids stacking duplicate message 1 entries.
        if (handler != null && !handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
    }

    /*
     * Queues a task to run through the handler
     */
    private void postTask(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (pendingTasks != null) {
            // Once clear() has nulled the handler, tasks are still queued here but never run.
            pendingTasks.add(runnable);
        }
        if (handler != null && !handler.hasMessages(2)) {
            handler.sendEmptyMessage(2);
        }
    }

    /*
     * override onTouchEvent so that touch
     * events are not consumed
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        /*
         * disable touch event
         */
        return false;
    }

    /*
     * Returns the size of data need to consume
     * when it is 0, that means there is nothing pending
     */
    public int getDataSize() {
        return pendingCombos == null ? 0 : pendingCombos.size();
    }

    /*
     * Returns whether the view is active
     */
    public boolean isActive() {
        return active;
    }

    /*
     * Returns the channel size
     */
    public int getChannelSize() {
        return channelSize;
    }

    /*
     * Customize a combo animation listener
     */
    private ComboItemAnimator.AnimationCallbacks addListener = new ComboItemAnimator.AnimationCallbacks() {
        @Override
        public void onStart(RecyclerView.ViewHolder holder) {
            Log.i("ss","add onAnimationStart");
            /*
             * notice from item to start previewing
             */
            ComboViewHolder itemHodler = (ComboViewHolder) holder;
            // Preview stays true for the whole add animation, which keeps hasFinishedItem true and
            // holds back new combos.
            itemHodler.getCombo().setPreview(true);
        }

        @Override
        public void onEnd(RecyclerView.ViewHolder holder) {
            Log.i("ss","add onAnimationEnd");
            /*
             * when enter, it does not mean allows to translate
             */
            finish(holder);
        }

        @Override
        public void onCancel(RecyclerView.ViewHolder holder) {
            // Cancel releases too, so an interrupted add never leaves the item stuck in preview.
            Log.i("ss","add onAnimationCancel");
            /*
             * if enter, trigger to let item
             * know anim is end
             */
            finish(holder);
        }

        public void release(RecyclerView.ViewHolder holder) {
            ComboItem item = ((ComboViewHolder) holder).getCombo();
            /*
             * when finish, translation is about to start
             * with no outside interruption
             */
            item.trigger();
            item.setPreview(false);
        }

        public void finish(RecyclerView.ViewHolder holder) {
            release(holder);
            // The settled row may let the waiting head of pendingCombos start.
            scheduleNext();
        }
    };

    /*
     * Customize a combo animation listener
     */
    private ComboItemAnimator.AnimationCallbacks removeListener = new ComboItemAnimator.AnimationCallbacks() {
        @Override
        public void onStart(RecyclerView.ViewHolder holder) {
            ComboItem item = ((ComboViewHolder) holder).getCombo();
            // Marks the item stopped during the remove animation, which hasFinishedItem treats as
            // still in use.
            if (item != null) {
                /*
                 * ignore any outside interruption
                 */
                item.setStopped(true);
            }
        }

        @Override
        public void onEnd(RecyclerView.ViewHolder holder) {
            finish(holder);
        }

        @Override
        public void onCancel(RecyclerView.ViewHolder holder) {
            finish(holder);
        }

        public void release(RecyclerView.ViewHolder holder) {
            ComboItem item = ((ComboViewHolder) holder).getCombo();
            if (item != null) {
                // After removal, the item's data leaves runningItems and it is no longer stopped.
                item.setStopped(false);
                item.clear(runningItems);
                logData(item.getItem(), "kill-data");
            }
        }

        public void finish(RecyclerView.ViewHolder holder) {
            /*
             * release the removed item,
             * then try to start the next combo
             */
            release(holder);
            // The freed row may let the waiting head of pendingCombos start.
            scheduleNext();
        }
    };

    /*
     * Log data position debug
     */
    public static void logData(GiftMessage data, String position) {
        if (data == null) {
            return;
        }
        if ("kill-data".equals(position)) {

        } else if ("create-data".equals(position)) {

        } else {

        }
        Log.i("verify_data", position + " -------> " + data.getComboKey());
    }

    /*
     * Clears pending data and tasks;
     * no data is accepted afterwards.
     */
    public void clear() {
        // Clearing is one-way. With initialized false and the handler null, enqueue returns early
        // and queued work never runs again.
        initialized = false;
        if (pendingCombos != null) {
            pendingCombos.clear();
            pendingCombos = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (pendingTasks != null) {
            pendingTasks.clear();
        }
        // runningItems is emptied before the per-row clear loop below, so those calls receive an
        // empty list.
        if (runningItems != null) {
            runningItems.clear();
        }
        if (comboItems != null) {
            /*
             * gonna terminates combo
             */
            for (ComboItem animation : comboItems) {
                animation.clear(runningItems);
            }
            comboItems.clear();
        }
        if (comboMap != null) {
            comboMap.clear();
        }
    }

    /*
     * bridging data of the combos and their views
     */
    class ComboAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ComboViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            recycleHolder((ComboViewHolder) holder);
        }

        @Override
        public int getItemCount() {
            return comboItems == null ? 0 : comboItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            return comboItems == null ? 0 : comboItems.get(position).getType();
        }

        /*
         * deal with recycle issues
         */
        public void recycleHolder(ComboViewHolder holder) {
            super.onViewRecycled(holder);
            Log.i("111","onViewRecycled ");

        }

        /*
         * accodording to type to inflate different layouts
         */
        public ComboViewHolder createHolder(ViewGroup parent, int viewType) {
            ComboViewHolder holder = null;
            // View type 3 uses the item55 layout, and every other type uses item33.
            switch (viewType) {
                case 3:
                    holder = new ComboViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_live_combo_item55, parent, false));
                    break;
                default:
                    holder = new ComboViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_live_combo_item33, parent, false));
                    break;
            }
            return holder;
        }

        /*
         * bind the combo item to its holder
         */
        public void bindHolder(ComboViewHolder holder, int position) {
            if (comboItems != null) {
                comboItems.get(position).bind(holder);
            }
        }
    }

    /*
     * callbacks from the combo items
     */
    private ComboItem.ComboListener comboListener = new ComboItem.ComboListener() {
        @Override
        public void onComboStart(ComboItem item, ComboViewHolder holder) {
        }

        @Override
        public void onComboEnd(ComboItem item, ComboViewHolder holder) {
            /*
             * try to start the next combo
             */
            scheduleNext();
        }

        @Override
        public void onComboDismiss(final ComboItem item, final ComboViewHolder holder) {
            // Marking the item special drops it from getActiveCount, dispatchToItems and
            // waitForSlot at once.
            item.setSpecial(true);
            // Dropping the key means the next gift with this key starts a new combo instead of
            // joining this one.
            if (item.getItem() != null) {
                /*
                 * immediately remove data
                 */
                comboMap.remove(item.getItem().getComboKey());
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The removal task returns early if the row has already become a special type
                    // placeholder.
                    if (comboItems == null || item.isSpecialType()) {
                        return;
                    }
                    // Only the last row, and never the row at index 0, is swapped for a fresh item
                    // so the row count stays the same. Any other row is removed outright.
                    int index = holder.getAdapterPosition();
                    /*
                     * launch animator if its index is
                     * the max one this will let user
                     * see the animation, if the pending
                     * combo queue is now drained up,
                     * will select last item at index
                     */
                    if (canReuseLast && index > 0 && index == comboItems.size() - 1) {
                        /*
                         * replace current holder's combo with a new one
                         */
                        ComboItem newItem = ComboItem.create(getContext(), null);
                        // The fresh item counts as running before the old one clears its data.
                        if (runningItems != null) {
                            runningItems.add(newItem);
                        }
                        item.clear(runningItems);
                        LiveComboView.this.logData(item.getItem(), "kill-data");

                        /*
                         * allows reuse this item
                         */
                        comboItems.set(index, newItem);
                        /*
                         * launch a item and make it to translate to
                         * specifies position for user
                         */
                        adapter.notifyItemRemoved(index);
                        return;
                    }

                    // Marks the row stopped before removal so hasFinishedItem holds back new
                    // combos until the remove animation finishes.
                    comboItems.get(index).setStopped(true);
                    /*
                     * remove the combo at its position
                     */
                    comboItems.remove(index);
                    /*
                     * removes specifies item at the given
                     * position the layout of the combo
                     */
                    adapter.notifyItemRemoved(index);
                }
            };
            /*
             * run the removal through the task queue
             */
            postTask(runnable);
        }
    };
}
