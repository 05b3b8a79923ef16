/*
 * Forward button of the multi-select bar, showing the forward icon and the first description
 * string, whose click hands off to the presenter's multi-forward handling without checking the
 * selection and does nothing once destroy has cleared the presenter.
 */
package com.nd.module_im.im.widget.multi_btn_menu.impl;

import android.content.Context;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;

/**
 * 多选热区的操作View的Java代码对象
 */
public class ChatMutilButton_Forward extends ChatMutilButtonBase {

    public ChatMutilButton_Forward(Context context, IChatFragmentPresenter presenter) {
        super(context, presenter);
    }

    @Override
    protected int getIconId() {
        return R.drawable.chat_bottom_forward;
    }

    @Override
    protected int getDescriptionText() {
        return R.string.im_chat_mutil_btn_menu_view_desc_1;
    }

    @Override
    View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.doOnMultiForwardClicked();
                }
            }
        };
    }
}
