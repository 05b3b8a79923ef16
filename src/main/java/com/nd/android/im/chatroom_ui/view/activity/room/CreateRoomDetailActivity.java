/*
 * Collects a name and a description for a new anonymous chat room under the subject id passed in
 * the intent, creates the room on the server and enters it. create checks the name, disables the
 * button and subscribes on an io thread. On success it shows a toast, starts the room through
 * ChatRoomLauncher.start and finishes this screen. On failure it re-enables the button and shows a
 * toast. The subscription is kept so onDestroy can cancel it.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.view.activity.ChatroomBaseActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The second step of making a chat room: its name (required) and description under the subject
 * picked; the new room (the user its owner) is entered at once.
 */
public class CreateRoomDetailActivity extends ChatroomBaseActivity {

    /**
     * Intent extra key that start writes and create reads.
     */
    private static final String KEY_SUBJECT_ID = "subject_id";

    private EditText nameView;
    private EditText descriptionView;
    private Button createButton;
    private Subscription subscription;

    /**
     * subjectId is stored as given, including null, and later passed unchanged to createChatRoom.
     */
    public static void start(Context context, String subjectId) {
        Intent intent = new Intent(context, CreateRoomDetailActivity.class);
        intent.putExtra(KEY_SUBJECT_ID, subjectId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_activity_create_room_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.chatroom_create_room);
        setSupportActionBar(toolbar);

        nameView = (EditText) findViewById(R.id.et_room_name);
        descriptionView = (EditText) findViewById(R.id.et_room_description);
        createButton = (Button) findViewById(R.id.btn_create_room);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
    }

    private void create() {
        // The name is trimmed, so a name of only spaces counts as empty and is refused before any
        // request is made.
        String name = nameView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.display(this, R.string.chatroom_create_room_name_empty);
            return;
        }
        // The button stays disabled while the request runs so repeated taps cannot send a second
        // create. Only onError enables it again; on success the screen finishes.
        createButton.setEnabled(false);
        // The subject id is read from the intent when the request is made, and the description is
        // trimmed and may be empty.
        subscription = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS)
                .getChatRoomOperator()
                .createChatRoom(getIntent().getStringExtra(KEY_SUBJECT_ID), name,
                        descriptionView.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IChatRoom>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        createButton.setEnabled(true);
                        ToastUtils.display(CreateRoomDetailActivity.this, R.string.chatroom_create_room_failed);
                    }

                    @Override
                    public void onNext(IChatRoom room) {
                        ToastUtils.display(CreateRoomDetailActivity.this, R.string.chatroom_create_room_success);
                        // The room type enum is turned into the int the launcher expects; a null
                        // type becomes 0, which the launcher maps back through
                        // ChatRoomType.getType. The launcher checks the network again and enters
                        // the room asynchronously.
                        ChatRoomLauncher.start(CreateRoomDetailActivity.this, room.getConversationId(), room.getId(),
                                room.getType() == null ? 0 : room.getType().getValue());
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending create from calling back into this screen's views after it is
        // destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
