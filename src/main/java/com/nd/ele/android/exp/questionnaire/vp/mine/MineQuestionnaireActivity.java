/*
 * Lists the user's questionnaires and offers actions on each one. afterCreate makes a random uuid
 * for this screen, wires the list and the swipe layout, starts a MineQuestionnairePresenter and
 * registers for bus events. The presenter then reports back through the contract's View methods to
 * show loading, errors, the empty state and pages of ResourceVo. Tapping an item stores it in
 * mCurrent and opens a bottom sheet; the chosen menu entry builds a preview, edit, question-edit
 * or answer page URL, or asks for confirmation before deleting. An edit-success event that carries
 * this screen's uuid reloads the list.
 */
package com.nd.ele.android.exp.questionnaire.vp.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.config.ExpDataConfig;
import com.nd.ele.android.exp.data.model.questionnaire.ResourceVo;
import com.nd.ele.android.exp.questionnaire.utils.MacUtils;
import com.nd.ele.android.exp.questionnaire.vp.base.QuestionnaireBaseActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.hy.ele.common.widget.util.FastClickUtils;
import com.nd.hy.ele.common.widget.util.LanguageUtil;
import com.nd.sdp.android.common.ui.bottomsheet.NdBottomSheetDialog;
import com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;
import java.util.UUID;

