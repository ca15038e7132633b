// Stand-in for MagicIndicator's UIUtil (net.lucode.hackware.magicindicator.buildins), which no
// registry serves, under the names its callers use: a(context, dp) converts dp to pixels.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class b_2 {
    public static int a(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
