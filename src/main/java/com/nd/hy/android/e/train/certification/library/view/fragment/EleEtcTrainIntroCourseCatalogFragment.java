/*
 * Shows a training's course catalog in a two-column grid and is driven mainly by its host, which
 * pushes in data through setTrainCourseList, setPreTrainInfos and setUnlockInfo. If course data
 * arrives while the fragment is attached but before afterCreate has run, setTrainCourseList runs
 * that initialization itself. populateView switches between the grid and the empty state. Course
 * lists can also be read from TrainCoursesStore, either over the network or from local storage,
 * and only network results are shown. goEnroll enrolls the user and stores a per-user,
 * per-training flag in shared preferences before rebinding the grid.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.GridSpacingItemDecoration;
import com.nd.hy.android.e.train.certification.library.view.adapter.NewTrainCourseAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.store.TrainCoursesStore;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EleEtcTrainIntroCourseCatalogFragment extends BaseEleEtcTrainFragment implements NewTrainCourseAdapter.OnGoEnrollListener {

    @Restore("train_id")
    private String mTrainId;
    @Restore("is_train_enroll")
    private boolean mIsTrainEnroll;
    private GridLayoutManager mLayoutManager;
    private NewTrainCourseAdapter mAdapter;
    private StateViewManager mStateViewManager;
    private NestedScrollView mNsvState;
    /**
     * Replaced by reference on every non-empty population, and the adapter is given that same list
     * object.
     */
    private List<TrainCourse> mDataList = new ArrayList<>();
    private Bundle mBundle;
    private RecyclerView mRvCourse;
    private int[] cordinary;
    /**
     * Becomes true once afterCreate has finished. It lets setTrainCourseList build the views
     * itself when data comes first.
     */
    private boolean hasInit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_trian_course_catalog_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initData();
        initView();
        hasInit = true;
    }

    /**
     * Ignored while the fragment is not added. A null or empty list shows the empty state.
     * mDataList is assigned here even in that case, although populateView leaves it alone then.
     */
    public void setTrainCourseList(List<TrainCourse> trainCourseList) {
        if (isAdded()) {
            if (!hasInit) {
                // Runs initialization without saved state, which creates the adapter and state
                // views that populateView needs.
                afterCreate(null);
            }
            mDataList = trainCourseList;
            populateView(trainCourseList);

        }
    }

    private void initData() {
        // When there is no activity, the train id, the bundle and cordinary all stay unset.
        if (getActivity() != null) {
            mTrainId = getActivity().getIntent().getStringExtra("train_id");
            mBundle = new Bundle();
            mBundle.putString("train_id", mTrainId);
            cordinary = AndroidUtil.getScreenDimention(getActivity());
        }
    }

    /**
     * requestData reads the store over the network and bindData reads it locally. Both go through
     * getTrainCourseList, and the flag decides whether the result is shown.
     */
    private void requestData() {
        Observable<List<TrainCourse>> trainCoursesObservable = TrainCoursesStore.get(mTrainId).network();
        getTrainCourseList(trainCoursesObservable, true);
    }

    private void bindData() {
        Observable<List<TrainCourse>> trainCoursesObservable = TrainCoursesStore.get(mTrainId).query();
        getTrainCourseList(trainCoursesObservable, false);
    }

    private void initRecyclerView() {
        if (getActivity() != null) {
            // The span count of 2 matches the column count passed to GridSpacingItemDecoration
            // below, which spaces the cards by the course card margin.
            mLayoutManager = new GridLayoutManager(getActivity(), 2);
            mAdapter = new NewTrainCourseAdapter(getActivity());
            mAdapter.setOnGoEnrollListener(this);
            mRvCourse.setLayoutManager(mLayoutManager);
            mRvCourse.setHasFixedSize(true);
            mRvCourse.setAdapter(mAdapter);
            mRvCourse.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.ele_etc_course_card_margin), true));
        }
    }

    private void initView() {
        mRvCourse = (RecyclerView) findView(R.id.rv_ele_etc_train_intro_course_list);
        mNsvState = (NestedScrollView) findView(R.id.nsv_state);
        initRecyclerView();
        
        FrameLayout frameLayout = (FrameLayout) findView(R.id.fl_common_state);
        mStateViewManager = StateViewManager.in(frameLayout)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .build();
    }

    /**
     * Fetches on an IO thread and delivers on the main thread. A failure is only logged, so the
     * grid keeps its current content.
     */
    private void getTrainCourseList(Observable<List<TrainCourse>> trainCoursesObservable, final boolean fromNetwork) {
        trainCoursesObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourseList) {
                        Logger.write(Log.INFO, "E_TRAIN_CERTIFICATE", "getTrainCourseList success ");
                        //只有网络请求的结果才刷新页面
                        if (fromNetwork) {
                            populateView(trainCourseList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainCourseList fail " + throwable.getMessage());

                    }
                });
    }


    /**
     * Needs initView to have run, because it uses mAdapter, mStateViewManager and both containers.
     * A non-empty list is handed to the adapter and shown. Otherwise the empty state replaces the
     * grid.
     */
    private void populateView(List<TrainCourse> trainCourseList) {
        if (trainCourseList != null && trainCourseList.size() != 0) {
            mDataList = trainCourseList;
            mAdapter.setDataList(mDataList);
            mAdapter.notifyDataSetChanged();
            mStateViewManager.showContent();
            mNsvState.setVisibility(View.GONE);
            mRvCourse.setVisibility(View.VISIBLE);
        } else {
            mStateViewManager.showEmpty();
            mRvCourse.setVisibility(View.GONE);
            mNsvState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void goEnroll() {
        // Skipped when the fragment is not added. The success callback checks getActivity again
        // because the answer can come back after the fragment has been detached.
        if (isAdded()) {
            getDataLayer().getmTrainCertificationService().trainInfoEnroll(mTrainId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (getActivity() != null) {
                                // Uses the same preferences file name pattern, prefix plus user id
                                // plus train id, as the exam list screen, so both screens write
                                // the same flag.
                                SharedPreferences spCache = getActivity().getSharedPreferences("SP_CACHE_FINISH_HOUR"
                                        + UcManagerUtil.getUserId() + mTrainId, Context.MODE_APPEND);
                                SharedPreferences.Editor editor = spCache.edit();
                                editor.putBoolean("is_train_enroll", true);
                                editor.commit();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "trainInfoEnroll fail " + throwable.getMessage());
                        }
                    });

        }
    }


    /**
     * Dropped when the fragment is not added or the adapter has not been created yet. No notify is
     * called here.
     */
    public void setPreTrainInfos(List<UserPreTrainInfo> preTrainInfos) {
        if (isAdded()) {
            if (mAdapter != null)
                mAdapter.setPreTrainInfos(preTrainInfos);
        }

    }

    public void setUnlockInfo(TrainUnlockInfo unlockInfo) {
        if (isAdded()) {
            if (mAdapter != null)
                mAdapter.setUnlockInfo(unlockInfo);
        }
    }

    /**
     * This receiver and the two below only rebind the current grid. None of them refetches
     * courses.
     */
    @ReceiveEvents(name = "ENROLL_SUCCESS")
    private void reLoadData() {
        mAdapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "CHECK_PASSED")
    private void reset() {
        mAdapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "UNLOCK_SECCESS")
    private void reLoad() {
        mAdapter.notifyDataSetChanged();
    }

}