public class MineQuestionnaireActivity extends QuestionnaireBaseActivity
        implements MineQuestionnaireContract.View, MineQuestionnaireIntermediary.OnItemClickListener,
        NdBottomSheetDialog.OnMenuItemClickListener {

    private ExpComSkinHeader mHeader;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MineQuestionnaireIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private LoadingAndTipView mLoadingAndTipView;
    private View mViewLoadingMore;
    private TextView mTvCreate;

    private MineQuestionnairePresenter mPresenter;

    /**
     * The last tapped item; every menu action reads it, so onMenuItemClick relies on onItemClick
     * having run first.
     */
    private ResourceVo mCurrent;
    /**
     * Random per screen instance; it is sent to the edit page and compared in refreshList, so only
     * the screen that opened the editor reloads.
     */
    private String mUuid;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_questionnaire_activity_mine;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Set before any click or event can read it.
        mUuid = UUID.randomUUID().toString();
        initViews();
        initPresenter();
        // Registered after initPresenter because refreshList calls mPresenter.start.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still loading or deleting when the page is left go on, and are cancelled only
        // here.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        EventBus.unregisterAnnotatedReceiver(this);
    }

    private void initViews() {
        mHeader = findView(R.id.sh_header);
        mSwipeRefreshLayout = findView(R.id.srl_list);
        mRecyclerView = findView(R.id.rv_list);
        mLoadingAndTipView = findView(R.id.view_loading_and_tip);
        mTvCreate = findView(R.id.tv_create);
        mTvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {
                    //跳转至添加问卷
                    String uuid = mUuid;
                    // An empty questionnaire_id opens the editor for a new questionnaire; the uuid
                    // tags the success event it sends back.
                    AppFactory.instance().goPage(MineQuestionnaireActivity.this
                            , "cmp://com.nd.sdp.component.elearning-exam-player/questionnaire_base_edit?questionnaire_id=&uuid=" + uuid);
                }
            }
        });

        mHeader.bindBackAction(this);
        mHeader.setCenterText(R.string.ele_exp_questionnaire_mine_title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mIntermediary = new MineQuestionnaireIntermediary(this);
        mIntermediary.setOnItemClickListener(this);
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        // Inflated without a parent and hidden with INVISIBLE rather than GONE, so the footer
        // keeps its space at the end of the list.
        mViewLoadingMore = LayoutInflater.from(this).inflate(R.layout.ele_exp_questionnaire_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);

        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.ele_exp_color14, R.color.ele_exp_color17);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onRefreshing();
            }
        });
        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // The presenter receives the number of items already loaded.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });

    }

    private void initPresenter() {
        mPresenter = new MineQuestionnairePresenter(getDataLayer().getChannelApiService()
                , getDataLayer().getQuestionnaireServiceService(), this, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mSwipeRefreshLayout.isLoadingMore()) {
                setLoadingMoreIndicator(false);
            }
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        // If a load fails while nothing is listed, the whole page shows the failure with a retry
        // that restarts the presenter; if items are already shown, only a toast appears and the
        // list stays visible.
        if (mIntermediary == null || mIntermediary.getItemCount() <= 0) {
            mLoadingAndTipView.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
                @Override
                public void onRetry() {
                    if (mPresenter != null) {
                        mPresenter.start();
                    }
                }
            });
        } else {
            ErrorHandlerUtil.showErrorToast(throwable);
        }
    }

    @Override
    public void showEmpty() {
        mLoadingAndTipView.showEmpty(AppContextUtil.getString(R.string.ele_exp_questionnaire_empty));
    }

    @Override
    public void setLoadingMoreIndicator(boolean active) {
        // Pull-to-refresh is disabled while more items load, so a refresh cannot start during a
        // page fetch.
        mSwipeRefreshLayout.setLoadingMore(active);
        mSwipeRefreshLayout.setEnabled(!active);
        mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void addQuestionnaireList(List<ResourceVo> resourceVoList) {
        // Appends to the existing items and then redraws the whole adapter.
        mIntermediary.addData(resourceVoList);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void addQuestionnaireListAndClearOld(List<ResourceVo> resourceVoList) {
        // Replaces the items instead of appending them.
        mIntermediary.clearData();
        mIntermediary.addData(resourceVoList);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public int getQuestionnaireCount() {
        return mIntermediary.getItemCount();
    }

    @Override
    public void onItemClick(ResourceVo resourceVo) {
        if (resourceVo != null) {
            // Stored so that the menu callback, which receives only the MenuItem, knows which
            // questionnaire was chosen.
            mCurrent = resourceVo;
            NdBottomSheetDialog dialog = new NdBottomSheetDialog.NdBottomSheetBuilder(this, R.menu.ele_exp_questionnaire_list)
                    .setStyle(NdBottomSheetConstant.Style.ListNoIcon)
                    .setCanCancelOutside(true)
                    .create();
            dialog.setOnItemClickListener(this);
            dialog.show();
        }
    }

    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_preview) {
            //预览
            String sm = "%1$s/questionnaire/front_h5/index?hash_url=/stat/%2$s&sdp-app-id=%3$s";
            String host = ExpDataConfig.getInstance().getQuestionnaireGatewayApiUrl();
            host = formatHost(host);
            String id = mCurrent.getUnitId();
            String appId = (String) AppFactory.instance().getConfigMap().get("appid");
            String url = String.format(sm, host, id, appId);
            String lang = LanguageUtil.getAppLang();
            url += "&lang=" + lang;
            // The mac is computed after lang is appended, so any parameter added later would not
            // be covered by it.
            String mac = MacUtils.getWebMac(url);
            url += "&__mac=" + mac;
            AppFactory.instance().goPage(this, url);
        } else if (itemId == R.id.menu_edit) {
            //编辑
            String id = mCurrent.getUnitId();
            // The edit page gets the same uuid as the create button, so a successful save reloads
            // this screen.
            String uuid = mUuid;
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.component.elearning-exam-player/questionnaire_base_edit?questionnaire_id=" + id + "&uuid=" + uuid);
        } else if (itemId == R.id.menu_edit_question) {
            //编辑题目
            String sm = "%1$s/questionnaire/front_h5/index?hash_url=/paperedit/%2$s&sdp-app-id=%3$s";
            String host = ExpDataConfig.getInstance().getQuestionnaireGatewayApiUrl();
            host = formatHost(host);
            String id = mCurrent.getUnitId();
            String appId = (String) AppFactory.instance().getConfigMap().get("appid");
            String lang = AppFactory.instance().getLang();
            String url = String.format(sm, host, id, appId);
            lang = LanguageUtil.getAppLang();
            url += "&lang=" + lang;
            String mac = MacUtils.getWebMac(url);
            url += "&__mac=" + mac;
            AppFactory.instance().goPage(this, url);
        } else if (itemId == R.id.menu_delete) {
            //删除
            DeleteDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.deleteQuestionnaire(mCurrent.getUnitId());
                }
            });
        } else if (itemId == R.id.menu_answer) {
            //答题
            String sm = "%1$s/questionnaire/detail?questionnaire_id=%2$s&sdp-app-id=%3$s";
            String host = ExpDataConfig.getInstance().getQuestionnaireGatewayApiUrl();
            host = formatHost(host);
            String id = mCurrent.getUnitId();
            String appId = (String) AppFactory.instance().getConfigMap().get("appid");
            String url = String.format(sm, host, id, appId);
            String lang = LanguageUtil.getAppLang();
            url += "&lang=" + lang;
            String mac = MacUtils.getWebMac(url);
            url += "&__mac=" + mac;
            AppFactory.instance().goPage(this, url);
        }
    }

    private String formatHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            if (host.endsWith("/")) {
                host = host.substring(0, host.length() - 1);
            }
        }
        return host;
    }

    /**
     * Fires when the edit page reports a successful save; the event carries the uuid that was
     * passed to that page.
     */
    @ReceiveEvents(name = "ele_exp_questionnaier_edit_success")
    private void refreshList(MapScriptable mapScriptable) {
        String uuid = (String) mapScriptable.get("uuid");
        // mUuid is never null, so an event with a null or different uuid is ignored and its sticky
        // copy is not cleared.
        if (mUuid.equals(uuid)) {
            //编辑页面提交成功后，刷新列表
            EventBus.clearStickyEvents("ele_exp_questionnaier_edit_success");
            //请求接口，获取列表数据
            mPresenter.start();
        }
    }
}
