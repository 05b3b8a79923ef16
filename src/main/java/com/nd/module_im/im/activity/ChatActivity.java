/*
 * Hosts one chat fragment in a container built in code, and routes activity-level events and host
 * interfaces to it. showChat checks for a contact id, picks the fragment class from the extras and
 * applies the chat theme before creating the fragment. It then replaces the container's fragment
 * and keeps the new one in mChatFragment. The same path runs for the first intent, for onNewIntent
 * and on a burn mode change. A recreated activity instead takes the restored fragment and computes
 * its theme again from that fragment's arguments. Most interface methods forward to mChatFragment
 * and return false, 0, empty or null while there is none.
 */
package com.nd.module_im.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity_skin.BaseChatSkinActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.theme.ChatThemeManager;
import com.nd.module_im.im.viewmodel.IEmotionTypeProvider;
import com.nd.module_im.viewInterface.burn.BurnModeHost;
import com.nd.module_im.viewInterface.burn.BurnModeManagerImpl;
import com.nd.module_im.viewInterface.chat.effect.IEffectTextActivity;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The chat screen. It hosts the chat fragment that the intent names (extra "type", a ChatFragment
 * class; one-to-one chat when absent) with the intent's extras as its arguments: "contactId",
 * "conversationId", "name", and the optional "custom", "system", "PARAM_SEARCHED_MSG_TIME".
 */
