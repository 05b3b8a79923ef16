/*
 * Starts the all-notes screen for one target. It packs the five string arguments into intent
 * extras under keys that the @Restore fields read back, then builds the single fragment from those
 * fields. A null context makes launch do nothing.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.android.note.base.BaseSingleFragmentActivity;
import com.nd.ele.android.note.util.ContextUtil;
import com.nd.hy.android.commons.data.Restore;

/**
 * All notes of a target (a course), newest or hottest first, with a search; opened from the course note tab's
 * header.
 */
public class AllNoteActivity extends BaseSingleFragmentActivity<AllNoteFragment> {

    @Restore("target_id")
    private String mTargetId;
    @Restore("from_where")
    private String mFromWhere;
    @Restore("biz_url")
    private String mBizUrl;
    /**
     * This extra key is spelled APIVersion, unlike the snake_case keys of the others, and launch
     * must use exactly the same spelling.
     */
    @Restore("APIVersion")
    private String mApiVersion;
    @Restore("course_all_note_title")
    private String mCourseAllNoteTitle;

    public static void launch(Context context, String targetId, String fromWhere, String bizUrl, String apiVersion,
                              String courseAllNoteTitle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AllNoteActivity.class);
        intent.putExtra("target_id", targetId);
        intent.putExtra("from_where", fromWhere);
        intent.putExtra("biz_url", bizUrl);
        intent.putExtra("APIVersion", apiVersion);
        intent.putExtra("course_all_note_title", courseAllNoteTitle);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK on Android. The flag is therefore added when no activity is found
        // for the context.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected AllNoteFragment onCreateFragment() {
        return AllNoteFragment.newInstance(mTargetId, mFromWhere, mBizUrl, mApiVersion, mCourseAllNoteTitle);
    }
}
