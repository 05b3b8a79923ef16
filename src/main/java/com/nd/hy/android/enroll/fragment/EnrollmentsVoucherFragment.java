/*
 * Shows one user's enrollment voucher for a unit and lets the operator accept it as verified or go
 * back to scanning. afterCreate builds the views, wires the buttons and starts the voucher fetch.
 * A non-null result is kept in mUcUserEnrollVoucherVo and feeds both the header (name, account,
 * avatar) and the form list, which the intermediary renders read-only. Accepting sends the voucher
 * and unit ids to the verify store. Success and every verify or fetch error go through
 * gotoVerificationResult, which opens the result screen and finishes this activity. Cancel reopens
 * the capture screen for the same unit.
 */
package com.nd.hy.android.enroll.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.enroll.activity.CaptureActivity;
import com.nd.hy.android.enroll.activity.VerificationResultActivity;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.adapter.intermediary.EnrollFromIntermediary;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.SettingFile;
import com.nd.hy.android.enroll.model.UcUserDisplayFacade;
import com.nd.hy.android.enroll.model.UcUserEnrollVoucherVo;
import com.nd.hy.android.enroll.model.UserEnrollVoucherFormVo;
import com.nd.hy.android.enroll.model.UserEnrollVoucherVo;
import com.nd.hy.android.enroll.store.EnrollmentsVouchersStore;
import com.nd.hy.android.enroll.store.VerifyEnrollStore;
import com.nd.hy.android.enroll.utils.EnrollUtil;
import com.nd.hy.android.enroll.view.EnrollHeaderView;
import com.nd.hy.ele.common.widget.model.CommonBizException;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>入场券核验页</p>
 */

public class EnrollmentsVoucherFragment extends BaseEnrollFragment {

    private static final String TAG = EnrollmentsVoucherFragment.class.getName();
    private static final String UNIT_ID = "unit_id";
    private static final String USER_ID = "user_id";

    @Restore(UNIT_ID)
    private String mUnitId;
    @Restore(USER_ID)
    private long mUserId;

    private EnrollHeaderView mHeaderView;
    private RecyclerView mRvEnrollmentsVoucher;
    private ImageView mIvAvatar;
    private TextView mTvUserName;
    private TextView mTvAccount;
    private TextView mTvVerifyCancel;
    private TextView mTvVerifyAccept;
    private EnrollFromIntermediary mEnrollFromIntermediary;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private StateViewManager mStateView;
    private FrameLayout mFlProgress;
    private RelativeLayout mRlContainer;
    /**
     * Set only by a successful, non-null fetch. verifyEnroll reads the voucher and unit ids from
     * it, so accepting depends on that fetch having completed.
     */
    private UcUserEnrollVoucherVo mUcUserEnrollVoucherVo;
    /**
     * Kept so onDestroyView can cancel a fetch that is still in flight.
     */
    private Subscription mVoucherSubscription;

    /**
     * Use this instead of the constructor so that the unit and user ids travel in the arguments
     * bundle under UNIT_ID and USER_ID.
     */
    public static EnrollmentsVoucherFragment newInstance(String unitId, long userId) {
        EnrollmentsVoucherFragment enrollmentsVoucherFragment = new EnrollmentsVoucherFragment();
        Bundle bundle = new Bundle();
        bundle.putString(UNIT_ID, unitId);
        bundle.putLong(USER_ID, userId);
        enrollmentsVoucherFragment.setArguments(bundle);
        return enrollmentsVoucherFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enrollments_voucher;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        initEvents();
        getVoucher();
    }


    private void initViews() {
        mHeaderView = findViewCall(R.id.e_enroll_head);
        mHeaderView.setTitle(R.string.e_enroll_enrollments_voucher_title);
        mRvEnrollmentsVoucher = findViewCall(R.id.rv_enrollments_voucher);

        mEnrollFromIntermediary = new EnrollFromIntermediary(this);
        // Just-show mode makes the form items display only, since this screen checks a voucher and
        // does not edit it.
        mEnrollFromIntermediary.setJustShow(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mEnrollFromIntermediary);

        mRvEnrollmentsVoucher.setLayoutManager(linearLayoutManager);
        mRvEnrollmentsVoucher.setAdapter(mRecyclerViewHeaderFooterAdapter);
        // Must run after the adapter is created, because it adds the header view to
        // mRecyclerViewHeaderFooterAdapter.
        initRecyclerViewHeader();

        mTvVerifyCancel = findViewCall(R.id.tv_verify_cancel);
        mTvVerifyAccept = findViewCall(R.id.tv_verify_accept);

        mRlContainer = findViewCall(R.id.rl_container);
        // Retry shows the loading state again and repeats the whole fetch. The state view wraps
        // rl_container, so loading, empty and content replace that area.
        mStateView = StateViewManager.with(mRlContainer).retry(new RetryListener() {
            @Override
            public void onRetry() {
                mStateView.showLoading();
                getVoucher();
            }
        }).build();
        mStateView.showLoading();

        mFlProgress = findViewCall(R.id.fl_progress);
        // The progress overlay stays hidden until a verify request starts, and each verify
        // callback hides it again.
        mFlProgress.setVisibility(View.GONE);
    }

