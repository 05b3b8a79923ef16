/*
 * Keeps an in-memory list of the user's receipt addresses and draws each as a vertical row:
 * receiver and phone, the joined address, then set-default, edit and delete buttons. The row click
 * and the buttons only pass the address or its id to the callback; the page does the server work
 * and then patches this list through removeAddress, setDefaultAddress or updateAddress, each of
 * which redraws. The chosen address id is kept apart from the list, so it survives clear and
 * addAll and highlights whichever row matches it.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.view.callback.AddressOperateCallBack;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表：每行显示收货人、电话与地址，点击选中，带编辑、删除、设为默认的操作
 */
public class AddressAdapter extends BaseAdapter {
    private Context mContext;
    private AddressOperateCallBack mCallBack;
    /**
     * addAll appends without removing duplicates, so callers clear first to replace the list.
     */
    private final List<ReceiptAddressInfo> mAddresses = new ArrayList<>();
    private String mChosenAddressId;

    public AddressAdapter(Context context, AddressOperateCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    public void clear() {
        mAddresses.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<ReceiptAddressInfo> addresses) {
        mAddresses.addAll(addresses);
        notifyDataSetChanged();
    }

    public int itemCount() {
        return mAddresses.size();
    }

    /**
     * Only marks a row as selected; an id not in the list highlights nothing.
     */
    public void setChosenAddressId(String addressId) {
        mChosenAddressId = addressId;
        notifyDataSetChanged();
    }

    /**
     * Linear search by id; returns the first match, or null if none matches.
     */
    public ReceiptAddressInfo findAddressById(String addressId) {
        for (ReceiptAddressInfo info : mAddresses) {
            if (TextUtils.equals(info.getId(), addressId)) {
                return info;
            }
        }
        return null;
    }

    public void removeAddress(String addressId) {
        ReceiptAddressInfo info = findAddressById(addressId);
        if (info != null) {
            mAddresses.remove(info);
            notifyDataSetChanged();
        }
    }

    /** 只有一个默认地址：给定的设为默认，其余取消 */
    public void setDefaultAddress(String addressId) {
        for (ReceiptAddressInfo info : mAddresses) {
            // The flag is 1 for the matching id and 0 for every other one, so an unknown id clears
            // all defaults.
            info.setIsDefault(TextUtils.equals(info.getId(), addressId) ? 1 : 0);
        }
        notifyDataSetChanged();
    }

    public void updateAddress(ReceiptAddressInfo address) {
        if (address == null) {
            return;
        }
        // Replaces the first address with the same id in place; an address not already in the list
        // is not added.
        for (int i = 0; i < mAddresses.size(); i++) {
            if (TextUtils.equals(mAddresses.get(i).getId(), address.getId())) {
                mAddresses.set(i, address);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Does not notify; rows still on screen then ignore clicks, because each listener checks
     * mCallBack for null.
     */
    public void release() {
        mAddresses.clear();
        mCallBack = null;
        mContext = null;
    }

    @Override
    public int getCount() {
        return mAddresses.size();
    }

    @Override
    public ReceiptAddressInfo getItem(int position) {
        return mAddresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ReceiptAddressInfo info = getItem(position);
        Context context = parent.getContext();
        // A new row is built on every call; convertView is not reused.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = context.getResources().getDimensionPixelSize(R.dimen.store_main_marginedge_popupwindow);
        row.setPadding(pad, pad, pad, pad);
        TextView receiver = new TextView(context);
        receiver.setText(info.getConsignee() + "  " + info.getMobile());
        row.addView(receiver);
        TextView address = new TextView(context);
        // Parts are joined with no separator, in province, city, county, street order.
        address.setText(info.getProvinceName() + info.getCityName() + info.getCountyName() + info.getAddress());
        row.addView(address);
        // The highlight follows mChosenAddressId, not the isDefault flag.
        row.setSelected(TextUtils.equals(info.getId(), mChosenAddressId));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.choose(info);
                }
            }
        });
        LinearLayout actions = new LinearLayout(context);
        actions.addView(actionButton(context, R.string.store_ui_address_default, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.setDefault(info.getId());
                }
            }
        }));
        actions.addView(actionButton(context, R.string.store_ui_address_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.edit(info);
                }
            }
        }));
        actions.addView(actionButton(context, R.string.store_ui_address_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.delete(info.getId());
                }
            }
        }));
        row.addView(actions);
        return row;
    }

    private static TextView actionButton(Context context, int textRes, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(textRes);
        int pad = context.getResources().getDimensionPixelSize(R.dimen.store_main_marginedge_popupwindow);
        // Right padding only, spacing the buttons within their row.
        button.setPadding(0, 0, pad, 0);
        button.setOnClickListener(listener);
        return button;
    }
}
