/*
 * Turns each list-screen event (refresh, header, edit mode, empty, loading) into a set of flags on
 * an ActListFragmentViewModel and hands that model to the attached view through notifyView. The
 * presenter keeps no state of its own. Each method creates a model when given null, writes only
 * the flags that state needs, and leaves any others as the caller's model already had them. The
 * tips methods reuse the model's existing TipsViewModel when there is one and create one bound to
 * that model when there is not. All of the methods drop the update when no view is attached.
 */
package com.nd.sdf.activityui.fragment;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.utils.ActNoActTipsUtil;
import com.nd.sdf.activityui.view.mvpview.IViewPresenterCallback;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/** 首页Fragment中使用，负责处理整个ListView相关的业务
 */
public class ActListFragmentPresenter extends BasePresenter<IViewPresenterCallback> {
    @Inject
    public ActListFragmentPresenter(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * When getView() is null the update is lost, but the caller's model still keeps the flags that
     * were just written, so passing the same model again later re-sends them.
     */
    private void notifyView(ActListFragmentViewModel model) {
        if (getView() != null) {
            getView().viewPresenterCallback(model);
        }
    }

    /**
     * 给ListView的RecycleView做刷新
     */
    void recycleViewRefresh(ActListFragmentViewModel viewModel) {
        // A new model starts with every flag false, header type 0 and a null area and tips model,
        // so refreshing from null shows only the recycler refresh.
        if (null == viewModel) {
            viewModel = new ActListFragmentViewModel();
        }
        // The swipe-refresh flag is not touched here. A model that was already swipe-refreshing
        // reports both refreshes at once.
        viewModel.setRecycleViewRefreshing(true);
        viewModel.setShowHeaderView(false);
        viewModel.setTipsViewShow(false);
        notifyView(viewModel);
    }

    /**
     * 设置SwipeRefreshLayout做刷新
     */
    void swipeRefresh(ActListFragmentViewModel viewModel) {

        if (null == viewModel) {
            viewModel = new ActListFragmentViewModel();
        }
        // The recycler refresh flag is left as the caller's model had it, mirroring
        // recycleViewRefresh.
        viewModel.setSwipeRefreshing(true);
        viewModel.setShowHeaderView(false);
        viewModel.setTipsViewShow(false);
        notifyView(viewModel);
    }

    /**
     * @param type     HeaderView的类型
     * @param areaName 显示的具体地理位置
     */
    void showHeaderView(@ActNoActTipsUtil.NoActTipsTypeEnum int type, String areaName, ActListFragmentViewModel viewModel) {
        if (null == viewModel) {
            viewModel = new ActListFragmentViewModel();
        }
        // Showing the header ends both kinds of refresh, so a header can stand in as the result of
        // a refresh that found nothing.
        viewModel.setSwipeRefreshing(false);
        viewModel.setRecycleViewRefreshing(false);
        viewModel.setShowHeaderView(true);
        viewModel.setHeaderArea(areaName);
        viewModel.setHeaderType(type);
        viewModel.setTipsViewShow(false);
        notifyView(viewModel);

    }

    /**
     * 隐藏HeaderView
     */
    public void hideHeaderView(ActListFragmentViewModel viewModel) {
        if (null == viewModel) {
            viewModel = new ActListFragmentViewModel();
        }
        // Clears the header, the tips view and both refresh flags. Edit status and the stored
        // header type and area are kept for a later showHeaderView.
        viewModel.setShowHeaderView(false);
        viewModel.setTipsViewShow(false);
        viewModel.setRecycleViewRefreshing(false);
        viewModel.setSwipeRefreshing(false);
        notifyView(viewModel);

    }

    /**
     * 设置编辑状态的模式,编辑的状态下去掉空视图
     *
     * @param editStatus 为true的时候为编辑状态
     */
    void setEditStatus(boolean editStatus, ActListFragmentViewModel viewModel) {
        if (null == viewModel) {
            viewModel = new ActListFragmentViewModel();
        }
        // Only the edit flag and the tips visibility change. Refresh and header flags pass through
        // from the given model.
        viewModel.setEditStatus(editStatus);
        viewModel.setTipsViewShow(false);
        notifyView(viewModel);

    }

    /**
     * 停止刷新并隐藏TipsView
     */
    void hideTipsView(ActListFragmentViewModel viewModel) {
        if (null == viewModel) {
            viewModel = new ActListFragmentViewModel();
        }
        // The header flag is kept, so a header shown earlier stays visible while the tips view
        // goes away.
        viewModel.setRecycleViewRefreshing(false);
        viewModel.setSwipeRefreshing(false);
        viewModel.setTipsViewShow(false);
        notifyView(viewModel);
    }


    /**
     * 显示空视图
     *
     * @param content 显示的文字内容
     * @param icon    显示的对应的图标
     */
    void showEmptyView(String content, int icon, ActListFragmentViewModel viewModel) {
        if (null == viewModel) {
            viewModel = new ActListFragmentViewModel();
        }
        viewModel.setShowHeaderView(false);
        viewModel.setSwipeRefreshing(false);
        viewModel.setRecycleViewRefreshing(false);
        viewModel.setTipsViewShow(true);
        // The existing tips model is reused, but every field is overwritten below, so the result
        // matches a freshly created one.
        ActListFragmentViewModel.TipsViewModel tempTipsViewModel = viewModel.getTipsViewModel();
        if (null == tempTipsViewModel) {
            // TipsViewModel is an inner class, so it must be created through an outer model
            // instance; it is bound to this viewModel.
            tempTipsViewModel = viewModel.new TipsViewModel();
        }
        tempTipsViewModel.setTipsViewNoData(true);
        tempTipsViewModel.setTipsViewLoading(false);
        tempTipsViewModel.setTipsContent(content);
        // The second line is blanked so that a subtitle left over from showLoadingView or
        // firstLoading does not appear under the empty message.
        tempTipsViewModel.setTipsSContent("");
        tempTipsViewModel.setTipsIcon(icon);
        viewModel.setTipsViewModel(tempTipsViewModel);
        notifyView(viewModel);
    }

    /**
     * 显示下方加载中的状态
     */
    void showLoadingView(String content, String sContent, int icon, ActListFragmentViewModel viewModel) {

        if (null == viewModel) {
            viewModel = new ActListFragmentViewModel();
        }
        viewModel.setShowHeaderView(false);
        viewModel.setSwipeRefreshing(false);
        // This differs from firstLoading only in marking the recycler as refreshing, which signals
        // loading below existing rows rather than a first, empty-screen load.
        viewModel.setRecycleViewRefreshing(true);
        viewModel.setTipsViewShow(true);
        ActListFragmentViewModel.TipsViewModel tempTipsViewModel = viewModel.getTipsViewModel();
        if (null == tempTipsViewModel) {
            tempTipsViewModel = viewModel.new TipsViewModel();
        }
        tempTipsViewModel.setTipsViewLoading(true);
        tempTipsViewModel.setTipsContent(content);
        tempTipsViewModel.setTipsSContent(sContent);
        tempTipsViewModel.setTipsIcon(icon);
        // No-data is cleared so that a tips model last used by showEmptyView does not show loading
        // and no-data together.
        tempTipsViewModel.setTipsViewNoData(false);
        viewModel.setTipsViewModel(tempTipsViewModel);

        notifyView(viewModel);

    }


    /**
     * 显示初次加载
     */
    void firstLoading(String content, String sContent, int icon, ActListFragmentViewModel viewModel) {
        if (null == viewModel) {
            viewModel = new ActListFragmentViewModel();
        }
        viewModel.setShowHeaderView(false);
        viewModel.setSwipeRefreshing(false);
        // The recycler refresh flag stays false because nothing is listed yet; the tips view alone
        // carries the loading state.
        viewModel.setRecycleViewRefreshing(false);
        viewModel.setTipsViewShow(true);
        ActListFragmentViewModel.TipsViewModel tempTipsViewModel = viewModel.getTipsViewModel();
        if (null == tempTipsViewModel) {
            tempTipsViewModel = viewModel.new TipsViewModel();
        }
        // The no-data flag is cleared here, since a reused TipsViewModel last used for
        // showEmptyView may still be marked no-data.
        tempTipsViewModel.setTipsViewLoading(true);
        tempTipsViewModel.setTipsViewNoData(false);
        tempTipsViewModel.setTipsContent(content);
        tempTipsViewModel.setTipsSContent(sContent);
        tempTipsViewModel.setTipsIcon(icon);
        viewModel.setTipsViewModel(tempTipsViewModel);

        notifyView(viewModel);
    }
}
