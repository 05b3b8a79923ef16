/*
 * Shows a tappable join button for one course, and when a logged-in user taps it, enrolls that
 * user through a network store call. getInstance writes the course id into the arguments, and the
 * @Restore field reads it back under the same "courseId" key. onFirstCreate binds the views and
 * leaves the button idle; join switches to the loading state before sending the request. On
 * success the enroll refresh runs through MethodBridgeUtil; on failure an error toast is shown and
 * the button becomes tappable again.
 */
package com.nd.hy.android.lesson.core.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo;
import com.nd.hy.android.lesson.data.store.BatchResultVoBusinessCourseUserVoStore;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class JoinBtnFragment extends BaseCourseFragment {

    /**
     * Filled from the fragment arguments by the key that getInstance writes through COURSE_ID, so
     * the annotation value and that constant must stay equal.
     */
    @Restore("courseId")
    private String mCourseId;

    private static final String COURSE_ID = "courseId";

    private TextView mTvContent;
    private RelativeLayout mRlRoot;
    private ProgressBar mPbLoading;

    public static JoinBtnFragment getInstance(String courseId) {
        JoinBtnFragment fragment = new JoinBtnFragment();
        Bundle args = new Bundle();
        args.putString(COURSE_ID, courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_join_btn;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        // The whole root layout is the click target; its enabled state is what showLoading toggles
        // to block taps.
        mRlRoot = (RelativeLayout) findViewCall(R.id.rl_root);
        mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
            }
        });
        mTvContent = (TextView) findViewCall(R.id.tv_content);
        mPbLoading = (ProgressBar) findViewCall(R.id.pb_loading);
        // Starts idle, with the text visible, the spinner hidden and the root clickable.
        showLoading(false);
    }

    private void join() {
    	// With no logged-in user a tap does nothing: no request is sent and no loading state is
    	// shown.
    	if(UCManagerUtil.isUserLogin()){
    		// Disabling the root before the request keeps further taps from sending duplicate
    		// requests while one is in flight.
    		showLoading(true);
            CourseAnalyticsUtil.ele2CourseApply();
            final String userId = UCManagerUtil.getUserId();
            // The store call takes the user id and also a list of ids; here the list holds only
            // the current user.
            ArrayList<String> userIds = new ArrayList<>();
            userIds.add(userId);
        	// The request runs on the io scheduler and both callbacks run on the main thread, so
        	// they can touch views and toast directly.
        	BatchResultVoBusinessCourseUserVoStore.get(mCourseId, userId, userIds).network()
        	 .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new Action1<List<BatchResultVoBusinessCourseUserVo>>() {
                 @Override
                 public void call(List<BatchResultVoBusinessCourseUserVo> s) {
                 	MethodBridgeUtil.refreshEnroll();
                 }
             }, new Action1<Throwable>() {
                 @Override
                 public void call(Throwable throwable) {
                     ErrorHandlerUtil.showErrorToast(throwable);
                     JoinBtnFragment.this.showLoading(false);
                 }
             });
    	}
    }

    /**
     * Passing true shows the spinner, hides the text and disables the root; passing false reverses
     * all three.
     */
    private void showLoading(boolean isShow) {
        if (isShow) {
            mPbLoading.setVisibility(View.VISIBLE);
            mTvContent.setVisibility(View.GONE);
            mRlRoot.setEnabled(false);
        } else {
            mPbLoading.setVisibility(View.GONE);
            mTvContent.setVisibility(View.VISIBLE);
            mRlRoot.setEnabled(true);
        }
    }
}
