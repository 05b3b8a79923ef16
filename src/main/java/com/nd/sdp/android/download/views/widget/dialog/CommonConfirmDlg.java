/*
 * Shows a confirm dialog with a title, a message and either a left and right button pair or a
 * single button. Callers configure it through setters that only store values; afterCreate then
 * finds the views, routes their clicks to this class and copies the stored values onto them, so
 * setters must run before the dialog is shown. For each text, a literal string wins over a
 * resource id. Buttons fall back to default cancel or confirm strings, while a missing title or
 * message is hidden. Clicks are sent on by view id to the OnBtnClickListener.
 */
package com.nd.sdp.android.download.views.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 *  支持两个按钮和一个按钮
 */
public class CommonConfirmDlg extends BaseDownloadDialogFragment implements View.OnClickListener {

    public static final String TAG = CommonConfirmDlg.class.getSimpleName();

    private TextView mTitleView;
    private TextView mContentView;
    private RelativeLayout mLlTwoBtn;
    private TextView mLeftBtnView;
    private TextView mRightBtnView;
    private TextView mSingleBtnView;

    /**
     * This listener may stay null, and onClick then ignores every button click.
     */
    private OnBtnClickListener onBtnClickListener;

    private String titleText;
    /**
     * A value of 0 in any of these resource fields means unset, which is why initView tests each
     * one against 0 before using it.
     */
    private int titleRes;
    private String contentText;
    private int contentRes;
    private String leftBtnText;
    private int leftBtnRes;
    private String rightBtnText;
    private int rightBtnRes;
    private String singleBtnText;
    private int singleBtnRes;
    private boolean isShowSingleBtn;
    /**
     * A value of 0 keeps the gravity that the layout defines.
     */
    private int contentGravity;

    public CommonConfirmDlg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_down_include_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: findView fills the view fields that both initListener and initView
        // then use.
        findView();
        initListener();
        initView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(onBtnClickListener != null) {
            if(id == R.id.tv_left_button) {
                onBtnClickListener.OnLeftClickListener();
            } else if(id == R.id.tv_right_button) {
                onBtnClickListener.OnRightClickListener();
            } else if(id == R.id.tv_single_button) {
                onBtnClickListener.OnSingleClickListener();
            }
        }

    }

    private void findView() {
        mTitleView = mRootView.findViewById(R.id.tv_status_title);
        mContentView= mRootView.findViewById(R.id.tv_dialog_content);
        mLlTwoBtn = mRootView.findViewById(R.id.ll_two_btn);
        mLeftBtnView = mRootView.findViewById(R.id.tv_left_button);
        mRightBtnView = mRootView.findViewById(R.id.tv_right_button);
        mSingleBtnView = mRootView.findViewById(R.id.tv_single_button);
    }

    private void initListener() {
        mLeftBtnView.setOnClickListener(this);
        mRightBtnView.setOnClickListener(this);
        mSingleBtnView.setOnClickListener(this);
    }

    /**
     * Example: setLeftBtn(R.string.x) followed by setLeftBtn("Later") leaves the string non-null,
     * so "Later" is shown; setLeftBtn("Now") followed by setLeftBtn(R.string.x) shows the
     * resource, because the int setter clears the string.
     */
    private void initView() {
        //内容对齐方式
        if(contentGravity != 0) {
            mContentView.setGravity(contentGravity);
        }
        //左边按钮
        if(null != leftBtnText) {
            mLeftBtnView.setText(leftBtnText);
        } else if(0 != leftBtnRes) {
            mLeftBtnView.setText(leftBtnRes);
        } else {
            mLeftBtnView.setText(getString(R.string.ele_down_confirm_cancel));
        }
        //右边按钮
        if(null != rightBtnText) {
            mRightBtnView.setText(rightBtnText);
        } else if(0 != rightBtnRes) {
            mRightBtnView.setText(rightBtnRes);
        } else {
            mRightBtnView.setText(getString(R.string.ele_down_confirm_sure));
        }
        //单个按钮
        if(null != singleBtnText) {
            mSingleBtnView.setText(singleBtnText);
        } else if(0 != singleBtnRes) {
            mSingleBtnView.setText(singleBtnRes);
        } else {
            mSingleBtnView.setText(getString(R.string.ele_down_confirm_sure));
        }
        //弹出框标题
        if(null != titleText) {
            mTitleView.setText(titleText);
        } else if (!(0 == titleRes)) {
            mTitleView.setText(titleRes);
        } else {
            // With no title given, the title view is removed from the layout rather than left
            // blank.
            mTitleView.setVisibility(View.GONE);
        }
        //弹出框内容
        if(null != contentText) {
            mContentView.setText(contentText);
        } else if (!(0 == contentRes)) {
            mContentView.setText(contentRes);
        } else {
            mContentView.setVisibility(View.GONE);
        }
        //是否显示单个按钮
        if(isShowSingleBtn) {
            // After this branch exactly one of the two-button row and the single button is
            // visible.
            mLlTwoBtn.setVisibility(View.GONE);
            mSingleBtnView.setVisibility(View.VISIBLE);
        } else {
            mLlTwoBtn.setVisibility(View.VISIBLE);
            mSingleBtnView.setVisibility(View.GONE);
        }
    }

    public void setContentGravity(int gravity) {
        this.contentGravity = gravity;
    }
    
    public void setTitle(int titleRes) {
        titleText = null;
        this.titleRes = titleRes;
    }

    /**
     * This setter does not reset titleRes, but initView checks the string first, so the string
     * still takes priority.
     */
    public void setTitle(String titleStr) {
        this.titleText = titleStr;
    }

    public void setContent(String contentText) {
        this.contentText = contentText;
    }

    public void setContent(int contentRes) {
        contentText = null;
        this.contentRes = contentRes;
    }

    public void setLeftBtn(String btnStr) {
        this.leftBtnText = btnStr;
    }

    public void setLeftBtn(int btnRes) {
        leftBtnText = null;
        this.leftBtnRes = btnRes;
    }

    public void setRightBtn(String btnStr) {
        this.rightBtnText = btnStr;
    }

    public void setRightBtn(int btnRes) {
        rightBtnText = null;
        this.rightBtnRes = btnRes;
    }

    public void setSingleBtn(String btnStr) {
        this.singleBtnText = btnStr;
    }

    public void setSingleBtn(int btnRes) {
        singleBtnText = null;
        this.singleBtnRes = btnRes;
    }

    /**
     * The flag is read only in initView, so changing it after the view is built does not change
     * what is shown.
     */
    public void setShowSingleBtn(boolean isShowSingle) {
        this.isShowSingleBtn = isShowSingle;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void OnLeftClickListener();
        void OnRightClickListener();
        void OnSingleClickListener();
    }
}
