// Stand-in for the activity component's tips dialog (package com.nd.sdf.activityui.fragment.ext not in the first
// commit), written from its callers (DialogUtil, ActSignSuccessDialogView, SignAddressErrorDialogView) in part social3.
package com.nd.sdf.activityui.fragment.ext;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * 提示对话框：标题、内容，无按钮、一个按钮或左右两个按钮；可由调用方改写内容区与按钮
 */
public class ActTipsDialog extends DialogFragment {

    public enum TYPE_SHOW {
        BTN_NO, BTN_ONE, BTN_TWO
    }

    /**
     * 改写对话框的内容区与按钮
     */
    public interface ActDialogInterface {
        void actDialogStyle(LinearLayout content, TextView leftButton, TextView rightButton);
    }

    private TYPE_SHOW mShowType = TYPE_SHOW.BTN_NO;
    private String mTitle;
    private String mContent;
    private String mLeftBtnText;
    private String mRightBtnText;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mLeftOnClickListener;
    private View.OnClickListener mRightOnClickListener;
    private ActDialogInterface mDialogInterface;

    public void setShowType(TYPE_SHOW showType) {
        mShowType = showType;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setLeftBtnText(String leftBtnText) {
        mLeftBtnText = leftBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        mRightBtnText = rightBtnText;
    }

    /**
     * 一个按钮时它的点击
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        mLeftOnClickListener = listener;
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        mRightOnClickListener = listener;
    }

    public void setCustomeDialogInterface(ActDialogInterface dialogInterface) {
        mDialogInterface = dialogInterface;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_tips_dialog, container, false);
        LinearLayout content = (LinearLayout) view.findViewById(R.id.act_tips_dialog_content);
        TextView title = (TextView) view.findViewById(R.id.act_tips_dialog_title);
        TextView message = (TextView) view.findViewById(R.id.act_tips_dialog_message);
        TextView left = (TextView) view.findViewById(R.id.act_tips_dialog_left);
        TextView right = (TextView) view.findViewById(R.id.act_tips_dialog_right);
        title.setVisibility(mTitle == null ? View.GONE : View.VISIBLE);
        title.setText(mTitle);
        message.setText(mContent);
        left.setVisibility(mShowType == TYPE_SHOW.BTN_NO || (mShowType == TYPE_SHOW.BTN_ONE && mLeftBtnText == null)
                ? View.GONE : View.VISIBLE);
        right.setVisibility(mShowType == TYPE_SHOW.BTN_NO || (mShowType == TYPE_SHOW.BTN_ONE && mRightBtnText == null)
                ? View.GONE : View.VISIBLE);
        left.setText(mLeftBtnText);
        right.setText(mRightBtnText);
        left.setOnClickListener(mShowType == TYPE_SHOW.BTN_ONE ? mOnClickListener : mLeftOnClickListener);
        right.setOnClickListener(mShowType == TYPE_SHOW.BTN_ONE ? mOnClickListener : mRightOnClickListener);
        if (mDialogInterface != null) {
            mDialogInterface.actDialogStyle(content, left, right);
        }
        return view;
    }
}
