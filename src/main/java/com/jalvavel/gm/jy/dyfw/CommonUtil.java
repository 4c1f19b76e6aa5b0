/*
 * Static helpers that change the window of the activity passed in: one asks for a window without a
 * title bar, the other turns on fullscreen.
 */
package com.jalvavel.gm.jy.dyfw;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class CommonUtil {

    /**
     * 去掉标题栏，需在 setContentView 之前调用
     */
    public static void setNoTitleBar(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 全屏，需在 setContentView 之前调用
     */
    public static void setFullScreen(Activity activity) {
        // Passing FLAG_FULLSCREEN as both value and mask turns on only that flag and leaves the
        // window's other flags as they were.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
