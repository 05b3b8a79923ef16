// Stand-in for the activity component's base classes (package com.nd.sdf.activityui.base not in the first commit), written from their callers in part social3.
package com.nd.sdf.activityui.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdf.activityui.utils.DialogUtil;

/**
 * 活动详情里各块视图（图片、评论、参与者、网页）的容器基类：载入中的进度（可同时藏起内容）、无数据提示、
 * 处理中的对话框
 */
public class ActBaseViewContainer extends LinearLayout {

    protected Context mCtx;
    private ProgressBar mLoading;
    private TextView mLoadingText;
    private TextView mNoDataTips;
    private boolean mHideContentWhenInitLoading = true;

    public ActBaseViewContainer(Context context) {
        this(context, null);
    }

    public ActBaseViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        setOrientation(VERTICAL);
    }

    /**
     * 载入块的内容布局
     */
    public void setContentView(int layoutResId) {
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
    }

    /**
     * 首次载入时是否藏起内容（默认藏起）
     */
    public void setHideContentWhenInitLoading(boolean hide) {
        mHideContentWhenInitLoading = hide;
    }

    /**
     * 载入中的说明（第二行可为空）
     */
    public void setLoadingText(String text, String subText) {
        if (mLoadingText == null) {
            mLoadingText = new TextView(getContext());
            addView(mLoadingText, 0);
        }
        mLoadingText.setText(TextUtils.isEmpty(subText) ? text : text + "\n" + subText);
    }

    public void showLoading() {
        if (mLoading == null) {
            mLoading = new ProgressBar(getContext());
            addView(mLoading, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mLoading.setVisibility(VISIBLE);
        if (mLoadingText != null) {
            mLoadingText.setVisibility(VISIBLE);
        }
        if (mHideContentWhenInitLoading) {
            setContentVisibility(GONE);
        }
    }

    public void dismissLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(GONE);
        }
        if (mLoadingText != null) {
            mLoadingText.setVisibility(GONE);
        }
        setContentVisibility(VISIBLE);
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mLoading && child != mLoadingText && child != mNoDataTips) {
                child.setVisibility(visibility);
            }
        }
    }

    /**
     * 无数据提示的显示（View.VISIBLE / GONE）
     */
    public void setNoDataTipsDisplay(int visibility) {
        if (mNoDataTips == null) {
            if (visibility != VISIBLE) {
                return;
            }
            mNoDataTips = new TextView(getContext());
            mNoDataTips.setText(R.string.act_no_data_tips);
            addView(mNoDataTips);
        }
        mNoDataTips.setVisibility(visibility);
    }

    /**
     * 处理中的对话框（按 tag 关闭）
     */
    public void showDoingDialog(String dialogTag) {
        if (mCtx instanceof FragmentActivity) {
            DialogUtil.showLoadingDialog((FragmentActivity) mCtx, dialogTag,
                    mCtx.getString(R.string.act_str_processing), false);
        }
    }

    public void hideDoingDialog(String dialogTag) {
        if (mCtx instanceof FragmentActivity) {
            DialogUtil.dismissLoadingDialog((FragmentActivity) mCtx, dialogTag);
        }
    }

    /**
     * 确认对话框（按 tag 关闭）
     */
    public void showConfirmDialog(String title, String message, String dialogTag, String negativeText,
                                  String positiveText,
                                  GeneralDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener,
                                  GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
        if (mCtx instanceof FragmentActivity) {
            DialogUtil.showConfirmDialog((FragmentActivity) mCtx, dialogTag, title, message, negativeText, positiveText,
                    negativeButtonClickListener, positiveButtonClickListener);
        }
    }

    public void hideConfirmDialog(String dialogTag) {
        if (mCtx instanceof FragmentActivity) {
            DialogUtil.hideConfirmDialog((FragmentActivity) mCtx, dialogTag);
        }
    }
}
