/*
 * A frame holding a list view of the members a message went to. The adapter is built once over an
 * internal list, and setMembers refills that list and notifies the adapter. ReadMember pairs a
 * member uri with whether that member has left the group, and is Serializable.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.module_im.group.adapter.MsgReadMemberAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The members a group message was addressed to; one who has left the group is marked.
 */
public class MsgReadMemberView extends FrameLayout {

    /**
     * A member a message was addressed to.
     */
    public static class ReadMember implements Serializable {
        private final String mUri;
        private final boolean mExitGroup;

        public ReadMember(String uri, boolean exitGroup) {
            mUri = uri;
            mExitGroup = exitGroup;
        }

        public String getUri() {
            return mUri;
        }

        public boolean isExitGroup() {
            return mExitGroup;
        }
    }

    /**
     * The adapter holds this same list object, so the list is only cleared and refilled, never
     * replaced.
     */
    private final List<ReadMember> mMembers = new ArrayList<>();
    private final MsgReadMemberAdapter mAdapter;

    public MsgReadMemberView(Context context) {
        super(context);
        ListView listView = new ListView(context);
        addView(listView);
        mAdapter = new MsgReadMemberAdapter(context, mMembers);
        listView.setAdapter(mAdapter);
    }

    public void setMembers(List<ReadMember> members) {
        mMembers.clear();
        // The given list is copied, so later changes by the caller do not show until setMembers
        // runs again; members must not be null.
        mMembers.addAll(members);
        mAdapter.notifyDataSetChanged();
    }
}
