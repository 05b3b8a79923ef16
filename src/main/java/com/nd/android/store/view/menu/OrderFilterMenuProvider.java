/*
 * Supplies a PanelFilterView as the action view for filtering orders. The owner passes a filter
 * listener and goods tags through setData, and onCreateActionView reads both when it builds the
 * panel. setData therefore has to come first, and data set later does not reach a panel that
 * already exists.
 */
package com.nd.android.store.view.menu;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.util.FilterHelper;
import com.nd.android.store.util.SortFilterViews;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.common.ui.common.OnFilterChangedListener;
import com.nd.sdp.android.ele.common.ui.filter.view.PanelFilterView;

import java.util.List;

public class OrderFilterMenuProvider extends ActionProvider {
    private PanelFilterView panelFilterView;
    private OnFilterChangedListener listener;
    /**
     * Held only until onCreateActionView passes it to FilterHelper; replacing it afterwards does
     * not rebuild the panel.
     */
    private List<GoodsTagInfo> mInfos;
    public OrderFilterMenuProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        panelFilterView = (PanelFilterView) LayoutInflater.from(getContext()).inflate(R.layout.store_menu_order_filter, null);
        // The text is emptied so the button shows just the normal and pressed screen icons set
        // below.
        panelFilterView.setText("");
        panelFilterView.setDrawableNormalResId(R.drawable.general_top_icon_screen_normal);
        panelFilterView.setDrawableCheckedResId(R.drawable.general_top_icon_screen_pressed);
        // The six keys name the filters the panel is built with: name, category, start and end
        // time, currency and price. Categories come from the stored tags and currencies from the
        // wallet configuration, each passed through FilterHelper first.
        new SortFilterViews.FilterPanelBuilder()
                .setFilterKeys(
                        "goods_name",
                        "goods_category",
                        "order_start_time",
                        "order_end_time",
                        "goods_currency",
                        "order_goods_price"
                )
                .setGoodsTags(FilterHelper.prependAllGoodsTag(getContext(), mInfos))
                .setCurrencies(FilterHelper.prependAllCurrency(getContext(), WalletConfigManager.getInstance().getWallCurrencyConfigList()))
                .fillPanel(getContext(), panelFilterView);
        panelFilterView.addFilterChangedListener(listener);
        panelFilterView.setBackgroundResource(android.R.color.transparent);
        panelFilterView.setDialogOkBtnText(getContext().getString(R.string.store_buy_filter_save));
        return panelFilterView;
    }



    public void setData( final OnFilterChangedListener listener, List<GoodsTagInfo> infos){
         this.listener = listener;
         this.mInfos = infos;
    }


}
