/*
 * Variant of the base chat row helper for effect-text messages: it also looks up a multi-forward
 * layout and shows or hides it with the checkbox, swaps in its own send-failure icon, and leaves
 * the unread tip's text color as the layout defines it.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;

public class BaseChatItemViewHelper_EffectText extends BaseChatItemViewHelper{

    /**
     * Wrapper around the multi-select controls, found in initView; setMultiCheck shows and hides
     * it together with the checkbox.
     */
    private LinearLayout mMultiForwardLayout;

    public BaseChatItemViewHelper_EffectText(Context context, @LayoutRes int layoutRes, ViewGroup viewRoot) {
        super(context, layoutRes, viewRoot);
    }

    @Override
    protected void initView(View viewRoot) {
        // The base lookups run first because the failure icon replaced below is found there.
        super.initView(viewRoot);
        mMultiForwardLayout = (LinearLayout) viewRoot.findViewById(R.id.multi_forward_ll);
        //刷新发送失败图标
        mSendStateIv.setImageResource(R.drawable.flashchat_icon_error);
    }

    /**
     * Same toggling as the base class, plus mMultiForwardLayout; when the tap area exists, the
     * layout is set visible after taking mMultiCheckVisibility, so visible wins.
     */
    @Override
    public void setMultiCheck(boolean isMultiCheck, final MultiCheckCallback callback) {

        if (isMultiCheck) {
            mCbMultiForward.setVisibility(mMultiCheckVisibility);
            mMultiForwardLayout.setVisibility(mMultiCheckVisibility);

            if (mViewMultiClick != null) {
                mViewMultiClick.setVisibility(View.VISIBLE);
                mMultiForwardLayout.setVisibility(View.VISIBLE);
            }
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mCbMultiForward.isChecked()) {
                        mCbMultiForward.setChecked(false);
                        mMessage.removeExtraValue(EXT_KEY_CHECKED, false);
                        callback.unCheck(mMessage);
                    } else {
                        mCbMultiForward.setChecked(true);
                        mMessage.addExtValue(EXT_KEY_CHECKED, "true", false);
                        callback.check(mMessage);
                    }

                }
            };


            mViewMultiClick.setOnClickListener(onClickListener);

        } else {
            mMultiForwardLayout.setVisibility(View.GONE);
            mCbMultiForward.setVisibility(View.GONE);
            mViewMultiClick.setVisibility(View.GONE);
        }
    }

    @Override
    public void setReadTextColor(@ColorInt int color) {
        //此样式不修改已读提示的文字颜色
    }
}
