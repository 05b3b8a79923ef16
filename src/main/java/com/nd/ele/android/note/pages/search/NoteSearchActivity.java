/*
 * Searches the notes of one target for a typed word and lists what is found. launch carries the
 * target id, business url and API version as extras, onCreateFragment passes them on as fragment
 * arguments under the same keys, and the fragment's @Restore fields read them back. Nothing is
 * fetched when the page opens; a request is sent only when the search button is tapped, and each
 * answer replaces the previous list.
 */
package com.nd.ele.android.note.pages.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.base.BaseSingleFragmentActivity;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.ContextUtil;
import com.nd.hy.android.commons.data.Restore;

import rx.functions.Action1;

/**
 * Searching the notes of a target by a word (opened from the search button of all notes); a note found opens the
 * note page.
 */
public class NoteSearchActivity extends BaseSingleFragmentActivity<NoteSearchActivity.NoteSearchFragment> {

    /**
     * A search asks for page 0 of this size only, so at most 100 matches are shown for one word.
     */
    private static final int PAGE_SIZE = 100;

    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("APIVersion")
    private String mApiVersion;

    public static void launch(Context context, String targetId, String bizUrl, String apiVersion) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NoteSearchActivity.class);
        intent.putExtra("target_id", targetId);
        intent.putExtra("biz_url", bizUrl);
        intent.putExtra("APIVersion", apiVersion);
        // Added only when no activity is behind the context, because Android needs a new task to
        // start an activity from any other context.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected NoteSearchFragment onCreateFragment() {
        NoteSearchFragment fragment = new NoteSearchFragment();
        Bundle args = new Bundle();
        args.putString("target_id", mTargetId);
        args.putString("biz_url", mBizUrl);
        args.putString("APIVersion", mApiVersion);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The search box and the notes found.
     */
    public static class NoteSearchFragment extends BaseFragment {

        @Restore("target_id")
        private String mTargetId;
        @Restore("biz_url")
        private String mBizUrl;
        @Restore("APIVersion")
        private String mApiVersion;

        private NoteAdaptor mAdaptor;
        private EditText mEtKeyword;

        @Override
        protected int getLayoutId() {
            return R.layout.ele_note_fragment_search;
        }

        @Override
        protected void afterCreate(Bundle savedInstanceState) {
            super.afterCreate(savedInstanceState);
            mEtKeyword = (EditText) findView(R.id.et_search);
            RecyclerView recyclerView = (RecyclerView) findView(R.id.rv);
            mAdaptor = new NoteAdaptor(this);
            mAdaptor.setBizUrl(mBizUrl);
            mAdaptor.setFromAllNote(true);
            mAdaptor.setNoMorePage(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(mAdaptor);
            findView(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The word is trimmed first, so "  note " searches for "note" and a box
                    // holding only spaces searches for nothing.
                    search(mEtKeyword.getText().toString().trim());
                }
            });
        }

        private void search(String keyword) {
            // An empty word sends no request and leaves the current results on screen.
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            // Order and page are fixed at 0; a null mApiVersion is dropped from the query by
            // Retrofit rather than sent as text.
            getDataLayer().getGateWayService().searchNotes(mApiVersion, mTargetId, keyword, 0, 0, PAGE_SIZE)
                    .compose(this.<PageResult<NoteVo>>transformSchedulers())
                    .subscribe(new Action1<PageResult<NoteVo>>() {
                        @Override
                        public void call(PageResult<NoteVo> data) {
                            // Each answer replaces the list, so results of an earlier word never
                            // mix with those of a later one.
                            mAdaptor.replaceData(data);
                            mAdaptor.notifyDataSetChanged();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failure keeps the previous results and only shows a network-error
                            // toast; this page has no spinner to stop.
                            CommonUtil.toastNetError(getContext());
                        }
                    });
        }
    }
}
