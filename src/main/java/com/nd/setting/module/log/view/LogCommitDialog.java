/*
 * Shows a full-width dialog at the bottom of the screen offering three log upload choices, and
 * forwards every button click, cancel and dismiss to one ClickListenerInterface. The view is built
 * in init, which onCreate runs, and the listener is supplied through setClickListener. The
 * listener must be set before the dialog can be clicked or cancelled, because only the dismiss
 * handler checks it for null.
 */
package com.nd.setting.module.log.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;

public class LogCommitDialog extends Dialog {
    private final Context mContext;
    private Button mTVUploadLatest;
    private Button mTVContinue;
    private Button mTVCancelUpload;

    /**
     * Receives all five callbacks and stays null until setClickListener runs. The handlers read
     * this field when each event fires, so replacing the listener later takes effect at once.
     */
    private ClickListenerInterface clickListenerInterface;

    /**
     * 定义接口，需要的点击哪个按钮，接口中就写什么抽象方法，在实现该接口的时候就需要重写该方法
     */
    public interface ClickListenerInterface {

        /**
         * 只上传最新的日志
         */
        public void doUploadLatestLog();

        /**
         * 继续上传日志
         */
        public void doContinueUploadLog();

        /**
         * 取消上传日志
         */
        public void doCancelUploadLog();

        /**
         * Dialog cancel
         */
        public void onCancelDialog();

        /**
         * Dialog dismiss
         */
        public void onDismissDialog();
    }

    public LogCommitDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the view here rather than in the constructor delays inflation until the dialog
        // is first created or shown.
        init();
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.setting_dialog_upload_log, null);
        setContentView(view);

        mTVUploadLatest = (Button) view.findViewById(R.id.tv_only_latest);
        mTVContinue = (Button) view.findViewById(R.id.tv_continue_upload);
        mTVCancelUpload = (Button) view.findViewById(R.id.tv_cancel_upload);

        // A touch outside cancels the dialog, which calls onCancelDialog and then also runs the
        // dismiss listener below.
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                clickListenerInterface.onCancelDialog();
            }
        });
        // 只上传最新日志
        mTVUploadLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doUploadLatestLog();
            }
        });
        // 继续上传日志
        mTVContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doContinueUploadLog();
            }
        });
        // 取消上传日志
        mTVCancelUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doCancelUploadLog();
            }
        });

        // Runs on every dismiss, including after a cancel and after any dismiss the listener
        // performs, so onDismissDialog can follow any of the other callbacks.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dismissDialog) {
                if (null != clickListenerInterface) {
                    clickListenerInterface.onDismissDialog();
                }
            }
        });

        // 获取当前Dialog的窗体
        Window dialogWindow = getWindow();
        // 获取窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is set to the current display width in pixels, so with bottom gravity the
        // dialog spans the screen edge to edge along its bottom.
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        // 宽度全屏
        lp.width = d.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        // 设置属性
        dialogWindow.setAttributes(lp);

        // An alpha of 0 makes the window background fully transparent, so only the inflated layout
        // is drawn.
        ColorDrawable dw = new ColorDrawable();
        dw.setAlpha(0);
        getWindow().setBackgroundDrawable(dw);
    }

    /**
     * Must be called before the dialog is shown or clicked. Calling it again replaces the previous
     * listener.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
