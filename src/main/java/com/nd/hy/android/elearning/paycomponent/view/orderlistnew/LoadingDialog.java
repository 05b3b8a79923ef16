/*
 * Full-screen transparent dialog that turns a sku id into a page jump. newInstance stores the sku
 * under key_sku_id, which is the key on the Restore-annotated skuId field. afterCreate dismisses
 * at once when the sku is null or blank; otherwise it requests the CmpVo for that sku. On success
 * it opens the CmpVo's link through EleAppFactory and dismisses. On failure it shows the error
 * message and dismisses.
 */
package com.nd.hy.android.elearning.paycomponent.view.orderlistnew;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.module.CmpVo;
import com.nd.hy.android.elearning.paycomponent.store.GetCourseCmp;
import com.nd.hy.android.elearning.paycomponent.utils.StringUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseDialogFragment;
import com.nd.hy.android.frame.EleAppFactory;

import rx.functions.Action1;

public class LoadingDialog extends BaseDialogFragment {
    ProgressBar mPbLoader;
    LinearLayout mLlErr;
    RelativeLayout mIvLoadingProcess;
    @Restore("key_sku_id")
    private String skuId;


    public LoadingDialog() {
    }

    public static LoadingDialog newInstance(String skuId) {
        LoadingDialog fragment = new LoadingDialog();
        Bundle bundle = new Bundle();
        // This key must equal the @Restore key on skuId.
        bundle.putString("key_sku_id",skuId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment.setStyle must run before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ElPayctTransparentFullScreen);
    }
    @Override
    protected int getAnimStyle() {
        return R.style.ElPayctDialogWindowAnimFade;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_dialog_loading;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The null check comes first, and the dialog closes without any request, initView or
        // remoteData.
        if (skuId == null || StringUtil.isBlank(skuId)) {
            dismiss();
            return;
        }
        initView();
        remoteData();
    }

    public void initView() {
        mPbLoader = (ProgressBar) findViewCall(R.id.pb_loader);
        mLlErr = (LinearLayout) findViewCall(R.id.ll_err);
        // The loader and error views are only looked up here; no shown code changes their state.
        mIvLoadingProcess = (RelativeLayout) findViewCall(R.id.iv_loading_process);
    }


    protected void remoteData() {
        bindLifecycle(GetCourseCmp.get().getOrdersDetail(skuId)).
                subscribe(new Action1<CmpVo>() {
                    @Override
                    public void call(CmpVo cmpVo) {
                        // Navigation and dismissal happen only while attached, because goPage
                        // needs the activity.
                        if (getActivity() != null) {
                            Ln.d("cmp:" + cmpVo.getCmpLink());
                            // The cmp link from the response is the navigation target, and it is
                            // logged first at debug level.
                            EleAppFactory.getInstance().goPage(getActivity(), cmpVo.getCmpLink());
                            dismiss();
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure gets the same handling: the message is shown, then the
                        // dialog closes, with no retry.
                        showMessage(throwable.getMessage());
                        dismiss();
                    }
                });
    }

}
