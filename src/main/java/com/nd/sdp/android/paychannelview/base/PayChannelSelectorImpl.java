/*
 * A vertical payment-method picker: it lists channels read as JSON from a key-value data provider,
 * lets the user pick one and reports the pick to a listener, and can add a protocol-consent row
 * underneath. setPayChannelParam turns the parameter map into a JSON key, registers an observer
 * under it and reads the current value. That value goes through onChannelsCallBack and
 * filterNotShowChannels into mChannels, and freshView then rebuilds the rows from it. freshView
 * also fills in the e-money balance (loading it lazily), disables the e-money row when the price
 * exceeds the balance, and restores or defaults the selection. Hidden channels must be set before
 * the channel JSON arrives, because filtering runs only when new channels come in.
 */
package com.nd.sdp.android.paychannelview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.paychannelview.base.PayChannelBean.Channel;
import com.nd.sdp.android.paychannelview.out.PayChannelChangeListener;
import com.nd.sdp.android.paychannelview.out.PayChannelHelper;
import com.nd.sdp.android.paychannelview.out.PayChannelSelector;
import com.nd.sdp.android.paychannelview.out.PayProtocolCheckChangeListener;
import com.nd.sdp.android.paychannelview.out.PayProtocolHelper;
import com.nd.sdp.android.paychannelview.out.PayProtocolSelector;
import com.nd.sdp.star.starmodule.layout.LinearList;
import com.nd.sdp.star.starmodule.layout.RadioSelectList;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class PayChannelSelectorImpl extends LinearLayout implements PayChannelSelector, View.OnClickListener {

    /**
     * Row container. Child i is assumed to be the row for mChannels[i] throughout.
     */
    private ViewGroup pay_way_select_list;
    private PayChannelViewController viewController;

    /**
     * Stays null when PayProtocolHelper creates no selector; then no protocol row is added.
     */
    private PayProtocolSelector mPayProtocolSelector = null;
    private PayChannelChangeListener listener;

    /**
     * Payment channel id of the current selection; null until a row is first selected.
     */
    private String payChannel;
    /**
     * Channels after filtering, in the order the rows are shown; null until valid channel JSON has
     * arrived.
     */
    private Channel[] mChannels;
    private String[] mNotShowChannels;
    /**
     * Null until the first refresh that meets a CHANNEL_EMONEY row; once set, loadNdCoin is not
     * called again.
     */
    private NdCoinBean ndCoinBean;
    /**
     * Null means no price was set, so the e-money row is never disabled for lack of balance.
     */
    private Integer priceNdCoin;
    /**
     * JSON of the last parameter map. Observers ignore changes for any other key.
     */
    private String observerKey;
    /**
     * 0 shows radios and selects a default row; 1 hides radios and makes all rows follow the
     * protocol checkbox. Other values only hide radios.
     */
    private int mViewType;


    /**
     * Uses the single protocol key "paymentProtocol".
     */
    public PayChannelSelectorImpl(Context context) {
        super(context);
        initView("paymentProtocol");
    }

    /**
     * The given keys are passed unchanged to PayProtocolHelper.createSelector.
     */
    public PayChannelSelectorImpl(Context context, String... vPayProtocol) {
        super(context);
        initView(vPayProtocol);
    }

    /**
     * Inflation must come before the findViewById calls; mViewType is still 0 here.
     */
    private void initView(String... vPayProtocol) {
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.starapp_common_color_7));
        //加载视图
        LayoutInflater.from(getContext()).inflate(R.layout.pay_channel_selector, this);

        pay_way_select_list = (ViewGroup) findViewById(R.id.pay_way_select_list);

        viewController = new PayChannelViewController();

        // Passes this selector to RadioSelectList.register; its onClick selects the tapped row as
        // a user action.
        RadioSelectList.register(pay_way_select_list, this);

        //设置标题
        String payWayStr = PayChannelHelper.getString(getContext(), "module_ndpayment_method");
        // Without the string resource, the title keeps its text from the layout.
        if (payWayStr != null) {
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(payWayStr);
        }

        initProtocolView(vPayProtocol);
    }

    /**
     * Adds a 6dp divider and then the protocol view below the channel list.
     */
    private void initProtocolView(String... vPayProtocol) {
        mPayProtocolSelector = PayProtocolHelper.createSelector(getContext(), vPayProtocol);
        if (mPayProtocolSelector != null) {
            View devider = new View(getContext());
            devider.setBackgroundResource(R.color.color10);
            addView(devider, new LayoutParams(LayoutParams.MATCH_PARENT,
                    DisplayUtil.dip2px(getContext(), 6)));
            // Does nothing at construction because mViewType is still 0; setViewType(1) applies
            // the padding later.
            freshProtocolPadding();
            addView(mPayProtocolSelector.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // PayProtocolSelectorImpl calls this listener straight away with its current state. At
            // that point mViewType is 0, so the call has no effect.
            mPayProtocolSelector.setPayProtocolCheckChangeListener(new PayProtocolCheckChangeListener() {
                @Override
                public void onPayProtocolCheckChange(boolean isChecked) {
                    // In type 1, unchecking disables every row. Checking re-enables them and runs
                    // freshView again, so the balance-based disable and the selection are
                    // reapplied.
                    if (mViewType == 1 && pay_way_select_list != null) {
                        setAllChannelEnable(isChecked);
                        if (isChecked) {
                            freshView();
                        }
                    }
                }
            });
        }
    }

    /**
     * A failure on one row is logged and the loop goes on to the next row.
     */
    private void setAllChannelEnable(boolean isChecked) {
        if (pay_way_select_list != null) {
            for (int i = 0; i < pay_way_select_list.getChildCount(); i++) {
                try {
                    RadioSelectList.setEnable(pay_way_select_list.getChildAt(i), isChecked);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("PayChannelSelectorImpl", e.getMessage());
                }
            }
        }
    }

    @Override
    public PayProtocolSelector getPayProtocolSelector() {
        return mPayProtocolSelector;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    @Deprecated
    public void setHasRadio(boolean hasRadio) {
        // view type 0 shows the radio buttons, 1 hides them
        if (hasRadio) {
            setViewType(0);
        } else {
            setViewType(1);
        }
    }

    /**
     * Any non-zero type hides the radios, but protocol padding and protocol gating apply only to
     * type 1, and default selection only to type 0.
     */
    public void setViewType(int viewType) {
        this.mViewType = viewType;
        viewController.setHideRadio(this.mViewType != 0);
        freshProtocolPadding();
        freshView();
    }

    /**
     * Adds 14dp of horizontal padding to the protocol view in type 1 only.
     */
    private void freshProtocolPadding() {
        if (mPayProtocolSelector != null && mPayProtocolSelector.getView() != null) {
            if (mViewType == 1) {
                int padding = DisplayUtil.dip2px(getContext(), 14);
                mPayProtocolSelector.getView().setPadding(padding, 0, padding, 0);
            }
        }
    }

    /**
     * Applied at the next channel callback; channels already shown are not filtered again.
     */
    @Override
    public void setNotShowChannels(String[] channels) {
        mNotShowChannels = channels;
    }

    /**
     * The observer is registered first, then the current value is read and applied. If nothing is
     * stored yet, onChannelsCallBack ignores the null and the list waits for the observer.
     */
    @Override
    public void setPayChannelParam(Map param) {
        if (param != null) {
            IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:support_payment_channel");
            if (provider != null) {
                try {
                    // If serialisation fails, no observer is registered and no channels are
                    // loaded.
                    observerKey = JsonUtils.obj2json(param);
                } catch (RuntimeException e) {
                    Logger.e(getClass(), "setPayChannelParam json format failed: " + e);
                    return;
                }
                provider.addObserver(observerKey, new PayChannelObserver(this));
                String result = provider.getString(observerKey);
                onChannelsCallBack(result);

            }
        }
    }

    /**
     * ndCoinBean is created before anything is read, so even with no balance stored this runs only
     * once. When a balance is found, the freshView call re-enters fillNdCoinView, which then takes
     * the non-null branch.
     */
    private void loadNdCoin() {
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.wallet:coin");
        if (provider != null) {
            ndCoinBean = new NdCoinBean();
            String name = provider.getString("emoneyname");
            ndCoinBean.setName(name);
            // The balance is stored under the current user id as a string.
            String key = String.valueOf(UCManager.getInstance().getCurrentUserId());
            provider.addObserver(key, new NdCoinObserver(this));
            Integer result = provider.getInt(key);
            if (result != null) {
                ndCoinBean.setCoin(result);
                freshView();
            }
        }
    }

    /**
     * Holds the selector weakly, so a registered observer does not keep the view alive.
     */
    private static class PayChannelObserver implements IKvDataObserver {
        private final WeakReference<PayChannelSelectorImpl> weakSelector;

        private PayChannelObserver(PayChannelSelectorImpl selector) {
            weakSelector = new WeakReference<>(selector);
        }

        @Override
        public void onChange(final KvDataProviderBase base, final String key, String value) {
            // Each change unregisters this observer on a separate new thread, and the value is
            // still applied below.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    base.removeObserver(PayChannelObserver.this);
                }
            })
                    .start();
            PayChannelSelectorImpl selector = weakSelector.get();
            // A value for an older parameter key is ignored once observerKey has changed.
            if (selector != null && selector.observerKey != null && selector.observerKey.equals(key)) {
                selector.onChannelsCallBack(value);
            }
        }
    }

    private static class NdCoinObserver implements IKvDataObserver {
        private final WeakReference<PayChannelSelectorImpl> weakSelector;

        private NdCoinObserver(PayChannelSelectorImpl selector) {
            weakSelector = new WeakReference<>(selector);
        }

        @Override
        public void onChange(final KvDataProviderBase base, final String key, String value) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    base.removeObserver(NdCoinObserver.this);
                }
            })
                    .start();
            PayChannelSelectorImpl selector = weakSelector.get();
            if (selector != null) {
                // Only all-digit values count: "120" becomes 120, while "-5", "12.5" and null are
                // ignored.
                if (value != null && value.matches("\\d+")) {
                    int coin = Integer.parseInt(value);
                    // Refreshes only when the balance actually changes.
                    if (selector.ndCoinBean != null && selector.ndCoinBean.getCoin() != coin) {
                        selector.ndCoinBean.setCoin(coin);
                        selector.freshView();
                    }
                }
            }
        }
    }

    /**
     * A null value, a parse error or a bean without channels leaves the current mChannels
     * unchanged.
     */
    private void onChannelsCallBack(String value) {
        if (value != null) {
            try {
                PayChannelBean bean = JsonUtils.json2pojo(value, PayChannelBean.class);
                if (bean != null && bean.getChannels() != null) {
                    mChannels = filterNotShowChannels(bean.getChannels());
                    freshView();
                }
            } catch (IOException e) {
                Logger.e(getClass(), "onChannelsCallBack json format failed: " + e);
            }
        }
    }

    /**
     * For each hidden id, only the first matching channel is removed; breaking right after the
     * removal keeps the loop off the changed list. For example, server [A, B, A] with hidden [A]
     * gives [B, A].
     */
    private Channel[] filterNotShowChannels(Channel[] channelsServer) {
        if (mNotShowChannels == null || channelsServer == null) {
            return channelsServer;
        }
        ArrayList<Channel> listChannels = new ArrayList<>();
        listChannels.addAll(Arrays.asList(channelsServer));
        for (String strChannel : mNotShowChannels) {
            for (Channel channel : listChannels) {
                if (channel.getPayment_channel().equals(strChannel)) {
                    listChannels.remove(channel);
                    break;
                }
            }
        }
        return listChannels.toArray(new Channel[listChannels.size()]);

    }

    /**
     * Refreshes so the e-money row's enabled state is checked against the new price.
     */
    @Override
    public void setPriceNdCoin(int price) {
        priceNdCoin = price;
        freshView();
    }

    @Override
    public String getPayChannel() {
        return payChannel;
    }

    @Override
    public void setPayChannelChangeListener(PayChannelChangeListener listener) {
        this.listener = listener;
    }


    /**
     * Reads mChannels once, so the whole pass works on a single array.
     */
    private void freshView() {
        Channel[] channels = mChannels;
        if (channels != null) {
            // LinearList.init receives the channels and viewController for pay_way_select_list.
            // The later steps then look up child rows by channel index.
            LinearList.init(pay_way_select_list, channels, viewController);
            View ndCoinView = fillNdCoinView(channels);
            if (ndCoinView != null && priceNdCoin != null && ndCoinBean != null) {
                // Uses <=: with a price of 50, a balance of 50 enables the row and a balance of 30
                // disables it.
                RadioSelectList.setEnable(ndCoinView, priceNdCoin <= ndCoinBean.getCoin());
            }
            View selectedView = fillSelectedView(channels);
            if (selectedView != null) {
                // Passing false means the listener fires only if the restored channel differs from
                // payChannel.
                selectView(selectedView, false);
            }

            // Only type 0 falls back to a default. The first enabled row is selected.
            if (selectedView == null && mViewType == 0) {
                for (int i = 0; i < channels.length; i++) {
                    View view = pay_way_select_list.getChildAt(i);
                    if (view != null) {
                        if (view.isEnabled()) {
                            selectView(view, false);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the balance text only on the CHANNEL_EMONEY row and hides it on the others. Returns
     * that row, or null if there is none.
     */
    private View fillNdCoinView(Channel[] channels) {
        View ndCoinView = null;
        for (int i = 0; i < channels.length; i++) {
            Channel channel = channels[i];
            View view = pay_way_select_list.getChildAt(i);
            if (view != null) {
                TextView coinTextPreView = (TextView) view.findViewById(R.id.coinTextPreView);
                TextView coinTextView = (TextView) view.findViewById(R.id.coinTextView);
                if ("CHANNEL_EMONEY".equals(channel.getPayment_channel())) {
                    //nd币支付
                    coinTextPreView.setVisibility(View.VISIBLE);
                    coinTextView.setVisibility(View.VISIBLE);
                    ndCoinView = view;
                    if (ndCoinBean == null) {
                        loadNdCoin();
                        // Rows after the e-money row are skipped in this pass. If loadNdCoin found
                        // a balance, its nested freshView has already handled every row.
                        return ndCoinView;
                    } else {
                        // The tag keeps a copy of the bean last shown, so later setCoin calls on
                        // ndCoinBean cannot change it. The text is rewritten only when equals
                        // reports a difference.
                        if (view.getTag(R.id.coinTextView) == null || !view.getTag(R.id.coinTextView).equals(ndCoinBean)) {
                            view.setTag(R.id.coinTextView, new NdCoinBean(ndCoinBean.getCoin(), ndCoinBean.getName()));
                            String balanceStr = PayChannelHelper.getString(getContext(), "module_ndpayment_balance");
                            if (balanceStr != null) {
                                coinTextPreView.setText(balanceStr);
                            }
                            // The number followed directly by the name: a coin count of 120 with
                            // name N shows "120N".
                            String coinText = ndCoinBean.getCoin() + ndCoinBean.getName();
                            coinTextView.setText(coinText);
                        }
                    }
                } else {
                    coinTextPreView.setVisibility(View.GONE);
                    coinTextView.setVisibility(View.GONE);
                }
            }
        }
        return ndCoinView;
    }

    /**
     * Returns the row for payChannel only if it is enabled. Returning null lets type 0 fall back
     * to the first enabled row.
     */
    private View fillSelectedView(Channel[] channels) {
        if (payChannel != null) {
            for (int i = 0; i < channels.length; i++) {
                Channel channel = channels[i];
                View view = pay_way_select_list.getChildAt(i);
                if (view.isEnabled() && payChannel.equals(channel.getPayment_channel())) {
                    return view;
                }
            }
        }
        return null;
    }


    /**
     * A tap counts as a click, so the listener fires even if the same channel is tapped again.
     */
    @Override
    public void onClick(View v) {
        selectView(v, true);
    }

    /**
     * Disabled rows are ignored. The Channel is read from the row tag set by
     * PayChannelViewController.onDataChange.
     */
    private void selectView(View v, boolean bClicked) {
        if (v.isEnabled()) {
            Channel channel = (Channel) v.getTag();
            // RadioSelectList.selectByTag is called only for a row that is not already selected.
            if (!v.isSelected()) {
                RadioSelectList.selectByTag(pay_way_select_list, channel);
            }
            if (channel != null && channel.getPayment_channel() != null) {
                String payChannel = channel.getPayment_channel();
                // A programmatic selection notifies the listener only when the channel id changes;
                // a click always notifies.
                if (bClicked || !payChannel.equals(this.payChannel)) {
                    this.payChannel = payChannel;
                    if (listener != null) {
                        listener.onPayChannelChange(payChannel);
                    }
                }
            }
        }
    }
}
