/*
 * Abstract chat fragment that adds a bottom input panel (ChatBottomView) to the base chat screen
 * and passes lifecycle, back-press, touch and activity-result events to that panel or to the
 * presenter. The panel is inflated from a ViewStub in initView, and most later methods use
 * mBottomView without a null check, so they rely on initView having run first. Once the activity
 * is created, it reopens any saved split-screen layout for the current user. It also registers a
 * listener, keyed by SPLIT_STORAGE, that records on the conversation whether the split is showing;
 * onDestroy removes that listener. Picked photos, videos, files and other results come back
 * through onActivityResult and go to the presenter, cast to ICommonChatFragmentPresenter.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.chatview.ChatFragmentCallback;
import com.nd.module_im.im.presenter.ICommonChatFragmentPresenter;
import com.nd.module_im.im.util.SplitScreenHelper;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.sdp.android.im.split_screen.OnScreenChangeListener;
import com.nd.sdp.android.im.split_screen.ScreenState;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.io.File;
import java.util.List;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Split;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Split;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public abstract class CommonChatFragment extends com.nd.module_im.im.fragment.ChatFragment
        implements ICommonChatFragmentPresenter.IView {
    /**
     * Assigned only in initView; subclasses reach the edit text and panel state through this
     * field.
     */
    protected ChatBottomView mBottomView;
    /**
     * Read once in onActivityCreated so the posted runnable reopens the split saved for that user.
     */
    private long mUserId;

    /**
     * The same key must be used to register the listener in onActivityCreated and to remove it in
     * onDestroy; otherwise the listener is never unregistered.
     */
    public static final String SPLIT_STORAGE="SplitStorage";

    public CommonChatFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        ViewStub stub = (ViewStub) findViewById(R.id.stub_chatBottomView);
        mBottomView = (ChatBottomView) stub.inflate();
        // The host activity must implement ChatFragment.ChatUIInterface; any other activity makes
        // these casts throw ClassCastException.
        mBottomView.setChatThemeType(((ChatFragment.ChatUIInterface) getActivity()).getChatThemeType());
        mBottomView.setChatUIInterface((ChatFragment.ChatUIInterface) getActivity());
        // Hands the panel the list, root and preview views it controls, so those base-class views
        // must already be set by super.initView().
        mBottomView.initDepView(mLvQuickReply, mRvMessages, mRoot, mEipEffectPreview);
        // A host that implements ChatFragmentCallback keeps the panel but hides it with GONE, so
        // it takes no layout space.
        if (getActivity() instanceof ChatFragmentCallback) {
            mBottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAdapter(List<ISDPMessage> messages, IConversation iConversation) {
        super.initAdapter(messages, iConversation);
        // Long-pressing a sender's avatar is handled by the bottom view, so the panel must already
        // be inflated when the adapter is built.
        mAdapter.setChatItemHeadLongClick(mBottomView.getChatItemHeadLongClick());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores only when a bundle exists, matching what onSaveInstanceState wrote into it.
        if (savedInstanceState != null) {
            mBottomView.onRestoreInstanceState(savedInstanceState);
        }

        mUserId = UCManager.getInstance().getCurrentUserId();

        // Reopening the split is deferred to a runnable queued on the panel, so by the time it
        // runs the activity may be gone or finishing; that is why it is checked first.
        mBottomView.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try{
                    FragmentActivity activity = getActivity();
                    if(activity != null && !activity.isFinishing()){
                        SplitScreenHelper.openSavedSplit(activity, mUserId);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        SplitScreenHelper.setScreenChangeListener(getContext(),SPLIT_STORAGE,
                new OnScreenChangeListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onStateChange(ScreenState state) {
                        try{
                            if(mChatPresenter != null) {
                                IConversation conversation = mChatPresenter.getConversation();
                                if (conversation != null) {
                                    IConversationExt_Split extSplit = new ConversationExt_Split();
                                    // Only BOTTOM_SHOWING and BOTTOM_HIDDEN count as split. Any
                                    // other state saves false on the conversation and clears the
                                    // stored split info.
                                    boolean isSplitState = state == ScreenState.BOTTOM_SHOWING
                                            || state == ScreenState.BOTTOM_HIDDEN;
                                    extSplit.setSplitShowing(isSplitState);
                                    conversation.saveOrUpdateExtraInfo(extSplit);
                                    if(!isSplitState){
                                        SplitScreenHelper.clearSplitInfo();
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onSplitSizeChange(int top, int bottom) {
                        // Only the top edge is stored as the split height; the bottom value is not
                        // used here.
                        SplitScreenHelper.setSplitHeight(top);
                    }
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The panel writes its state into the same bundle before the base class saves its own.
        mBottomView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mBottomView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBottomView.setPause(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A draft is saved only when the presenter has a conversation to attach it to.
        if(mChatPresenter.getConversation() != null){
            mChatPresenter.saveDraft(mBottomView.getDraft());
        }

        if (mBottomView != null) {
            mBottomView.setPause(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener registered in onActivityCreated, using the same key.
        SplitScreenHelper.removeScreenChangeListener(getContext(),SPLIT_STORAGE);
    }

    @Override
    public boolean onBackPressed() {
        // The back press counts as handled only as far as dismissing the panel reports it; the
        // fragment does nothing else on back.
        return mBottomView.dismiss();
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // If the base class consumes the touch, none of the outside-tap handling below runs.
        if (super.dispatchTouchEvent(ev)) {
            return true;
        }
        try {
            final int x = (int) ev.getRawX();
            final int y = (int) ev.getRawY();
            Rect sendRect = new Rect();
            // Only a finger-down is examined, and raw screen coordinates are tested against each
            // view's global visible rect.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mRvMessages.getGlobalVisibleRect(sendRect);
                // Tapping inside the message list hides the soft keyboard and tells the panel not
                // to reopen its input area.
                if (sendRect.contains(x, y)) {
                    mBottomView.willNotShow();
                    ActivityUtil.hideSoftInput(getActivity());
                }
                // An open quick-reply list takes priority: the panel menu is checked only when
                // quick reply is hidden, and each closes only on a tap outside its own rect.
                if (mLvQuickReply.getVisibility() == View.VISIBLE) {
                    mLvQuickReply.getGlobalVisibleRect(sendRect);
                    if(!sendRect.contains(x,y)){
                        mBottomView.dismissPopQuickReply();
                    }
                } else if (mBottomView.isMenuVisible()) {
                    mBottomView.getGlobalVisibleRect(sendRect);
                    if(!sendRect.contains(x,y)){
                        mBottomView.willNotShow();
                        mBottomView.dismiss();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Always reports the event as not consumed, so normal dispatch continues after the
        // outside-tap handling.
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chat presenter must implement ICommonChatFragmentPresenter, or this cast throws.
        ICommonChatFragmentPresenter presenter = (ICommonChatFragmentPresenter) mChatPresenter;
        // Cancelled or failed results are ignored completely, and the panel is dismissed only on
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            mBottomView.dismiss();
            switch (requestCode) {
                case REQUEST_CODE_CAMERA: {
                    File file;
                    // A camera photo is not sent directly: it opens a preview whose result returns
                    // under REQUEST_CODE_LOCAL and is sent from there.
                    if ((file = mBottomView.getCameraFile()) != null && file.exists()) {
                        PreviewActivity.start(this, file.getAbsolutePath(), REQUEST_CODE_LOCAL); // 随手拍
                    }
                    break;
                }
                case REQUEST_CODE_LOCAL: // 选择图片， 点击发送按钮
                    if (data != null) {
                        PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                        // Passes the picked paths and the original-quality flag to the presenter,
                        // which does the sending.
                        presenter.sendSelectedPictures(result.getPathList(), result.isOriginal());
                    }
                    break;
                case REQUEST_CODE_SMALL_VEDIO: //选择短视频
                    presenter.onSmallVideoResult(data);
                    break;
                case REQUEST_CODE_NETDISK:
                    presenter.onNetDiskResult(data);
                    break;
                case REQUEST_CODE_COLLECTION: // 收藏
                    presenter.onCollectionResult(data);
                    break;
                case 4098: // 手写板
                    presenter.onHandWriteResult(data);
                    break;
                case 4100:
                    presenter.doSendLocalFile(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void switchMultiForward(boolean hide) {
        super.switchMultiForward(hide);
        // INVISIBLE rather than GONE keeps the panel's space reserved while multi-forward mode is
        // active.
        mBottomView.setVisibility(hide?View.INVISIBLE:View.VISIBLE);
    }

    @Override
    public ChatBottomView getBottomView() {
        return mBottomView;
    }

    @Override
    public void refreshBottomFunction(IConversation conversation) {
        // Ignored until both the panel and the new conversation exist.
        if(mBottomView != null && conversation != null) {
            mBottomView.refreshAfterConversationReInited(conversation);
        }
    }

    @Override
    public void setEditValue(String value) {
        EditText editInput = mBottomView.getEditText();
        // Emoji images are drawn square at the input's text size; a 42px font gives 42x42 emoji.
        int emojiSize = (int) editInput.getTextSize();
        CharSequence emotionSequence = EmotionManager.getInstance().decode(value, emojiSize, emojiSize);

        // The whole value is rejected rather than cut short. With a limit of 12, 10 characters
        // already typed and a decoded length of 5, 15 > 12, so nothing is appended.
        if(emotionSequence.length() + editInput.length() > getResources().getInteger(R.integer.im_max_chat_input_length)) {
            return;
        }
        editInput.append(emotionSequence);
        // Moves the cursor to the end so typing continues after the inserted text.
        editInput.setSelection(editInput.length());
    }

    @Override
    public boolean canZoom() {
        // Zoom is allowed when there is no panel, and blocked only while it is recording.
        return mBottomView == null || !mBottomView.isRecording();
    }

    @Override
    public void showChatBottomView(boolean show) {
        if (show) {
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            // Hiding the panel also closes the soft keyboard, which would otherwise stay open with
            // no visible input.
            mBottomView.setVisibility(View.GONE);
            ActivityUtil.hideSoftInput(getActivity());
        }
    }

    /**
     * Resolved lazily on first request and cached after that.
     */
    private LinearLayout mLlBottomContent;
    @Override
    public LinearLayout getBottomContent() {
        if (mLlBottomContent == null) {
            // The activity's own layout is searched first; the fragment's stub is inflated only
            // when the activity has no such view.
            mLlBottomContent = (LinearLayout)(getActivity().findViewById(R.id.ll_bottom_content));
        }

        if (mLlBottomContent == null) {
            ViewStub stub = (ViewStub)findViewById(R.id.stub_bottom_content);
            mLlBottomContent = (LinearLayout) stub.inflate();
        }
        return mLlBottomContent;
    }
}
