/*
 * Shared base for exhibit list pages. It reads the activity from the intent, builds the adapter
 * and recycler view, asks for more items on scroll, and turns the view model's list and error data
 * into adapter state. Subclasses pick the toolbar, the row type and the loading through abstract
 * hooks. onCreate calls initToolbar, then setAdapterItemType once the adapter exists, and
 * loadExhibitsList last, after every observer is in place. The full list and the user's own list
 * feed one bind method, and praise taps from the adapter become vote calls.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.adapter.ExhibitsAdapter;
import com.nd.sdp.social3.activitypro.viewmodel.ExhibitsListViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;

import java.util.List;

/**
 * 作品列表页的共同部分：活动（"activity_entity"）、作品列表、加载更多、点赞与添加作品按钮
 */
public abstract class ExhibitsBaseActivity extends BasicActivity implements ExhibitsAdapter.ExtOptionsListener {

    protected ActivityEntity mActEntity;
    protected ExhibitsListViewModel mViewModel;
    protected ExhibitsAdapter mAdapter;
    protected MenuItem mMenuItem;
    private TextView mEmptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_exhibits_list);
        mActEntity = (ActivityEntity) getIntent().getSerializableExtra("activity_entity");
        mViewModel = getViewModel(ExhibitsListViewModel.class);
        // The selection id goes into the view model before any load, so requests started by the
        // hooks can use it; with no activity or no production it stays unset.
        if (mActEntity != null && mActEntity.getProduction() != null) {
            mViewModel.selectionIdLD.setValue(mActEntity.getProduction().getSelectionId());
        }
        initToolbar();
        mAdapter = new ExhibitsAdapter(mActEntity == null ? null : mActEntity.getProduction(), mBizContextId);
        mAdapter.setOptionsListener(this);
        setAdapterItemType();
        mEmptyView = (TextView) findViewById(R.id.tv_exhibits_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_exhibits);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only downward scrolls count, and only once the last visible row is the adapter's
                // final item; whether this actually loads is left to the subclass.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadMoreExhibitsList();
                }
            }
        });
        Button add = (Button) findViewById(R.id.btn_exhibits_add);
        add.setOnClickListener(v -> addExhibits());
        mViewModel.exhibitsListLD.observe(this, this::bindExhibitsList);
        mViewModel.myExhibitsListLD.observe(this, this::bindExhibitsList);
        mViewModel.voteExhibitsIdLD.observe(this, id -> mAdapter.addVoteCount(id));
        mViewModel.listResponseLD.observe(this, this::bindError);
        mViewModel.voteResponseLD.observe(this, this::bindError);
        loadExhibitsList();
    }

    /**
     * The load state tells whether more pages can follow. A page of at least LIMIT items sets
     * COMPLETE, which leaves paging open; a shorter or null page sets END. With a LIMIT of 10, for
     * example, a page of 10 keeps paging and a page of 7 stops it.
     */
    private void bindExhibitsList(List<?> list) {
        mAdapter.setLoadState(list != null && list.size() >= ExhibitsAdapter.LIMIT
                ? ExhibitsAdapter.LOADING_COMPLETE : ExhibitsAdapter.LOADING_END);
        if (list != null) {
            mAdapter.addDataList(list);
        }
        // The empty view follows the adapter's item count rather than the page just received, so
        // an empty later page leaves earlier rows showing.
        if (mAdapter.getItemCount() == 0) {
            showEmpty();
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * On failure the state goes back to COMPLETE so the next scroll to the end can try again;
     * successes are ignored because data arrives through the list observers.
     */
    private void bindError(BasicViewModel.Response response) {
        if (response != null && !response.isSuccess()) {
            mAdapter.setLoadState(ExhibitsAdapter.LOADING_COMPLETE);
            ToastUtil.show(this, response.getMessage());
        }
    }

    /**
     * Subclasses can override this to show their own empty state.
     */
    protected void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void praise(Exhibits exhibits) {
        if (exhibits != null) {
            mViewModel.voteExhibits(mBizContextId, exhibits.getId());
        }
    }

    protected abstract void initToolbar();

    protected abstract void setAdapterItemType();

    protected abstract void bindActivityEntity();

    public abstract void loadExhibitsList();

    public abstract void loadMoreExhibitsList();

    protected abstract void addExhibits();
}
