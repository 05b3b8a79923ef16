/*
 * Shows a chat room's notice and lets users whom the caller marked as admin publish a new one. The
 * activity acts as the view of a ChatRoomNoticePresenter. onCreate asks the presenter for the
 * notice, and the answer comes back through onGetSuccess. A publish goes through modify and comes
 * back through onModifySuccess. Messages from the presenter come back through toast, and onDestroy
 * calls the presenter's cannelAll.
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
import android.widget.TextView;

import com.nd.android.im.chatroom_ui.notice.presenter.ChatRoomNoticePresenter;
import com.nd.android.im.chatroom_ui.view.activity.ChatroomBaseActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;

/**
 * The notice of a chat room: everybody reads it; the owner and the administrators also edit and
 * publish a new one.
 */
public class RoomNoticeActivity extends ChatroomBaseActivity implements IGroupMessagePresenter.View {

    /**
     * Intent extra keys that start writes and onCreate reads.
     */
    private static final String KEY_ROOM_ID = "room_id";
    private static final String KEY_IS_ADMIN = "is_admin";

    private TextView noticeView;
    private EditText editView;
    private Button publishButton;
    private ChatRoomNoticePresenter presenter;

    /**
     * The room id is passed as a long, so callers must parse it first, as RoomDetailActivity does.
     */
    public static void start(Context context, long roomId, boolean isAdmin) {
        Intent intent = new Intent(context, RoomNoticeActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_IS_ADMIN, isAdmin);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_activity_room_notice);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.chatroom_room_notice);
        setSupportActionBar(toolbar);

        noticeView = (TextView) findViewById(R.id.tv_notice);
        editView = (EditText) findViewById(R.id.et_notice);
        publishButton = (Button) findViewById(R.id.btn_publish);
        // The admin flag comes only from the caller; if it is missing it defaults to false and the
        // page is read-only. GONE hides the editor and the button without leaving empty space.
        boolean isAdmin = getIntent().getBooleanExtra(KEY_IS_ADMIN, false);
        editView.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        publishButton.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so blank input is refused with a toast before anything
                // reaches the presenter.
                String text = editView.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.display(RoomNoticeActivity.this, R.string.chatroom_room_notice_empty);
                    return;
                }
                // presenter is assigned later in onCreate, but a click can only arrive after
                // onCreate has returned.
                presenter.modify(text);
            }
        });

        // A missing room id extra becomes 0.
        presenter = new ChatRoomNoticePresenter(this, this, getIntent().getLongExtra(KEY_ROOM_ID, 0));
        // The request is made after every view is set up, because onGetSuccess writes to
        // noticeView.
        presenter.get();
    }

    @Override
    public void toast(String msg) {
        ToastUtils.display(this, msg);
    }

    @Override
    public void onGetSuccess(String msg) {
        // An empty notice shows the "no notice" string instead of a blank line.
        noticeView.setText(TextUtils.isEmpty(msg) ? getString(R.string.chatroom_room_notice_none) : msg);
    }

    @Override
    public void onModifySuccess(String msg) {
        // The published text becomes the shown notice, and the input box is cleared for the next
        // edit.
        noticeView.setText(msg);
        editView.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate did not reach the point where the
        // presenter is made.
        if (presenter != null) {
            presenter.cannelAll();
        }
    }
}
