/*
 * Confirmation dialog fragment whose title, content, button labels and one-or-two-button layout
 * are set through setters before it is shown. The setters only store values. They reach the views
 * when afterCreate runs, after the base class has inflated the layout: it looks up the views,
 * wires clicks, then copies the stored configuration onto them. Clicks on the left, right or
 * single button are routed by view id to the matching OnBtnClickListener method. onClick never
 * dismisses the dialog, so a listener that wants it closed must do that itself.
 */
package com.nd.ele.android.note.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.base.BaseNoteDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 公用的对话框
 */
public class CommonConfirmDlg extends BaseNoteDialogFragment implements View.OnClickListener {

    public static final String TAG = CommonConfirmDlg.class.getSimpleName();

    /** 对话框标题 */
    private String titleText;

    /** 对话框标题资源ID */
    private int titleRes;

    /** 对话框层的文字 */
    private String contentText;

    /** 对话框层的文字资源ID */
    private int contentRes;

    /** 对话框层的文字的对齐方式 */
    private int contentGravity;

    /** 左下角按钮文字 */
    private String leftBtnText;

    /** 左下角按钮文字Res */
    private int leftBtnRes;

    /** 右下角按钮文字 */
    private String rightBtnText;

    /** 右下角按钮文字资源ID */
    private int rightBtnRes;

    /** 单个按钮文字 */
    private String singleBtnText;

    /** 单个按钮文字资源ID */
    private int singleBtnRes;

    /** 是否显示单个按钮 */
    private boolean isShowSingleBtn;

    /** 对话框标题 */
    private TextView mTitleView;

    /** 对话框层的文字 */
    private TextView mContentView;

    /** 两个按钮所在的布局 */
    private RelativeLayout mLlTwoBtn;

    /** 左下角按钮 */
    private TextView mLeftBtnView;

    /** 右下角按钮 */
    private TextView mRightBtnView;

    /** 单个按钮 */
    private TextView mSingleBtnView;

    /** 按钮点击事件监听 */
    private OnBtnClickListener onBtnClickListener;

    /** 按钮点击事件监听器 */
    public interface OnBtnClickListener {
        /**
         * 左下角按钮点击事件
         */
        void OnLeftClickListener();

        /**
         * 右下角按钮点击事件
         */
        void OnRightClickListener();

        /**
         * 单个按钮点击事件
         */
        void OnSingleClickListener();

    }

