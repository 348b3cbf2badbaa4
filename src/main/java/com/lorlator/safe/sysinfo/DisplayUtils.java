/*
 * Reads screen dimensions from the default display of a WindowManager obtained through
 * getSystemService with a service name from Base64Cipher.decrypt. The values are in pixels and
 * follow the current rotation, so width and height swap when the device turns.
 */
package com.lorlator.safe.sysinfo;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.lorlator.safe.util.Base64Cipher;

public final class DisplayUtils {

    private DisplayUtils() {

    }

    public static ScreenOrientation getScreenOrientation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(
                Base64Cipher.decrypt("", ""));
        Display display = wm.getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();

        ScreenOrientation orientation;
        // A square screen, where height equals width, counts as HORIZONTAL.
        if (height > width) {
            orientation = ScreenOrientation.VERTICAL;
        } else {
            orientation = ScreenOrientation.HORIZONTAL;
        }
        return orientation;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(
                Base64Cipher.decrypt("", ""));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics out = new DisplayMetrics();
        display.getMetrics(out);
        return out.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(
                Base64Cipher.decrypt("", ""));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics out = new DisplayMetrics();
        display.getMetrics(out);
        return out.heightPixels;
    }

    public static int getMinScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(
                Base64Cipher.decrypt("", ""));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics out = new DisplayMetrics();
        display.getMetrics(out);
        // The smaller side stays the same in either rotation, unlike the width and height returned
        // above.
        return Math.min(out.heightPixels, out.widthPixels);
    }
}
