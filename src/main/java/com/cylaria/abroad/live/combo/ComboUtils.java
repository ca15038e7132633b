/*
 * Builds the display pieces of a combo row from a GiftMessage: the hit count as a run of digit
 * images, the sender's nickname and the sent-gift line tinted by grade, and the grade badge. Digit
 * images come from a fixed table of drawable resources. Each image is wrapped in a bottom-aligned
 * ImageSpan sized to its drawable. All methods are static.
 */
package com.cylaria.abroad.live.combo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.SparseArray;

import com.cylaria.abroad.component.model.GiftMessage;
import com.cylaria.abroad.component.utils.SpanUtils;
import com.cylaria.abroad.dongbysdk.utils.ColorUtils;
import com.cylaria.abroad.dongbysdk.utils.ResourceUtils;
import com.cylaria.abroad.live.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComboUtils {

   /**
    * Keys 0 to 9 hold the digit images, and key -1 holds the image placed before the number.
    */
   private static SparseArray<Integer> numberIcons = new SparseArray<>();
   private static SparseArray<Integer> iconCache = new SparseArray<>();

   static {
      numberIcons.put(-1, R.mipmap.ic_combo_x);
      numberIcons.put(0, R.mipmap.ic_combo_0);
      numberIcons.put(1, R.mipmap.ic_combo_1);
      numberIcons.put(2, R.mipmap.ic_combo_2);
      numberIcons.put(3, R.mipmap.ic_combo_3);
      numberIcons.put(4, R.mipmap.ic_combo_4);
      numberIcons.put(5, R.mipmap.ic_combo_5);
      numberIcons.put(6, R.mipmap.ic_combo_6);
      numberIcons.put(7, R.mipmap.ic_combo_7);
      numberIcons.put(8, R.mipmap.ic_combo_8);
      numberIcons.put(9, R.mipmap.ic_combo_9);
   }

   /**
    * num must be between -1 and 9; any other key has no entry, so the lookup yields null.
    */
   public static Drawable getNumberDrawable(Context ctx, int num) {
      return ctx.getResources().getDrawable(numberIcons.get(num));
   }

   public static SpannableStringBuilder buildComboText(Context context, String number) {
      String symbol = "[p]";
      String tmp = "[p]" + number;
      SpannableStringBuilder ssb = new SpannableStringBuilder(tmp);
      ImageSpan span = toImageSpan(getNumberDrawable(context, -1));
      ssb.setSpan(span, 0, symbol.length(), 0x21);
      Pattern p = Pattern.compile("[0-9]");
      // The scan covers the whole text, but the placeholder holds no digits, so only the number's
      // characters get images. For example, "12" becomes "[p]12" with spans 0–3 for the prefix,
      // 3–4 for 1 and 4–5 for 2. Non-digit characters in number stay as plain text.
      Matcher m = p.matcher(ssb);
      while (m.find()) {
         String str = m.group();
         int start = m.start();
         int end = m.end();
         try {
            ImageSpan is = toImageSpan(getNumberDrawable(context, Integer.parseInt(str)));
            ssb.setSpan(is, start, end, 0x21);
         } catch (NumberFormatException e) {
            e.printStackTrace();
         }
      }
      return ssb;
   }

   public static CharSequence buildNickname(GiftMessage item) {
      CharSequence result = "";
      if (item != null && item.getSender() != null) {
         int lineColor = ColorUtils.getColor2(R.color.color_565656);
         int onLineColor = ColorUtils.getColor2(R.color.white);
         // Grades above 1 use white and the others use color_565656; a null item or sender returns
         // an empty string.
         int color = item.getGrade() > 1 ? onLineColor : lineColor;
         result = new SpanUtils().append(item.getSender().getNickName()).setForegroundColor(color).create();
      }
      return result;
   }

   public static CharSequence buildHitText(GiftMessage item) {
      CharSequence result = "";
      if (item != null && item.getSender() != null) {
         int lineColor = Color.parseColor("#ff6043");
         int onLineColor = Color.parseColor("#fff000");
         int color = item.getGrade() > 1 ? onLineColor : lineColor;
         // The gift name fills the placeholder of the songchu_zifuchuan string resource, with the
         // same grade-based colour split as buildNickname.
         String action = ResourceUtils.getString(R.string.songchu_zifuchuan, item.getGiftName());
         result = new SpanUtils().append(action).setForegroundColor(color).create();
      }
      return result;
   }

   public static int getGradeIcon(GiftMessage item) {
      // Grades 1 to 5 get their own badge; any other grade, or a missing item or sender, falls
      // back to the grade 1 badge.
      int icon = R.mipmap.ic_combo_grade_1;
      if (item != null && item.getSender() != null) {
         int grade = item.getGrade();
         switch (grade) {
            case 1:
               icon = R.mipmap.ic_combo_grade_1;
               break;
            case 2:
               icon = R.mipmap.ic_combo_grade_2;
               break;
            case 3:
               icon = R.mipmap.ic_combo_grade_3;
               break;
            case 4:
               icon = R.mipmap.ic_combo_grade_4;
               break;
            case 5:
               icon = R.mipmap.ic_combo_grade_5;
               break;
            default:
               icon = R.mipmap.ic_combo_grade_1;
               break;
         }
      }
      return icon;
   }

   private static ImageSpan toImageSpan(Drawable d) {
      // ImageSpan draws within the drawable's bounds, so they are set to its intrinsic size first.
      // ALIGN_BOTTOM lines the image's bottom up with the bottom of the line.
      d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
      return new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
   }

}
