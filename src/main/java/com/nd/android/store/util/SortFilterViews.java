/*
 * Builds the sort and filter views placed in an NDSortFilterGroup. SortGroupBuilder turns each
 * sort key, in the given order, into a view. The "filter" key yields a panel whose conditions
 * FilterPanelBuilder makes from its own filter keys, tags and currencies. Each condition key
 * matches a key that FilterHelper.buildFilterConfig reads, so the user's picks come back as a
 * FilterConfig. The setters only store values, so they must run before addViewsTo, which builds
 * every view from the state stored at that moment.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.view.View;

import com.nd.android.store.view.bean.WallCurrencyConfig;
import com.nd.android.store.view.widget.FilterGoodsNameView;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.common.ui.common.AbsConditionView;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.CalendarPointCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.ConditionTreeNode;
import com.nd.sdp.android.ele.common.ui.filter.data.RangeFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.view.PanelFilterView;
import com.nd.sdp.android.ele.common.ui.filter.view.SingleFilterView;
import com.nd.sdp.android.ele.common.ui.sort.data.SingleSortCondition;
import com.nd.sdp.android.ele.common.ui.sort.data.SwitchSortCondition;
import com.nd.sdp.android.ele.common.ui.sort.view.SingleSortView;
import com.nd.sdp.android.ele.common.ui.sort.view.SwitchSortView;
import com.nd.sdp.android.ele.common.ui.sortFilter.NDSortFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class SortFilterViews {
    /**
     * Holds its own FilterPanelBuilder and forwards tags, filter keys and currencies to it, so one
     * builder configures both the bar and its panel.
     */
    public static class SortGroupBuilder {

        private List<GoodsTagInfo> goodsTags;

        /**
         * Decides which views appear and in what order; an unknown key creates no view.
         */
        private String[] sortKeys;

        private FilterPanelBuilder panelBuilder = new FilterPanelBuilder();

        public SortGroupBuilder setGoodsTags(List<GoodsTagInfo> goodsTags) {
            this.goodsTags = goodsTags;
            // The same list goes to the panel, so the type and goods_category choices come from
            // one tag list.
            this.panelBuilder.setGoodsTags(goodsTags);
            return this;
        }

        public SortGroupBuilder setFilterKeys(String... keys) {
            panelBuilder.setFilterKeys(keys);
            return this;
        }

        public SortGroupBuilder setSortKeys(String... keys) {
            sortKeys = keys;
            return this;
        }
        
        public SortGroupBuilder setCurrencies(List<WallCurrencyConfig> currencyLis) {
            panelBuilder.setCurrencies(currencyLis);
            return this;
        }

        public void addViewsTo(Context context, NDSortFilterGroup group, boolean checkedFirst) {
            // Does nothing unless group, context and a non-empty sortKeys are all present.
            if (group != null && sortKeys != null && sortKeys.length != 0 && context != null) {
                for (int i = 0, size = sortKeys.length; i < size; i++) {
                    // Views are created fresh on each call, so calling addViewsTo twice adds a
                    // second set.
                    View v = createView(sortKeys[i], context, panelBuilder);
                    if (v != null) {
                        // Only the first key's view is checked, and only when checkedFirst is set;
                        // if that key yields no view, nothing is checked.
                        if (i == 0 && checkedFirst) {
                            ((AbsConditionView)v).setChecked(true);
                        }
                        group.addView(v);
                    }
                }
            }
        }

        private View createView(String key, Context context, FilterPanelBuilder panelBuilder) {
            View view = null;
            // Sort keys must be non-null, since equals is called on them.
            if (key.equals("default")) {
                SingleSortView singleSort = new SingleSortView(context);
                // The default sort carries an empty value.
                singleSort.setCondition(new SingleSortCondition().setKey("default").setValue("")
                        .setText(context.getString(R.string.store_filter_key_default)));
                view = singleSort;
            }
            else if (key.equals("volume")) {
                SwitchSortView switchSort = new SwitchSortView(context);
                // The down and up values are the two orders the switch offers: show_volume
                // descending and ascending.
                switchSort.setCondition(new SwitchSortCondition().setKey("volume").setSwitchDownValue("show_volume desc").setSwitchUpValue("show_volume")
                        .setText(context.getString(R.string.store_filter_key_volume)));
                view = switchSort;
            }
            else if (key.equals("price")) {
                SwitchSortView switchSort = new SwitchSortView(context);
                // Switches between price descending and ascending.
                switchSort.setCondition(new SwitchSortCondition().setKey("price").setSwitchDownValue("price desc").setSwitchUpValue("price")
                        .setText(context.getString(R.string.store_filter_key_price)));
                view = switchSort;
            }
            else if (key.equals("filter")) {
                PanelFilterView panelFilter = new PanelFilterView(context);
                // The panel's conditions are fixed at this point, so filter keys, tags and
                // currencies must be set before addViewsTo.
                panelFilter.setDialogOkBtnText(context.getString(R.string.store_buy_filter_save));
                panelBuilder.fillPanel(context, panelFilter);
                view = panelFilter;
            }
            else if (key.equals("type")) {
                SingleFilterView typeFilter = new SingleFilterView(context);
                // Reads goodsTags at build time; a null list gives a type filter with no choices.
                typeFilter.setCondition(buildTypeCondition(context, goodsTags));
                typeFilter.setText(context.getString(R.string.store_filter_key_type));
                view = typeFilter;
            }
            else if (key.equals("buy")) {
                SingleFilterView buyFilterView = new SingleFilterView(context);
                buyFilterView.setCondition(buildBuyCondition(context));
                // Uses the same string as the first choice built by buildBuyCondition.
                buyFilterView.setText(context.getString(R.string.store_buy_flag_all));
                view = buyFilterView;
            }
            return view;
        }

        private SingleFilterCondition buildTypeCondition(Context context, List<GoodsTagInfo> goodsTags) {
            SingleFilterCondition singleFilterCondition = new SingleFilterCondition();
            singleFilterCondition.setKey("type");
            singleFilterCondition.setTitle(context.getString(R.string.store_filter_key_type));
            List<ConditionTreeNode> treeNodes = new ArrayList<>();
            if (goodsTags != null) {
                for (GoodsTagInfo info : goodsTags) {
                    ConditionTreeNode conditionTreeNode = new ConditionTreeNode();
                    // A negative id, such as the -1 of the entry added by
                    // FilterHelper.prependAllGoodsTag, maps to an empty value, which
                    // FilterHelper.buildFilterConfig stores as tag.
                    conditionTreeNode.setText(info.getName()).setValue(info.getId() >= 0 ? String.valueOf(info.getId()) : "");
                    treeNodes.add(conditionTreeNode);
                }
            }
            singleFilterCondition.setData(treeNodes);
            return singleFilterCondition;
        }

        private SingleFilterCondition buildBuyCondition(Context context) {
            // A fixed three-choice filter that depends on no stored state.
            SingleFilterCondition singleFilterCondition = new SingleFilterCondition();
            singleFilterCondition.setKey("buy");
            singleFilterCondition.setTitle(context.getString(R.string.store_buy_flag_all));
            List<ConditionTreeNode> treeNodes = new ArrayList<>();
            ConditionTreeNode conditionTreeNode = new ConditionTreeNode();
            // The values "0", "1" and "2", in this order, come back under the key buy as isBought.
            conditionTreeNode.setText(context.getString(R.string.store_buy_flag_all)).setValue("0");
            treeNodes.add(conditionTreeNode);
            conditionTreeNode = new ConditionTreeNode();
            conditionTreeNode.setText(context.getString(R.string.store_buy_flag)).setValue("1");
            treeNodes.add(conditionTreeNode);
            conditionTreeNode = new ConditionTreeNode();
            conditionTreeNode.setText(context.getString(R.string.store_buy_not_flag)).setValue("2");
            treeNodes.add(conditionTreeNode);
            singleFilterCondition.setData(treeNodes);
            return singleFilterCondition;
        }
    }

    /**
     * Turns filterKeys into panel conditions, one for each recognised key, in key order.
     */
    public static class FilterPanelBuilder {

        private List<GoodsTagInfo> goodsTags;

        private List<WallCurrencyConfig> currencies;
        private String[] filterKeys;

        public FilterPanelBuilder setGoodsTags(List<GoodsTagInfo> goodsTags) {
            this.goodsTags = goodsTags;
            return this;
        }

        public FilterPanelBuilder setFilterKeys(String... keys) {
            this.filterKeys = keys;
            return this;
        }
        
        public FilterPanelBuilder setCurrencies(List<WallCurrencyConfig> currencyList) {
            this.currencies = currencyList;
            return this;
        }

        public void fillPanel(Context context, PanelFilterView panelFilter) {
            // Rebuilds the conditions from the current fields on each call.
            panelFilter.setConditionList(buildConditions(context, filterKeys));
        }

        private List<AbsFilterCondition> buildConditions(Context context, String[] filterKeys) {
            List<AbsFilterCondition> conditions = new ArrayList<>();
            if (filterKeys != null) {
                for (String key : filterKeys) {
                    // Unknown keys are skipped, and a repeated key adds its condition twice.
                    if (key.equals("goods_name")) {
                        // FilterGoodsNameView is used directly as the condition; FilterHelper
                        // copies its first value into goodsName.
                        conditions.add(new FilterGoodsNameView().setKey("goods_name")
                                .setTitle(context.getString(R.string.store_filter_key_goods_name)));
                    }
                    else if (key.equals("goods_category")) {
                        SingleFilterCondition singleFilterCondition;
                        // With no tags, this key adds no condition at all.
                        if (goodsTags != null && goodsTags.size() != 0) {
                            List<ConditionTreeNode> treeNodes = new ArrayList<>();
                            for (GoodsTagInfo info : goodsTags) {
                                treeNodes.add(
                                        new ConditionTreeNode().setText(info.getName()).setValue(info.getId() < 0 ? "" : String.valueOf(info.getId())));
                            }
                            singleFilterCondition = new SingleFilterCondition().setData(treeNodes).setKey("goods_category")
                                    .setTitle(context.getString(R.string.store_filter_goods_category));
                            conditions.add(singleFilterCondition);
                        }
                    }
                    else if (key.equals("order_start_time")) {
                        CalendarPointCondition calendarPointCondition = new CalendarPointCondition();
                        // FilterHelper parses the value under this key as yyyy-MM-dd.
                        calendarPointCondition.setKey("order_start_time")
                                .setTitle(context.getString(R.string.store_filter_key_start_time));
                        conditions.add(calendarPointCondition);
                    }
                    else if (key.equals("order_end_time")) {
                        CalendarPointCondition calendarPointCondition = new CalendarPointCondition();
                        calendarPointCondition.setKey("order_end_time")
                                .setTitle(context.getString(R.string.store_filter_key_end_time));
                        conditions.add(calendarPointCondition);
                    }
                    else if (key.equals("goods_price")) {
                        RangeFilterCondition consumeRangeFilter = new RangeFilterCondition();
                        // The minimum is preset to "0" and the maximum left empty; FilterHelper
                        // reads the first value as priceStart and an optional second value as
                        // priceEnd.
                        consumeRangeFilter.setMinMaxValue("0", "").setKey("goods_price")
                                .setMinHint(context.getString(R.string.store_buy_min_price))
                                .setMaxHint(context.getString(R.string.store_buy_max_price))
                                .setTitle(context.getString(R.string.store_filter_price_region_title));
                        conditions.add(consumeRangeFilter);
                    }
                    else if (key.equals("order_goods_price")) {
                        RangeFilterCondition consumeRangeFilter = new RangeFilterCondition();
                        // This is the same range condition as goods_price with order-specific
                        // texts, and FilterHelper treats both keys alike.
                        consumeRangeFilter.setMinMaxValue("0", "").setKey("order_goods_price")
                                .setMinHint(context.getString(R.string.store_buy_order_min_price))
                                .setMaxHint(context.getString(R.string.store_buy_order_max_price))
                                .setTitle(context.getString(R.string.store_buy_order_price_title));
                        conditions.add(consumeRangeFilter);
                    }
                    else if (key.equals("goods_currency") && currencies != null && !currencies.isEmpty()) {
                        List<ConditionTreeNode> treeNodes = new ArrayList<>();
                        for (WallCurrencyConfig config : currencies) {
                            treeNodes.add(new ConditionTreeNode().setText(config.getName()).setValue(config.getCode()));
                        }
                        SingleFilterCondition singleFilterCondition = new SingleFilterCondition()
                                .setData(treeNodes)
                                .setKey("goods_currency")
                                .setTitle(context.getString(R.string.store_panel_filter_key_goods_currency));

                        conditions.add(singleFilterCondition);
                    }
                }
            }
            return conditions;
        }
    }
}
