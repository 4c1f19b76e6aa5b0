// Stand-in for the game SDK's logger (stubs/): writes to android.util.Log.
package com.game.sdk.reconstract.utils;

import android.util.Log;

public class ULogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
