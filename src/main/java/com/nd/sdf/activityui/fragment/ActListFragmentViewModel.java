/*
 * Holds the mutable state of the activity list screen: refresh flags for the recycler and the
 * swipe layout, header visibility with its type and area, edit mode, and whether the central tips
 * view shows. ActListFragmentPresenter fills it in and passes it to the view. All booleans start
 * false, the header type starts at 0, and the area and tips model start null until set. The nested
 * TipsViewModel describes the tips view itself, and because it is a non-static inner class each
 * instance belongs to one outer model.
 */
package com.nd.sdf.activityui.fragment;

import com.nd.sdf.activityui.utils.ActNoActTipsUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 首页Fragment ListView对应的实体
 */
public class ActListFragmentViewModel {
    //下方的RecycleView是否在刷新
    private boolean isRecycleViewRefreshing;
    //上方的SwipeRefreshLayout是否在刷新
    private boolean isSwipeRefreshing;
    //显示上方的HeaderView,默认不显示
    private boolean isShowHeaderView;
    //是否是编辑状态,默认为false
    private boolean isEditStatus;
    //是否显示全局用的提示信息View,默认false
    private boolean isTipsViewShow;
    //ListView上方的HeaderView的类型
    private int mHeaderType;
    //ListView上方的HeaderView的地理位置信息
    private String mHeaderArea;
    //ListView的中间TipsView的具体信息
    private TipsViewModel mTipsViewModel;

    public ActListFragmentViewModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isRecycleViewRefreshing() {
        return isRecycleViewRefreshing;
    }

    public void setRecycleViewRefreshing(boolean recycleViewRefreshing) {
        isRecycleViewRefreshing = recycleViewRefreshing;
    }

    public boolean isSwipeRefreshing() {
        return isSwipeRefreshing;
    }

    public void setSwipeRefreshing(boolean swipeRefreshing) {
        isSwipeRefreshing = swipeRefreshing;
    }

    public boolean isShowHeaderView() {
        return isShowHeaderView;
    }

    public void setShowHeaderView(boolean showHeaderView) {
        isShowHeaderView = showHeaderView;
    }

    public boolean isEditStatus() {
        return isEditStatus;
    }

    public void setEditStatus(boolean editStatus) {
        isEditStatus = editStatus;
    }

    public boolean isTipsViewShow() {
        return isTipsViewShow;
    }

    public void setTipsViewShow(boolean tipsViewShow) {
        isTipsViewShow = tipsViewShow;
    }

    public int getHeaderType() {
        return mHeaderType;
    }

    /**
     * The annotation limits callers to the NoActTipsTypeEnum constants; the value is stored as
     * given, and the getter returns 0 before any call.
     */
    public void setHeaderType(@ActNoActTipsUtil.NoActTipsTypeEnum int headerType) {
        mHeaderType = headerType;
    }

    public String getHeaderArea() {
        return mHeaderArea;
    }

    /**
     * May be null, as it is on a new model until showHeaderView sets it.
     */
    public void setHeaderArea(String headerArea) {
        mHeaderArea = headerArea;
    }

    public TipsViewModel getTipsViewModel() {
        return mTipsViewModel;
    }

    /**
     * Accepts null, which leaves the model with no tips details; the presenter's tips methods then
     * create a new one.
     */
    public void setTipsViewModel(TipsViewModel tipsViewModel) {
        mTipsViewModel = tipsViewModel;
    }

    /**
     * It has to be created as outerModel.new TipsViewModel(), which ties each instance to the
     * model it describes.
     */
    public class TipsViewModel {
        private boolean isTipsViewLoading;
        /**
         * The presenter sets this and the loading flag to opposite values, so a view can tell an
         * empty result from a load in progress.
         */
        private boolean isTipsViewNoData;
        private String mTipsContent;
        private int mTipsIcon;
        /**
         * Second line of tips text; showEmptyView sets it to an empty string.
         */
        private String mTipsSContent;

        public TipsViewModel() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public boolean isTipsViewLoading() {
            return isTipsViewLoading;
        }

        public void setTipsViewLoading(boolean tipsViewLoading) {
            isTipsViewLoading = tipsViewLoading;
        }

        public boolean isTipsViewNoData() {
            return isTipsViewNoData;
        }

        public void setTipsViewNoData(boolean tipsViewNoData) {
            isTipsViewNoData = tipsViewNoData;
        }

        public String getTipsContent() {
            return mTipsContent;
        }

        public void setTipsContent(String tipsContent) {
            mTipsContent = tipsContent;
        }

        public int getTipsIcon() {
            return mTipsIcon;
        }

        public void setTipsIcon(int tipsIcon) {
            mTipsIcon = tipsIcon;
        }

        public String getTipsSContent() {
            return mTipsSContent;
        }

        public void setTipsSContent(String tipsSContent) {
            mTipsSContent = tipsSContent;
        }
    }

}
