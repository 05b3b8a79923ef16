/*
 * Group chat fragment for burn-after-reading messages, built on the group chat screen with its own
 * presenter. initPresenter creates one burn-message presenter and installs it as both the group
 * and the chat presenter. The fragment turns off the picture list button, the multi-message menu
 * and text effects, and gives the input a dedicated hint and hint color. When the presenter asks,
 * it shows or removes a centered empty-chat tip. For the gallery, it collects picture keys from
 * the loaded messages.
 */
package com.nd.module_im.im.fragment.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.presenter.IChatFragment_BurnMsgGroupPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_BurnMsgGroupPresenter;
import com.nd.module_im.im.util.SmileyKeyFilter;
import com.nd.module_im.viewInterface.chat.picture.FirstFrameData;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.QRDetectClickItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatFragment_BurnMsgGroup extends ChatFragment_Group
        implements IChatFragment_BurnMsgGroupPresenter.IView {

    private IChatFragment_BurnMsgGroupPresenter mBurnMsgGroupPresenter;
    private View mLayoutEmptyMessage;

    public ChatFragment_BurnMsgGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initPresenter() {
        // The view is attached before the presenter is stored, and the same instance fills both
        // base-class fields, so group and chat calls reach this presenter.
        mBurnMsgGroupPresenter = new ChatFragment_BurnMsgGroupPresenter();
        mBurnMsgGroupPresenter.onViewAttached(this);
        mGroupPresenter = mBurnMsgGroupPresenter;
        mChatPresenter = mBurnMsgGroupPresenter;
    }

    @Override
    protected void initView() {
        super.initView();

        EditText edtInput = mBottomView.getEditText();
        edtInput.setHint(R.string.im_chat_burn_msg_group_chat_edit_tip);
        // The colour is read from resources each time the view is built; it is applied to the hint
        // only, not to typed text.
        int hintColor = getContext().getResources().getColor(R.color.im_chat_burn_msg_group_empty_tip_color);
        edtInput.setHintTextColor(hintColor);
    }

    @Override
    public int getEmotionType() {
        return 6;
    }

    @Override
    public void addEmptyMessageTip() {
        // Guard so repeated calls never stack a second tip on the screen.
        if (mLayoutEmptyMessage != null) {
            return;
        }
        LayoutInflater inflater = StyleUtils.getThemeInflater(getContext(), R.style.im_chat_IMModuleTheme);
        // The parent is passed only for layout inflation and the view is not attached here; it is
        // added on the next lines with centered params.
        mLayoutEmptyMessage = inflater.inflate(R.layout.im_layout_burn_msg_group_chat_empty, mRlContent, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mRlContent.addView(mLayoutEmptyMessage, params);
    }

    @Override
    public void removeEmptyMessageTip() {
        if (mLayoutEmptyMessage != null) {
            mRlContent.removeView(mLayoutEmptyMessage);
            // Cleared so a later addEmptyMessageTip can insert the tip again.
            mLayoutEmptyMessage = null;
        }
    }

    @Override
    public boolean isNeedPicListButton() {
        return false;
    }

    @Override
    public boolean enableMultMsgActivityMenu() {
        return false;
    }

    @Override
    public boolean isEffectTextEnable() {
        return false;
    }

    @Override
    public FirstFrameData getFirstFrameMsgPicture() {
        FirstFrameData firstFrameData = null;

        // Returns null when the presenter has no messages or an empty list.
        if (mBurnMsgGroupPresenter.getSdpMessages() != null && !mBurnMsgGroupPresenter.getSdpMessages().isEmpty()) {
            ArrayList<PictureKeyMessage> infos = new ArrayList<>();
            SmileyKeyFilter filter = new SmileyKeyFilter();
            for (ISDPMessage message : mBurnMsgGroupPresenter.getSdpMessages()) {
                // Each message is looked up for a picture key, and only keys that are non-null and
                // pass SmileyKeyFilter are kept, in message order.
                PictureKeyMessage pictureInfo = PictureKeyTableOperator.getPictureKeyByMessage(message);
                if (pictureInfo != null && filter.isValid(pictureInfo)) {
                    infos.add(pictureInfo);
                }
            }
            firstFrameData = FirstFrameData.noLastNext(infos);//List 没有上一页，也没有下一页
        }

        return firstFrameData;
    }

    @Override
    public SDPLongClickPlugin getGalleryLongClickPlugin() {
        // A new plugin is built on every call, with QR-code detection as its only long-press item.
        return new SDPLongClickPlugin.Builder().item(new QRDetectClickItem()).build();
    }
}
