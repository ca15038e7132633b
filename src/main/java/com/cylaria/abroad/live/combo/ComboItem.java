/*
 * Runs one gift combo row as a timer-driven loop on a Handler. trigger() marks the row busy and
 * posts MSG_NEXT. Each MSG_NEXT polls one GiftMessage from the queue and passes it to the
 * subclass's showItem, and the subclass calls next() when that display ends. Once the queue is
 * empty, the row arms a dismiss timer, or a hold timer when the parent LiveComboView is full, and
 * either timer firing reports onComboEnd. expediteNext and extendDismiss reshape those pending
 * timers, and clear() stops the loop for good.
 */
package com.cylaria.abroad.live.combo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewParent;

import com.cylaria.abroad.component.model.GiftMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 礼物连击队列元素基类。
 */
public abstract class ComboItem implements Handler.Callback {

   private static final int MSG_NEXT = 123;
   private static final int MSG_DISMISS = 124;
   private static final int MSG_LAZY = 125;

   protected Context context;
   /**
    * Messages arrive at handleMessage on the looper of the thread that built this item. clear()
    * sets the handler to null, which is why every caller checks it first.
    */
   protected Handler handler = new Handler(this);
   protected ComboViewHolder holder;
   protected int type;
   /**
    * This is the caller's own list, not a copy, so clear() empties it too; it stays null when that
    * list was null or empty.
    */
   protected Queue<GiftMessage> queue;
   protected GiftMessage item;
   protected ComboListener listener;
   protected boolean special;
   protected boolean busy;
   /**
    * Records when the dismiss timer was last armed; extendDismiss subtracts it so a hold never
    * outlasts the hold time.
    */
   private long lastTime;
   protected boolean preview;
   protected boolean stopped;

   /**
    * getFirst leaves the first message in place, so the first MSG_NEXT polls and shows it. A null
    * or empty list leaves item null, which makes type 3 and special true.
    */
   public ComboItem(Context context, LinkedList<GiftMessage> queue) {
      this.context = context;
      if (queue != null && queue.size() > 0) {
         this.item = queue.getFirst();
         this.queue = queue;
      }
      this.type = typeOf(item);
      this.special = type == 3;
   }

   @Override
   public boolean handleMessage(Message msg) {
      switch (msg.what) {
         case MSG_NEXT:
            if (queue == null || queue.isEmpty()) {
               scheduleDismiss(getDisplayDuration());
            } else {
               GiftMessage item = queue.poll();
               showItem(item);
            }
            break;
         case MSG_DISMISS:
            notifyEnd();
            break;
         case MSG_LAZY:
            notifyEnd();
            break;
      }
      // Returning false lets Handler also run its own handleMessage, which does nothing by
      // default.
      return false;
   }

   /**
    * 绑定 ViewHolder
    *
    * @param holder ViewHolder
    */
   public void bind(ComboViewHolder holder) {
      this.holder = holder;
      holder.setCombo(this);
   }

   /**
    * 解绑 ViewHolder
    */
   private void unbind() {
      if (holder != null) {
         holder.setCombo(null);
      }
      holder = null;
   }

   /**
    * 开始触发队列操作
    */
   public void trigger() {
      busy = true;
      if (listener != null) {
         listener.onComboStart(this, holder);
      }
      next();
   }

   /**
    * 通知队列数据结束
    */
   protected void notifyEnd() {
      if (listener != null) {
         listener.onComboEnd(this, holder);
      }
   }

   /**
    * 按规则消失
    * !!!!!! 这个方法有些隐晦，改动务必慎重
    */
   protected void scheduleDismiss(long delay) {
      busy = false;
      if (listener != null) {
         listener.onComboDismiss(this, holder);
      }
      if (handler == null) {
         return;
      }
      LiveComboView view = getComboView();
      if (isViewReady(view)) {
         int count = view.getDataSize();
         if (!view.canAddItem() && count > 0) {
            if (!isHolding()) {
               scheduleHoldDefault();
            }
            return;
         }
      }
      lastTime = System.currentTimeMillis();
      handler.removeCallbacksAndMessages(null);
      handler.sendEmptyMessageDelayed(MSG_DISMISS, delay);
   }

   protected boolean isHolding() {
      return handler != null && handler.hasMessages(MSG_LAZY);
   }

   protected void scheduleHold(long delay) {
      handler.removeCallbacksAndMessages(null);
      handler.sendEmptyMessageDelayed(MSG_LAZY, delay);
   }

   protected void scheduleHoldDefault() {
      scheduleHold(getHoldDuration());
   }

   protected abstract long getDisplayDuration();

   protected abstract long getHoldDuration();

   public void setListener(ComboListener listener) {
      this.listener = listener;
   }

   public int getType() {
      return type;
   }

   public boolean isPreview() {
      return preview;
   }

   public void setPreview(boolean preview) {
      this.preview = preview;
   }

