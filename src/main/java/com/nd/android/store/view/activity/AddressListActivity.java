/*
 * Shows the user's receipt addresses and lets them choose, delete, edit, add or set one as
 * default. startForResult puts the request code into the "code" extra. A value above -1 selects
 * picking mode, which changes the title and finishes after a choice. start leaves code at -1 and
 * the screen just browses. Each remote action pairs a CommandTask whose execute makes the service
 * call with a ResultCallback that updates the adapter. Every callback returns early if the
 * activity is finishing. Results go back through setResult: the chosen address, an empty intent
 * when the chosen address was deleted, or an EDIT_ADDRESS_EMPTY flag. Adding and editing go
 * through DeliverAddressActivity, and onActivityResult then updates or reloads the list.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.nd.android.store.command.CommandTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.view.callback.AddressOperateCallBack;
import com.nd.android.store.view.adapter.AddressAdapter;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfoList;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

public class AddressListActivity extends NewStoreBaseActivity {
    private AddressAdapter mAddressAdapter;
    private Toolbar mToolbar;

    /**
     * ID of the caller's current address, or "" when opened by start. It marks the chosen row and
     * decides what delete and edit return to the caller.
     */
    private String mCurChosenAddressID;

    private static final String KEY_CUR_CHOOSE_ADDRESS_ID = "KEY_CUR_CHOOSE_ADDRESS_ID";

    /**
     * Request code for DeliverAddressActivity. onActivityResult switches only on resultCode and
     * never checks this value.
     */
    private static final int CODE_FOR_RESULT_EDIT_ADDRESS = 25;
    private ListView mlvAddress; //收货地址查询
    /**
     * Value written into isDefault when an address is made the default.
     */
    private static final int DEFAUTL_ADDRESS = 1;//默认地址
    /**
     * Stays -1 unless startForResult supplied a request code. Any value above -1, including 0,
     * means picking mode.
     */
    private int code =-1;

    public AddressListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startForResult(Activity act, int requestCode, String curChosenAddressID) {
        Intent addressListIntent = new Intent(act, AddressListActivity.class);
        addressListIntent.putExtra(KEY_CUR_CHOOSE_ADDRESS_ID, curChosenAddressID);
        // The request code is also kept as an extra, so the activity can tell it was opened for a
        // result.
        addressListIntent.putExtra("code",requestCode);
        act.startActivityForResult(addressListIntent, requestCode);
    }

    public static void start(Context act) {
        Intent addressListIntent = new Intent(act, AddressListActivity.class);
        // No "code" extra is added, so code stays -1 and choosing an address does not close the
        // screen.
        addressListIntent.putExtra(KEY_CUR_CHOOSE_ADDRESS_ID, "");
        act.startActivity(addressListIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_address_list_activity);
        StatisticsManager.getInstance().onEvent(this, "social_shop_addressList_view");
        mCurChosenAddressID = getIntent().getStringExtra(KEY_CUR_CHOOSE_ADDRESS_ID);
        code = getIntent().getIntExtra("code",-1);
        initView();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (code>-1){
            getSupportActionBar().setTitle(R.string.store_address_list_title);
        }else {
            getSupportActionBar().setTitle(R.string.store_deliver_address_title);
        }
        mlvAddress = (ListView) findViewById(R.id.lv_address);
        mAddressAdapter = new AddressAdapter(this, mAddressOperateCallBack);
        mlvAddress.setAdapter(mAddressAdapter);

        findViewById(R.id.btn_add_new_address).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                StatisticsManager.getInstance().onEvent(AddressListActivity.this,
                        "social_shop_addressEdit_add");
                // Mode 1 with no address opens the editor to add a new address.
                gotoEditAddressActivity(1, null);
            }
        });

        getAddressList();
    }

    private void getAddressList() {
        Logger.d("TAG_ADDRESS_LIST", "begin to get address list");
        // The loading lock is released in both callbacks unless the activity is finishing, in
        // which case it is left as is.
        lockLoadData();
        postCommand(new CommandTask<ReceiptAddressInfoList>(this) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ReceiptAddressInfoList execute() throws Exception {
                return getAddressListRemote();
            }

            private ReceiptAddressInfoList getAddressListRemote() throws Exception {
                return ServiceFactory.INSTANCE.getAddressService().getAddressList(0, 100);
            }

        }, new ResultCallback<ReceiptAddressInfoList>(this) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(ReceiptAddressInfoList result) {
                if (isFinishing()) {
                    return;
                }
                if (result != null) {
                    List<ReceiptAddressInfo> items = result.getItems();
                    // A null result or an empty list leaves the adapter and list visibility
                    // unchanged. After an add, for example, the old rows stay.
                    if (items != null && items.size() > 0) {
                        refreshListViewAfterGetData(items);
                        // The chosen mark is applied again after each reload, because the
                        // adapter's rows have just been replaced.
                        mAddressAdapter.setChosenAddressId(mCurChosenAddressID);
                        // This branch only runs with at least one item, so the list always ends up
                        // VISIBLE here.
                        mlvAddress.setVisibility(items.size()>0?View.VISIBLE:View.GONE);
                    }
                }
                unLockLoadData();
            }

            @Override
            public void onFail(Exception e) {
                if (isFinishing()) {
                    return;
                }
                unLockLoadData();
                ToastUtils2.showErrorWithFallback(e, R.string.store_mall_get_address_list_fail);
            }

        });
    }

    private void refreshListViewAfterGetData(List<ReceiptAddressInfo> result) {

        // Clear followed by addAll replaces the whole list, so rows that are no longer in the
        // server list disappear.
        if (isFinishing() || result == null || result.isEmpty()) {
            return;
        }
        mAddressAdapter.clear();
        mAddressAdapter.addAll(result);
    }

    private AddressOperateCallBack mAddressOperateCallBack = new AddressOperateCallBack() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void choose(ReceiptAddressInfo addressInfo) {
            // A null address is ignored: no result is set and the screen stays open.
            if (addressInfo != null) {
                StatisticsManager.getInstance().onEvent(AddressListActivity.this,
                        "social_shop_addressList_select");
                Logger.d("TAG_ADDRESS_LIST", "chooseAddress");
                mAddressAdapter.setChosenAddressId(addressInfo.getId());
                Intent intent = new Intent();
                intent.putExtra("KEY_ADDRESS_INFO", addressInfo);
                // The adapter count is checked right after a choice. A count of zero adds the
                // EDIT_ADDRESS_EMPTY flag to the result.
                if (mAddressAdapter.getCount()==0){
                    intent.putExtra("EDIT_ADDRESS_EMPTY", true);
                }
                setResult(RESULT_OK, intent);
                // In browsing mode the result is still set but the activity stays open.
                if (code>-1) {
                    finish();
                }
            }

        }

        @Override
        public void delete(final String addressId) {
            StatisticsManager.getInstance().onEvent(AddressListActivity.this,
                    "social_shop_addressList_delete");
            Logger.d("TAG_ADDRESS_LIST", "deleteAddress");
            // Blocks the screen with an "editing" message until one of the callbacks below unlocks
            // it.
            lockLoadDataByBlock(getString(R.string.store_mall_editing_address));
            postCommand(new CommandTask<ReceiptAddressInfo>(AddressListActivity.this) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public ReceiptAddressInfo execute() throws Exception {
                    return deleteAddressRemote();

                }

                private ReceiptAddressInfo deleteAddressRemote() throws Exception {
                    return ServiceFactory.INSTANCE.getAddressService().deleteAddress(addressId);
                }
            }, new ResultCallback<ReceiptAddressInfo>(AddressListActivity.this) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(ReceiptAddressInfo result) {
                    if (!isFinishing()) {
                        if (result != null) {
                            // The row is removed only when the service returned a non-null
                            // address. A null result leaves the list as is but still unlocks.
                            mAddressAdapter.removeAddress(addressId);
                            if (mAddressAdapter.itemCount() == 0) {
                                mlvAddress.setVisibility(View.GONE);
                            } else {
                                mlvAddress.setVisibility(View.VISIBLE);
                            }
                            // Deleting the chosen address returns RESULT_OK with no address, so
                            // the caller drops its selection. This check comes first: if that
                            // address was also the last one, the EDIT_ADDRESS_EMPTY flag is not
                            // added.
                            if (addressId.equals(mCurChosenAddressID)) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                            } else if (mAddressAdapter.getCount()==0){//如果删除最后一条，需要更新地址栏
                                Intent intent = new Intent();
                                intent.putExtra("EDIT_ADDRESS_EMPTY", true);
                                setResult(RESULT_OK, intent);
                            }
                        }
                        unLockLoadDataByBlock();
                    }

                }


                @Override
                public void onFail(Exception ex) {
                    if (isFinishing()) {
                        return;
                    }
                    unLockLoadDataByBlock();
                    ToastUtils2.showErrorWithFallback(ex, R.string.store_mall_get_delete_list_fail);
                }
            });
        }

        @Override
        public void edit(ReceiptAddressInfo addressInfo) {
            Logger.d("TAG_ADDRESS_LIST", "go to edit Address");
            // Mode 2 opens the editor on an existing address. onActivityResult later updates that
            // address in place instead of reloading.
            gotoEditAddressActivity(2, addressInfo);
        }

        @Override
        public void setDefault(final String addressId) {
            StatisticsManager.getInstance().onEvent(AddressListActivity.this,
                    "social_shop_addressList_setDefault");
            Logger.d("TAG_ADDRESS_LIST", "setDefaultAddress");
            lockLoadDataByBlock(getString(R.string.store_mall_editing_address));
            postCommand(new CommandTask<ReceiptAddressInfo>(AddressListActivity.this) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public ReceiptAddressInfo execute() throws Exception {
                    return modifyDefaultAddress();
                }

                private ReceiptAddressInfo modifyDefaultAddress() throws Exception {
                    // Runs inside execute and changes the adapter's own address object. isDefault
                    // is set to 1 before the patch call. The finally block restores the old value
                    // if the patch threw or returned null, so a failed request does not leave the
                    // row marked default. An unknown id returns null and the service is never
                    // called.
                    ReceiptAddressInfo addressInfo = mAddressAdapter.findAddressById(addressId);
                    if (addressInfo == null) {
                        return null;
                    }
                    int oldDefault = addressInfo.getIsDefault();
                    addressInfo.setIsDefault(DEFAUTL_ADDRESS);
                    ReceiptAddressInfo patched = null;
                    try {
                        patched = ServiceFactory.INSTANCE.getAddressService().modifyAddressByPatch
                                (addressInfo);
                    } finally {
                        if (patched == null) {
                            addressInfo.setIsDefault(oldDefault);
                        }
                    }
                    return patched;
                }

            }, new ResultCallback<ReceiptAddressInfo>(AddressListActivity.this) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(ReceiptAddressInfo result) {
                    if (isFinishing()) {
                        return;
                    }
                    unLockLoadDataByBlock();
                    // A null result covers both an unknown id and a patch call that returned null,
                    // and both show the same failure toast.
                    if (result == null) {
                        ToastUtils2.showResource(R.string.store_mall_set_default_address_fail);
                    } else {
                        // The adapter applies the new default marking only after the server has
                        // confirmed it.
                        mAddressAdapter.setDefaultAddress(addressId);
                    }

                }

                @Override
                public void onFail(Exception ex) {
                    if (isFinishing()) {
                        return;
                    }
                    unLockLoadDataByBlock();
                    ToastUtils2.showErrorWithFallback(ex, R.string.store_mall_set_default_address_fail);
                }
            });

        }

    };

    private void gotoEditAddressActivity(int editAddressMode, ReceiptAddressInfo addressInfo) {
        DeliverAddressActivity.startForResult(this, CODE_FOR_RESULT_EDIT_ADDRESS,
                editAddressMode,
                addressInfo);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes before the default up-navigation handling runs.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // A missing mode reads as 1 and falls into the reload branch, the same as an add.
                int mode = data.getIntExtra("KEY_EDIT_ADDRESS_MODE", 1);
                if (mode == 2) {
                    ReceiptAddressInfo receiptAddressInfo = (ReceiptAddressInfo) data
                            .getSerializableExtra("KEY_ADDRESS_INFO");
                    // After an edit, the changed address is updated in the adapter and, when it is
                    // the caller's chosen address, returned so its selection sees the new details.
                    mAddressAdapter.updateAddress(receiptAddressInfo);
                    if (receiptAddressInfo != null && mCurChosenAddressID != null
                            && mCurChosenAddressID.equals(receiptAddressInfo.getId())) {
                        Intent intent = new Intent();
                        intent.putExtra("KEY_ADDRESS_INFO", receiptAddressInfo);
                        setResult(RESULT_OK, intent);
                    }
                } else {
                    // After an add, the whole list is fetched again so the new address and its
                    // server-side fields appear.
                    getAddressList();
                }
                break;
            case RESULT_CANCELED:

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is released and the field is set to null when the activity is destroyed, so
        // adapter work must happen before this point.
        mAddressAdapter.release();
        mAddressAdapter = null;
        super.onDestroy();
    }
}
