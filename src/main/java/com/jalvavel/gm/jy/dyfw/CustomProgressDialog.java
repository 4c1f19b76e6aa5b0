/*
 * Loading dialog with a progress bar, a percentage label and a restart button whose click is
 * handed to the DoRestart given at construction. Touch-outside and back are both disabled, so the
 * dialog closes only when code calls cancel() or dismiss(). The views are looked up in onCreate,
 * which Dialog runs on the first show(), so setContent works only after that.
 */
package com.jalvavel.gm.jy.dyfw;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvavel.gm.jy.R;

public class CustomProgressDialog extends Dialog {

    private Context mContext;
    private ImageView mImageView;
    private TextView mLoadingTv;
    private String mLoadingTip;
    private LinearLayout mLoadingLL;
    private TextView mTvRst;
    private int mResid;
    private ProgressBar numberProgressBar;
    private String oldLoadingTip;
    private AnimationDrawable mAnimation;
    private DoRestart mDoRestart;


    public CustomProgressDialog(Context context, DoRestart doRestart) {
        super(context, R.style.sdk_dialog);
        this.mContext = context;
        this.mDoRestart = doRestart;
        setCanceledOnTouchOutside(false);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }


    private int count = 0;

    /**
     * Progress 42 sets the bar to 42 and the label to "42%"; calling this before the first show()
     * dereferences views that are still null.
     */
    public void setContent(int progress) {
        numberProgressBar.setProgress(progress);
        mLoadingTv.setText(progress + "%");
    }

    /**
     * 初始化界面控件的显示数据
     */
    private void initView() {
        setContentView(R.layout.progress_dialog);

        mLoadingTv = findViewById(R.id.loadingTv);
        mLoadingLL = findViewById(R.id.progress_dialog_ll);
        numberProgressBar = findViewById(R.id.progress_bar);
        mTvRst = findViewById(R.id.progress_dialog_restart);

        // The dialog does not reload anything itself; the owner decides what restart means through
        // doRes.
        mTvRst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDoRestart.doRes();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //do nothing
    }

}