   public boolean isStopped() {
      return stopped;
   }

   public void setStopped(boolean stopped) {
      this.stopped = stopped;
   }

   public boolean isBusy() {
      return busy;
   }

   public boolean isSpecialType() {
      return type == 3;
   }

   public GiftMessage getItem() {
      return item;
   }

   public boolean isSpecial() {
      return special;
   }

   public void setSpecial(boolean special) {
      this.special = special;
   }

   /**
    * 显示下一条
    */
   protected void next() {
      if (handler == null) {
         scheduleDismiss(getDisplayDuration());
      } else {
         // At most one MSG_NEXT is ever queued, so two quick calls show one message, not two.
         if (!handler.hasMessages(MSG_NEXT)) {
            // 保证无重复操作，safe action
            handler.sendEmptyMessage(MSG_NEXT);
         }
      }
   }

   /**
    * 是否连击的为同一个礼物队列
    */
   public boolean isSameItem(GiftMessage item) {
      // Matches only on an equal, non-empty combo key; a null on either side never matches.
      return this.item != null && item != null
            && !TextUtils.isEmpty(this.item.getComboKey())
            && this.item.getComboKey().equals(item.getComboKey());// 相同的礼物连击
   }

   /**
    * 强制获取下一个礼物
    */
   public void expediteNext() {
      // Acts only while the row idles on a dismiss or hold timer with no MSG_NEXT pending: it
      // drops the timer and shows the next message at once. During a display it does nothing, and
      // that display's own next() picks the message up.
      if (handler == null || handler.hasMessages(MSG_NEXT)) {
         return;
      }
      boolean consumed = handler.hasMessages(MSG_DISMISS)
            || handler.hasMessages(MSG_LAZY);
      if (!consumed) {
         return;
      }
      handler.removeCallbacksAndMessages(null);
      handler.sendEmptyMessage(MSG_NEXT);
   }

   /**
    * 显示 item
    *
    * @param msg GiftMessage
    */
   protected abstract void showItem(GiftMessage msg);

   /**
    * 检查当前的 view 是否可用
    *
    * @param view LiveComboView
    */
   protected abstract boolean isViewReady(LiveComboView view);

   /**
    * 强制延迟消失
    */
   public boolean extendDismiss() {
      boolean canExtend;
      LiveComboView lcv = getComboView();
      canExtend = isViewReady(lcv) && !lcv.canAddItem()
            && handler != null && !isHolding() && handler.hasMessages(MSG_DISMISS);
      if (canExtend) {
         // Replaces the dismiss with a hold for whatever hold time is left since lastTime. A 960
         // ms hold armed 300 ms ago becomes 660 ms; armed 1200 ms ago, it becomes 0.
         long dt = System.currentTimeMillis() - lastTime;
         scheduleHold(dt >= getHoldDuration() ? 0 : getHoldDuration() - dt);
      }
      return canExtend;
   }

   /**
    * 获取队列可操作数目
    *
    * @return int
    */
   public int getQueueSize() {
      return queue == null ? 0 : queue.size();
   }

   public boolean hasQueued() {
      return getQueueSize() > 0;
   }

   public LiveComboView getComboView() {
      if (holder != null) {
         ViewParent parent = holder.itemView.getParent();
         if (parent instanceof LiveComboView) {
            return (LiveComboView) parent;
         }
      }
      return null;
   }

   public interface ComboListener {
      void onComboStart(ComboItem combo, ComboViewHolder halder);

      void onComboEnd(ComboItem combo, ComboViewHolder net);

      void onComboDismiss(ComboItem combo, ComboViewHolder halder);
   }

   /**
    * Afterwards no timer fires, and next() or scheduleDismiss only notify the listener.
    */
   public void clear(List<ComboItem> actives) {
      if (actives != null) {
         actives.remove(this);
      }
      if (handler != null) {
         handler.removeCallbacksAndMessages(null);
         handler = null;
      }
      if (queue != null) {
         queue.clear();
         queue = null;
      }
      unbind();
   }

   /**
    * 3 is the empty case with no first message. create maps 3 to MultiComboItem, 1 to
    * SingleComboItem and any other value to null.
    */
   public static int typeOf(GiftMessage item) {
      if (item == null) {
         return 3;
      }
      return 1;
   }

   public static ComboItem create(Context context, LinkedList<GiftMessage> elements) {
      GiftMessage item = elements != null
            && elements.size() > 0 ? elements.getFirst() : null;
      int type = typeOf(item);
      ComboItem rtn = null;
      switch (type) {
         case 3:
            rtn = new MultiComboItem(context, elements);
            break;
         case 1:
            rtn = new SingleComboItem(context, elements);
            break;
      }
      return rtn;
   }

   public static ComboItem createPreview(Context ave, LinkedList<GiftMessage> elements) {
      ComboItem combo = create(ave, elements);
      if (combo != null) {
         combo.setPreview(true);
      }
      return combo;
   }
}