    public CommonConfirmDlg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_dialog;
    }

    /**
     * Order matters: initListener and initView dereference the views that findView fills in, and
     * findView reads mRootView from the base class.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findView();
        initListener();
        initView();
    }

    /**
     * With no listener set, taps on any button are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (onBtnClickListener != null) {
            if (id == R.id.tv_left_button) {
                onBtnClickListener.OnLeftClickListener();
            } else if (id == R.id.tv_right_button) {
                onBtnClickListener.OnRightClickListener();
            } else if (id == R.id.tv_single_button) {
                onBtnClickListener.OnSingleClickListener();
            }
        }
    }

    /**
     * 查询组件
     */
    private void findView() {
        // The casts assume the layout's view types; in particular, the two-button container must
        // be a RelativeLayout.
        mTitleView = (TextView) mRootView.findViewById(R.id.tv_status_title);
        mContentView = (TextView) mRootView.findViewById(R.id.tv_dialog_content);
        mLlTwoBtn = (RelativeLayout) mRootView.findViewById(R.id.ll_two_btn);
        mLeftBtnView = (TextView) mRootView.findViewById(R.id.tv_left_button);
        mRightBtnView = (TextView) mRootView.findViewById(R.id.tv_right_button);
        mSingleBtnView = (TextView) mRootView.findViewById(R.id.tv_single_button);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        mLeftBtnView.setOnClickListener(this);
        mRightBtnView.setOnClickListener(this);
        mSingleBtnView.setOnClickListener(this);
    }

    /**
     * 初始化View
     */
    private void initView() {

        // Gravity 0 means "not set", so the layout's own gravity stays.
        if (contentGravity != 0) {
            mContentView.setGravity(contentGravity);
        }
        // 设置按钮文字
        if (leftBtnText != null) {
            // Each label prefers explicit text, then a nonzero resource id, then a default string.
            // The left button falls back to cancel; the right and single buttons fall back to OK.
            mLeftBtnView.setText(leftBtnText);
        } else if (leftBtnRes != 0) {
            mLeftBtnView.setText(leftBtnRes);
        } else {
            mLeftBtnView.setText(getString(R.string.ele_note_dialog_cancel));
        }
        if (rightBtnText != null) {
            mRightBtnView.setText(rightBtnText);
        } else if (rightBtnRes != 0) {
            mRightBtnView.setText(rightBtnRes);
        } else {
            mRightBtnView.setText(getString(R.string.ele_note_dialog_ok));
        }

        if (singleBtnText != null) {
            mSingleBtnView.setText(singleBtnText);
        } else if (singleBtnRes != 0) {
            mSingleBtnView.setText(singleBtnRes);
        } else {
            mSingleBtnView.setText(getString(R.string.ele_note_dialog_ok));
        }

        // Title and content are hidden with GONE when neither text nor a resource id was given, so
        // they take no space.
        if (titleText != null) {
            mTitleView.setText(titleText);
        } else if (titleRes != 0) {
            mTitleView.setText(titleRes);
        } else {
            mTitleView.setVisibility(View.GONE);
        }

        if (contentText != null) {
            mContentView.setText(contentText);
        } else if (contentRes != 0) {
            mContentView.setText(contentRes);
        } else {
            mContentView.setVisibility(View.GONE);
        }

        // Exactly one of the two-button row and the single button is visible.
        if (isShowSingleBtn) {
            mLlTwoBtn.setVisibility(View.GONE);
            mSingleBtnView.setVisibility(View.VISIBLE);
        } else {
            mLlTwoBtn.setVisibility(View.VISIBLE);
            mSingleBtnView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置对话框层的文字的对齐方式
     */
    public void setContentGravity(int gravity) {
        contentGravity = gravity;
    }

    /**
     * 设置普通对话框标题
     */
    public void setTitle(int titleRes) {
        // Setting a resource id clears any stored text, because non-null text takes priority in
        // initView.
        this.titleText = null;
        this.titleRes = titleRes;
    }

    /**
     * 设置普通对话框标题
     */
    public void setTitle(String titleText) {
        // The String setters leave the resource id in place. Passing null here lets an earlier
        // resource id show again.
        this.titleText = titleText;
    }

    /**
     * 设置普通对话框内容
     */
    public void setContent(String contentText) {
        this.contentText = contentText;
    }

    /**
     * 设置普通对话框内容
     */
    public void setContent(int contentRes) {
        this.contentText = null;
        this.contentRes = contentRes;
    }

    /**
     * 设置左下角按钮
     */
    public void setLeftBtn(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    /**
     * 设置左下角按钮
     */
    public void setLeftBtn(int leftBtnRes) {
        this.leftBtnText = null;
        this.leftBtnRes = leftBtnRes;
    }

    /**
     * 设置右下角按钮
     */
    public void setRightBtn(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    /**
     * 设置右下角按钮
     */
    public void setRightBtn(int rightBtnRes) {
        this.rightBtnText = null;
        this.rightBtnRes = rightBtnRes;
    }

    /**
     * 设置单个按钮
     */
    public void setSingleBtn(String singleBtnText) {
        this.singleBtnText = singleBtnText;
    }

    /**
     * 设置单个按钮
     */
    public void setSingleBtn(int singleBtnRes) {
        this.singleBtnText = null;
        this.singleBtnRes = singleBtnRes;
    }

    /**
     * 设置是否显示单个按钮
     */
    public void setShowSingleBtn(boolean isShow) {
        this.isShowSingleBtn = isShow;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }
}
