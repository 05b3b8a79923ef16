/*
 * Shows the empty-list hint in a TextView. showNoActTips makes the view visible first, then picks
 * one of three styling helpers by tip type. Each helper sets the text and the skin-resolved text
 * and background colours. The area and filter styles currently produce the same text and colours,
 * differing only in how the string is loaded.
 */
package com.nd.sdf.activityui.utils;

import android.support.annotation.IntDef;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntSkinUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 活动列表无数据提示工具类
 *
 */
public class ActNoActTipsUtil {

    private ActNoActTipsUtil() {

    }

    /**
     * 显示无数据提示
     *
     * @param type     提示类型 {@link NoActTipsType}
     * @param textView 提示控件
     */

    public static void showNoActTips(@NoActTipsTypeEnum int type, TextView textView) {
        // Visibility is set before the switch, so the view is shown even when the type falls
        // through to default.
        textView.setVisibility(View.VISIBLE);
        switch (type) {
            case NoActTipsType.NO_LOCATION_TYPE:
                showLocationFailTips(textView);
                break;
            case NoActTipsType.NO_AREA_TYPE:
                showAreaNoActTips(textView);
                break;
            case NoActTipsType.NO_FILTER_TYPE:
            // Any value outside the three constants also ends up with the filter style, since
            // IntDef is only checked by lint and not at runtime.
            default:
                showFilterFailTips(textView);
                break;
        }
    }

    private static void showLocationFailTips(TextView textView) {
        textView.setText(R.string.act_activity_list_no_location);
        // Colours go through EntSkinUtil rather than straight resources, so the active skin can
        // change them.
        textView.setTextColor(EntSkinUtil.getColor(textView.getContext(), R.color.color19));
        textView.setBackgroundColor(EntSkinUtil.getColor(textView.getContext(), R.color.color27));
    }

    private static void showFilterFailTips(TextView textView) {
        textView.setText(R.string.act_activity_list_no_filter_activitys);
        textView.setTextColor(EntSkinUtil.getColor(textView.getContext(), R.color.color3));
        textView.setBackgroundColor(EntSkinUtil.getColor(textView.getContext(), R.color.color15));
    }

    private static void showAreaNoActTips(TextView textView) {
        // Resolves the string through the Context instead of passing the resource id, but the text
        // is the same as in the filter case.
        textView.setText(textView.getContext().getString(R.string.act_activity_list_no_filter_activitys));
        textView.setTextColor(EntSkinUtil.getColor(textView.getContext(), R.color.color3));
        textView.setBackgroundColor(EntSkinUtil.getColor(textView.getContext(), R.color.color15));
    }

    /**
     * Tip type values accepted by showNoActTips; the switch there compares against these
     * constants.
     */
    public static final class NoActTipsType {
        public static final int NO_LOCATION_TYPE = 0x01;
        public static final int NO_AREA_TYPE = 0x02;
        public static final int NO_FILTER_TYPE = 0x03;
    }

    /**
     * Source retention only, so this annotation exists only for lint checks of the int passed to
     * showNoActTips.
     */
    @IntDef(value = {NoActTipsType.NO_LOCATION_TYPE, NoActTipsType.NO_AREA_TYPE, NoActTipsType.NO_FILTER_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NoActTipsTypeEnum {

    }

}
