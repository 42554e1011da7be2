/*
 * Reads the default display's size in pixels through the window manager and derives a
 * height-to-width ratio from it. Each call queries the display again, and nothing is cached
 * between calls.
 */
package d.a.a.i.d;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static float getScreenRatio(Context context) {
        // Multiplying by 1.0f makes the division floating point. For 1920 by 1080 the result is
        // about 1.78, where int division would give 1. A width of 0 yields Infinity instead of
        // throwing, and 0 over 0 yields NaN.
        return 1.0f * getScreenHeight(context) / getScreenWidth(context);
    }
}
