// Stand-in for the wallet module's charge goods grid: each goods shows the amount of currency it charges and
// its price (the custom-amount goods NDGoldAny says so instead); the chosen one is marked.
package com.nd.sdp.star.wallet.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.star.wallet.format.WalletFormatter;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGoodInfo;

import java.util.List;

public class ChargeGoodsAdapter extends BaseAdapter {

    private final Context context;
    private final List<ModuleWalletGoodInfo> goods;
    private final double exchangeRate;
    private int selectedPosition = -1;

    /** exchangeRate: currency units a unit of cash buys, used when a goods has no count of its own. */
    public ChargeGoodsAdapter(Context context, List<ModuleWalletGoodInfo> goods, double exchangeRate) {
        this.context = context;
        this.goods = goods;
        this.exchangeRate = exchangeRate;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public ModuleWalletGoodInfo getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.module_wallet_charge_goods_item, parent, false);
        ModuleWalletGoodInfo good = getItem(position);
        TextView numView = (TextView) view.findViewById(R.id.module_wallet_charge_goods_num);
        TextView priceView = (TextView) view.findViewById(R.id.module_wallet_charge_goods_price);
        if ("NDGoldAny".equals(good.getGood_code())) {
            numView.setText(R.string.module_wallet_charge_custom_amount);
            priceView.setText("");
        } else {
            long num = good.getNum() > 0 ? good.getNum() : Math.round(good.getPrice_real() * exchangeRate);
            numView.setText(WalletFormatter.formatThousands(String.valueOf(num)));
            priceView.setText(WalletFormatter.formatAmount(String.valueOf(good.getPrice_real())));
        }
        view.setSelected(position == selectedPosition);
        return view;
    }
}
