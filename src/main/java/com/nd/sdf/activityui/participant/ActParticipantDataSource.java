/*
 * Serves pages of an activity's participants to a PRecyclerView and reports each outcome to the
 * view on the main thread. For each call, next(offset, size) makes a blocking request through the
 * presenter. It then posts a typed notification through a main-looper Handler, where a Runnable
 * passes the result or error to the matching view callback. All state is held in one process-wide
 * instance: the presenter and activity id must be set before next() runs, and the last caller's
 * values win. An offset of 0 counts as a fresh load; any other offset counts as loading more.
 */
package com.nd.sdf.activityui.participant;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.sdf.activityui.utils.ActBusiErrorTipsUtil;
import com.nd.sdf.activityui.view.mvpview.IActivityUsersView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import io.github.chenyouping.widget.PRecyclerView;

import java.util.List;

public class ActParticipantDataSource implements PRecyclerView.IDataSource<ActActivityUserModule> {

    private static final String TAG = "ActParticipantDataSource";

    /**
     * Codes passed to postUiThread that choose which view callback run() invokes; the two error
     * codes let the view handle a failed first page differently from a failed later page.
     */
    protected static final class NOTIFY_TYPE {

        static final int NEW = 0;
        static final int NEW_ERROR = 1;
        static final int MORE = 2;
        static final int MORE_ERROR = 3;

        protected NOTIFY_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Batch size reported to PRecyclerView through size().
     */
    private static final int SIZE = 20;

    /**
     * Shared by every fragment, so next() fetches for whichever presenter and activity id were set
     * last.
     */
    private static ActParticipantDataSource sInstance;

    private ActParticipantPresenter mActivityPresenter;

    /**
     * Synchronized so that two threads calling this for the first time still end up with a single
     * instance.
     */
    public static synchronized ActParticipantDataSource instance() {
        if (sInstance == null) {
            sInstance = new ActParticipantDataSource();
        }
        return sInstance;
    }

    private ActParticipantDataSource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Bound to the main looper, so posted Runnables run on the UI thread whatever thread calls
     * next(); handleMessage is empty because only post() is used.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * next() dereferences this presenter without a null check, so it must be set before the first
     * load.
     */
    void setUsersPresenter(ActParticipantPresenter presenter) {
        mActivityPresenter = presenter;
    }

    private String mActivityId;

    public void setActivityId(String activityId) {
        mActivityId = activityId;
    }

    /**
     * 从 {@code offset} 开始获取一批参与人, 并在 UI 线程通知视图结果.
     *
     * @param offset 数据集起点
     * @param size   本次获取的数量
     * @return 参与人列表, 视图已解除绑定时返回 {@code null}
     * @throws PRecyclerView.PException 请求失败或结果为空时抛出
     */
    @Override
    public List<ActActivityUserModule> next(int offset, int size) throws PRecyclerView.PException {
        ActResultGetActivityUser usersResult;
        // Chooses the notification type: offset 0 gives NEW or NEW_ERROR, and an offset such as 20
        // gives MORE or MORE_ERROR.
        final boolean newest = (offset == 0);

        try {
            usersResult = mActivityPresenter.getActivityUsers(mActivityId, offset, size);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
            // With no view attached, the failure is neither shown nor rethrown, and null is
            // returned instead.
            if (mActivityPresenter.getView() == null) {
                return null;
            }

            // Only a first-page failure checks whether the error code is a network error; a
            // load-more failure always passes false.
            if (newest) {
                if (ActBusiErrorTipsUtil.isNetError(e.getCode())) {
                    postUiThread(NOTIFY_TYPE.NEW_ERROR, true, null, e.getMessage());
                } else {
                    postUiThread(NOTIFY_TYPE.NEW_ERROR, false, null, e.getMessage());
                }
            } else {
                postUiThread(NOTIFY_TYPE.MORE_ERROR, false, null, e.getMessage());
            }
            // Rethrown after the view has been notified, so PRecyclerView also sees the request as
            // failed.
            throw new PRecyclerView.PException(e.getMessage(), e);
        }

        List<ActActivityUserModule> list;
        // A detached view discards the fetched result and returns null.
        if (mActivityPresenter.getView() == null) {
            list = null;
        } else {
            // A null result with an attached view fails without posting any notification.
            if (usersResult == null) {
                throw new PRecyclerView.PException("null userListResult");
            }
            if (newest) {
                postUiThread(NOTIFY_TYPE.NEW, false, usersResult, "");
            } else {
                postUiThread(NOTIFY_TYPE.MORE, false, usersResult, "");
            }
            // The view receives the whole result object, while PRecyclerView gets only its list.
            list = usersResult.getList();
        }
        return list;
    }

    /**
     * The view is checked again inside run() because it may detach between post() and execution.
     * Error posts carry a null result, success posts carry an empty message, and an unknown type
     * does nothing.
     */
    private void postUiThread(final int type, final boolean isNetError, final ActResultGetActivityUser list, final String msg) {
        mUiHandler.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (mActivityPresenter.getView() != null) {
                    switch (type) {
                        case NOTIFY_TYPE.NEW: {
                            mActivityPresenter.getView().handleNewestUsers(list);
                            break;
                        }
                        case NOTIFY_TYPE.MORE: {
                            mActivityPresenter.getView().handleMoreUsers(list);
                            break;
                        }
                        case NOTIFY_TYPE.NEW_ERROR: {
                            mActivityPresenter.getView().handleNewestUsersError(msg, isNetError);
                            break;
                        }
                        case NOTIFY_TYPE.MORE_ERROR: {
                            mActivityPresenter.getView().handleMoreUsersError(msg);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }
        });

    }

    @Override
    public int size() {
        return SIZE;
    }
}
