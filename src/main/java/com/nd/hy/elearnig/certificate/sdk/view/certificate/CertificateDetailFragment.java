/*
 * Shows one certificate's detail from two sources: a store-bound stream that may emit several
 * times and one remote request, which afterCreate starts after subscribing to the stream. Both
 * sources end in show(), which records the detail in mCertificateDetailVo, fills the three text
 * views and switches the state view to content. mStateViewManager must be built before either
 * subscription, because show() and the error path both use it. A retry from the failure screen
 * repeats only the remote request. A remote error shows the failure screen only if nothing has
 * been shown yet.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.store.CertificateDetailVoStore;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import rx.functions.Action1;

/**
 * A certificate's detail: its name and introduction, and the user's application (status, reason of a rejection,
 * express). The id comes from the activity's intent ("certificate_id"); the cached detail shows first, the server's
 * replaces it.
 */
public class CertificateDetailFragment extends BaseFragment {

    private SimpleHeader mHeaderView;
    private TextView mTvName;
    private TextView mTvIntroduction;
    private TextView mTvStatus;
    private StateViewManager mStateViewManager;
    private String mCertificateId;
    /**
     * The last detail passed to show(). It stays null until the first one arrives, and the remote
     * error handler reads it to decide whether to replace the screen with the failure view.
     */
    private CertificateDetailVo mCertificateDetailVo;

    public static CertificateDetailFragment newInstance() {
        return new CertificateDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_certificate_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // This id keys both store calls. It is null when the intent has no "certificate_id" extra.
        mCertificateId = (String) getActivity().getIntent().getSerializableExtra("certificate_id");
        mHeaderView = findViewCall(R.id.headerView);
        mTvName = findViewCall(R.id.tv_ctf_name);
        mTvIntroduction = findViewCall(R.id.tv_ctf_introduction);
        mTvStatus = findViewCall(R.id.tv_ctf_status);
        mHeaderView.setCenterText(R.string.ele_ctf_certificate_detail);
        mHeaderView.bindLeftView((String) null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        RelativeLayout content = findViewCall(R.id.rlyt_content);
        // On retry the loading view comes back before the remote request restarts, so a second
        // failure can show the failure view again.
        mStateViewManager = StateViewManager.with(content)
                .retry(new ElCertificateRetryListener<CertificateDetailFragment>(this) {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        requestRemote();
                    }
                }).build();
        mStateViewManager.showLoading();
        // The handler skips null values, so the loading view or the content already shown stays.
        // Errors from this stream are ignored; only the remote request reports failures.
        bindLifecycle(CertificateDetailVoStore.get().bindList(mCertificateId))
                .compose(this.<CertificateDetailVo>applyIoSchedulers())
                .subscribe(new Action1<CertificateDetailVo>() {
                    @Override
                    public void call(CertificateDetailVo certificateDetailVo) {
                        if (certificateDetailVo != null) {
                            show(certificateDetailVo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // Both sources write through show(), so whichever emits last decides what is on screen.
        requestRemote();
    }

    private void requestRemote() {
        bindLifecycle(CertificateDetailVoStore.get().getCertificateDetail(mCertificateId))
                .compose(this.applyIoSchedulers())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object certificateDetailVo) {
                        // A null reply shows the empty view, replacing a cached detail that may
                        // already be on screen.
                        if (certificateDetailVo == null) {
                            mStateViewManager.showEmpty();
                        } else {
                            show((CertificateDetailVo) certificateDetailVo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // If a detail is already shown, it stays and only the message appears.
                        if (mCertificateDetailVo == null) {
                            mStateViewManager.showLoadFail();
                        }
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void show(CertificateDetailVo certificateDetailVo) {
        mCertificateDetailVo = certificateDetailVo;
        mTvName.setText(certificateDetailVo.getName());
        mTvIntroduction.setText(certificateDetailVo.getIntroduction());
        // The status is clamped to 0..3 before indexing the string array. For example, 5 maps to
        // index 3 and -1 maps to index 0, so the array needs at least four entries.
        String status = getResources().getStringArray(R.array.ele_ctf_apply_status)[
                Math.max(0, Math.min(certificateDetailVo.getStatus(), 3))];
        // Each extra line is added only when present. A rejected order with an express number
        // reads "status\nreason\nexpressName number".
        if (certificateDetailVo.getRejectedReason() != null) {
            status += "\n" + certificateDetailVo.getRejectedReason();
        }
        if (certificateDetailVo.getExpressNumber() != null) {
            status += "\n" + certificateDetailVo.getExpressName() + " " + certificateDetailVo.getExpressNumber();
        }
        mTvStatus.setText(status);
        mStateViewManager.showContent();
    }
}
