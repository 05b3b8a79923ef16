/*
 * Lists the user's applications with pull-to-refresh and endless scrolling, and restarts from
 * offset 0 each time the page resumes. A response for offset 0 builds a new adapter and re-arms
 * the scroll listener, while later pages append to that adapter. Once a page shows no more data,
 * the listener is removed until the next first-page load. The new-application button fetches the
 * org's config first.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.mapply.dao.GetMyApplyListDao;
import com.nd.sdp.live.core.mapply.dao.resp.ApplyListResp;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;
import com.nd.sdp.live.impl.mapply.adapter.MyApplyAdapter;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The user's own live applications, ten a page, newest first as the live server gives them; a row
 * opens its form ({@link ApplyFormDetailActivity}). "New application" loads the org's apply
 * settings and opens an empty form ({@link SubmitApplyFormActivity}), unless the org gives no
 * time slots for lives.
 */
public class MyApplyActivity extends BaseFragmentActivity {
    /**
     * Serves both as the request size and as the test for a full page.
     */
    private static final int PAGE_SIZE = 10;

    private SwipeRefreshLayout srList;
    private RecyclerView rvList;
    private View tvEmpty;
    private MyApplyAdapter adapter;
    /**
     * One listener is shared by every first-page load, which resets it and attaches it again.
     */
    private EndlessRecyclerOnScrollListener scrollListener;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, MyApplyActivity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_malpply_activity_my_apply;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        initActionBar(R.string.ndl_apply_my_apply_title);
        srList = (SwipeRefreshLayout) findViewById(R.id.sr_list);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        tvEmpty = findViewById(R.id.tv_empty);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        // EndOnScrollListener numbers pages from 1, so page 1 asks from offset 10 and page 2 from
        // offset 20; resetState sets the count back to 0.
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                requestPage(page * PAGE_SIZE);
            }
        };
        // Pull-to-refresh reloads from the first page, which replaces the adapter.
        srList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPage(0);
            }
        });
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newApply();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so the list restarts each time. The scroll
        // listener is only attached once that first page arrives.
        requestPage(0);
    }

    /** A page from the offset; offset 0 starts the list again. */
    private void requestPage(final int offset) {
        new GetMyApplyListDao(offset, PAGE_SIZE).getObservable(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApplyListResp>() {
                    @Override
                    public void call(ApplyListResp resp) {
                        // The page may have closed while the request ran; its views are then left
                        // alone.
                        if (isFinishing()) {
                            return;
                        }
                        srList.setRefreshing(false);
                        // A first page discards the old adapter instead of clearing it, so no rows
                        // from before a refresh or resume remain.
                        if (offset == 0) {
                            adapter = new MyApplyAdapter(MyApplyActivity.this, new ArrayList<ApplyForm>());
                            rvList.setAdapter(adapter);
                            // Resetting, removing and then adding attaches the listener exactly
                            // once at page 0, whether or not an earlier last page had removed it.
                            scrollListener.resetState();
                            rvList.removeOnScrollListener(scrollListener);
                            rvList.addOnScrollListener(scrollListener);
                            // Only the first page decides whether the empty text shows.
                            tvEmpty.setVisibility(resp.getItems().isEmpty() ? View.VISIBLE : View.GONE);
                        }
                        // Every page passes the server's time to the adapter, so the latest page's
                        // value is the one kept.
                        adapter.setServerMillis(resp.getServer_time());
                        // More exists only when the loaded total is below the server's count and
                        // this page was full. At offset 10 with 10 items, a count of 25 gives 20 <
                        // 25, so more; a count of 20 gives 20 < 20, which is false, so the list
                        // ends.
                        boolean hasMore = offset + resp.getItems().size() < resp.getCount()
                                && resp.getItems().size() == PAGE_SIZE;
                        adapter.setHasMoreData(hasMore);
                        adapter.addData(resp.getItems());
                        if (!hasMore) {
                            // Redrawn so the loading row goes, and the listener is removed so no
                            // more pages are asked for until a first-page load adds it back.
                            adapter.notifyDataSetChanged();
                            rvList.removeOnScrollListener(scrollListener);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the spinner stops and a message shows, and the list keeps
                        // what it had.
                        if (!isFinishing()) {
                            srList.setRefreshing(false);
                            RemindUtils.instance.showMessage(MyApplyActivity.this, R.string.live_common_loading_fail);
                        }
                    }
                });
    }

    private void newApply() {
        new GetOrgConfigDao().getObservable(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrgConfigResp>() {
                    @Override
                    public void call(OrgConfigResp orgConfigResp) {
                        // A live_limit of 0 stops here with a message instead of opening the form.
                        if (orgConfigResp.getLive_limit() == 0L) {
                            RemindUtils.instance.showMessage(MyApplyActivity.this, R.string.ndl_apply_form_no_live_solttime);
                        } else {
                            // The fetched config is passed to the form together with a null second
                            // argument.
                            SubmitApplyFormActivity.startThisActivity(MyApplyActivity.this, null, orgConfigResp);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RemindUtils.instance.showMessage(MyApplyActivity.this, R.string.ndl_apply_form_request_fail);
                    }
                });
    }

    @Override
    public String getThisActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }
}
