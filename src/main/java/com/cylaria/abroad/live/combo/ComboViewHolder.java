/*
 * Holds one combo row's views, looked up by id once at construction, plus a back-reference to the
 * ComboItem currently driving the row. ComboItem.bind sets that reference and its unbind clears
 * it. The fields are protected so classes in this package, such as SingleComboItem, fill the views
 * directly.
 */
package com.cylaria.abroad.live.combo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.live.R;

public class ComboViewHolder extends RecyclerView.ViewHolder {

   protected Context context;
   protected ComboItem combo;

   protected TextView nameView;
   protected ImageView gradeView;
   protected ImageView giftView;
   protected ImageView avatarView;
   protected TextView messageView;
   protected TextView hitCountView;

   public ComboViewHolder(View itemView) {
      super(itemView);
      context = itemView.getContext();

      nameView = itemView.findViewById(R.id.who);
      messageView = itemView.findViewById(R.id.sendWhat);
      gradeView = itemView.findViewById(R.id.grade_style);
      giftView = itemView.findViewById(R.id.iv_gift);
      avatarView = itemView.findViewById(R.id.avatar);
      hitCountView = itemView.findViewById(R.id.tv_hit_count);
   }

   public void setCombo(ComboItem combo) {
      this.combo = combo;
   }

   public ComboItem getCombo() {
      return combo;
   }
}
