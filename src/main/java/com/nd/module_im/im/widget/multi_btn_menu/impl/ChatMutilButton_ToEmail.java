/*
 * Send-to-email button of the multi-select bar, showing the email icon and the third description
 * string, whose click passes straight to the presenter's forward-to-email handling without
 * checking the selection and is ignored once destroy has set the presenter to null.
 */
package com.nd.module_im.im.widget.multi_btn_menu.impl;

import android.content.Context;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;

/**
 * 多选热区的操作View的Java代码对象
 */
public class ChatMutilButton_ToEmail extends ChatMutilButtonBase {

    public ChatMutilButton_ToEmail(Context context, IChatFragmentPresenter presenter) {
        super(context, presenter);
    }

    @Override
    protected int getIconId() {
        return R.drawable.chat_bottom_email_send_icon;
    }

    @Override
    protected int getDescriptionText() {
        return R.string.im_chat_mutil_btn_menu_view_desc_3;
    }

    @Override
    View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.doOnMultiForward2EmailClicked();
                }
            }
        };
    }
}
