package com.nd.ele.android.note.pages.detail;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.android.note.base.BaseSingleFragmentActivity;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.util.ContextUtil;
import com.nd.hy.android.commons.data.Restore;

/**
 * The note page (cmp://com.nd.sdp.component.ele-note/add_note, edit_note, view_note_detail): shows, adds or
 * edits one note (NoteDetailFragment); the back key asks before dropping unsaved text.
 */
public class NoteDetailActivity extends BaseSingleFragmentActivity<NoteDetailFragment> {

    @Restore("notevo")
    private NoteVo mNoteVo;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("context_id")
    private String mContextId;
    @Restore("other_data")
    private String mOtherData;
    @Restore("trigger_event_name")
    private String mTriggerEventName;
    @Restore("only_contains_note_id")
    private boolean mOnlyNoteId;

    /**
     * Opens the note page for the note (an empty note with its target to add one); onlyContainsNoteId means only
     * its id is known and the page fetches the rest.
     */
    public static void launch(Context context, NoteVo note, String bizUrl, String contextId, String otherData,
                              String triggerEventName, boolean onlyContainsNoteId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putExtra("notevo", note);
        intent.putExtra("biz_url", bizUrl);
        intent.putExtra("context_id", contextId);
        intent.putExtra("other_data", otherData);
        intent.putExtra("trigger_event_name", triggerEventName);
        intent.putExtra("only_contains_note_id", onlyContainsNoteId);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected NoteDetailFragment onCreateFragment() {
        return NoteDetailFragment.newInstance(mNoteVo == null ? new NoteVo() : mNoteVo, mBizUrl, mContextId, mOtherData,
                mTriggerEventName, mOnlyNoteId);
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null && mFragment.isAdded()) {
            mFragment.onBackKey();
        } else {
            super.onBackPressed();
        }
    }
}
