/*
 * Animates the combo list's rows. Removals fade to transparent on an accelerating curve. Adds of
 * view types 1 and 2 slide in from beyond the left edge and settle on a decelerating curve.
 * preAnimateAdd places such a row off-screen and animateAddImpl moves it back to zero, so the two
 * must agree on which types move. Type 3 rows get no motion, and their start and end callbacks run
 * at once. The listener subclasses pass each animation event on to the optional AnimationCallbacks
 * after the base adapter's own handling.
 */
package com.cylaria.abroad.live.combo;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class ComboItemAnimator extends BaseItemAnimator {

   /**
    * The callbacks are captured when the listener is built, so a later setter affects only later
    * animations.
    */
   protected class RemoveListener extends BaseItemAnimator.RemoveAnimatorAdapter {
      AnimationCallbacks callbacks;

      public RemoveListener(RecyclerView.ViewHolder holder, AnimationCallbacks callbacks) {
         super(holder);
         this.callbacks = callbacks;
      }

      @Override
      public void onAnimationStart(View view) {
         super.onAnimationStart(view);
         if (callbacks != null) callbacks.onStart(holder);
      }

      @Override
      public void onAnimationCancel(View view) {
         super.onAnimationCancel(view);
         if (callbacks != null) callbacks.onCancel(holder);
      }

      @Override
      public void onAnimationEnd(View view) {
         super.onAnimationEnd(view);
         if (callbacks != null) callbacks.onEnd(holder);
      }
   }

   protected class AddListener extends BaseItemAnimator.AddAnimatorAdapter {
      AnimationCallbacks callbacks;

      public AddListener(RecyclerView.ViewHolder holder, AnimationCallbacks callbacks) {
         super(holder);
         this.callbacks = callbacks;
      }

      @Override
      public void onAnimationStart(View view) {
         super.onAnimationStart(view);
         if (callbacks != null) callbacks.onStart(holder);
      }

      @Override
      public void onAnimationCancel(View view) {
         super.onAnimationCancel(view);
         if (callbacks != null) callbacks.onCancel(holder);
      }

      @Override
      public void onAnimationEnd(View view) {
         super.onAnimationEnd(view);
         if (callbacks != null) callbacks.onEnd(holder);
      }
   }

   /**
    * Lets outside code follow a row's add or remove animation; each method receives the animated
    * holder.
    */
   public interface AnimationCallbacks {
      void onStart(RecyclerView.ViewHolder holder);

      void onCancel(RecyclerView.ViewHolder holder);

      void onEnd(RecyclerView.ViewHolder holder);
   }

   /**
    * Either field may be null, and the listeners then skip the call.
    */
   private AnimationCallbacks removeCallbacks;
   private AnimationCallbacks addCallbacks;

   @Override
   protected void preAnimateRemove(RecyclerView.ViewHolder holder) {
      super.preAnimateRemove(holder);
   }

   @Override
   protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
      ViewCompat.animate(holder.itemView)
            .alpha(0)
            .setDuration(getRemoveDuration())
            .setStartDelay(getRemoveDelay(holder))
            .setInterpolator(new AccelerateInterpolator())
            .setListener(new RemoveListener(holder, removeCallbacks))
            .start();
   }

   @Override
   protected void preAnimateAdd(RecyclerView.ViewHolder holder) {
      super.preAnimateAdd(holder);
      switch (holder.getItemViewType()) {
         case 1:
         case 2:
            // Shifts the row left by the full root view width, for example -1080 px on a 1080 px
            // root, so it starts fully off-screen whatever its own position.
            ViewCompat.setTranslationX(holder.itemView, -holder.itemView.getRootView().getWidth());
            break;
      }
   }

   @Override
   protected void animateAddImpl(RecyclerView.ViewHolder holder) {
      Log.i("dddd", "animateAddImpl execute");
      // Types other than 1, 2 and 3 get no animation and fire no callback.
      switch (holder.getItemViewType()) {
         case 1:
         case 2:
            ViewCompat.animate(holder.itemView)
                  .translationX(0)
                  .setDuration(getAddDuration())
                  .setStartDelay(getAddDelay(holder))
                  .setInterpolator(new DecelerateInterpolator())
                  .setListener(new AddListener(holder, addCallbacks))
                  .start();
            break;
         case 3:
            // 无动画，直接回调开始与结束
            AddListener listener = new AddListener(holder, removeCallbacks);
            listener.onAnimationStart(holder.itemView);
            listener.onAnimationEnd(holder.itemView);
            break;
      }
   }

   public void setRemoveCallbacks(AnimationCallbacks callback) {
      this.removeCallbacks = callback;
   }

   public void setAddCallbacks(AnimationCallbacks callback) {
      this.addCallbacks = callback;
   }
}
