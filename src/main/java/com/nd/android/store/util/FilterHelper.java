/*
 * Turns the picks made in the views built by SortFilterViews into one FilterConfig, and prepends
 * an "all" entry to tag and currency lists before they feed those views. The prepend helpers
 * change the given list in place and return that same list. buildFilterConfig reads each filter
 * result by its key and takes its first value, plus a second value for price ranges. It also
 * copies the sort result's value into orderby.
 */
package com.nd.android.store.util;

import android.content.Context;

import com.nd.android.store.view.activity.NewStoreGoodsListActivity;
import com.nd.android.store.view.bean.FilterConfig;
import com.nd.android.store.view.bean.WallCurrencyConfig;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.sort.data.SortResult;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class FilterHelper
{
    /**
     * Inserting at index 0 lists the "all" choice first; id -1 makes SortFilterViews give it an
     * empty value. A null list comes back as null with nothing added.
     */
    public static List<GoodsTagInfo> prependAllGoodsTag(Context context, List<GoodsTagInfo> source) {
        if (source != null) {
            GoodsTagInfo all = new GoodsTagInfo();
            all.setName(context.getString(R.string.store_all));
            all.setId(-1L);
            source.add(0, all);
        }
        return source;
    }

    public static List<WallCurrencyConfig> prependAllCurrency(Context context, List<WallCurrencyConfig> source) {
        if (source != null) {
            WallCurrencyConfig all = new WallCurrencyConfig();
            all.setName(context.getString(R.string.store_all));
            // This empty code becomes the value of the "all" choice in the goods_currency filter.
            all.setCode("");
            source.add(0, all);
        }
        return source;
    }
    /**
     * 构建过滤配置
     */
    public static FilterConfig buildFilterConfig(SortResult sortResult, List<SingleFilterResult> filterResults) {
        FilterConfig filterConfig = new FilterConfig();

        if (filterResults != null) {
            for (SingleFilterResult singleFilterResult : filterResults) {
                List<String> valueList = singleFilterResult.getValueList();
                // A result with a null or empty value list is skipped, leaving its field unset.
                if (valueList != null && valueList.size() != 0) {
                    String value = valueList.get(0);
                    // Keys match those SortFilterViews gives its conditions; an unknown key is
                    // ignored, and a later result with the same key overwrites an earlier one.
                    if ("goods_currency".equals(singleFilterResult.getKey())) {
                        filterConfig.setCurrency(value);
                    }
                    else if ("goods_price".equals(singleFilterResult.getKey()) || "order_goods_price".equals(singleFilterResult.getKey())) {
                        try {
                            // For values ["10", "50"], priceStart becomes 10.0 and priceEnd
                            // becomes 50.0; an unparsable number is logged and that bound is not
                            // set.
                            filterConfig.setPriceStart(Double.valueOf(value));
                        } catch (NumberFormatException e) {
                            Logger.e(NewStoreGoodsListActivity.class, e.getMessage());
                        }
                        // The upper bound is optional: an empty or non-numeric second value throws
                        // inside the try and is only logged.
                        if (singleFilterResult.getValueList().size() > 1) {
                            try {
                                filterConfig.setPriceEnd(Double.valueOf(singleFilterResult.getValueList().get(1)));
                            } catch (Exception e) {
                                Logger.e(NewStoreGoodsListActivity.class, e.getMessage());
                            }
                        }
                    }
                    else if ("goods_name".equals(singleFilterResult.getKey())) {
                        filterConfig.setGoodsName(value);
                    }
                    else if ("goods_category".equals(singleFilterResult.getKey())) {
                        // This shares the tag field with the type key below, so whichever of the
                        // two results comes later wins.
                        filterConfig.setTag(value);
                    }
                    else if ("order_start_time".equals(singleFilterResult.getKey())) {
                        try {
                            // Parses a yyyy-MM-dd day in the default time zone and stores the
                            // epoch milliseconds of that day's start; a badly formed date is
                            // logged and skipped.
                            filterConfig.setStartTime(new SimpleDateFormat("yyyy-MM-dd").parse(value).getTime());
                        } catch (NumberFormatException e) {
                            Logger.e(FilterConfig.class, e.getMessage());
                        }
                        catch (ParseException e) {
                            Logger.e(FilterConfig.class, e.getMessage());
                        }
                    }
                    else if ("order_end_time".equals(singleFilterResult.getKey())) {
                        try {
                            filterConfig.setEndTime(new SimpleDateFormat("yyyy-MM-dd").parse(value).getTime());
                        } catch (NumberFormatException e) {
                            Logger.e(FilterConfig.class, e.getMessage());
                        }
                        catch (ParseException e) {
                            Logger.e(FilterConfig.class, e.getMessage());
                        }
                    }
                    else if ("type".equals(singleFilterResult.getKey())) {
                        filterConfig.setTag(singleFilterResult.getValueList().get(0));
                    }
                    else if ("buy".equals(singleFilterResult.getKey())) {
                        // Receives "0", "1" or "2" from the buy filter built in SortFilterViews.
                        filterConfig.setIsBought(singleFilterResult.getValueList().get(0));
                    }
                }
            }
        }

        // A null sort result leaves orderby unset.
        if (sortResult != null) {
            filterConfig.setOrderby(sortResult.getValue());
        }

        return filterConfig;
    }

}
