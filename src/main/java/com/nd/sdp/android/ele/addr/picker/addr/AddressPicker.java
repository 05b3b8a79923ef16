/*
 * Specialises the tree picker for address data and provides a Builder that creates the dialog,
 * copies the builder's settings onto it and chooses the root node to show. The root comes from the
 * builder's data if set, otherwise from the bundled asset file, otherwise an empty root, so
 * setData always receives a non-null root.
 */
package com.nd.sdp.android.ele.addr.picker.addr;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.addr.picker.common.tree.AbsBuilder;
import com.nd.sdp.android.ele.addr.picker.common.tree.TreePicker;
import com.nd.sdp.android.ele.addr.picker.listener.IGetDataListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 地址选择器，对{@link TreePicker}的封装.
 */
public class AddressPicker extends TreePicker<AddressModel> {

    public AddressPicker(@NonNull Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AddressPicker(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AddressPicker(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder extends AbsBuilder<AddressModel> {

        private IGetDataListener mAsyncDataListener;

        public Builder(Context context) {
            super(context);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * This listener is optional; if it is left null, build registers no async data listener on
         * the picker.
         */
        public Builder setAsyncDataListener(IGetDataListener asyncDataListener) {
            mAsyncDataListener = asyncDataListener;
            return this;
        }

        @Override
        public AddressPicker build() {
            // No dialog can be created without a context, so callers must handle a null result.
            if (getContext() == null) {
                return null;
            }
            AddressPicker addrPick = new AddressPicker(getContext(), R.style.NDAddrDlg);
            if (mAsyncDataListener != null) {
                addrPick.setAsyncDataListener(mAsyncDataListener);
            }

            if (!TextUtils.isEmpty(getTitle())) {
                addrPick.setTitle(getTitle());
            }
            // The strings are assigned before the update calls so that the button views show the
            // builder's values.
            addrPick.mOkStr = getOkStr();
            addrPick.mCancelStr = getCancelStr();
            addrPick.updateCancelStrView();
            addrPick.updateOkStrView();
            addrPick.mAutoClear = isAutoClear();
            if (isHideTitle()) {
                addrPick.setTitleVisible(false);
            }
            addrPick.setOnCreateTabTitle(getICreateTabTitle());
            addrPick.addOnPickListeners(getListeners());

            AddressModel root = getData();
            if (root == null) {
                // The path and key here are the same literals as AddressDataUtil.ASSET_PATH and
                // ROOT_ID.
                ArrayMap<String, AddressModel> mMap = AddressDataUtil.generateAddressFromAssets(getContext(), "com_nd_cmn_ui_picker_addr.json");
                if (mMap != null) {
                    root = mMap.get("ROOT_ID");
                }
            }
            if (root == null) {
                root = new AddressModel();
                root.setId("ROOT_ID");
            }
            if (getAddtionalData() != null && getAddtionalData().size() > 0) {
                // Extra nodes go straight into the live child list and skip the checks in
                // addChild, so they are appended even when they are duplicates, and their parent
                // link is not set.
                root.getChildren().addAll(getAddtionalData());
            }
            addrPick.setData(root, getInitValues());
            return addrPick;
        }
    }
}
