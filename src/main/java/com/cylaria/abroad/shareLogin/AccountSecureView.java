/*
 * attachTo places one tappable text row in a settings list and keeps it in rowView, so repeated
 * calls for the same parent return that row instead of adding another. A click builds the
 * "/shareLogin/account_secure" route through RoomNavigator and navigates from the tapped view's
 * context.
 */
package com.cylaria.abroad.shareLogin;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaria.abroad.component.utils.RoomNavigator;
import com.welraro.sdk.util.DimenUtils;

/**
 * The "账号安全" row that the settings list gets; a tap opens the account security screen.
 */
public class AccountSecureView {

    private TextView rowView;

    public View attachTo(ViewGroup parent) {
        // A row already in this parent is reused; otherwise a new one is added at its end.
        if (rowView == null || rowView.getParent() != parent) {
            // A rowView that sits in another parent is left there; rowView is simply pointed at
            // the new row.
            rowView = new TextView(parent.getContext());
            rowView.setText("账号安全");
            rowView.setTextColor(0xFF333333);
            rowView.setTextSize(15);
            rowView.setGravity(Gravity.CENTER_VERTICAL);
            rowView.setBackgroundColor(0xFFFFFFFF);
            rowView.setPadding(DimenUtils.dp2px(16f), 0, 0, 0);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RoomNavigator.buildRoute("/shareLogin/account_secure").navigation(view.getContext());
                }
            });
            // -1 is MATCH_PARENT width. The height is 48dp, for example 144 px at density 3.0, and
            // the 1dp top margin leaves a gap above the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DimenUtils.dp2px(48f));
            params.topMargin = DimenUtils.dp2px(1f);
            parent.addView(rowView, params);
        }
        return rowView;
    }
}
