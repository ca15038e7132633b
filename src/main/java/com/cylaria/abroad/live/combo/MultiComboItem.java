/*
 * Overrides ComboItem's showing step. The row's texts are filled straight from the gift, busy is
 * cleared and next() is called right away, so gifts pass through without waiting for an animation.
 * Display and hold durations are fixed at 3000 and 960, and the item counts as ready only while
 * the LiveComboView reports active.
 */
package com.cylaria.abroad.live.combo;

import android.content.Context;

import com.cylaria.abroad.component.model.GiftMessage;

import java.util.LinkedList;

/**
 * Row of the special type 3: a combo without a first gift. LiveComboView puts one in the last row
 * when a combo leaves, so the rows keep their place, and reuses it for the next combo. Gifts that
 * reach it are shown without the hit animation.
 */
public class MultiComboItem extends ComboItem {

   private static long displayDuration = 3000;
   private static long holdDuration = 80 * 12;

   public MultiComboItem(Context context, LinkedList<GiftMessage> vs) {
      super(context, vs);
   }

   @Override
   protected void showItem(GiftMessage item) {
      // A null item or a missing holder still clears busy and moves on, so this step does not
      // stall the queue.
      if (item != null && holder != null) {
         holder.nameView.setText(ComboUtils.buildNickname(item));
         holder.messageView.setText(ComboUtils.buildHitText(item));
         holder.hitCountView.setText(ComboUtils.buildComboText(context, item.getHitCount() + ""));
      }
      busy = false;
      next();
   }

   @Override
   protected long getDisplayDuration() {
      return displayDuration;
   }

   @Override
   protected long getHoldDuration() {
      return holdDuration;
   }

   @Override
   protected boolean isViewReady(LiveComboView view) {
      return view != null && view.isActive();
   }
}
