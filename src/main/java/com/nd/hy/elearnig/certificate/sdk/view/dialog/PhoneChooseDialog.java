/*
 * A bottom dialog for picking a country calling code from a wheel. Unless a list is kept from an
 * earlier load, afterCreate requests it through EleCertificateServiceManager on an io thread and
 * handles the reply on the main thread, switching between loading, empty and content states. A
 * preset area key preselects the entry with the same key. Each row shows the value, then " +",
 * then the key, and OK passes the chosen MapVo to the listener. The Rx subscription is held so
 * onDestroyView can cancel a request that is still running.
 */
package com.nd.hy.elearnig.certificate.sdk.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.elearnig.certificate.sdk.module.MapVo;
import com.nd.hy.elearnig.certificate.sdk.request.EleCertificateServiceManager;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ScreenUtils;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseDialogFragment;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.TextWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneChooseDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "PhoneChooseDialog";
    private TextView tvOk;
    private TextView tvCancel;
    private WheelView wheelView;

    /**
     * The last non-empty list that was loaded. It lives in the fragment instance rather than the
     * view, so showing the same instance again skips the request.
     */
    private List<MapVo> mData;


    private TextWheelAdapter mAdapter;
    private OnItemSelListener mOnItemSelListener;
    private StateViewManager mStateViewManager;
    private int mSelPos = 0; // 当前选中项索引

    private String mCurAreaKey; // 当前选中项的国家地区标识

    private Subscription mSubscription;

    public static PhoneChooseDialog newInstance() {
        PhoneChooseDialog dialog = new PhoneChooseDialog();
        return dialog;
    }

    public void setmOnItemSelListener(OnItemSelListener mOnItemSelListener) {
        this.mOnItemSelListener = mOnItemSelListener;
    }


    /**
     * The key is compared with MapVo.getKey() only after a remote load, so it has no effect when
     * an earlier list is reused.
     */
    public void setCurArea(String mCurAreaKey) {
        this.mCurAreaKey = mCurAreaKey;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_phone_choose;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        initDialog();
        findViews();
        bindListeners();

        // When a list is reused, mSelPos keeps the index last confirmed with OK instead of being
        // recomputed from the area key.
        if (null != mData && !mData.isEmpty()) {
            initWheelView();
        } else {
            remoteData();
        }
    }

    private void initDialog() {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth();
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops onNext or onError from touching views after they are destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
        super.onDestroyView();
    }

    @Override
    protected int getAnimStyle() {
        return R.anim.ele_ctf_bottom_in;
    }

    private void findViews() {
        tvOk = findViewCall(R.id.tv_ok);
        tvCancel = findViewCall(R.id.tv_cancel);
        wheelView = findViewCall(R.id.wheel_view);
        // The state manager is bound to the wheel, so the loading, empty and content states below
        // are shown for it while data is missing.
        mStateViewManager = StateViewManager.with(wheelView).build();
    }


    private void remoteData() {
        mStateViewManager.showLoading();
        mSubscription = new EleCertificateServiceManager()
                .getClientApi()
                .getCountryCallingCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MapVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a message is shown and the loading state is not changed
                        // here. mData stays null or empty, so the guard in onClick then reports
                        // nothing.
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(List<MapVo> mapVos) {

                        // A null or empty reply shows the empty state and leaves mData as it was,
                        // so OK still reports nothing.
                        if (null != mapVos && !mapVos.isEmpty()) {
                            mStateViewManager.showContent();
                            mData = mapVos;

                            if (!TextUtils.isEmpty(mCurAreaKey)) {
                                // Linear search for the first entry whose key equals mCurAreaKey:
                                // a match at the third entry sets mSelPos to 2. With no match,
                                // mSelPos keeps its earlier value.
                                for (int i = 0; i < mData.size(); i++) {
                                    MapVo mapVo = mData.get(i);
                                    if (null != mapVo && mCurAreaKey.equals(mapVo.getKey())) {
                                        mSelPos = i;
                                        break;
                                    }
                                }
                            }
                            // Runs only after mData is assigned, because initWheelView builds its
                            // labels from mData.
                            initWheelView();
                        } else {
                            mStateViewManager.showEmpty();
                        }
                    }
                });
    }


    private void initWheelView() {

        List<String> data = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            // Each label is the value, a space, a plus sign and the key, so value A with key 1
            // gives "A +1". The labels keep the order of mData, which lets a wheel index be used
            // directly as an mData index.
            data.add(mData.get(i).getValue()+" +"+mData.get(i).getKey());
        }
        wheelView.setCenterDrawable(R.drawable.ele_ctf_divider_wheel_view);
        // Five rows are visible at a time, against three in the two-item address dialog.
        wheelView.setVisibleItems(5);
        wheelView.setBackgroundColor(getResources().getColor(R.color.color11));
        mAdapter = new TextWheelAdapter(getContext());
        mAdapter.setData(data);
        wheelView.setViewAdapter(mAdapter);
        wheelView.setCurrentItem(mSelPos);
    }

    private void bindListeners() {
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Shares the app-wide 500 ms throttle, so a tap right after an accepted tap anywhere else
        // is dropped.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        dismiss();

        // the list may still be missing if loading failed or returned nothing
        if (v.getId() == R.id.tv_ok &&  null != mOnItemSelListener && null != mData && !mData.isEmpty()) {
            // The wheel index maps to the matching MapVo because the adapter labels were built
            // from mData in the same order.
            mOnItemSelListener.onItemSel(mData.get(wheelView.getCurrentItem()));
            mSelPos = wheelView.getCurrentItem();
        }
    }

    /**
     * Receives the whole MapVo, so callers get both the key and the value of the chosen row.
     */
    public interface OnItemSelListener {
        void onItemSel(MapVo mapVo);
    }

}
