/*
 * Sets up an enrollment screen for one learning unit. The unit id is read from the hosting
 * activity's intent, the header gets a title and a back button that closes the activity, and the
 * unit's enrollment list for the current user is requested over the network. The request runs on
 * the io scheduler and its results arrive on the main thread. A failure shows the error message as
 * a toast.
 */
package com.nd.hy.android.enroll.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.store.EnrollmentsStore;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.enroll.utils.UCManagerUtil;
import com.nd.hy.android.enroll.view.EnrollHeaderView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>报名页</p>
 */
public class EnrollmentsFragment extends BaseEnrollFragment {

    private EnrollHeaderView mEhvHead;
    private String mLearningUnitId;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enrollments;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: initData must fill mLearningUnitId before setView sends the request,
        // and initView must find mEhvHead before initListener attaches to it.
        initData();
        initView();
        initListener();

        setView();
    }

    private void initData(){
        // The launching intent must carry extras with a String under "unit_id". Without extras the
        // call throws, and a value of another type fails the cast.
        mLearningUnitId = (String) getActivity().getIntent().getExtras().get("unit_id");
    }

    private void initView(){
        mEhvHead = findViewCall(R.id.e_enroll_head);
    }

    private void initListener(){

        mEhvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void setView(){
        mEhvHead.setTitle(R.string.e_enroll_enrollments_title);
        // The request is keyed by both the unit from the intent and the signed-in user.
        String userId = UCManagerUtil.getUserId();

        EnrollmentsStore.get(mLearningUnitId,userId)
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserEnroll>>() {
                    @Override
                    public void call(List<UserEnroll> userEnrolls) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }
}
