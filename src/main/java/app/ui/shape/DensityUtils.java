/*
 * Converts dp values to pixels using the device's display density.
 */
package app.ui.shape;

import android.content.Context;
import android.util.DisplayMetrics;

import sdk.boot.Bootstrap;

public class DensityUtils {

    static {
        Bootstrap.init();
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The cast truncates toward zero, so 10dp at density 2.75 gives 27 px.
        return (int) (dp * metrics.density);
    }

}
