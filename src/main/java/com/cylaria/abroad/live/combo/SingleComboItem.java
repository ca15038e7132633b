/*
 * Drives a combo row for a single gift. bind fills the fixed parts (nickname, grade badge,
 * message, gift icon, avatar) and hides the hit count. Each message shown afterwards updates the
 * count and plays a scale animation on it. The animation's end clears busy and calls next(), which
 * walks the queue; once the queue is empty, the base class arms a 3000 ms dismiss or a 960 ms
 * hold. Most other overrides only delegate to ComboItem.
 */
package com.cylaria.abroad.live.combo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.cylaria.abroad.component.model.Gift;
import com.cylaria.abroad.component.model.GiftMessage;
import com.cylaria.abroad.component.manager.GiftManager;
import com.cylaria.abroad.dongbysdk.utils.ImageLoader;
import com.cylaria.abroad.live.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SingleComboItem extends ComboItem {

   private static long displayDuration = 3000;
   /**
    * Both durations are shared by all instances; 80 * 12 gives 960 ms.
    */
   private static long holdDuration = 80 * 12;

   public SingleComboItem(Context context, LinkedList<GiftMessage> vs) {
      super(context, vs);
   }

   @Override
   public void trigger() {
      super.trigger();
   }

   @Override
   public boolean handleMessage(Message msg) {
      int code = msg.what;
      return super.handleMessage(msg);
   }

   @Override
   protected void showItem(final GiftMessage item) {
      // Needs a bound holder, since every view is reached through it.
      if (item != null) {
         holder.nameView.setText(ComboUtils.buildNickname(item));
         // Appending "" turns the count into its decimal digits for buildComboText, for example 12
         // becomes "12".
         holder.hitCountView.setText(ComboUtils.buildComboText(context, item.getHitCount() + ""));
         holder.gradeView.setImageResource(ComboUtils.getGradeIcon(item));
         holder.messageView.setText(ComboUtils.buildHitText(item));

         AnimatorSet as = new AnimatorSet();
         final List<Animator> animators = new ArrayList<>();

         // first animator
         PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.8f, 0.8f);
         PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.8f, 0.8f);
         ObjectAnimator va = ObjectAnimator.ofPropertyValuesHolder(holder.hitCountView, pvhX, pvhY);
         // Every display starts with the count shrinking from 1.8x to 0.8x over 200 ms.
         va.setDuration(200);
         va.setInterpolator(new DecelerateInterpolator(2));
         animators.add(va);

         // pulse animators
         if (!hasQueued()) {
            pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.3f);
            pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.3f);
            va = ObjectAnimator.ofPropertyValuesHolder(holder.hitCountView, pvhX, pvhY);
            va.setDuration(160);
            va.setInterpolator(new DecelerateInterpolator(2));
            animators.add(va);

            pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.9f);
            pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.9f);
            va = ObjectAnimator.ofPropertyValuesHolder(holder.hitCountView, pvhX, pvhY);
            va.setDuration(240);
            va.setInterpolator(new DecelerateInterpolator(2));
            animators.add(va);
         }

         // listener
         as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
               super.onAnimationEnd(animation);
               // Clearing busy and calling next() here chains one display to the next.
               busy = false;
               next();
            }

            @Override
            public void onAnimationStart(Animator animation) {
               super.onAnimationStart(animation);
               // Shows the count that bind hid, as its animation begins.
               holder.hitCountView.setVisibility(View.VISIBLE);
            }
         });

         as.playSequentially(animators);
         as.start();
      }
   }

   @Override
   public void bind(ComboViewHolder holder) {
      // super.bind runs first so holder and the back-reference are set before the views are
      // filled.
      super.bind(holder);
      GiftMessage item = getItem();
      holder.nameView.setText(ComboUtils.buildNickname(item));
      holder.gradeView.setImageResource(ComboUtils.getGradeIcon(item));
      holder.messageView.setText(ComboUtils.buildHitText(item));
      holder.hitCountView.setVisibility(View.GONE);

      // The gift icon loads only when GiftManager knows the gift id, with ic_gift_default as
      // placeholder; the avatar loads only when a sender is set. Both loads use the application
      // context rather than the row's.
      if (item != null) {
         Gift gift = GiftManager.INSTANCE.getGift(item.getGiftId());
         if (gift != null) {
            ImageLoader.load(
                  context.getApplicationContext(),
                  gift.getIconUrl(),
                  holder.giftView,
                  R.mipmap.ic_gift_default
            );
         }

         if (item.getSender() != null) {
            ImageLoader.load(
                  context.getApplicationContext(),
                  item.getSender().getAvatar(),
                  holder.avatarView
            );
         }
      }
   }

   @Override
   protected long getDisplayDuration() {
      return displayDuration;
   }

   @Override
   protected long getHoldDuration() {
      return holdDuration;
   }

   public boolean isSameItem(GiftMessage item) {
      return super.isSameItem(item);
   }

   @Override
   protected boolean isViewReady(LiveComboView view) {
      // The view counts as ready only when it is a non-null LiveComboView that reports isActive.
      return view != null && view.isActive();
   }

   @Override
   public void clear(List<ComboItem> actives) {
      super.clear(actives);
   }

   @Override
   protected void notifyEnd() {
      super.notifyEnd();
   }
}
