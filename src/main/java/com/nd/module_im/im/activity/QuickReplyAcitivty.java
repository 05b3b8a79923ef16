/*
 * Edits the user's preset replies. mReplies is the working list: it is filled once from
 * QuickReplyManager.getQuickReplies, changed by the add button and by long clicks, and after each
 * change the whole list is written back through updateAll. The adapter keeps its own copy, so it
 * shows changes only after refresh copies mReplies into it again.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.adapter.QuickReplyAdapter;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.util.QuickReplyManager;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The user's preset replies (opened from the chat's quick reply popup): a new reply is added at
 * the end; a long click removes one. Each change is saved through QuickReplyManager.
 */
public class QuickReplyAcitivty extends BaseIMCompatActivity {
    /**
     * The edited list; the index of each entry equals its order once an add or remove has run.
     */
    private final List<QuickReply> mReplies = new ArrayList<QuickReply>();
    private QuickReplyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_chat_quick_reply_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint(R.string.im_chat_quick_reply_hint);
        Button add = new Button(this);
        add.setText(R.string.im_chat_quick_reply_add);
        ListView list = new ListView(this);
        root.addView(input);
        root.addView(add);
        // Height 0 with weight 1 lets the list take the space left below the input and the button.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        mAdapter = new QuickReplyAdapter(this, mReplies);
        // Rows are shown in EDIT_STATE here, while the adapter's own default is POP_STATE.
        mAdapter.setItemState(QuickReplayItemView.ItemState.EDIT_STATE);
        list.setAdapter(mAdapter);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so text that is only spaces is ignored and nothing is saved.
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    QuickReply reply = new QuickReply();
                    reply.setText(text);
                    // The new reply's order is the current size; for example, with 3 replies its
                    // order is 3, the next free index.
                    reply.setOrder(mReplies.size());
                    mReplies.add(reply);
                    input.setText("");
                    save();
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mReplies.remove(position);
                // Renumbers the remaining replies so their orders run from 0 with no gap. For
                // example, removing position 1 of 4 leaves orders 0, 1 and 2.
                for (int i = 0; i < mReplies.size(); i++) {
                    mReplies.get(i).setOrder(i);
                }
                save();
                return true;
            }
        });
        // Replaces the working list with the stored replies on the main thread; a null result
        // gives an empty list.
        QuickReplyManager.INSTANCE.getQuickReplies()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QuickReply>>() {
                    @Override
                    public void call(List<QuickReply> replies) {
                        mReplies.clear();
                        if (replies != null) {
                            mReplies.addAll(replies);
                        }
                        refresh();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On an error the current list, still empty if nothing was added yet, is
                        // shown unchanged.
                        refresh();
                    }
                });
    }

    private void save() {
        // Passes a copy, so later edits of mReplies do not change the list handed to the manager.
        QuickReplyManager.INSTANCE.updateAll(new ArrayList<QuickReply>(mReplies));
        refresh();
    }

    /**
     * Copies mReplies into the adapter, then redraws; without the copy the list would keep showing
     * the old rows.
     */
    private void refresh() {
        mAdapter.setData(mReplies);
        mAdapter.notifyDataSetChanged();
    }
}