public class ChatActivity extends BaseChatSkinActivity implements ChatFragment.ChatUIInterface, BurnModeHost,
        IEmotionTypeProvider, IEffectTextActivity,
        com.nd.module_im.viewInterface.chat.effect.IEffectTextHost,
        com.nd.module_im.viewInterface.chat.picture.PictureMessageSource,
        com.nd.module_im.im.widget.chat_listitem.imgExtView.ChatRecyclerHost,
        com.nd.module_im.im.widget.chat_listitem.gallery.GalleryLongClickProvider {
    private static final String TAG = "ChatActivity";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_CONTACT_ID = "contactId";

    /**
     * Normal is the fallback until a contact's theme is found; needBirthdayTheme and
     * getChatThemeType read this field.
     */
    private ChatTheme mChatTheme = ChatTheme.Normal;
    /**
     * The chat shown now. It is null before showChat succeeds, or after a restore that found no
     * ChatFragment in the container.
     */
    private ChatFragment mChatFragment;
    /**
     * Raw screen coordinates of the last finger down, recorded in dispatchTouchEvent before any
     * child sees the touch; both stay 0 until the first touch.
     */
    private int mLastDownMotionX;
    private int mLastDownMotionY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.im_chat_fragment_container);
        setContentView(container);
        // Only on first creation is a fragment built. On restore the fragment manager has already
        // put the old one back, so only its reference and theme are recovered.
        if (savedInstanceState == null) {
            showChat(getIntent().getExtras());
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.im_chat_fragment_container);
            if (fragment instanceof ChatFragment) {
                mChatFragment = (ChatFragment) fragment;
                mChatTheme = findTheme(mChatFragment.getClass(), mChatFragment.getArguments());
                // A recreated activity starts from its base theme again, so the chat theme has to
                // be applied once more.
                getTheme().applyStyle(mChatTheme.getThemeId(), true);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras instead of the launch ones.
        setIntent(intent);
        // The new chat replaces the current one inside this same activity.
        showChat(intent.getExtras());
    }

    @SuppressWarnings("unchecked")
    private Class<? extends ChatFragment> getFragmentClass(Bundle extras) {
        // The type extra has to be a Serializable Class within the ChatFragment hierarchy. A
        // missing value or any other value falls back to one-to-one chat.
        Object type = extras == null ? null : extras.getSerializable(EXTRA_TYPE);
        if (type instanceof Class && ChatFragment.class.isAssignableFrom((Class<?>) type)) {
            return (Class<? extends ChatFragment>) type;
        }
        return ChatFragment_P2P.class;
    }

    private ChatTheme findTheme(Class<? extends ChatFragment> fragmentClass, Bundle extras) {
        String contactId = extras == null ? null : extras.getString(EXTRA_CONTACT_ID);
        // With no contact there is nothing to look up, so Normal is used.
        if (TextUtils.isEmpty(contactId)) {
            return ChatTheme.Normal;
        }
        // The theme depends on the fragment class and the contact id, together with a burn-mode
        // manager made for that contact.
        return ChatThemeManager.INSTANCE.getThemeType(fragmentClass, contactId,
                new BurnModeManagerImpl(contactId, this), null, getActivityLifecycleProvider());
    }

    /** Shows the chat of the extras; without a contact there is no chat and the screen closes. */
    private void showChat(Bundle extras) {
        if (extras == null || TextUtils.isEmpty(extras.getString(EXTRA_CONTACT_ID))) {
            Logger.w(TAG, "no contact to chat with");
            finish();
            return;
        }
        // The theme is found and applied before the fragment is created, so the fragment's views
        // are inflated with it.
        Class<? extends ChatFragment> fragmentClass = getFragmentClass(extras);
        mChatTheme = findTheme(fragmentClass, extras);
        getTheme().applyStyle(mChatTheme.getThemeId(), true);
        try {
            ChatFragment fragment = fragmentClass.newInstance();
            // The fragment gets a copy of the extras. onBurnModeChanged later feeds these same
            // arguments back into showChat.
            fragment.setArguments(new Bundle(extras));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.im_chat_fragment_container, fragment)
                    .commitAllowingStateLoss();
            mChatFragment = fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            Logger.w(TAG, "cannot create " + fragmentClass.getName() + ": " + e.getMessage());
            finish();
        }
    }

    /** Pages that the chat's bottom bar opens from this activity (net disk 26, local files 4100) answer the chat. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support library sets the upper 16 bits of codes started by a fragment and delivers
        // those itself in super. Only codes started by this activity are passed on, for example
        // 4100 >> 16 = 0 is forwarded, while 0x10064 >> 16 = 1 is not.
        if ((requestCode >> 16) == 0 && mChatFragment != null && mChatFragment.isAdded()) {
            mChatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is recorded; moves and ups leave the last down point as it was.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastDownMotionX = (int) ev.getRawX();
            mLastDownMotionY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getLastDownMotionX() {
        return mLastDownMotionX;
    }

    public int getLastDownMotionY() {
        return mLastDownMotionY;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // The fragment may be held but not yet added, or no longer added, so calls reach it only
        // while it is attached.
        if (mChatFragment != null && mChatFragment.isAdded()) {
            mChatFragment.onUserInteraction();
        }
    }

    @Override
    public void onBackPressed() {
        // If the fragment handles back itself, the activity does not handle it further.
        if (mChatFragment != null && mChatFragment.isAdded() && mChatFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean isSupportZoom() {
        return false;
    }

    @Override
    public ChatTheme getChatThemeType() {
        return mChatTheme;
    }

    @Override
    public void onChatError() {
        // Any error reported by the chat closes the screen.
        finish();
    }

    @Override
    public void onTransmitMsg(Bundle bundle, Class<? extends ChatFragment> aClass) {
        // Forwarding opens a fresh ChatActivity with the given extras and fragment class, then
        // closes this one, so back does not return to the source chat.
        Intent intent = new Intent(this, ChatActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The class is stored as a Serializable under the key that getFragmentClass reads; a null
        // class there falls back to one-to-one chat.
        intent.putExtra(EXTRA_TYPE, aClass);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean needBirthdayTheme() {
        return mChatTheme == ChatTheme.Birthday;
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        // The fragment's own toolbar becomes the action bar.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The navigation icon goes through onBackPressed, so the fragment can still intercept it.
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onBackPressed();
            }
        });
    }

    /** The chat is shown again in the theme of the new mode. */
    @Override
    public void onBurnModeChanged(boolean burnMode) {
        // The stored arguments hold the contact id and the same type extra, so showChat passes its
        // check, rebuilds the same kind of chat and looks the theme up again.
        if (mChatFragment != null && mChatFragment.getArguments() != null) {
            showChat(mChatFragment.getArguments());
        }
    }

    /** The emotions the chat's bottom bar offers, as the chat shown decides. */
    @Override
    public int getEmotionType() {
        // It is 0 when no chat is shown.
        return mChatFragment == null ? 0 : mChatFragment.getEmotionType();
    }

    @Override
    public boolean isEffectTextEnable() {
        return mChatFragment != null && mChatFragment.isEffectTextEnable();
    }

    @Override
    public void updateEffectText(nd.sdp.android.im.sdk.im.message.ISDPMessage message) {
        if (mChatFragment != null) {
            mChatFragment.updateEffectText(message);
        }
    }

    @Override
    public void clearEffectText() {
        if (mChatFragment != null) {
            mChatFragment.clearEffectText();
        }
    }

    @Override
    public rx.Observable<nd.sdp.android.im.sdk.im.message.ISDPMessage> getNeedEffectTextMessage() {
        return mChatFragment == null ? rx.Observable.<nd.sdp.android.im.sdk.im.message.ISDPMessage>empty()
                : mChatFragment.getNeedEffectTextMessage();
    }

    /** The chat's pictures for the picture gallery, from the chat shown (none before it shows). */
    @Override
    public com.nd.module_im.viewInterface.chat.picture.FirstFrameData getFirstFrameMsgPicture() {
        com.nd.module_im.viewInterface.chat.picture.FirstFrameData data =
                mChatFragment == null ? null : mChatFragment.getFirstFrameMsgPicture();
        // A null answer from the fragment is also replaced by an empty first frame made with
        // hasLastNoNext, so callers never get null.
        return data != null ? data : com.nd.module_im.viewInterface.chat.picture.FirstFrameData
                .hasLastNoNext(new java.util.ArrayList<nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage>());
    }

    @Override
    public java.util.List<nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage> getNextFrameMsgPicture(long nextFrameUnique, int frameSize) {
        // With no fragment, the next and previous frames are empty lists, never null.
        return mChatFragment == null ? new java.util.ArrayList<nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage>()
                : mChatFragment.getNextFrameMsgPicture(nextFrameUnique, frameSize);
    }

    @Override
    public java.util.List<nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage> getLastFrameMsgPicture(long lastFrameUnique, int frameSize) {
        return mChatFragment == null ? new java.util.ArrayList<nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage>()
                : mChatFragment.getLastFrameMsgPicture(lastFrameUnique, frameSize);
    }

    @Override
    public boolean isNeedPicListButton() {
        return mChatFragment != null && mChatFragment.isNeedPicListButton();
    }

    /** The chat's message list, for the gallery's return animation to the picture's row. */
    @Override
    public android.support.v7.widget.RecyclerView getRecyclerView() {
        return mChatFragment == null ? null : mChatFragment.getRecyclerView();
    }

    @Override
    public com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin getGalleryLongClickPlugin() {
        // It is null when no chat is shown, so callers must accept a missing plugin.
        return mChatFragment == null ? null : mChatFragment.getGalleryLongClickPlugin();
    }
}
