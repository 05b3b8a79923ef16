/*
 * Builds its view in code: a RecyclerView with a linear layout, an adapter over a list this
 * fragment owns, and an endless-scroll listener that asks for the next page. Only one request runs
 * at a time: loadSegments drops a call while the previous subscription is live, and onDestroyView
 * ends it. Taps come back through the fragment callback, which focuses the tapped segment and
 * passes it on to the activity when the activity implements the activity callback.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.live.core.list.bean.ReplaySegmentList;
import com.nd.sdp.live.core.list.dao.ReplySegmentListDao;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.ReplaySegmentListAdapter;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;
import com.nd.sdp.live.impl.play.infs.ISegmentActivityCallback;
import com.nd.sdp.live.impl.play.infs.ISegmentFragmentCallback;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Desp: 高光时刻 (the replay's segments): the list of a replay's segments, ten a page; a tapped segment goes to the
 * play page ({@link ISegmentActivityCallback#onDisplayInnerItemClick}), the segment being played is shown in the
 * focus colour.
 */
public class ReplaySegmentFragment extends BaseFragment implements ISegmentFragmentCallback {
    private static final String KEY_REPLAY_ID = "replay_id";
    /** ReplySegmentListDao asks for ten segments a page */
    private static final int PAGE_SIZE = 10;

    private String replayId;
    /**
     * Held in a field so that a value set before the view exists reaches the adapter when
     * onCreateView builds it.
     */
    private long focusSegmentId = -1L;
    /**
     * Owned here and given to the adapter; its size is the offset the scroll listener asks from.
     */
    private final List<ReplaySegment> segments = new ArrayList<>();
    private ReplaySegmentListAdapter adapter;
    private Subscription subscription;

    public static ReplaySegmentFragment newInstance(String replayId) {
        ReplaySegmentFragment fragment = new ReplaySegmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_REPLAY_ID, replayId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read from the arguments; with no arguments it stays null and is passed to the request as
        // null.
        replayId = getArguments() == null ? null : getArguments().getString(KEY_REPLAY_ID);
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReplaySegmentListAdapter(inflater.getContext(), this, segments);
        adapter.setFocusItemID(focusSegmentId);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The page number is ignored, and the offset is the size of the list handed to the
                // adapter.
                loadSegments(segments.size());
            }
        });
        // Cleared before the first request, because the field outlives the view and a recreated
        // view would otherwise start with old rows.
        segments.clear();
        loadSegments(0);
        return recyclerView;
    }

    private void loadSegments(long offset) {
        // A request still running turns this call into a no-op, so fast scrolling cannot start two
        // requests at once.
        if (subscription != null && !subscription.isUnsubscribed()) {
            return;
        }
        // Fetches on an IO thread and delivers on the main thread, where the adapter may be
        // changed.
        subscription = new ReplySegmentListDao().getListData(replayId, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReplaySegmentList>() {
                    @Override
                    public void call(ReplaySegmentList replaySegmentList) {
                        List<ReplaySegment> items = replaySegmentList == null ? null : replaySegmentList.getItems();
                        if (items != null) {
                            adapter.addData(items);
                        }
                        // Only a full page keeps the loading row: 10 items keep it, while 7 items
                        // or none remove it.
                        adapter.setHasMoreData(items != null && items.size() >= PAGE_SIZE);
                        // Redrawn even when no items came, so a change to the loading row still
                        // shows.
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the loading row is dropped and the rows already shown stay.
                        adapter.setHasMoreData(false);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /** the segment being played, shown in the focus colour (-1: the first) */
    public void setFocusSegmentId(long focusSegmentId) {
        this.focusSegmentId = focusSegmentId;
        // Before the view exists only the field changes; onCreateView passes it to the adapter
        // later.
        if (adapter != null) {
            adapter.setFocusItemID(focusSegmentId);
        }
    }

    @Override
    public void onDisplayInnerItemClick(ReplaySegment segment) {
        // Focus moves to the tapped segment first, so the list marks it whether or not the
        // activity takes the callback.
        setFocusSegmentId(segment.getSegment_id());
        // Checked by type, so a host activity without the callback just sees the focus change.
        if (getActivity() instanceof ISegmentActivityCallback) {
            ((ISegmentActivityCallback) getActivity()).onDisplayInnerItemClick(segment);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends a pending page request so its result never reaches the adapter of a destroyed view.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
