/*
 * Invisible activity that hosts a config fetch. setupViews makes the window fully transparent and
 * keeps the screen on. pending schedules a non-cancelable progress dialog that appears only after
 * PENDING_DELAY. clearPending cancels that scheduled show, dismisses the dialog and finishes the
 * activity, so a quick result never flashes a dialog. onDestroy removes the queued runnable so it
 * cannot fire after the activity is gone. initData is empty here.
 */
package com.nd.hy.android.ele.evaluation.cfgCenter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.ele.evaluation.utils.CommonUtils;
import com.nd.hy.android.ele.evaluation.utils.ContextUtil;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

//从配置中心中，得到“评价可用与否”之间的过渡 Activity
public class FetchConfigTransitionActivity extends CommonBaseCompatActivity {

    /**
     * 启动
     *
     * @param context 上下文
     */
    public static final void launch(Context context) {
        // A null context means nothing is launched.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, FetchConfigTransitionActivity.class);

        //不是从Activity中启动，Flag中添加FLAG_ACTIVITY_NEW_TASK
        if (ContextUtil.getActivity(context) == null) {
            // A Context that is not an Activity cannot start an activity without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    //对话框及Handler相关代码
    private Dialog mProgressDialog;

    /**
     * Delay in milliseconds before the progress dialog is shown.
     */
    private static int PENDING_DELAY = 500;
    private Runnable mShowProgressDialogRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips showing when the dialog is already visible, for example if pending was called
            // twice.
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_evaluation_activity_transition);

        setupViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        /* Handler 移除相关 Runnable */
        CommonUtils.getUiHandler().removeCallbacks(mShowProgressDialogRunnable);
    }

    protected void setupViews() {
        //Activity透明化
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Alpha 0 makes the window invisible while it stays on top of the caller.
        wl.alpha = 0.0f;
        window.setAttributes(wl);
    }

    public void initData() {
    }

    /* Pending 状态 -> 展示 ProgressDialog */
    public void pending() {
        if (mProgressDialog == null) {
            mProgressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(R.string.ele_evaluation_loading)
                    .build();
        }
        // Each call posts another copy of the runnable; removeCallbacks in clearPending and
        // onDestroy removes every queued copy.
        CommonUtils.getUiHandler().postDelayed(mShowProgressDialogRunnable, PENDING_DELAY);
    }

    /* 请求拿到结果，比如报错、无内容等状态 -> 关闭 ProgressDialog */
    public void clearPending(int status) {
        Handler handler = CommonUtils.getUiHandler();
        // When no handler is returned, nothing is cancelled or dismissed and the activity is not
        // finished.
        if (handler != null) {
            handler.removeCallbacks(mShowProgressDialogRunnable);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            // Finishing here closes the invisible activity once a result has arrived.
            finish();
        }
    }
}
