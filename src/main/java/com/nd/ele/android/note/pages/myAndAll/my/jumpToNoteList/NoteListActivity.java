/*
 * Shows the signed-in user's notes of one note book in a pull-to-refresh list. launch puts the
 * book id, book name, event prefix and business url into the intent under fixed keys. The
 * activity's @Restore fields use those same keys, onCreateFragment copies the values into the
 * fragment's arguments under them again, and the fragment's @Restore fields read them back, so a
 * key renamed in one place must be renamed in all four. The fragment builds the header and the
 * list in afterCreate, and load fetches the notes once at start and again on each pull, each
 * answer replacing the list shown.
 */
package com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.base.BaseSingleFragmentActivity;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.ContextUtil;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.hy.android.commons.data.Restore;

import rx.functions.Action1;

/**
 * The notes of a note book (cmp://com.nd.sdp.component.ele-note/my_note_book?note_book_id=&note_book_name= with
 * no unit_id): the user's notes of that book, pull to refresh; a note opens the note page.
 */
public class NoteListActivity extends BaseSingleFragmentActivity<NoteListActivity.NoteListFragment> {

    /**
     * Every load asks for page 0 of this size and never for a later page, so a book with more than
     * 100 notes shows only its first 100.
     */
    private static final int PAGE_SIZE = 100;

    @Restore("note_book_id")
    private String mNoteBookId;
    @Restore("note_book_name")
    private String mNoteBookName;
    @Restore("trigger_event_name_prefix")
    private String mTriggerEventNamePrefix;
    @Restore("biz_url")
    private String mBizUrl;

    /**
     * Takes the id and name from the book object, which is read before any null check, so
     * noteBookVo must not be null.
     */
    public static void launch(Context context, NoteBookVo noteBookVo, String triggerEventNamePrefix, String bizUrl) {
        launch(context, noteBookVo.getId(), noteBookVo.getName(), triggerEventNamePrefix, bizUrl);
    }

    public static void launch(Context context, String noteBookId, String noteBookName, String triggerEventNamePrefix,
                              String bizUrl) {
        // A null context starts nothing and throws nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NoteListActivity.class);
        intent.putExtra("note_book_id", noteBookId);
        intent.putExtra("note_book_name", noteBookName);
        intent.putExtra("trigger_event_name_prefix", triggerEventNamePrefix);
        intent.putExtra("biz_url", bizUrl);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, so the flag is added only when no activity can be found behind the context.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected NoteListFragment onCreateFragment() {
        NoteListFragment fragment = new NoteListFragment();
        Bundle args = new Bundle();
        args.putString("note_book_id", mNoteBookId);
        args.putString("note_book_name", mNoteBookName);
        args.putString("trigger_event_name_prefix", mTriggerEventNamePrefix);
        args.putString("biz_url", mBizUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The list of the book's notes.
     */
    public static class NoteListFragment extends BaseFragment {

        @Restore("note_book_id")
        private String mNoteBookId;
        @Restore("note_book_name")
        private String mNoteBookName;
        @Restore("trigger_event_name_prefix")
        private String mTriggerEventNamePrefix;
        @Restore("biz_url")
        private String mBizUrl;

        private NoteAdaptor mAdaptor;
        private SwipeRefreshLayout mSwipeRefreshLayout;

        @Override
        protected int getLayoutId() {
            return R.layout.ele_note_fragment_note_list;
        }

        @Override
        protected void afterCreate(Bundle savedInstanceState) {
            super.afterCreate(savedInstanceState);
            NoteSimpleHeader header = (NoteSimpleHeader) findView(R.id.header);
            header.getCenterView().setText(mNoteBookName);
            header.setOnLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button closes the whole activity, since the activity holds only
                    // this fragment.
                    getActivity().finish();
                }
            });
            RecyclerView recyclerView = (RecyclerView) findView(R.id.rv);
            mAdaptor = new NoteAdaptor(this);
            mAdaptor.setBizUrl(mBizUrl);
            mAdaptor.setTriggerEventNamePrefix(mTriggerEventNamePrefix);
            // Matches load, which asks for page 0 only and never for the next page.
            mAdaptor.setNoMorePage(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(mAdaptor);
            mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.eui_srl);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    load();
                }
            });
            // The first load runs as soon as the views exist; mSwipeRefreshLayout must be assigned
            // before this call because load uses it at once.
            load();
        }

        private void load() {
            // Turned on here rather than only by the pull gesture, so the first load at start also
            // shows the spinner.
            mSwipeRefreshLayout.setRefreshing(true);
            getDataLayer().getGateWayService().getMyNotes(mNoteBookId, 0, PAGE_SIZE)
                    .compose(this.<PageResult<NoteVo>>transformSchedulers())
                    .subscribe(new Action1<PageResult<NoteVo>>() {
                        @Override
                        public void call(PageResult<NoteVo> data) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            // The answer replaces whatever was shown, so repeated refreshes never
                            // add the same notes twice.
                            mAdaptor.replaceData(data);
                            mAdaptor.notifyDataSetChanged();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Both outcomes stop the spinner; on failure the old list stays and
                            // only a network-error toast appears.
                            mSwipeRefreshLayout.setRefreshing(false);
                            CommonUtil.toastNetError(getContext());
                        }
                    });
        }
    }
}
