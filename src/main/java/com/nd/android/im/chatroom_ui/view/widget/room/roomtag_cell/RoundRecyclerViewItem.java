/*
 * Shows one chat-room subject as a selectable text tag. The constructor inflates the layout. After
 * that, bind fills the label from the selected wrapper. A tap on the label makes that wrapper the
 * selected one, runs the callback and starts CreateRoomDetailActivity with the subject id.
 */
package com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomDetailActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action0;

public class RoundRecyclerViewItem extends LinearLayout implements RoomSubjectSelector {
    private TextView roomTypeText;

    public RoundRecyclerViewItem(Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The layout is attached to this view, so the later findViewById searches the inflated
     * children.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.chatroom_item_room_type, this, true);
        roomTypeText = (TextView) findViewById(R.id.item_room_type_text);
    }

    @Override
    public void bind(final List<ChatRoomSubjectWrapper> subjects, final ChatRoomSubjectWrapper selected, final Action0 callback) {
        // A null selection changes nothing, so the text and click listener from an earlier bind
        // stay in place.
        if (selected != null) {
            roomTypeText.setSelected(selected.isSelected());
            roomTypeText.setText(selected.getRoomSubject().getName());
            roomTypeText.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Every wrapper in the list is cleared before the tapped one is set, so when
                    // it belongs to the list it ends up the only selected entry. The callback runs
                    // after the flags change, so it sees the new state.
                    for (ChatRoomSubjectWrapper subject: subjects) {
                        subject.setSelected(false);
                    }
                    selected.setSelected(true);
                    callback.call();
                    CreateRoomDetailActivity.start(getContext(), selected.getRoomSubject().getId());

                }
            });
        }
    }
}
