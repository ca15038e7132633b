/*
 * Wraps an android Handler so that posting can be switched off with setPaused and a posted
 * Runnable can later be removed through the same object it was posted with. Each post wraps the
 * Runnable in a RunnableNode inserted into a doubly linked list right after the head node. The
 * handler queues the node's TaskRunnable, which unlinks its node and then runs the Runnable. One
 * ReentrantLock guards every change to that list, and messages go to the Handler.Callback given to
 * the constructor, which the handler holds weakly.
 */
package com.cylaria.abroad.dongbysdk.core.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 对Handler的封装，增加了暂停控制.<br>
 * 暂停时，新的消息将不会加入到队列中.<br>
 * @see #setPaused(boolean)
 * @see #removeCallbacksAndMessages(Object)
 */
public class LockedHandler {
    private final CallbackHandler handler;
    @VisibleForTesting
    final RunnableNode head;
    /**
     * paused only gates new post, postDelayed and sendMessage calls; work already queued still
     * runs.
     */
    private boolean paused;
    /**
     * Shared by the head and every node, so all list edits serialize on one lock; it must be
     * reentrant because findTask calls remove while already holding it.
     */
    private Lock lock = new ReentrantLock();
    /**
     * This strong reference keeps the callback alive as long as this object lives, so the
     * WeakReference inside CallbackHandler is not cleared early.
     */
    private final Handler.Callback callback;

    public LockedHandler() {
        this.paused = false;
        this.head = new RunnableNode(lock, null);
        this.callback = null;
        // The no-argument Handler constructor binds to the calling thread's Looper.
        this.handler = new CallbackHandler();
    }

    public LockedHandler(@NonNull Looper looper) {
        this.paused = false;
        this.head = new RunnableNode(lock, null);
        this.callback = null;
        this.handler = new CallbackHandler(looper);
    }

    public LockedHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.paused = false;
        this.head = new RunnableNode(lock, null);
        this.callback = callback;
        this.handler = new CallbackHandler(looper, new WeakReference<>(callback));
    }

    public final boolean post(@NonNull Runnable r) {
        // While paused nothing is queued and false is returned; otherwise a new list node is added
        // and Handler.post's result is returned.
        return this.paused ? false : this.handler.post(this.wrapRunnable(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return this.paused ? false : this.handler.postDelayed(this.wrapRunnable(r), delayMillis);
    }

    public final void remove(Runnable r) {
        // findTask also unlinks the matching node, then the handler drops its queued TaskRunnable.
        // If r was posted twice, the newer node sits first after head, so one call removes only
        // the latest post and the older one still runs.
        TaskRunnable task = this.head.findTask(r);
        if (task != null) {
            this.handler.removeCallbacks(task);
        }

    }

    public final boolean sendMessage(Message msg) {
        // Messages bypass the node list; without a callback they reach handleMessage and are
        // ignored there.
        return this.paused ? false : this.handler.sendMessage(msg);
    }

    public final void removeCallbacksAndMessages(Object token) {
        // Passes straight to the Handler, which removes every callback and message when token is
        // null.
        this.handler.removeCallbacksAndMessages(token);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    private TaskRunnable wrapRunnable(@NonNull Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        } else {
            // Each post gets its own node, even for a Runnable that is already queued.
            RunnableNode node = new RunnableNode(lock,runnable);
            this.head.insert(node);
            return node.task;
        }
    }

    private static class CallbackHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef;

        CallbackHandler() {
            this.callbackRef = null;
        }

        CallbackHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        CallbackHandler(Looper looper, WeakReference<Handler.Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages are ignored when there is no callback or when it has already been
            // collected.
            if (this.callbackRef != null) {
                Handler.Callback cb = this.callbackRef.get();
                if (cb != null) {
                    cb.handleMessage(msg);
                }
            }

        }
    }

    private static class TaskRunnable implements Runnable {
        /**
         * Both references are weak; the list holds the nodes and each node holds its Runnable, so
         * a queued task still finds both while its node stays linked.
         */
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<RunnableNode> nodeRef;

        TaskRunnable(WeakReference<Runnable> runnableRef, WeakReference<RunnableNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            if (this.runnableRef != null && this.nodeRef != null) {
                Runnable runnable = this.runnableRef.get();
                RunnableNode node = this.nodeRef.get();
                // The node is unlinked before the Runnable runs, so the list no longer holds this
                // task even if the Runnable throws.
                if (node != null) {
                    node.remove();
                }

                if (runnable != null) {
                    runnable.run();
                }

            }
        }
    }

    private static class RunnableNode {
        @NonNull
        final Runnable runnable;
        @NonNull
        Lock lock;
        @NonNull
        final TaskRunnable task;
        @Nullable
        RunnableNode next;
        @Nullable
        RunnableNode prev;

        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock=lock;
            this.task = new TaskRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        public TaskRunnable remove() {
            this.lock.lock();
            try {
                // Only neighbours that exist are relinked, and clearing prev and next afterwards
                // makes a second call change nothing.
                if (this.prev != null) {
                    this.prev.next = this.next;
                }

                if (this.next != null) {
                    this.next.prev = this.prev;
                }

                this.prev = null;
                this.next = null;
            }finally {
                this.lock.unlock();
            }

            return this.task;
        }

        public void insert(@NonNull RunnableNode node) {
            this.lock.lock();
            try {
                // Splices node between this and the old next, turning head→A into head→node→A.
                if (this.next != null) {
                    this.next.prev = node;
                }

                node.next = this.next;
                this.next = node;
                node.prev = this;
            }finally {
                this.lock.unlock();
            }

        }

        @Nullable
        public TaskRunnable findTask(Runnable runnable) {
            this.lock.lock();
            try {
                // Matches by identity, starting at the first node after head.
                for (RunnableNode current = this.next; current != null; current = current.next) {
                    if (current.runnable == runnable) {
                        TaskRunnable task = current.remove();
                        return task;
                    }
                }
                return null;
            }finally {
                lock.unlock();
            }
        }
    }
}
