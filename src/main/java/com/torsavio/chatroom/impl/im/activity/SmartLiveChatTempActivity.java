/*
 * Hosts one chat fragment, chosen by the Class passed in the intent's "type" extra, inside the
 * fl_chat container, next to an image that flips the screen between portrait and landscape when
 * tapped. On each configuration change resetChatLayout reads the current orientation and resizes
 * both views: portrait gives the image a 200dp strip and pushes the chat below it, while landscape
 * stretches the image to the display height and moves the chat to the top. Touch events and back
 * presses reach the fragment first, and finish() lets the fragment clean up and hides the keyboard
 * before closing.
 */
package com.torsavio.chatroom.impl.im.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torsavio.chatroom.core.base.BaseFragmentActivity;
import com.torsavio.chatroom.impl.im.fragment.ChatUIInterface;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.torsavio.smartbaseutils.utils.KeyboardUtils;
import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.cloudatlas.CloudAtlas;
import com.nd.cloudatlas.UploadStrategy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class SmartLiveChatTempActivity extends BaseFragmentActivity implements ChatUIInterface, SmartLiveChatFragment.SmartLiveMainCallback {

    /**
     * Tag used both to add the fragment and to look it up after recreation, so a restored activity
     * reuses the existing fragment instead of adding a second one.
     */
    private static final String TAG_CHAT = "chat";
    private SmartLiveChatFragment mFragment;
    private FrameLayout fl_chat;
    private ImageView iv_test;

    public SmartLiveChatTempActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initChatFragment runs only after the superclass has created the activity, and it may end
        // the activity at once through finish() if the intent lacks a "type" extra.
        super.onCreate(savedInstanceState);

        //添加fragments
        initChatFragment(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.smart_chat_activity_live_chat_temp;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        iv_test=findViewById(R.id.iv_test);
        iv_test.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Requests the orientation opposite to the current one; the views are resized in
                // onConfigurationChanged, not here.
                if (isOrientationPortrait()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }else{
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        fl_chat=findViewById(R.id.fl_chat);

        // CloudAtlas logging, exception handler and interval upload strategy are set before init
        // and lifecycle registration are called.
        CloudAtlas.setLogEnabled(true);
        CloudAtlas.addExceptionHandler();
        CloudAtlas.setUploadStrategy(UploadStrategy.UPLOAD_BY_INTERVAL);
        CloudAtlas.init(this, false);
        CloudAtlas.registerLifecycleHelper();
    }

    /**
     * Worked example: if dip2px returns 600 for 200dp, portrait sets fl_chat's top margin and
     * iv_test's height to 600, while landscape sets the margin to 0 and iv_test's height to the
     * full display height in pixels.
     */
    private void resetChatLayout() {
        // The cast requires fl_chat's parent to give it margin-capable layout params; when none
        // are set, match-parent params are created so the margin can still be applied.
        ViewGroup.MarginLayoutParams lp_chat = (ViewGroup.MarginLayoutParams) fl_chat.getLayoutParams();
        if (lp_chat == null) {
            lp_chat = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        int chatHeight= ScreenUtils.dip2px(this,200);
        if (isOrientationPortrait()){
            lp_chat.topMargin=chatHeight;
        }else{
            lp_chat.topMargin=0;
        }
        fl_chat.setLayoutParams(lp_chat);
        fl_chat.postInvalidate();

        ViewGroup.LayoutParams lp_test=iv_test.getLayoutParams();
        if (lp_test == null) {
            lp_test = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, chatHeight);
        }
        if (isOrientationPortrait()){
            lp_test.height=chatHeight;
        }else{
            lp_test.height=getResources().getDisplayMetrics().heightPixels;
        }
        iv_test.setLayoutParams(lp_test);
        iv_test.postInvalidate();
    }

    /**
     * Reads the configuration held by the resources rather than the newConfig argument of
     * onConfigurationChanged.
     */
    private boolean isOrientationPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resetChatLayout();
    }

    @Override
    public String getThisActivityName() {
        return "IM临时测试界面";
    }

    @Override
    public boolean hasInnerFragment() {
        return true;
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onKickedByAnotherLogin() {

    }

    @Override
    public void onRoomNoServer() {

    }

    @Override
    public void onShowLoginingChatServer() {

    }


    private void initChatFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // On recreation the fragment manager may already hold the fragment under TAG_CHAT; a
            // new one is built only when that lookup finds nothing.
            mFragment = (SmartLiveChatFragment) getSupportFragmentManager().findFragmentByTag(TAG_CHAT);
        }
        if (mFragment == null) {
            Intent intent = getIntent();
            if (intent.getExtras() == null || !intent.hasExtra("type")) {
                finish();
                return;
            }
            // The extra must be a Class of a SmartLiveChatFragment subclass; it is created through
            // its no-argument constructor, and the intent's extras become the fragment's
            // arguments.
            Class<? extends SmartLiveChatFragment> clazz = (Class<? extends SmartLiveChatFragment>) getIntent()
                    .getSerializableExtra("type");
            try {
                // Reflection failures are only printed, which leaves mFragment null so the check
                // below raises IllegalArgumentException.
                mFragment = clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (mFragment == null) {
                throw new IllegalArgumentException("Chat Type Error");
            }
            mFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_chat, mFragment, TAG_CHAT).commit();
        }
    }

    @Override
    public void onChatError() {
        finish();
    }
    @Override
    public void onMessageSend(ISDPMessage message) {
    }

    @Override
    public void onMessageReceived(ISDPMessage message) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The fragment gets the event first, and if it returns true the activity's own
            // dispatch is skipped; any exception is printed and the event is reported as
            // unhandled.
            return (mFragment != null && mFragment.dispatchTouchEvent(ev)) || super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        try {
            // Default back handling runs only when the fragment exists and does not consume the
            // press; with no fragment the press is ignored.
            if (mFragment != null && !mFragment.onBackPressed()) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // mFragment can still be null here when initChatFragment finishes early for a missing
        // "type" extra.
        if (mFragment != null) {
            mFragment.onFinish();
        }
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

}
