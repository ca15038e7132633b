/*
 * Collects RecyclerView's per-holder requests in pending lists and starts them together in
 * runPendingAnimations. Removals start first, then moves, delayed by the remove duration when a
 * removal started in the same pass, then additions. Each started holder moves to a running list,
 * and its listener takes it out at the end and reports the finish. isRunning stays true while any
 * of the six lists holds a holder, and the global finish fires when the last one empties.
 * endAnimation and endAnimations cancel view animations and settle whatever has not started.
 */
package com.cylaria.abroad.live.combo;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose subclasses choose the add and remove animations: preAnimateAdd and
 * preAnimateRemove set a holder up when the change is recorded, animateAddImpl and
 * animateRemoveImpl start its animation with an AddAnimatorAdapter or RemoveAnimatorAdapter as
 * listener. Moves slide from the old place to the new one after the removals; changes are not
 * animated.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

   /**
    * Holders recorded by the animate methods but not yet started; runPendingAnimations empties
    * these.
    */
   private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
   private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
   private final List<RecyclerView.ViewHolder> pendingMoves = new ArrayList<>();
   /**
    * Holders whose animation has started. Only the matching adapter's onAnimationEnd takes them
    * out, so an impl started without that adapter leaves its holder here and isRunning stays true.
    */
   private final List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
   private final List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
   private final List<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();

   /**
    * Called after the holder is already in removeAnimations; start the animation with a
    * RemoveAnimatorAdapter so the holder is released at its end.
    */
   protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

   protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

   /**
    * Called when the removal is recorded, after any earlier animation of the holder has been
    * ended; the default clears alpha and translation so the new animation starts from a plain
    * view.
    */
   protected void preAnimateRemove(RecyclerView.ViewHolder holder) {
      resetView(holder.itemView);
   }

   protected void preAnimateAdd(RecyclerView.ViewHolder holder) {
      resetView(holder.itemView);
   }

   protected long getRemoveDelay(RecyclerView.ViewHolder holder) {
      return 0;
   }

   protected long getAddDelay(RecyclerView.ViewHolder holder) {
      return 0;
   }

   @Override
   public boolean animateRemove(RecyclerView.ViewHolder holder) {
      // Ending first settles an earlier pending or running animation of this holder, so it is not
      // left in an older list.
      endAnimation(holder);
      preAnimateRemove(holder);
      pendingRemovals.add(holder);
      // Returning true asks RecyclerView to call runPendingAnimations later.
      return true;
   }

   @Override
   public boolean animateAdd(RecyclerView.ViewHolder holder) {
      endAnimation(holder);
      preAnimateAdd(holder);
      pendingAdditions.add(holder);
      return true;
   }

   @Override
   public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
      View view = holder.itemView;
      // Adds any translation still on the view, so a holder caught mid-slide starts where it is
      // drawn now. Example: layout fromX 0 with translationX -30 gives fromX -30; with toX 100 the
      // view is set to -130 and drawn at -30.
      fromX += (int) view.getTranslationX();
      fromY += (int) view.getTranslationY();
      endAnimation(holder);
      // A zero distance needs no animation; the move is reported finished at once, and false tells
      // RecyclerView nothing is pending.
      if (fromX == toX && fromY == toY) {
         dispatchMoveFinished(holder);
         return false;
      }
      // The view is drawn at its old place and slides to the new one when the pass runs.
      view.setTranslationX(fromX - toX);
      view.setTranslationY(fromY - toY);
      pendingMoves.add(holder);
      return true;
   }

   @Override
   public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                int fromX, int fromY, int toX, int toY) {
      // For the same holder, a change is animated only as the move it implies.
      if (oldHolder == newHolder) {
         return animateMove(oldHolder, fromX, fromY, toX, toY);
      }
      // For different holders, both are reported finished at once with no animation, old before
      // new; false means nothing waits for runPendingAnimations.
      endAnimation(oldHolder);
      dispatchChangeFinished(oldHolder, true);
      if (newHolder != null) {
         endAnimation(newHolder);
         dispatchChangeFinished(newHolder, false);
      }
      return false;
   }

   @Override
   public void runPendingAnimations() {
      // Read before the list is cleared; moves wait getRemoveDuration() only when a removal starts
      // in this pass.
      boolean removals = !pendingRemovals.isEmpty();
      // Snapshot, then clear, so holders recorded while the loop runs wait for the next pass
      // instead of changing the list being walked.
      List<RecyclerView.ViewHolder> holders = new ArrayList<>(pendingRemovals);
      pendingRemovals.clear();
      for (RecyclerView.ViewHolder holder : holders) {
         // Listed as running before the impl starts, so the adapter's onAnimationEnd finds and
         // removes it.
         removeAnimations.add(holder);
         animateRemoveImpl(holder);
      }
      holders = new ArrayList<>(pendingMoves);
      pendingMoves.clear();
      for (final RecyclerView.ViewHolder holder : holders) {
         moveAnimations.add(holder);
         // Slides the translation set in animateMove back to 0. Example: with a remove duration of
         // 120 and a removal in this pass, the move starts 120 later and lasts getMoveDuration().
         ViewCompat.animate(holder.itemView)
               .translationX(0)
               .translationY(0)
               .setDuration(getMoveDuration())
               .setStartDelay(removals ? getRemoveDuration() : 0)
               .setListener(new MoveAnimatorAdapter(holder))
               .start();
      }
      // Additions get no delay from this class; any wait is up to animateAddImpl.
      holders = new ArrayList<>(pendingAdditions);
      pendingAdditions.clear();
      for (RecyclerView.ViewHolder holder : holders) {
         addAnimations.add(holder);
         animateAddImpl(holder);
      }
   }

   @Override
   public void endAnimation(RecyclerView.ViewHolder holder) {
      // A running animation finishes through its listener.
      ViewCompat.animate(holder.itemView).cancel();
      // Holders that have not started have no listener to finish them, so their view is reset and
      // the finish is reported here.
      if (pendingRemovals.remove(holder)) {
         resetView(holder.itemView);
         dispatchRemoveFinished(holder);
      }
      if (pendingAdditions.remove(holder)) {
         resetView(holder.itemView);
         dispatchAddFinished(holder);
      }
      if (pendingMoves.remove(holder)) {
         resetView(holder.itemView);
         dispatchMoveFinished(holder);
      }
      // Fires the global finish if this was the last holder anywhere.
      dispatchFinishedWhenDone();
   }

   @Override
   public void endAnimations() {
      // Copies all six lists first, because endAnimation and the listeners it triggers remove
      // holders while this loop runs.
      List<RecyclerView.ViewHolder> holders = new ArrayList<>(pendingRemovals);
      holders.addAll(pendingAdditions);
      holders.addAll(pendingMoves);
      holders.addAll(removeAnimations);
      holders.addAll(addAnimations);
      holders.addAll(moveAnimations);
      for (RecyclerView.ViewHolder holder : holders) {
         endAnimation(holder);
      }
      dispatchAnimationsFinished();
   }

   @Override
   public boolean isRunning() {
      // True while any holder is pending or running.
      return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !pendingMoves.isEmpty()
            || !removeAnimations.isEmpty() || !addAnimations.isEmpty() || !moveAnimations.isEmpty();
   }

   private void dispatchFinishedWhenDone() {
      if (!isRunning()) {
         dispatchAnimationsFinished();
      }
   }

   /**
    * Any animation still on the view is cancelled first, so it cannot overwrite the restored full
    * alpha and zero translation.
    */
   private static void resetView(View view) {
      ViewCompat.animate(view).cancel();
      view.setAlpha(1);
      view.setTranslationX(0);
      view.setTranslationY(0);
   }

   /**
    * Listener a subclass passes when starting a remove animation; it reports the start, and at the
    * end detaches itself, restores the view and releases the holder.
    */
   protected class RemoveAnimatorAdapter implements ViewPropertyAnimatorListener {
      protected RecyclerView.ViewHolder holder;

      public RemoveAnimatorAdapter(RecyclerView.ViewHolder holder) {
         this.holder = holder;
      }

      @Override
      public void onAnimationStart(View view) {
         dispatchRemoveStarting(holder);
      }

      @Override
      public void onAnimationCancel(View view) {
         // A cancel only restores alpha; releasing the holder is left to onAnimationEnd.
         view.setAlpha(1);
      }

      @Override
      public void onAnimationEnd(View view) {
         // Detaches the listener so a later animation on this view does not call back into this
         // holder's adapter.
         ViewCompat.animate(view).setListener(null);
         view.setAlpha(1);
         view.setTranslationX(0);
         view.setTranslationY(0);
         // The remove() result guards the report, so a holder is reported finished only once.
         if (removeAnimations.remove(holder)) {
            dispatchRemoveFinished(holder);
            dispatchFinishedWhenDone();
         }
      }
   }

   /**
    * Listener a subclass passes when starting an add animation; the view is left as the animation
    * ended it.
    */
   protected class AddAnimatorAdapter implements ViewPropertyAnimatorListener {
      protected RecyclerView.ViewHolder holder;

      public AddAnimatorAdapter(RecyclerView.ViewHolder holder) {
         this.holder = holder;
      }

      @Override
      public void onAnimationStart(View view) {
         dispatchAddStarting(holder);
      }

      @Override
      public void onAnimationCancel(View view) {
         // A cancelled add snaps the view to full alpha and no translation.
         view.setAlpha(1);
         view.setTranslationX(0);
         view.setTranslationY(0);
      }

      @Override
      public void onAnimationEnd(View view) {
         ViewCompat.animate(view).setListener(null);
         // The remove() result guards the report, so a holder is reported finished only once.
         if (addAnimations.remove(holder)) {
            dispatchAddFinished(holder);
            dispatchFinishedWhenDone();
         }
      }
   }

   /**
    * Private because only runPendingAnimations starts moves.
    */
   private class MoveAnimatorAdapter implements ViewPropertyAnimatorListener {
      private final RecyclerView.ViewHolder holder;

      MoveAnimatorAdapter(RecyclerView.ViewHolder holder) {
         this.holder = holder;
      }

      @Override
      public void onAnimationStart(View view) {
         dispatchMoveStarting(holder);
      }

      @Override
      public void onAnimationCancel(View view) {
         // A cancelled move puts the view at its new place at once.
         view.setTranslationX(0);
         view.setTranslationY(0);
      }

      @Override
      public void onAnimationEnd(View view) {
         ViewCompat.animate(view).setListener(null);
         if (moveAnimations.remove(holder)) {
            dispatchMoveFinished(holder);
            dispatchFinishedWhenDone();
         }
      }
   }
}
