/*
 * Robolectric tests of GameActivity, driven by system properties that the SDK classes read:
 * sdk.user names the signed-in account, sdk.review the review flag, sdk.game_url the game address
 * and sdk.pay_url the pay page. Each test sets properties and builds the activity through start.
 * It then inspects the game view's WebView shadow, the intents that were started and the latest
 * dialog. The After hook clears all four properties so that one test's account or flags do not
 * carry into the next.
 */
package com.jalvavel.gm.jy.dyfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvavel.gm.jy.AppActivity;
import com.jalvavel.gm.jy.R;
import com.jalvavel.gm.jy.faceac.FaceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Set as sdk.game_url by start, and loaded URLs are compared with it exactly.
     */
    private static final String GAME_URL = "http://localhost/game.html";

    @After
    public void clearSettings() {
        for (String name : new String[]{"sdk.user", "sdk.review", "sdk.game_url", "sdk.pay_url"}) {
            System.clearProperty(name);
        }
    }

    /**
     * A null user leaves sdk.user unset, so sign-in fails. setup() runs create, start and resume,
     * so whatever those callbacks do synchronously has already happened when it returns.
     */
    private ActivityController<GameActivity> start(String user) {
        if (user != null) {
            System.setProperty("sdk.user", user);
        }
        System.setProperty("sdk.game_url", GAME_URL);
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /**
     * mWvView is the X5 view, and its getView is cast to the platform WebView so the shadow can
     * report URLs, headers, the client and JavaScript interfaces.
     */
    private static ShadowWebView game(GameActivity activity) {
        return shadowOf((WebView) activity.mWvView.getView());
    }

    /**
     * Real time passes first so that work on other threads can post to the main looper, and idle
     * then runs everything that has been queued.
     */
    private static void runFor(int millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsGameAndCountsUp() throws Exception {
        GameActivity activity = start("alice").get();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(GAME_URL, game(activity).getLastLoadedUrl());
        assertEquals("1.0.0", game(activity).getLastAdditionalHttpHeaders().get("sdkversion"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomProgressDialog && dialog.isShowing());
        // After 300 ms the counter must have moved off 0% and still read as a whole number
        // followed by %.
        runFor(300);
        TextView percent = dialog.findViewById(R.id.loadingTv);
        assertFalse(percent.getText().toString().equals("0%"));
        assertTrue(percent.getText().toString().matches("\\d+%"));

        // Loading about:blank first shows that restart reloads GAME_URL, not the last address, and
        // sets the counter back to 0%.
        activity.mWvView.loadUrl("about:blank");
        dialog.findViewById(R.id.progress_dialog_restart).performClick();
        assertEquals(GAME_URL, game(activity).getLastLoadedUrl());
        assertEquals("0%", percent.getText().toString());
    }

    @Test
    public void reviewOrFailedCheckOpensFacade() {
        // Both an explicit review flag and a value the review check rejects must lead to the
        // facade. In each case the game page is never loaded, and the new task replaces the game's
        // task.
        for (String review : new String[]{"true", "not-a-flag"}) {
            System.setProperty("sdk.review", review);
            GameActivity activity = start("alice").get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(FaceActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
            assertNull(game(activity).getLastLoadedUrl());
            // Setting up FaceActivity from that intent checks that it registers itself as the
            // AppActivity instance.
            FaceActivity face = Robolectric.buildActivity(FaceActivity.class, next).setup().get();
            assertSame(face, AppActivity.getInstance());
        }
    }

    @Test
    public void noAccountLoadsNothing() {
        GameActivity activity = start(null).get();
        assertNull(game(activity).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The failure is logged under the tag GameActivity.class.toString(), which begins with
        // "class ".
        assertTrue(ShadowLog.getLogsForTag(GameActivity.class.toString()).toString().contains("登录失败"));
    }

    @Test
    public void loadingCancelHidesCoverAndClosesDialog() {
        GameActivity activity = start("alice").get();
        ((GameActivity.GmGameInfo) game(activity).getJavascriptInterface("GmGameInfo")).LoadingCancel();
        // LoadingCancel is called the way the page's JavaScript would call it. Idling lets any
        // work it posted to the main thread run before the dialog and cover are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.lion_web_img).getVisibility());
    }

    @Test
    public void payOpensPayPageThatHandsPayAppLinksToSystem() {
        System.setProperty("sdk.pay_url", "http://localhost/pay");
        GameActivity activity = start("alice").get();
        GameActivity.GmGameInfo page = (GameActivity.GmGameInfo) game(activity).getJavascriptInterface("GmGameInfo");
        // Input that is not JSON starts no activity.
        page.doH5Pay("not json");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The price string "6" arrives on the pay page as coins=6.0, the way a Java double prints.
        // item_name carries the product name, and sid carries the sdk.user name.
        page.doH5Pay("{\"price\":\"6\",\"productName\":\"元宝\",\"extra\":\"role-7\"}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        WebViewActivity pay = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        ShadowWebView payView = shadowOf((WebView) pay.mWvView.getView());
        Uri url = Uri.parse(payView.getLastLoadedUrl());
        assertEquals("/pay", url.getPath());
        assertEquals("6.0", url.getQueryParameter("coins"));
        assertEquals("元宝", url.getQueryParameter("item_name"));
        assertEquals("2466", url.getQueryParameter("game_id"));
        assertEquals("alice", url.getQueryParameter("sid"));

        payView.getWebViewClient().shouldOverrideUrlLoading((WebView) pay.mWvView.getView(), "weixin://pay?x=1");
        Intent view = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("weixin://pay?x=1", view.getDataString());
    }

    @Test
    public void gameLinksGoToSystemOrGameView() {
        GameActivity activity = start("alice").get();
        WebView view = (WebView) activity.mWvView.getView();
        assertTrue(game(activity).getWebViewClient().shouldOverrideUrlLoading(view, "alipays://platformapi?x=1"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("alipays://platformapi?x=1", next.getDataString());

        game(activity).getWebViewClient().shouldOverrideUrlLoading(view, "https://localhost/next.html");
        assertEquals("https://localhost/next.html", game(activity).getLastLoadedUrl());
    }

    @Test
    public void backAsksBeforeClosingGame() {
        ActivityController<GameActivity> controller = start("alice");
        GameActivity activity = controller.get();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Back pressed on the progress dialog is ignored, so the dialog stays open.
        progress.onBackPressed();
        assertTrue(progress.isShowing());

        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof GameExitDialog && exit.isShowing());
        // Cancel closes the exit dialog without finishing the activity. The positive button of the
        // dialog shown by the next back press does finish it.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing() || activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
