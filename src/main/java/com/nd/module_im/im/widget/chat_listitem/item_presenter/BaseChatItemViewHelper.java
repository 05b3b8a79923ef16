/*
 * Binds one chat message to the shared parts of a chat list row: the time divider and time view,
 * avatar, sender name, user info card, send progress and failure icons, unread receipt tip, delay
 * text, timer icon and multi-select checkbox. The constructor inflates the row layout and creates
 * a BaseItemPresenter that calls back into the IBaseItemPresenter.View methods here. An optional
 * read-status presenter, chosen by conversation type, drives the receipt tip through the
 * IMessageReadStatusPresenter.View methods. setData is the per-message entry point and can run
 * again on the same helper for another message, so each step resets what an earlier message left
 * behind; quitView releases both presenters.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.common.helper.UserInfoCfgParamBuilder;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeDivider;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeView;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.GroupMessageReadStatusPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.P2PMessageReadStatusPresenter;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.module_im.viewInterface.chat.chatListItem.MultiCheckCallback;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

public class BaseChatItemViewHelper implements IBaseItemPresenter.View, IMessageReadStatusPresenter.View {
    public static final String MESSAGE_EXTRA_UID = "uid";
    public static final String MESSAGE_UNREAD = "unread";
    public static final String MESSAGE_READ = "read";

    /**
     * Message extra key that marks a message as selected in multi-select; setMultiCheck writes or
     * removes it on each tap, and setData reads it to restore the checkbox.
     */
    public static final String EXT_KEY_CHECKED ="checked";

    protected Context mContext;

    /**
     * Created in the constructor with this helper as its view; it receives each message in setData
     * and is released in quitView.
     */
    private IBaseItemPresenter mPresenter;

    /**
     * Message bound by the last setData; onGetMessageEntity dereferences it, so setData must run
     * before the presenter reports the entity.
     */
    protected ISDPMessage mMessage;
    //消息时间
    protected MessageTimeDivider mMessageTimeDivider;

	protected MessageTimeView messageTimeView;
    //头像
    protected ImageView mImgMyHead;
    //姓名
    private TextView mTvName;
    //名片
    private FrameLayout mUserInfoContainer;
    //进度百分比
    protected TextView mProgressTv;
    //进度条
    protected ProgressBar mProgressBar;
    //发送失败图标
    protected ImageView mSendStateIv;
    /**
     * Null when the row layout has no unread tip view; every method that works on the tip checks
     * for null first.
     */
    @Nullable
    protected TextView mTvUnreadTip;

    protected CheckBox mCbMultiForward;
    /**
     * Tap target for multi-select; tapping it toggles mCbMultiForward, which itself is only shown
     * or hidden here.
     */
    protected View mViewMultiClick;

    //多选按钮visibility
    protected int mMultiCheckVisibility;

    /**
     * Card view created by the first setUserInfo call and rebound on later calls, so the container
     * gets one card from this helper.
     */
    private IUserInfoGroupView mInfoGroupView;

    /**
     * Stub for the timer icon, inflated the first time a timer message needs it; afterwards
     * mMessageTypeIcon holds the icon and the stub is not touched again.
     */
    private ViewStub mVsMessageTypeIcon;

    private ImageView mMessageTypeIcon;
    private IChatItemHeadLongClick mIChatItemHeadLongClick;
    /**
     * Stays null until setMessageReadPresenter picks one; while it is null, setData hides the
     * unread tip.
     */
    @Nullable
    private IMessageReadStatusPresenter mMessageReadStatusPresenter;


    /**
     * 延时文字框
     */
    protected TextView mDelayTextView;

    /**
     * 保存未读提示的显示状态，供 replyUnreadTipVisibility 恢复使用。
     */
    private boolean mUnreadTypeSaved;

    /**
     * The delay text stays hidden until enableDelayText sets this.
     */
    private boolean mDelayTextEnabled = false;

    /**
     * The layout is inflated and attached to viewRoot before initView looks up its children, so
     * the lookups find the new views. A subclass override of initView runs during this
     * constructor, before the subclass's own field initializers.
     */
    public BaseChatItemViewHelper(Context context, @LayoutRes int layoutRes, ViewGroup viewRoot) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(layoutRes, viewRoot, true);
        mPresenter = new BaseItemPresenter(mContext, this);
        initView(viewRoot);
    }

    protected void initView(View viewRoot) {

        mMessageTimeDivider = (MessageTimeDivider)viewRoot.findViewById(R.id.chat_item_timer_divider);
    	messageTimeView =(MessageTimeView)viewRoot.findViewById(R.id.chat_item_timer_view);
        mImgMyHead = (ImageView) viewRoot.findViewById(R.id.chat_item_head_iv);
        mTvName = (TextView)viewRoot.findViewById(R.id.chat_item_name_tv);
        mUserInfoContainer = (FrameLayout) viewRoot.findViewById(R.id.ll_userinfo_container);
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.im_chat_material_padding);
        mTvName.setPadding(padding, 0, 0, 0);
        mProgressTv = (TextView) viewRoot.findViewById(R.id.chat_item_progress_tv);
        mProgressBar = (ProgressBar) viewRoot.findViewById(R.id.chat_item_progressbar);
        mSendStateIv = (ImageView) viewRoot.findViewById(R.id.chat_item_send_failed);
        mTvUnreadTip = (TextView) viewRoot.findViewById(R.id.message_unread_tip);
        mCbMultiForward = (CheckBox) viewRoot.findViewById(R.id.multi_forward_checkbox);
        mViewMultiClick = viewRoot.findViewById(R.id.multi_forward_click_ln);
        mVsMessageTypeIcon = (ViewStub) viewRoot.findViewById(R.id.chat_item_type_icon);
        mDelayTextView = (TextView) viewRoot.findViewById(R.id.message_delay_text);

        // Progress and failure indicators start hidden; the presenter shows them per message.
        mProgressBar.setVisibility(View.GONE);
        mSendStateIv.setVisibility(View.GONE);
        mProgressTv.setVisibility(View.GONE);
        // The tip is made non-focusable and non-clickable so it takes no focus or taps from the
        // row; setReadTipClick setting a listener makes it clickable again.
        if (mTvUnreadTip != null) {
            mTvUnreadTip.setFocusable(false);
            mTvUnreadTip.setClickable(false);
            mTvUnreadTip.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a P2P or group read-status presenter from the conversation type, or null when
     * messageReadEnable is false. A conversation of any other type, or none found, leaves the
     * current presenter unchanged. Call this before setData, which is where the presenter is used.
     */
    public void setMessageReadPresenter(String conversationId, boolean messageReadEnable) {
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation instanceof IConversation_P2P) {
            mMessageReadStatusPresenter = messageReadEnable ? new P2PMessageReadStatusPresenter() : null;
        } else if (conversation instanceof IConversation_GRP) {
            mMessageReadStatusPresenter = messageReadEnable ? new GroupMessageReadStatusPresenter() : null;
        }
    }

    public void setMultiCheckVisibility(int visibility) {
        mMultiCheckVisibility = visibility;
    }

    @Override
    public void setUnreadTipVisibility(boolean visible) {

        // The tip only changes when message receipts are enabled for the chat page; otherwise it
        // keeps its visibility, which initView sets to gone.
        if (CompPage_Chat.isMsgReceiptEnabled() && mTvUnreadTip != null) {
            mTvUnreadTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private boolean getUnreadTipVisibility() {
        if (mTvUnreadTip != null) {
            return mTvUnreadTip.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    /**
     * Reads a Boolean tag on the tip; a missing or non-Boolean tag counts as not important.
     */
    private boolean isImportantTip() {

        if (mTvUnreadTip != null) {
            Object tag = mTvUnreadTip.getTag(R.id.module_im_chat_item_important_tag);
            return (tag instanceof Boolean) ? (boolean) tag : false;
        }

        return false;
    }

    /**
     * Restores the tip visibility saved by the last setData, unless the tip is tagged important,
     * in which case its current visibility is kept.
     */
    public void replyUnreadTipVisibility() {

        if (CompPage_Chat.isMsgReceiptEnabled() && mTvUnreadTip != null && !isImportantTip()) {
            setUnreadTipVisibility(mUnreadTypeSaved);
        }
    }

    @Override
    public void setReadText (CharSequence text) {
        if (mTvUnreadTip != null) {
            mTvUnreadTip.setText(text);
        }
    }

    @Override
    public void setReadTextColor(@ColorInt int color) {
        if (mTvUnreadTip != null) {
            mTvUnreadTip.setTextColor(color);
        }
    }

    /**
     * Returns the tip text size in pixels, truncated to int, or 0 when there is no tip view.
     */
    @Override
    public int getReadTextSize () {
        if (mTvUnreadTip != null) {
            return (int) mTvUnreadTip.getTextSize();
        }

        return 0;
    }

    @Override
    public void setReadTipClick(View.OnClickListener listener) {
        if (mTvUnreadTip != null) {
            mTvUnreadTip.setOnClickListener(listener);
        }
    }

    @Override
    public void setProgressBarVisibility(boolean visible) {
        // Hiding always applies; showing is skipped when the bar is already visible.
        if (!visible || mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setFailedSendVisibility(boolean visible) {
        mSendStateIv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNameTextViewVisibility(boolean visible) {
        mTvName.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressTvVisibility(boolean visible) {
        mProgressTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressText(String text) {
        mProgressTv.setText(text);
    }

    @Override
    public void setName(String name) {
        mTvName.setText(name);
    }

    @Override
	public void setUserInfoVisiable(boolean visible) {
		if (mUserInfoContainer != null) {
			mUserInfoContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

    /**
     * Builds a fresh request for the given uid on each call. The first call creates the card view
     * and adds it to the container at wrap-content size; later calls hand the existing view to
     * bindGroupView through setRecycleUIV, so a recycled row keeps one card and only its content
     * changes.
     */
    @Override
    public void setUserInfo(String uid) {
        if (mUserInfoContainer != null) {
            UserInfoCfgParamBuilder builder  = UserInfoCfgParamBuilder.defaultBuilder();
            IGroupViewManager manager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
            GroupRequestBuilder b1 = UserInfoGroupDagger.instance.getUserInfoGroupCmp().getDefaultParamsFactory().obtainGroupRequestBuilder();
            b1.setDefaultViewType(1);
            b1.setComponentId("A06");
            b1.setUid(StringUtils.getLong(uid));
            b1.setExtraParam(builder.build());
            b1.setContext(mContext);


            if (mInfoGroupView == null) {

                IUserInfoGroupView view = manager.getGroupView(b1);
                mUserInfoContainer.addView(view.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mInfoGroupView = view;
            } else {
                b1.setRecycleUIV(mInfoGroupView);
                manager.bindGroupView(b1);
            }
        }
    }

    /**
     * Called by the presenter once the message entity is known; loads the avatar of the bound
     * message's sender into the head image.
     */
    @Override
    public void onGetMessageEntity(MessageEntity messageEntity) {
        AvatarManger.instance.displayAvatar(messageEntity, mMessage.getSender(), mImgMyHead, true);
    }

    @Override
    public void quitView() {
        // The read-status presenter is optional, so only the base presenter is released
        // unconditionally.
        mPresenter.quit();

        if (mMessageReadStatusPresenter != null) {
            mMessageReadStatusPresenter.destroy();
        }
    }

    /**
     * With delay text disabled the view is forced gone whatever the argument; once enabled it
     * follows the argument.
     */
    @Override
    public void setDelayTextVisibility(boolean visibility) {
        if (null != mDelayTextView) {
            if (!mDelayTextEnabled) {
                mDelayTextView.setVisibility(View.GONE);
            } else {
                mDelayTextView.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public ProgressBar getProgressBarView() {
        return mProgressBar;
    }

    @Override
    public TextView getUnreadTipView() {
        return mTvUnreadTip;
    }

    public ISDPMessage getMessage() {
        return mMessage;
    }

    public void setFailedIconClick(View.OnClickListener listener) {
        mSendStateIv.setOnClickListener(listener);
    }

    /**
     * Rebinds the row to msg. The indicators are hidden first so state from a previous message
     * does not carry over; the presenter then shows what this message needs.
     */
    public void setData(@NonNull final ISDPMessage msg) {
        mMessage = msg;
        mProgressBar.setVisibility(View.GONE);
        mSendStateIv.setVisibility(View.GONE);
        mProgressTv.setVisibility(View.GONE);
        mMessageTimeDivider.setData(msg);
        messageTimeView.setData(msg);
        mPresenter.setData(msg);

        // With a read-status presenter it fills the tip for this message; without one the tip is
        // hidden.
        if (mMessageReadStatusPresenter != null) {
            mMessageReadStatusPresenter.setView(this);
            mMessageReadStatusPresenter.setMessageReadStatus(mContext, msg);
        } else {
            setUnreadTipVisibility(false);
        }

        // Saved only after the read status is applied, so replyUnreadTipVisibility later restores
        // the tip as it was right after binding.
        mUnreadTypeSaved = getUnreadTipVisibility();

        // Any non-empty checked extra means selected; setMultiCheck stores "true" there when
        // ticked and removes it when unticked, so the selection survives rebinding.
        mCbMultiForward.setChecked(!TextUtils.isEmpty(msg.getExtraValue(EXT_KEY_CHECKED)));

        setMessageTypeIcon(msg);
    }

    private void setMessageTypeIcon(ISDPMessage msg) {

        // Burn-after-reading messages and received messages hide any cached icon and return early,
        // so a recycled item does not keep the timer icon from an earlier message.
        if (msg.isBurn() || !msg.isFromSelf()) {
            if (mMessageTypeIcon != null) {
                mMessageTypeIcon.setVisibility(View.GONE);
            }
            return;
        }

        // Only own, non-burn messages get here; the timer icon shows when the message has a timer
        // header that reports a timer.
        MessageHeader_Timer header = msg.getHeader(MessageHeader_Timer.class);

        if (header != null && header.isTimer()) {

            // For the first timer message, inflating the stub makes the icon visible, so no
            // visibility call is needed; without a stub nothing is shown.
            if (mMessageTypeIcon == null) {

                if (mVsMessageTypeIcon != null) {

                    mMessageTypeIcon = (ImageView) mVsMessageTypeIcon.inflate();
                    mMessageTypeIcon.setImageResource(R.drawable.chat_chatinterface_icon_timingmessage);
                }

            } else {
                // A reused icon may have been hidden by an earlier message, so it is made visible
                // again.
                mMessageTypeIcon.setVisibility(View.VISIBLE);
                mMessageTypeIcon.setImageResource(R.drawable.chat_chatinterface_icon_timingmessage);
            }
        } else {

            if (mMessageTypeIcon != null) {
                mMessageTypeIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the callback and attaches the shared long-click listener to the avatar.
     */
    public void setChatItemHeadLongClick(IChatItemHeadLongClick IChatItemHeadLongClick) {
        this.mIChatItemHeadLongClick = IChatItemHeadLongClick;
        mImgMyHead.setOnLongClickListener(longClickHead);
    }

    public void setHeadClickListener(final HeadClickListener listener) {

        // The listener reads mMessage at click time, so it reports whichever message is bound
        // then.
        mImgMyHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onClick(v, mMessage);
                }
            }
        });
    }

    /**
     * Consumes the long click only for a bound group message with a callback set, passing the
     * sender; otherwise it returns false and leaves the long click unconsumed.
     */
    private View.OnLongClickListener longClickHead = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (mMessage != null && MessageUtils.isGroupMessage(mMessage) && mIChatItemHeadLongClick != null) {
                mIChatItemHeadLongClick.onChatItemHeadLongClick(mMessage.getSender());
                return true;
            }
            return false;
        }
    };

    public interface HeadClickListener {
        void onClick(View v, ISDPMessage msg);
    }

    public void setChecked(boolean isChecked) {
        mCbMultiForward.setChecked(isChecked);
    }

    /**
     * In multi-select mode, shows the checkbox with the visibility stored by
     * setMultiCheckVisibility and makes the tap area toggle selection; otherwise hides both. Store
     * that visibility before calling this.
     */
    public void setMultiCheck(boolean isMultiCheck, final MultiCheckCallback callback) {

        if (isMultiCheck) {
            mCbMultiForward.setVisibility(mMultiCheckVisibility);
            if (mViewMultiClick != null) {
                mViewMultiClick.setVisibility(View.VISIBLE);
            }
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each tap flips the checkbox, keeps the message's checked extra in step and
                    // reports the change; for example, an unchecked row becomes checked, gains the
                    // extra "true" and calls callback.check.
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
            mCbMultiForward.setVisibility(View.GONE);
            mViewMultiClick.setVisibility(View.GONE);
        }
    }

    public void enableDelayText() {
        mDelayTextEnabled = true;
    }

    /**
     * Does nothing until setData has bound a message.
     */
    public void setDelayStatus() {
        if (null != mMessage) {
            mPresenter.setDelayStatus(mMessage);
        }
    }

    /**
     * Sets the accessibility description on the multi-select tap area.
     */
    public void setContentDescription(String desc) {
        mViewMultiClick.setContentDescription(desc);
    }
}
