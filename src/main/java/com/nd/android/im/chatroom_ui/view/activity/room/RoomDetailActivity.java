/*
 * Shows a chat room's settings: its cover, name and notice, with taps that lead to the notice page
 * and the member list. onCreate shows the room from the anonymous manager's cache at once, then
 * loads it from the server and shows it again when it arrives. The room field is the shared state:
 * showRoom reads it for the name and openNotice reads it for the user's role. The notice text
 * comes from ChatRoomNoticeCache and is read again on every onResume, so the page shows whatever
 * that cache holds when the user comes back from another screen.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.data.cache.ChatRoomNoticeCache;
import com.nd.android.im.chatroom_ui.view.activity.ChatroomBaseActivity;
import com.nd.android.im.chatroom_ui.view.activity.setting.member.ChooseChatroomMemberActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The settings page of a chat room (the chat page's "settings" menu): its cover, name and notice,
 * and the ways to its notice page and to its members.
 */
public class RoomDetailActivity extends ChatroomBaseActivity {

    private static final String TAG = "RoomDetailActivity";
    /**
     * Intent extra keys shared by start and onCreate.
     */
    private static final String KEY_ROOM_ID = "room_id";
    private static final String KEY_CONV_ID = "conv_id";
    /**
     * Request code passed to the member screen.
     */
    private static final int REQUEST_MEMBERS = 1;

    private String roomId;
    /**
     * Null until the cache or the server supplies the room; showRoom and openNotice both handle
     * null.
     */
    private IChatRoom room;
    private TextView nameView;
    private TextView noticeView;
    private Subscription roomSubscription;

    /**
     * A null activity or an empty room id only logs a warning, and no page opens.
     */
    public static void start(Activity activity, String roomId, String convId) {
        if (activity == null || TextUtils.isEmpty(roomId)) {
            Logger.w(TAG, "no room to show");
            return;
        }
        Intent intent = new Intent(activity, RoomDetailActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_CONV_ID, convId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_activity_room_detail);
        roomId = getIntent().getStringExtra(KEY_ROOM_ID);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.chatroom_room_setting);
        setSupportActionBar(toolbar);

        nameView = (TextView) findViewById(R.id.tv_room_name);
        noticeView = (TextView) findViewById(R.id.tv_room_notice);
        // The cover is loaded by room id, so it appears before any room data is known.
        AvatarManger.instance.displayAvatar(EntityGroupType.CHATROOM, roomId,
                (ImageView) findViewById(R.id.iv_room_cover), true);
        findViewById(R.id.ll_room_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotice();
            }
        });
        findViewById(R.id.ll_room_members).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the member list for this room with the members string as its title; the
                // remaining arguments are passed as null or 0.
                ChooseChatroomMemberActivity.start(RoomDetailActivity.this, REQUEST_MEMBERS, roomId, null, null,
                        getString(R.string.chatroom_room_members), 0, null);
            }
        });

        // The cached room may be null; showRoom then falls back to the room id.
        room = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS).getCache()
                .getChatRoomFromCache(roomId);
        // Shows the cached data first, then asks the server for fresh data.
        showRoom();
        loadRoom();
    }

    private void loadRoom() {
        roomSubscription = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS)
                .getChatRoomOperator()
                .getChatRoom(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IChatRoom>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load is only logged; the page keeps showing the cached room or
                        // the id.
                        Logger.w(TAG, "room " + roomId + ": " + e);
                    }

                    @Override
                    public void onNext(IChatRoom chatRoom) {
                        // A null result is ignored so the cached room is not lost.
                        if (chatRoom != null) {
                            room = chatRoom;
                            showRoom();
                        }
                    }
                });
    }

    private void showRoom() {
        // Falls back to the room id when there is no room or its name is empty; for example, an
        // uncached room "1024" is shown as "1024".
        nameView.setText(room == null || TextUtils.isEmpty(room.getName()) ? roomId : room.getName());
        String notice = ChatRoomNoticeCache.INSTANCE.get(roomId);
        // An empty or missing notice shows the "no notice" string.
        noticeView.setText(TextUtils.isEmpty(notice) ? getString(R.string.chatroom_room_notice_none) : notice);
    }

    private void openNotice() {
        // Only the ADMIN and OWNER roles may edit the notice; a null room gives a null role, so
        // the notice page opens read-only.
        ChatRoomMemberRole role = room == null ? null : room.getRole();
        boolean isAdmin = role == ChatRoomMemberRole.ADMIN || role == ChatRoomMemberRole.OWNER;
        try {
            // The notice page takes a numeric id. An id such as "abc" throws
            // NumberFormatException, which is logged, and no page opens.
            RoomNoticeActivity.start(this, Long.parseLong(roomId), isAdmin);
        } catch (NumberFormatException e) {
            Logger.w(TAG, "room id is not a number: " + roomId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the name and the notice cache again each time the page comes back to the front.
        showRoom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (roomSubscription != null) {
            roomSubscription.unsubscribe();
        }
    }
}
