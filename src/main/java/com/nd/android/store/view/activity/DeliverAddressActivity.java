/*
 * Address form page built on SimpleStorePageActivity. onCreate reads the mode and an optional
 * existing address from the intent, adds six prefilled input fields in order, and adds a save
 * action. save rejects the form if any field is blank and builds a new ReceiptAddressInfo from the
 * trimmed text. In edit mode it copies the id, default flag and country from the old address. It
 * blocks the page, runs modify or add in the background, and on success returns the saved address
 * to the caller.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.android.store.command.CommandTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.app.factory.zjyx.R;

/**
 * 新增（mode 1）或修改（mode 2）收货地址：收货人、手机号、省市区与详细地址，都要填写；
 * 保存后以 RESULT_OK 返回，"KEY_EDIT_ADDRESS_MODE" 为 mode，"KEY_ADDRESS_INFO" 为保存后的地址
 */
public class DeliverAddressActivity extends SimpleStorePageActivity {
    private static final String KEY_MODE = "KEY_EDIT_ADDRESS_MODE";
    private static final String KEY_ADDRESS = "KEY_ADDRESS_INFO";
    /**
     * Only this value is compared; any other mode, including the default 1, adds a new address.
     */
    private static final int MODE_EDIT = 2;

    private EditText mConsignee;
    private EditText mMobile;
    private EditText mProvince;
    private EditText mCity;
    private EditText mCounty;
    private EditText mAddress;

    /**
     * addressInfo may be null when adding; it is read back with getSerializableExtra, so it
     * travels as a Serializable extra.
     */
    public static void startForResult(Activity activity, int requestCode, int mode, ReceiptAddressInfo addressInfo) {
        Intent intent = new Intent(activity, DeliverAddressActivity.class);
        intent.putExtra(KEY_MODE, mode);
        intent.putExtra(KEY_ADDRESS, addressInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing mode defaults to 1, the add mode.
        final int mode = getIntent().getIntExtra(KEY_MODE, 1);
        // With no address all fields start empty.
        final ReceiptAddressInfo old = (ReceiptAddressInfo) getIntent().getSerializableExtra(KEY_ADDRESS);
        setTitle(R.string.store_deliver_address_title);
        mConsignee = addField(R.string.store_ui_address_consignee, old == null ? null : old.getConsignee());
        mMobile = addField(R.string.store_ui_address_mobile, old == null ? null : old.getMobile());
        mProvince = addField(R.string.store_ui_address_province, old == null ? null : old.getProvinceName());
        mCity = addField(R.string.store_ui_address_city, old == null ? null : old.getCityName());
        mCounty = addField(R.string.store_ui_address_county, old == null ? null : old.getCountyName());
        mAddress = addField(R.string.store_ui_address_detail, old == null ? null : old.getAddress());
        addAction(R.string.store_ui_address_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(mode, old);
            }
        });
    }

    /**
     * Fields are appended to mContent in call order, so screen order follows the order in onCreate
     * and in save's required array.
     */
    private EditText addField(int hintRes, String value) {
        EditText field = new EditText(this);
        field.setHint(hintRes);
        field.setText(value);
        mContent.addView(field);
        return field;
    }

    private void save(final int mode, ReceiptAddressInfo old) {
        EditText[] required = {mConsignee, mMobile, mProvince, mCity, mCounty, mAddress};
        // The first blank field stops saving with one toast, and whitespace-only text counts as
        // blank.
        for (EditText field : required) {
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                ToastUtils2.showResource(R.string.store_ui_address_incomplete);
                return;
            }
        }
        final ReceiptAddressInfo info = new ReceiptAddressInfo();
        // These three values are not on the form, so in edit mode they come from the old address.
        // An added address sends none of them.
        if (mode == MODE_EDIT && old != null) {
            info.setId(old.getId());
            info.setIsDefault(old.getIsDefault());
            info.setCountryName(old.getCountryName());
        }
        info.setConsignee(mConsignee.getText().toString().trim());
        info.setMobile(mMobile.getText().toString().trim());
        info.setProvinceName(mProvince.getText().toString().trim());
        info.setCityName(mCity.getText().toString().trim());
        info.setCountyName(mCounty.getText().toString().trim());
        info.setAddress(mAddress.getText().toString().trim());
        // The blocking lock is released on both the success and failure paths below.
        lockLoadDataByBlock(getString(R.string.store_mall_editing_address));
        postCommand(new CommandTask<ReceiptAddressInfo>(this) {
            @Override
            public ReceiptAddressInfo execute() throws Exception {
                if (mode == MODE_EDIT) {
                    // Editing goes through a patch call with the built info; adding posts the same
                    // object.
                    return ServiceFactory.INSTANCE.getAddressService().modifyAddressByPatch(info);
                }
                return ServiceFactory.INSTANCE.getAddressService().addAddress(info);
            }
        }, new ResultCallback<ReceiptAddressInfo>(this) {
            @Override
            public void onSuccess(ReceiptAddressInfo result) {
                unLockLoadDataByBlock();
                Intent data = new Intent();
                data.putExtra(KEY_MODE, mode);
                // Falls back to the locally built address when the service returns null, so the
                // caller always receives one.
                data.putExtra(KEY_ADDRESS, result == null ? info : result);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFail(Exception e) {
                unLockLoadDataByBlock();
                ToastUtils2.showError(e);
            }
        });
    }
}
