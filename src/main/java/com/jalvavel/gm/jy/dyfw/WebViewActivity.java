package com.jalvavel.gm.jy.dyfw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewActivity extends Activity {

    private static final String EXTRA_URL = "url";
    WebView mWvView;

    /**
     * onCreate reads the URL back under the same EXTRA_URL key, so both ends must use it.
     */
    public static void startH5(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWvView = new WebView(this);
        setContentView(mWvView);
        mWvView.getSettings().setJavaScriptEnabled(true);
        mWvView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("weixin://") || url.startsWith("alipay")) { //微信或者支付宝交给系统
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }
        });
        mWvView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
