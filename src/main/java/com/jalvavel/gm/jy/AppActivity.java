/*
 * Cocos2d-x host activity that stores itself as a static instance in onCreate and logs the event,
 * so other code can reach it through getInstance.
 */
package com.jalvavel.gm.jy;

import android.os.Bundle;

import com.game.sdk.reconstract.utils.ULogUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity{
    private static AppActivity s_instance;
    private static final String TAG = AppActivity.class.getSimpleName();
    static public int payfunc = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            s_instance = this;
        ULogUtil.e("AppActivity","onCreate");
    }

    /**
     * Returns the activity saved by the latest onCreate; if none has run yet, it builds one with
     * new and keeps it.
     */
    public static AppActivity getInstance() {
        if(s_instance == null)
        {
            s_instance = new AppActivity();
        }
        return s_instance;
    }

}
