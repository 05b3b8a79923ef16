/*
 * Lists payment channels in a ListView and tracks one selected row by index. With emoneyOnly set,
 * the CHANNEL_EMONEY row is drawn with its disabled icon, has no check mark and ignores clicks.
 * allChannels keeps a copy of every list given to updateItems. showEmoneyOnly cuts the list to the
 * e-money channel, and restoreAllChannels puts the saved channels back with e-money disabled.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付渠道适应器
 */
public class PayChannelAdapter extends BaseListAdapter<PayChannelAdapter.PayChannel> {
    /**
     * An index into dataList, not a channel code. It is not adjusted when the list changes, except
     * by showEmoneyOnly and restoreAllChannels.
     */
    private int selectedIndex = 0;
    private boolean emoneyOnly = false;
    /**
     * Each non-null updateItems call appends the current dataList here. Only clear() empties it.
     */
    private List<PayChannel> allChannels = new ArrayList<PayChannel>();
    
    private class ChannelViewHolder {
        ImageView iconView;
        TextView labelView;
        ImageView checkView;

        public ChannelViewHolder(View view) {
            iconView = (ImageView) view.findViewById(R.id.iv_paychannel);
            labelView = (TextView) view.findViewById(R.id.tv_paychannel);
            checkView = (ImageView) view.findViewById(R.id.iv_choose);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    public PayChannelAdapter(Context context, List objs) {
        super(context, objs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        final PayChannel channel = dataList.get(position);
        // True only when e-money is disabled and this row is the e-money channel. Every other row
        // stays selectable.
        final boolean emoneyChannel = emoneyOnly && 
                "CHANNEL_EMONEY".equals(channel.getChannelCode());
        View view;
        ChannelViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.store_list_item_paychannel, null);
            holder = new ChannelViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChannelViewHolder) view.getTag();
        }

        holder.labelView.setText(channel.getChannelName());
        if (selectedIndex == position) {
            holder.checkView.setImageResource(R.drawable.store_mall_pay_way_checked);
            // The selected row's content description wraps the channel name in the "selected"
            // string, so accessibility services report the choice.
            view.setContentDescription(context.getResources().getString(R.string.store_cd_selected, channel.getChannelName()));
        } else {
            holder.checkView.setImageResource(R.drawable.store_mall_pay_way_normal);
            view.setContentDescription(channel.getChannelName());
        }
        
        view.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // 禁用的电子钱包渠道不可选择
                if (!emoneyChannel) {
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            }
        });

        // 禁用的电子钱包渠道显示禁用图标并隐藏选择框
        if (emoneyChannel) {
            if (!TextUtils.isEmpty(channel.getDisabledPicName())) {
                // The drawable is looked up by name in the app package at runtime. No icon is set
                // when the name is empty.
                int resourceId = context.getResources().getIdentifier(channel.getDisabledPicName(), "drawable",
                        context.getPackageName());
                holder.iconView.setImageResource(resourceId);
            }

            holder.checkView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(channel.getEnabledPicName())) {
                int resourceId = context.getResources().getIdentifier(channel.getEnabledPicName(), "drawable",
                        context.getPackageName());
                holder.iconView.setImageResource(resourceId);
            }
            holder.checkView.setVisibility(View.VISIBLE);
        }

        return view;
    }
    
    public String getSelectedChannelCode() {
        // Returns an empty string for an empty list. Otherwise selectedIndex must be within the
        // list.
        String channelCode = "";
        if (dataList != null && dataList.size() > 0)
            channelCode = dataList.get(selectedIndex).getChannelCode();
        return channelCode;
    }

    /**
     * Restores every channel with the e-wallet disabled. If the e-wallet is first and other channels
     * follow, the selection moves to index 1, so a disabled row is not left selected.
     */
    public void restoreAllChannels() {
        dataList.clear();
        dataList.addAll(allChannels);
        emoneyOnly = true;
        // For example, restoring [CHANNEL_EMONEY, CHANNEL_WECHAT] sets selectedIndex to 1. If
        // e-money is not first, the previous index is kept unchanged.
        if (dataList.size() > 1 && dataList.get(0).getChannelCode().equals("CHANNEL_EMONEY"))
            selectedIndex = 1;
        notifyDataSetChanged();
    }


    /**
     * 仅保留电子钱包支付渠道
     */
    public void showEmoneyOnly() {
        // Clearing emoneyOnly keeps the single remaining e-money row selectable, and it is
        // selected at index 0.
        selectedIndex = 0;
        emoneyOnly = false;

        // If no channel has the CHANNEL_EMONEY code, this empty PayChannel with null fields
        // becomes the only row. If several match, the last one is kept.
        PayChannel paychannel = new PayChannel();
        for (PayChannel channel : dataList) {
            String chanelCode = channel.getChannelCode();
            if (!TextUtils.isEmpty(chanelCode) && "CHANNEL_EMONEY".equals(chanelCode)) {
                paychannel = channel;
            }
        }
        dataList.clear();
        dataList.add(paychannel);
        notifyDataSetChanged();
    }

    public boolean isThirdPartySelected() {
        // False when selectedIndex is past the end of the list. Only the WeChat and Alipay codes
        // count as third party.
        boolean isThirdPartySelected = false;
        if (dataList.size() > selectedIndex) {
            String channelCode = dataList.get(selectedIndex).getChannelCode();
            // A null code in the selected channel counts as not third party.
            isThirdPartySelected = "CHANNEL_WECHAT".equals(channelCode)
                    || "CHANNEL_ALIPAY".equals(channelCode);
        }
        return isThirdPartySelected;
    }

    /**
     * Not range-checked. The value is used as given by getView, getSelectedChannelCode and
     * isThirdPartySelected.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
    
    public int getSelectedIndex(){
        return selectedIndex;
    }

    @Override
    public void updateItems(List<PayChannel> objs) {
        // The channels are copied from dataList after the base update, so allChannels gets
        // whatever the base class stored.
        super.updateItems(objs);
        if (objs != null) {
            allChannels.addAll(dataList);
        }
    }

    @Override
    public void clear() {
        super.clear();
        allChannels.clear();
    }
    
    /**
     * Fields are filled from JSON by Jackson using the payment_channel, channel_name,
     * channel_pic_enable and channel_pic_disable keys. The icon fields hold drawable resource
     * names.
     */
    public static class PayChannel {
        
        @JsonProperty("payment_channel")
        private String channelCode;

        @JsonProperty("channel_name")
        private String channelName;

        @JsonProperty("channel_pic_enable")
        private String enabledPicName;

        @JsonProperty("channel_pic_disable")
        private String disabledPicName;

        public PayChannel() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        public String getChannelCode() {
            return channelCode;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getEnabledPicName() {
            return enabledPicName;
        }

        public String getDisabledPicName() {
            return disabledPicName;
        }
    }
}
