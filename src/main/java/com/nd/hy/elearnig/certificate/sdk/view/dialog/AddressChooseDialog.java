/*
 * A bottom dialog for choosing between two address regions on a wheel. A caller may set the
 * current region code before showing it. afterCreate then sizes the window, finds the views, wires
 * the buttons and fills the wheel, preselecting index 0 for code "1" and index 1 for code "2".
 * Tapping OK dismisses the dialog and hands the label at the wheel's current index to the
 * registered listener, while Cancel only dismisses it. Both buttons share the app-wide
 * FastClickUtil throttle.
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
import com.nd.hy.elearnig.certificate.sdk.config.Constant;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ScreenUtils;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseDialogFragment;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.TextWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressChooseDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "AddressChooseDialog";

    private TextView tvOk;
    private TextView tvCancel;
    private WheelView wheelView;
    private List<String> mData;
    private TextWheelAdapter mAdapter;
    private OnItemSelListener mOnItemSelListener;
    private int mSelPos = 0; // 当前选中项索引
    private String mCurIdCardArea; // 国内地址/海外地址

    /**
     * The code is read only in initWheelView, so it must be set before the view is created to
     * affect the preselection.
     */
    public void setCurIdCardArea(String curIdCardArea) {
        this.mCurIdCardArea = curIdCardArea;
    }

    public static AddressChooseDialog newInstance() {
        AddressChooseDialog dialog = new AddressChooseDialog();
        return dialog;
    }

    public void setmOnItemSelListener(OnItemSelListener mOnItemSelListener) {
        this.mOnItemSelListener = mOnItemSelListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_address_choose;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: findViews fills the view fields that bindListeners and initWheelView then
        // use.
        initDialog();
        findViews();
        bindListeners();
        initWheelView();
    }

    private void initDialog() {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // A full screen width together with bottom gravity makes the dialog span the bottom
            // edge of the screen.
            params.width = ScreenUtils.getScreenWidth();
            window.setAttributes(params);
        }
    }


    @Override
    protected int getAnimStyle() {
        return R.anim.ele_ctf_bottom_in;
    }

    private void findViews() {
        tvOk = findViewCall(R.id.tv_ok);
        tvCancel = findViewCall(R.id.tv_cancel);
        wheelView = findViewCall(R.id.wheel_view);
    }

    private void initWheelView() {
        // The two labels are built once per instance. Their order fixes index 0 as the ele_china
        // label and index 1 as the ele_overseas label, which both the preselection below and
        // onClick depend on.
        if (null == mData) {
            mData = new ArrayList<>();
            String china = getString(R.string.ele_china);
            String overseas = getString(R.string.ele_overseas);
            mData.add(china);
            mData.add(overseas);
        }

        // An empty or unrecognised code leaves mSelPos unchanged. That is 0 on first show, or the
        // last index confirmed with OK.
        if (!TextUtils.isEmpty(mCurIdCardArea)) {
            if (Constant.BELONG_ADDRESS_OF_CHINA.equals(mCurIdCardArea)) {
                mSelPos = 0;
            } else if (Constant.BELONG_ADDRESS_OF_OVERSEAS.equals(mCurIdCardArea)) {
                mSelPos = 1;
            }
        }

        wheelView.setCenterDrawable(R.drawable.ele_ctf_divider_wheel_view);
        wheelView.setVisibleItems(3);
        wheelView.setBackgroundColor(getResources().getColor(R.color.color11));
        mAdapter = new TextWheelAdapter(getContext());
        mAdapter.setData(mData);
        wheelView.setViewAdapter(mAdapter);
        // The preselection is applied only after the adapter is set, so the index refers to the
        // list just supplied.
        wheelView.setCurrentItem(mSelPos);
    }

    private void bindListeners() {
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap within 500 ms of any earlier accepted tap is ignored and the dialog stays open.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // Either button dismisses. Only OK with a listener set reports a value, read from the
        // wheel after the dismiss call.
        dismiss();
        if (v.getId() == R.id.tv_ok && null != mOnItemSelListener) {
            mOnItemSelListener.onSel(mData.get(wheelView.getCurrentItem()));
            // Keeping the confirmed index lets a later initWheelView on this instance start there
            // when no region code overrides it.
            mSelPos = wheelView.getCurrentItem();
        }
    }

    /**
     * Receives the label text shown on the wheel, not the region code, so a caller that needs the
     * code must map the label back.
     */
    public interface OnItemSelListener {
        void onSel(String cnsValue);
    }


}
