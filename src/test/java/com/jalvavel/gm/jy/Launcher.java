/*
 * Builds and sets up GameActivity, then lets the main looper run for about two seconds. If the
 * game started another activity, that activity is set up too, and the one in front is printed
 * along with whether it is the AppActivity instance. It also prints the address and extra headers
 * the game view last loaded and, while a dialog is showing, its percentage text.
 */
package com.jalvavel.gm.jy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvavel.gm.jy.dyfw.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app in its host, Robolectric, and prints what the screen shows. Not a test: run it with
 * mvn test -Dtest=Launcher (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Each of the 40 rounds sleeps 50 ms of real time and then runs whatever has been queued
        // on the main looper. This gives roughly 2 s for work posted from other threads to take
        // effect.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent started = shadowOf(game).getNextStartedActivity();
        Activity top = game;
        // A started intent, such as the one for the review facade, is built into its own activity
        // so it can be reported as the top screen. With no intent, the game activity itself is on
        // top.
        if (started != null) {
            top = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
        }
        System.out.println("on top: " + top.getClass().getName()
                + (top instanceof AppActivity ? ", AppActivity.getInstance() is it: " + (AppActivity.getInstance() == top) : ""));
        // The X5 view's getView gives the platform WebView, which Robolectric can shadow to read
        // the last loaded URL and headers.
        ShadowWebView view = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) game.findViewById(R.id.x5_webview)).getView());
        System.out.println("game view loaded: " + view.getLastLoadedUrl() + " headers " + view.getLastAdditionalHttpHeaders());
        // The percentage is read only when the latest dialog is still open, because a finished
        // load may already have closed it.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            TextView percent = ShadowDialog.getLatestDialog().findViewById(R.id.loadingTv);
            System.out.println("progress dialog: " + percent.getText());
        }
    }
}
