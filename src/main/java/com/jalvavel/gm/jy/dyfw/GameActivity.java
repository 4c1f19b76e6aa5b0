/*
 * Hosts a web game in a full-screen x5 WebView and links it to the platform SDK for login and
 * payment. onCreate configures the view, starts the SDK, registers callbacks and then asks the
 * server for a version flag: a set review flag or a failed request opens FaceActivity in a cleared
 * task, otherwise the SDK login runs. A successful login trades the user token for the game
 * address, and mHandler carries it to the UI thread, where a progress dialog opens and the page
 * loads. A timer advances the bar to 99% until the page calls LoadingCancel, and page purchases go
 * through doH5Pay to an order request.
 */
package com.jalvavel.gm.jy.dyfw;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvavel.gm.jy.R;
import com.jalvavel.gm.jy.faceac.FaceActivity;
import com.game.network.HttpProxy;
import com.game.sdk.Platform;
import com.game.sdk.reconstract.base.Config;
import com.game.sdk.reconstract.listeners.HttpRequestCallback;
import com.game.sdk.reconstract.listeners.LoginCallback;
import com.game.sdk.reconstract.listeners.LogoutCallback;
import com.game.sdk.reconstract.listeners.PurchaseCallback;
import com.game.sdk.reconstract.manager.SystemManager;
import com.game.sdk.reconstract.manager.UserCenterManager;
import com.game.sdk.reconstract.model.BlackBean;
import com.game.sdk.reconstract.model.Purchase;
import com.game.sdk.reconstract.model.User;
import com.game.sdk.reconstract.presenter.UserModel;
import com.game.sdk.reconstract.utils.ULogUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Activity {

    private static String TAG = GameActivity.class.toString();
    private ImageView mIvBack;
    // x5内核
    WebView mWvView;
    /**
     * Built once by the first initView and reused afterwards; initWebView and every timer tick
     * dereference it, so neither may run before initView.
     */
    private CustomProgressDialog dialog;
    /**
     * Replaced by each startTimeTask and set to null by stopTimeTask; since startTimeTask cancels
     * the old timer first, at most one task is scheduled.
     */
    private Timer timer = new Timer();
    /**
     * Percentage shown in the dialog; only changed on the UI thread, reset to 0 on every load and
     * capped at 99 by the timer.
     */
    private int currentProgress = 0;


    /**
     * Address from the last successful lookup; the restart button reloads from it, and while it is
     * null restart only shows a toast.
     */
    private String mGameUrl ;
    // 回调需要

    private LoginCallback loginCallback;
    private LogoutCallback logoutCallback;
    private PurchaseCallback purchaseCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setNoTitleBar(this);
        CommonUtil.setFullScreen(this);
        setContentView(R.layout.activity_main);

        mWvView = findViewById(R.id.x5_webview);
        mIvBack = findViewById(R.id.lion_web_img);
        initWeb();
        Config.setIsDebug(false);

        // The SDK must be initialised before callbacks are attached to it, and callbacks before
        // initData, because initData can start login and its result has to reach loginCallback.
        Platform.getInstance().initPlatform(this, "2466");
        Platform.getInstance().setShouldShowLoginViewAuto(true);
        Platform.getInstance().shouldHideLogout();

        initCallbacks();
        initData();
    }


    private void initData() {
        SystemManager.getBlackVersion(new HttpRequestCallback(){
            @Override
            public void onSuccess(Object data) {
                BlackBean blackBean = (BlackBean) data;
                if (blackBean.getReview()) {
                    //审核
                    Intent intent = new Intent();
                    // NEW_TASK plus CLEAR_TASK wipes this activity's task, so FaceActivity becomes
                    // the only screen and back cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(GameActivity.this, FaceActivity.class);
                    GameActivity.this.startActivity(intent);
                } else {
                    //正常
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Platform.getInstance().login();
                        }
                    });
                }
            }

            @Override
            public void onFail(String msg) {
                //运行错误
                Intent intent = new Intent();
                // A failed flag request takes the same route as a set review flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(GameActivity.this, FaceActivity.class);
                GameActivity.this.startActivity(intent);
            }
        });

    }

    /**
     * Created while the activity is constructed on the main thread, so messages run there: what 1
     * carries the game address from a network callback into initView, and what 2 hides the back
     * image once the page reports loading is done.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String url = (String) msg.obj;
                    initView(url);
                    break;
                case 2:
                    mIvBack.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * 初始化回调
     */
    private void initCallbacks() {
        loginCallback = new LoginCallback() {
            @Override
            public void loginSuccess(User user) {
                // 用户 ID:user.getUid();  用户Token:user.getToken();  用户 ID:user.getSid();
                Log.i(TAG, "登录成功：" + user.getSid());
                Log.i(TAG, "登录成功：" + user.getUid());
                Log.i(TAG, "登录成功：" + (user.getToken() != null ? "***" : null));

                // The login token is exchanged for the game address; this is the only shown path
                // that starts the game load.
                UserCenterManager.getGameUrl(user.getToken(), new HttpRequestCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        try {
                            JSONObject jsonObject = new JSONObject((String) data);
                            if (jsonObject != null) {
                                // Only status true leads to a load; status false or onFail leaves
                                // the screen without a game, and a missing key or a non-JSON body
                                // ends in the catch with nothing loaded.
                                if (jsonObject.getBoolean("status")) {
                                    String gameurl = jsonObject.getString("down_url");
                                    // Saved before the message is sent so the restart button can
                                    // reload the same address later.
                                    mGameUrl = gameurl;
                                    ULogUtil.e(TAG,"gameurl :"+ gameurl );
                                    // The WebView and dialog must be touched on the UI thread, so
                                    // the address travels through mHandler instead of calling
                                    // initView here.
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = gameurl;
                                    mHandler.sendMessage(message);

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                    }
                });

            }

            @Override
            public void loginFail(String msg) {
                Log.i(TAG, "登录失败loginFail：" + msg);

            }

            @Override
            public void loginCancel(String msg) {
                Log.i(TAG, "登录取消loginCancel：" + msg);
            }
        };
        logoutCallback = new LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                ULogUtil.d(TAG, "[onLogoutSuccess] ....注销成功");

            }

            @Override
            public void onLogoutFail() {
            }
        };

        purchaseCallback = new PurchaseCallback() {             // 支付回调
            @Override
            public void onSuccess(String ordeId, Purchase purchase) {
                Log.i(TAG, "支付成功");
            }

            @Override
            public void onFail(String msg) {
                Log.i(TAG, "失败支付 : " + msg);
            }

            @Override
            public void onCancel(String msg) {
                Log.i(TAG, "取消支付 : " + msg);
            }
        };
        Platform.getInstance().setCallbacks(loginCallback, logoutCallback, purchaseCallback);
    }

    private void initView(String gameUrl) {

        ULogUtil.d(TAG, "initView");
        // doRes reads mGameUrl at click time rather than the gameUrl argument, so it always
        // restarts with the latest stored address.
        DoRestart doRestart = new DoRestart() {
            @Override
            public void doRes() {
                 if (mGameUrl != null) {
                     initWebView(mGameUrl);
                 } else {
                     Toast.makeText(GameActivity.this,"请关闭游戏重新进入", Toast.LENGTH_SHORT).show();
                 }
            }
        };
        // Only the first call builds the dialog, so the DoRestart created then serves every later
        // restart.
        if (dialog == null) {
            dialog = new CustomProgressDialog(this, doRestart);
        }
        dialog.show();
        initWebView(gameUrl);
    }


    private void initWebView(String gameUrl) {
        // Every load, first or restart, resets the bar: the old timer is cancelled, progress
        // returns to 0, and a fresh timer counts up again.
        stopTimeTask();
        currentProgress = 0;
        dialog.setContent(0);
        startTimeTask();
        Map<String, String> map = new HashMap<String, String>();
        // Sent as an extra request header on this load only; pages followed later through
        // shouldOverrideUrlLoading load without it.
        map.put("sdkversion", "1.0.0");
        ULogUtil.e(TAG, "gameUrl ...." + gameUrl);
        mWvView.loadUrl(gameUrl, map);
        ULogUtil.e(GameActivity.class.getSimpleName(), "mWvView.loadUrl");
    }



    /**
     * Runs once in onCreate, before any page loads: JavaScript and DOM storage are enabled, media
     * may play without a tap, the cache is cleared and bypassed, and page scripts get the
     * GmGameInfo bridge.
     */
    private void initWeb() {
        ULogUtil.d(TAG, "initWebView");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            mWvView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWvView.clearCache(true);
        mWvView.getSettings().setJavaScriptEnabled(true);
        mWvView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许js弹出窗口
        // 调整到适合webview的大小
        mWvView.getSettings().setUseWideViewPort(true);
        mWvView.getSettings().setDomStorageEnabled(true);
        mWvView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWvView.getSettings().setLoadWithOverviewMode(false);
        mWvView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 不使用缓存
        mWvView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWvView.setWebViewClient(webViewClient);
        // Page scripts call LoadingCancel and doH5Pay through a global object named GmGameInfo.
        mWvView.addJavascriptInterface(new GmGameInfo(), "GmGameInfo");

    }


    private WebViewClient webViewClient = new WebViewClient() {
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            try {
                if (url == null) return false;
                if (url.startsWith("weixin://") || url.startsWith("alipay")) { //如果是微信或者支付宝的
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); //转向微信或者支付宝
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            if (url.startsWith("http") || url.startsWith("https")) { //其他协议

                mWvView.loadUrl(url);
            }
            return true;
        }
    };


    /**
     * Methods exposed to page JavaScript under the name registered in initWeb.
     */
    public class GmGameInfo{
        /**
         * The page calls this when its game has loaded; the timer stops, mHandler hides the back
         * image and the dialog closes. If no game address has arrived yet, dialog is null and the
         * call does nothing.
         */
        @JavascriptInterface
        public void LoadingCancel(){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("LoadingCancel", "LoadingCancel");
                    if (dialog != null) {
                        stopTimeTask();
                        Log.d(TAG, "LoadingCancel stopTimeTask");
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);
                        dialog.cancel();
                    }
                }
            }, 0);
        }


        /**
         * Expects a JSON string whose price, productName and extra are present; role and server
         * ids are always sent as "1". For a price of "6", coins become 6.0 and the order request
         * carries coins "6.0". A missing key or malformed JSON is caught and no order is
         * requested.
         */
        @JavascriptInterface
        public  void doH5Pay(String json){
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    final Purchase payInfo = new Purchase();
                    payInfo.setCoins(Double.parseDouble(jsonObject.getString("price")));
                    payInfo.setProductName(jsonObject.getString("productName"));
                    payInfo.setDeveloperInfo(jsonObject.getString("extra"));
                    payInfo.setRoleid("1");
                    payInfo.setServerid("1");
                    // 发起订单请求
                    getOrderID(payInfo);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }


    }

    /**
     * sid and token come from UserModel's current user, so this assumes login has completed.
     */
    private void getOrderID(final Purchase payInfo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "order.create");
        params.put("sid", UserModel.getInstance().getUser().getSid());
        params.put("token", UserModel.getInstance().getToken());
        params.put("coins", String.valueOf(payInfo.getCoins()));
        params.put("game_id", Config.getGameId());
        params.put("serverid", payInfo.getServerid());
        params.put("roleid", payInfo.getRoleid());

        params.put("item_name", payInfo.getProductName());
        params.put("developerinfo", payInfo.getDeveloperInfo());

        params.put("platfromid", "0");

        // The reply is parsed as JSON; a non-empty message field is opened through
        // WebViewActivity.startH5, an absent or empty one does nothing, and parse errors are only
        // logged.
        HttpProxy.postGame(params, new HttpRequestCallback() {

            @Override
            public void onSuccess(Object data) {
                try {
                    Log.d(TAG, "get vivo order info:" + data);

                    JSONObject result = new JSONObject(String.valueOf(data));
                    String message = result.has("message") ? result.getString("message") : "";
                    if (!TextUtils.isEmpty(message)) {
                            WebViewActivity.startH5(GameActivity.this, message);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "get orderId error", e);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        });
    }

    public interface doRestart {
        void doRes();
    }

    /**
     * Ticks every 50 ms starting now; each tick moves to the UI thread and adds 1, so the bar
     * reaches 99% on the 99th tick, about 4.9 s in, and the next tick cancels the timer. The bar
     * then stays at 99 until LoadingCancel closes the dialog.
     */
    private void startTimeTask() {
        stopTimeTask();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // currentProgress and the dialog are only touched on the UI thread, so ticks
                // cannot interleave with initWebView's reset.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentProgress < 99) {
                            currentProgress += 1;
                            dialog.setContent(currentProgress);
                        } else {
                            Log.d(TAG, "99 stopTimeTask");
                            stopTimeTask();
                        }
                    }
                });

            }
        }, 0, 50);
    }

    /**
     * Can be called repeatedly: once timer is null a further call only logs.
     */
    private void stopTimeTask() {
        Log.d(TAG, "stopTimeTask");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back opens GameExitDialog and super is not called, so the default finish never runs
        // here.
        GameExitDialog exitDialog = new GameExitDialog(this);
        exitDialog.show();
    }

    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped so no later tick reaches the dialog, and then the SDK is told to
        // exit.
        stopTimeTask();
        Platform.getInstance().exit();
    }



}