    private void initEvents() {

        mHeaderView.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mTvVerifyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns to scanning for the same unit, then finishes this activity so
                // that back from the scanner does not land here.
                CaptureActivity.launch(getContext(), mUnitId);
                getActivity().finish();
            }
        });

        mTvVerifyAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyEnroll();
            }
        });
    }

    private void verifyEnroll(){
        // The overlay covers the screen while the request runs. Both callbacks hide it before
        // navigating away.
        mFlProgress.setVisibility(View.VISIBLE);
        VerifyEnrollStore.get(mUcUserEnrollVoucherVo.getUserEnrollVoucher().getId()
                , mUcUserEnrollVoucherVo.getUserEnrollVoucher().getUnitId())
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserEnrollVoucherVo>() {
                    @Override
                    public void call(UserEnrollVoucherVo userEnrollVoucherVo) {
                        mFlProgress.setVisibility(View.GONE);
                        gotoVerificationResult(VerificationResultFragment.VerificationResult.SUCCESS);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        mFlProgress.setVisibility(View.GONE);
                        // Error mapping works in steps. A CommonBizException with code
                        // "ENROLL/VERIFY_NO_AUTHORITY" or "ENROLL/VERIFY_ALREADY" maps straight to
                        // its result. Any other code, or an empty one, falls through to the
                        // timeout check. Everything else ends as OTHER_ERROR.
                        if (throwable instanceof CommonBizException) {
                            String code = ((CommonBizException) throwable).getCode();
                            if (!TextUtils.isEmpty(code)){
                                switch (code) {
                                    case "ENROLL/VERIFY_NO_AUTHORITY":
                                        gotoVerificationResult(VerificationResultFragment.VerificationResult.NO_PERMISSION);
                                        return;
                                    case "ENROLL/VERIFY_ALREADY":
                                        gotoVerificationResult(VerificationResultFragment.VerificationResult.REPEATED_VERIFICATION);
                                        return;
                                    default:
                                        break;
                                }
                            }
                            // The timeout is looked for two levels down the cause chain. For
                            // example, a CommonBizException whose cause wraps a
                            // SocketTimeoutException gives TIME_OUT. A SocketTimeoutException as
                            // the direct cause, or a timeout outside a CommonBizException, gives
                            // OTHER_ERROR.
                            if (throwable.getCause() != null
                                    && throwable.getCause().getCause() instanceof SocketTimeoutException) {
                                gotoVerificationResult(VerificationResultFragment.VerificationResult.TIME_OUT);
                                return;
                            }
                        }

                        gotoVerificationResult(VerificationResultFragment.VerificationResult.OTHER_ERROR);
                    }
                });
    }

    /**
     * Every exit toward the result screen ends here. Finishing the host activity means back from
     * the result screen does not return to this voucher.
     */
    public void gotoVerificationResult(VerificationResultFragment.VerificationResult result) {
        VerificationResultActivity.launch(getContext(), result, mUnitId);
        getActivity().finish();
    }


    private void getVoucher() {

        mVoucherSubscription = EnrollmentsVouchersStore.get(mUnitId, mUserId)
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UcUserEnrollVoucherVo>() {
                    @Override
                    public void call(UcUserEnrollVoucherVo ucUserEnrollVoucherVo) {
                        // A null voucher shows the empty state and leaves mUcUserEnrollVoucherVo
                        // unchanged. Otherwise the voucher is stored before the header and list
                        // are filled, so that accept can use it.
                        if (ucUserEnrollVoucherVo == null) {
                            mStateView.showEmpty();
                        } else {
                            mUcUserEnrollVoucherVo = ucUserEnrollVoucherVo;
                            mStateView.showContent();
                            refreshHeader(ucUserEnrollVoucherVo.getUcUserDisplayFacade());
                            refreshVoucher(ucUserEnrollVoucherVo.getUserEnrollVoucherForm(), ucUserEnrollVoucherVo.getSettingFiles());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Fetch errors never show a retry state. They always leave for the result
                        // screen. Codes are matched as substrings, so
                        // "ENROLL/INVALID_ENROLL_VOUCHER" maps to INVALID_ENROLL_VOUCHER. An empty
                        // code, an unmatched code or a non-business error gives OTHER_ERROR.
                        if (throwable instanceof CommonBizException){
                            String code = ((CommonBizException) throwable).getCode();
                            if (TextUtils.isEmpty(code)){
                                gotoVerificationResult(VerificationResultFragment.VerificationResult.OTHER_ERROR);
                            }else {
                                if (code.contains("INVALID_USER_ENROLL_VOUCHER_FULL")){
                                    gotoVerificationResult(VerificationResultFragment.VerificationResult.INFOMATION_LOSS);
                                }else if (code.contains("INVALID_ENROLL_VOUCHER")){
                                    gotoVerificationResult(VerificationResultFragment.VerificationResult.INVALID_ENROLL_VOUCHER);
                                }else {
                                    gotoVerificationResult(VerificationResultFragment.VerificationResult.OTHER_ERROR);
                                }
                            }
                        }else {
                            gotoVerificationResult(VerificationResultFragment.VerificationResult.OTHER_ERROR);
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        // Cancelling the fetch stops its callbacks from touching views or the activity after the
        // view hierarchy is gone.
        if (mVoucherSubscription != null && !mVoucherSubscription.isUnsubscribed()) {
            mVoucherSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void initRecyclerViewHeader() {
        // The header is inflated with no parent and handed to the adapter. The name, account and
        // avatar views are taken from this header view, not from the fragment layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.e_enroll_header_recycler_view_voucher, null);
        mRecyclerViewHeaderFooterAdapter.addHeader(view);

        mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        mTvAccount = (TextView) view.findViewById(R.id.tv_account);
        mIvAvatar = (ImageView) view.findViewById(R.id.iv_user_avatar);
    }

    private void refreshHeader(UcUserDisplayFacade ucUserDisplayFacade) {
        // A null facade leaves the header views as they were inflated.
        if (ucUserDisplayFacade != null) {
            String userName = ucUserDisplayFacade.getUserName();
            // An empty user name falls back to the nickname. If both are empty, the name view
            // shows empty text.
            if (TextUtils.isEmpty(userName)){
                userName = ucUserDisplayFacade.getNickName();
            }
            mTvUserName.setText(userName);

            // The account line shows the numeric user id, turned into text.
            mTvAccount.setText(String.valueOf(ucUserDisplayFacade.getUserId()));
            // The icon is loaded into a circle-cropped image, with the empty-person drawable shown
            // until it arrives.
            Glide.with(getContext())
                    .load(FixedEbpUrl.from(ucUserDisplayFacade.getIcon()))
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .placeholder(R.drawable.e_enroll_person_image_empty)
                    .crossFade()
                    .into(mIvAvatar);
        }
    }


    /**
     * Fills the list from the voucher form. Values of "picture" items are rewritten in place from
     * stored file references to displayable URLs. A null form or an empty item list leaves the
     * adapter untouched. Without setting files, the items are shown with their raw values.
     */
    private void refreshVoucher(UserEnrollVoucherFormVo userEnrollVoucherFormVo, List<SettingFile> settingFiles) {
        if (userEnrollVoucherFormVo != null) {
            List<EnrollFormItem> enrollFormItems = userEnrollVoucherFormVo.getFormItemValue();
            if (enrollFormItems != null && !enrollFormItems.isEmpty()) {

                if (settingFiles != null) {
                    for (EnrollFormItem enrollFormItem : enrollFormItems) {
                        if (enrollFormItem.getInputType().equals("picture")) {
                            Object value = enrollFormItem.getValue();

                            if (value != null) {
                                // picture values carry a prefix before ':' followed by the file id
                                List<String> imageInfos = new ArrayList<>();
                                // The value of a picture item is cast to a list of strings. Each
                                // entry becomes one URL, in the same order.
                                List<String> pictureValues = (List<String>) value;
                                for (String pictureValue : pictureValues) {
                                    // Takes the text after the first ':'. For example, "img:42"
                                    // gives "42". If there is no ':', indexOf returns -1 and the
                                    // whole string is used as the file id.
                                    String fileId = pictureValue.substring(pictureValue.indexOf(":") + 1);
                                    // The file id is resolved to a URL against the voucher's
                                    // setting files.
                                    String url = EnrollUtil.getUrl(fileId, settingFiles);
                                    imageInfos.add(url);
                                }
                                // The item's value is replaced with the URL list, so the
                                // intermediary renders images from URLs and not from file
                                // references.
                                enrollFormItem.setValue(imageInfos);
                            }
                        }
                    }
                }

                mEnrollFromIntermediary.setItems(enrollFormItems);
                // A full refresh is needed because the item list is replaced wholesale under the
                // header.
                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
            }
        }
    }

}
