/*
 * Button of the multi-select bar that takes its icon, description, support test, dialog texts and
 * event name from a MultiMenuItem, so one class serves menu items defined elsewhere. A click first
 * checks that a presenter, a checked message and a conversation exist. If any checked message is
 * unsupported by the item and the item defines dialog content, a confirmation dialog comes first.
 * Acting means turning each supported message into JSON, firing the item's named app event with
 * that array, and then leaving multi-check mode through the IView.
 */
package com.nd.module_im.im.widget.multi_btn_menu.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.forward.MessageForwardHelper;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.viewInterface.chat.longClick.MultiMenuItem;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 多选热区的操作View的Java代码对象
 */
public class ChatMutilButton_Provider extends ChatMutilButtonBase {
    /**
     * Used only to leave multi-check mode after the event has fired.
     */
    private IChatFragmentPresenter.IView mIView;
    /**
     * Supplies every item-specific value, so it must be non-null before getView or a click.
     */
    private MultiMenuItem mMultiMenuItem;

    public ChatMutilButton_Provider(Context context, IChatFragmentPresenter presenter,
                                    IChatFragmentPresenter.IView iView, MultiMenuItem multiMenuItem) {
        super(context, presenter);
        mMultiMenuItem = multiMenuItem;
        mIView = iView;
    }

    @Override
    protected int getIconId() {
        return mMultiMenuItem.getIconResId();
    }

    @Override
    protected int getDescriptionText() {
        return mMultiMenuItem.getTitleResId();
    }

    /**
     * Unsupported messages are skipped rather than sent, so the event carries only the supported
     * subset. For example, with three checked messages of which one is unsupported, the array
     * holds two objects.
     */
    private void doClick() {
        List<ISDPMessage> msgs = mPresenter.getMultiCheckList();
        MapScriptable param = new MapScriptable<>();
        JSONArray array = new JSONArray();
        for (ISDPMessage msg : msgs) {
            if (mMultiMenuItem.isSupport(msg)) {
                JSONObject jsonObject = MessageForwardHelper.getInstance().buildMessageJson(
                        msg);
                // One message that cannot be turned into JSON abandons the whole action. No event
                // fires and multi-check mode stays on.
                if (jsonObject == null) {
                    return;
                }
                array.put(jsonObject);
            }
        }
        // The array goes in as one JSON string under the key msgs, not as a nested structure.
        param.put("msgs", array.toString());
        AppFactory.instance().getIApfEvent().triggerEvent(mContext, mMultiMenuItem.getEventName(), param);
        mIView.cancelMultiCheckView();
    }

    @Override
    View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null && !ParamUtils.isListEmpty(mPresenter.getMultiCheckList
                        ()) && mPresenter.getConversation() != null) {
                    boolean isUnSupport = false;
                    for (ISDPMessage msg : mPresenter.getMultiCheckList()) {
                        if (!mMultiMenuItem.isSupport(msg)) {
                            isUnSupport = true;
                            break;
                        }
                    }
                    // The dialog is skipped when every message is supported or the item has no
                    // dialog content, and in both cases doClick runs at once. An empty title falls
                    // back to the generic prompt string.
                    if (isUnSupport && !TextUtils.isEmpty(mMultiMenuItem.getDialogContent())) {
                        String title = mMultiMenuItem.getDialogTitle();
                        title = TextUtils.isEmpty(title) ? mView.getContext().getString(R.string.im_chat_prompt) : title;
                        new MaterialDialog.Builder(mView.getContext())
                                .title(title)
                                .content(mMultiMenuItem.getDialogContent())
                                .negativeText(R.string.im_chat_cancel)
                                .negativeColorRes(R.color.im_chat_gray)
                                .positiveText(R.string.im_chat_ok)
                                .positiveColorRes(R.color.im_chat_light_green)
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    }
                                })
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Confirming still sends only the supported messages,
                                        // because doClick filters them again.
                                        doClick();
                                    }
                                })
                                .show();
                    } else {
                        doClick();
                    }
                }

            }
        };
    }
}
