/*
 * Lists the anonymous chat room subjects from the server so the user can pick one. onCreate sets
 * up the list and its adapter first, then subscribes to getSubjects on an io thread. Each emitted
 * list replaces the contents of subjects with wrappers and redraws the list. The adapter reads
 * that same subjects list and gives all of it to each RoundRecyclerViewItem cell, together with a
 * callback that redraws every row. The subscription is kept so onDestroy can cancel it.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.android.im.chatroom_ui.view.activity.ChatroomBaseActivity;
import com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell.RoundRecyclerViewItem;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * The first step of making a chat room (the hall's menu): the subjects of the chat room server, one
 * cell each; picking one goes on to the room's name and description (CreateRoomDetailActivity).
 */
public class CreateRoomActivity extends ChatroomBaseActivity {

    /**
     * Written by the subscriber and read by the adapter; both run on the main thread because
     * results are observed there.
     */
    private final List<ChatRoomSubjectWrapper> subjects = new ArrayList<>();
    private RecyclerView subjectList;
    private Subscription subscription;

    /**
     * Unlike the other start methods in this package, no FLAG_ACTIVITY_NEW_TASK is added, so the
     * context passed should be an Activity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateRoomActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_activity_create_room);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.chatroom_create_room);
        setSupportActionBar(toolbar);

        subjectList = (RecyclerView) findViewById(R.id.rv_room_subjects);
        subjectList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before any data arrives, so the list starts with zero items and
        // fills when the first result is delivered.
        subjectList.setAdapter(new SubjectAdapter());

        // Subjects always come from the ANONYMOUS room type's manager.
        subscription = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS)
                .getChatRoomOperator()
                .getSubjects()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ChatRoomSubject>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown; the list keeps what it had, which is
                        // nothing on the first load.
                        ToastUtils.display(CreateRoomActivity.this, R.string.chatroom_load_data_fail);
                    }

                    @Override
                    public void onNext(List<ChatRoomSubject> roomSubjects) {
                        // Clearing first makes each emission replace the list rather than add to
                        // it; a null list leaves it empty.
                        subjects.clear();
                        if (roomSubjects != null) {
                            for (ChatRoomSubject subject : roomSubjects) {
                                subjects.add(new ChatRoomSubjectWrapper(subject));
                            }
                        }
                        // The whole list is redrawn because the number of subjects can change
                        // between emissions.
                        subjectList.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cells are built in code, not inflated, and are given full width with a wrapped
            // height.
            View cell = new RoundRecyclerViewItem(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the cell.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((RoundRecyclerViewItem) holder.itemView).bind(subjects, subjects.get(position), new Action0() {
                @Override
                public void call() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return subjects.size();
        }
    }
}
