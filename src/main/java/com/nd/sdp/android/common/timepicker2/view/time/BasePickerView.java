/*
 * Hosts picker content in an Android Dialog. setPickerOptions stores the config, then initViews
 * inflates a transparent root holding a content container anchored to its bottom, and createDialog
 * wraps that root in a Dialog. The config's cancelable flag is read on each root tap and each
 * back-key event. Its isDialog flag chooses between a centered window and a full-screen window
 * with the content at the bottom. show and dismiss only act once the Dialog exists, so
 * setPickerOptions must run first; subclasses fill contentContainer and find their views through
 * findViewById.
 */
package com.nd.sdp.android.common.timepicker2.view.time;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.timepicker2.config.BasePickerConfig;
import com.nd.sdp.android.common.timepicker2.config.FunctionType;
import com.nd.sdp.android.common.timepicker2.listener.OnDismissListener;

public class BasePickerView {
    private ViewGroup dialogView;
    protected ViewGroup contentContainer;

    private boolean isAnim = true;
    private Dialog mDialog;
    private Context context;
    /**
     * Set by setPickerOptions before any view or dialog exists. isDialog and both cancel listeners
     * read it, so calling isDialog before setPickerOptions throws a NullPointerException.
     */
    private BasePickerConfig config;
    protected FunctionType functionType;

    private OnDismissListener onDismissListener;


    protected BasePickerView(Context context) {
        this.context = context;
    }

    protected void setPickerOptions(BasePickerConfig pickerOptions) {
        this.config = pickerOptions;
        // functionType is copied here so subclasses can read it directly. On the first call no
        // Dialog exists yet, so setDialogOutSideCancelable does nothing and createDialog applies
        // the same cancelable flag itself.
        functionType = pickerOptions.functionType;
        setDialogOutSideCancelable();
        initViews();
    }


    protected void initViews() {
        // Full width, wrapped height and bottom gravity pin the content to the bottom of the root,
        // and the rest of the root is the transparent area whose taps cancel.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        dialogView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_basepickerview,
                null, false);
        dialogView.setBackgroundColor(Color.TRANSPARENT);
        contentContainer = (ViewGroup) dialogView.findViewById(R.id.content_container);
        contentContainer.setLayoutParams(params);
        // createDialog builds nothing while dialogView is null, so it must come after the
        // inflation above; otherwise show would have no Dialog to display.
        createDialog();
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time rather than captured, so the config current at the
                // tap decides whether it dismisses.
                if (config.cancelable) {
                    dismiss(true);
                }
            }
        });
        setKeyBackCancelable();
    }


    public void show() {
        showDialog();
    }

    /**
     * Returns false until setPickerOptions has built the Dialog.
     */
    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    public void dismiss(boolean param) {
        dismiss();
    }

    public void dismiss() {
        dismissDialog();
    }


    /**
     * Sets the listener called when the dialog is dismissed
     */
    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }


    /**
     * 监听返回键
     */
    private void setKeyBackCancelable() {
        if (dialogView != null) {
            // The root must be focusable, including in touch mode, to receive key events; without
            // this the back-key listener would not get them.
            dialogView.setFocusable(true);
            dialogView.setFocusableInTouchMode(true);
            dialogView.setOnKeyListener(onKeyBackListener);
        }
    }

    /**
     * 监听点击空白处
     */
    public void setDialogOutSideCancelable() {
        if (mDialog != null) {
            mDialog.setCancelable(config.cancelable);
        }
    }


    /**
     * Searches only inside the content container, so views in the root outside it are not found.
     */
    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }


    public void createDialog() {
        if (dialogView != null) {
            mDialog = new Dialog(context, R.style.custom_dialog2);
            mDialog.setCancelable(config.cancelable);
            mDialog.setContentView(dialogView);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim); //添加动画
                // In dialog mode the window is centered at its own size. Otherwise it is stretched
                // to the full screen, so the transparent root covers everything and the
                // bottom-anchored content sits at the screen's bottom edge.
                if (isDialog()) {
                    dialogWindow.setGravity(Gravity.CENTER);//可设置dialog的位置
                } else {
                    WindowManager.LayoutParams params = dialogWindow.getAttributes(); //获取对话框当前的参数值
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;
                    dialogWindow.setAttributes(params);
                    dialogWindow.setGravity(Gravity.BOTTOM);//可设置dialog的位置
                }

            }
            // The listener field is read when the dismissal happens, so setOnDismissListener works
            // whether it is called before or after the Dialog is created.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss(BasePickerView.this);
                    }
                }
            });
        }
    }

    private View.OnKeyListener onKeyBackListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is handled, so one press dismisses once rather than on both down
            // and up. Returning true consumes the event, while false leaves it to other back
            // handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && config.cancelable && event
                    .getAction() == KeyEvent.ACTION_DOWN && isShowing()) { //监听返回键
                dismiss(true);
                return true;
            }
            return false;
        }
    };


    private void showDialog() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public boolean isDialog() {
        return config.isDialog;
    }

    /**
     * Applies the same state to each given view; with no views passed the loop does nothing.
     */
    public void setSelected(boolean isSelect, View... views) {
        for (View view : views) {
            view.setSelected(isSelect);
        }
    }


    /**
     * Zero-pads single digits for display: 5 gives "05", while 12 comes back as "12".
     */
    public String getNumToStr(int num) {
        if (num < 10) {
            return "0" + num;
        }
        return String.valueOf(num);
    }

}
