/*
 * Page source for a paged list of activity search results. One shared instance holds the presenter
 * and a parameter object supplied by the caller, and both must be set before the list calls next.
 * next writes offset and limit into that object and fetches the page through the presenter. It
 * offers each activity id to ActiveComponent.compareMaxActivityId and posts the page or the error
 * to the main thread. There offset 0 is handled as the newest page and any other offset as a
 * further page. Because the instance is shared, the latest setter calls apply to every screen that
 * uses it.
 */
package com.nd.sdf.activityui.datasource;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.presenter.SearchActivityPresenter;
import com.nd.sdf.activityui.utils.ActBusiErrorTipsUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.smartcan.frame.exception.DaoException;

import io.github.chenyouping.widget.PRecyclerView;

import java.util.List;

public class SearchDataSource implements PRecyclerView.IDataSource<ActivityModule> {
    private static final String TAG = "SearchDataSource";
    /**
     * Page size reported to the list through size().
     */
    private static final int SIZE = 20;

    private SearchActivityPresenter mActivityPresenter;
    private ActParamGetActs mParamGetActs;

    /**
     * Created lazily in instance(); the method is synchronized so that concurrent first calls
     * create only one instance.
     */
    private static SearchDataSource sInstance;

    public static synchronized SearchDataSource instance() {
        if (sInstance == null) {
            sInstance = new SearchDataSource();
        }
        return sInstance;
    }

    private SearchDataSource() {

    }

    public void setActivityPresenter(SearchActivityPresenter presenter) {
        mActivityPresenter = presenter;
    }

    /**
     * The caller's object is kept, not copied, so each next call overwrites that object's offset
     * and limit.
     */
    public void setActParamGetActs(ActParamGetActs paramGetActs) {
        mParamGetActs = paramGetActs;
    }

    @Override
    public List<ActivityModule> next(int offset, int size) throws PRecyclerView.PException {
        // Both setters must have run first, or this throws NullPointerException. Example: offset 0
        // with size 20 sends offset "0" and limit "20", and the result is handled as the newest
        // page.
        mParamGetActs.offset = String.valueOf(offset);
        mParamGetActs.limit = String.valueOf(size);
        boolean isFirstData = offset == 0;
        ActivityModuleList activityModuleList;
        try {
            activityModuleList = mActivityPresenter.getSearchActivityModuleList(mParamGetActs);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);

            // With no view attached, the failure is swallowed and null is returned instead of a
            // PException.
            if (mActivityPresenter.getView() == null) {
                return null;
            }

            // Only a first-page failure checks the error code for a network error; a later-page
            // failure always passes false.
            if (isFirstData) {
                if (ActBusiErrorTipsUtil.isNetError(e.getCode())) {
                    postUiThread(NOTIFY_TYPE.NEW_ERROR, true, null, e.getMessage());
                } else {
                    postUiThread(NOTIFY_TYPE.NEW_ERROR, false, null, e.getMessage());
                }
                //首次报错，显示错误页，更多报错显示更多错误
            } else {
                postUiThread(NOTIFY_TYPE.MORE_ERROR, false, null, e.getMessage());
            }
            // Thrown after posting, so the list itself also learns the page failed.
            throw new PRecyclerView.PException(e.getMessage(), e);
        }

        // The page loaded but the view has gone, so nothing is posted and null is returned.
        if (mActivityPresenter.getView() == null) {
            return null;
        }

        // Reached only with a view attached; in that case a null list throws without posting any
        // message to the view.
        if (activityModuleList == null) {
            throw new PRecyclerView.PException("null mActivityModuleList");
        }

        for (ActivityModule activityModule : activityModuleList.getList()) {
            if (activityModule != null) {
                ActiveComponent.compareMaxActivityId(activityModule.getActivityId());
            }
        }

        // Unlike the paging source for the user's own activities, NEW here hands handleNewestData
        // only the inner list.
        if (isFirstData) {
            postUiThread(NOTIFY_TYPE.NEW, false, activityModuleList, "");
        } else {
            postUiThread(NOTIFY_TYPE.MORE, false, activityModuleList, "");
        }

        // The same page goes back to the caller and to the view.
        return activityModuleList.getList();
    }

    /**
     * Defers the view call to the main looper and checks the view again when it runs, since it may
     * detach in between; list is null for the error types, and msg is empty for the data types.
     */
    private void postUiThread(final int type, final boolean isNetError, final ActivityModuleList list, final String msg) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mActivityPresenter.getView() == null) {
                    return;
                }
                switch (type) {
                    case NOTIFY_TYPE.NEW:
                        mActivityPresenter.getView().handleNewestData(list.getList());
                        break;
                    case NOTIFY_TYPE.MORE:
                        mActivityPresenter.getView().handleMoreData(list.getList());
                        break;
                    case NOTIFY_TYPE.NEW_ERROR:
                        mActivityPresenter.getView().handleNewestError(msg, isNetError);
                        break;
                    case NOTIFY_TYPE.MORE_ERROR:
                        mActivityPresenter.getView().handleMoreError(msg);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int size() {
        return SIZE;
    }

    /**
     * 内部类，消息的各种类型
     */
    protected static final class NOTIFY_TYPE {
        /* 最新一页的数据（第一页） */
        protected static final int NEW = 0;
        /* 最新一页数据呈现错误 */
        protected static final int NEW_ERROR = 1;
        /* 后续页的数据（包括最后一页） */
        protected static final int MORE = 2;
        /* 后续页数据呈现错误 */
        protected static final int MORE_ERROR = 3;

    }

    /**
     * 用于更新UI的Handler，得到最新数据后，将数据使用该Handler发布到UI线程，进行相应的显示或者处理。
     * 同时，各种异常信息也发送到这里，带有type以区分不同，主要分为加载最新页面的错误，更多错误数据
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        // Work reaches this handler only through post, so this method is never given anything to
        // do.
        @Override
        public void handleMessage(Message msg) {

        }
    };
}
