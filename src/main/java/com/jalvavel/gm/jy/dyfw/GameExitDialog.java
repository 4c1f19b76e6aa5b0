/*
 * A confirmation dialog asking whether to quit the game. Its positive button finishes the activity
 * it was built with, and its negative button only closes the dialog.
 */
package com.jalvavel.gm.jy.dyfw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameExitDialog extends AlertDialog {

    public GameExitDialog(final Activity activity) {
        super(activity);
        setMessage("确定要退出游戏吗？");
        setButton(BUTTON_POSITIVE, "退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        // A null listener still shows the cancel button, and clicking it closes the dialog without
        // finishing the activity.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }
}
