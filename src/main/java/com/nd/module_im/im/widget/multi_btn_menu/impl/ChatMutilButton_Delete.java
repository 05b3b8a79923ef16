/*
 * Delete button of the multi-select bar. A click asks for confirmation in a dialog, and on OK the
 * presenter deletes the checked messages.
 */
package com.nd.module_im.im.widget.multi_btn_menu.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.sdp.im.common.utils.ParamUtils;

public class ChatMutilButton_Delete extends ChatMutilButtonBase {

    public ChatMutilButton_Delete(Context context, IChatFragmentPresenter presenter) {
        super(context, presenter);
    }

    @Override
    protected int getIconId() {
        return R.drawable.chat_bottom_delete;
    }

    @Override
    protected int getDescriptionText() {
        return R.string.im_chat_mutil_btn_menu_view_desc_2;
    }

    @Override
    View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog appears only when a presenter is attached, at least one message is
                // checked and a conversation exists. Otherwise the click does nothing, so destroy
                // or an empty selection silently disables the action.
                if (mPresenter != null && !ParamUtils.isListEmpty(mPresenter.getMultiCheckList
                        ()) && mPresenter.getConversation() != null) {
                    // The dialog is built on mView's context, which is set because this listener
                    // is attached only inside getView.
                    new MaterialDialog.Builder(mView.getContext())
                            .title(R.string.im_chat_prompt)
                            .content(R.string.im_chat_ensure_delete)
                            .negativeText(R.string.im_chat_cancel)
                            .negativeColorRes(R.color.im_chat_gray)
                            .positiveText(R.string.im_chat_ok)
                            .positiveColorRes(R.color.im_chat_light_green)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // No list is passed here. The presenter deletes from its own
                                    // multi-check state, which may have changed while the dialog
                                    // was open.
                                    mPresenter.deleteMultiCheckMessages();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                // Cancel only dismisses the dialog, and nothing is deleted.
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            }).build().show();
                }

            }
        };
    }
}
