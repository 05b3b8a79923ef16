/*
 * Shows a time or date as up to three number fields separated by two tip labels, inflated from a
 * layout and forced left to right. Callers set each field's text together with a scrolling flag.
 * The flag makes that field large and bold while it scrolls and returns it to the small normal
 * style otherwise, and resetView returns all three at once. setViewType decides which fields and
 * separators stay visible and whether the separator is " : " or "-". getString then reads back
 * only the visible parts as one string.
 */
package com.nd.sdp.android.common.timepicker2.view.time;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.timepicker2.config.TimeUnit;
import com.nd.sdp.android.common.timepicker2.utils.WheelUtils;

public class TimeView extends LinearLayout {
    private TextView tvYearOrHour;
    private TextView tvTipLeft;
    private TextView tvDayOrSecond;
    private TextView tvTipRight;
    private TextView tvMonthOrMinute;

    private Context mContext;
    private View view;

    public TimeView(Context context) {
        super(context);
        init(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout's views as children of this
        // LinearLayout.
        view = LayoutInflater.from(context).inflate(R.layout.layout_nd_time_view, this);
        // Forcing left-to-right layout and text keeps the field order, such as hour before minute,
        // unchanged under right-to-left locales.
        view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        //强制布局文字方向LTR
        view.setTextDirection(View.TEXT_DIRECTION_LTR);

        tvYearOrHour = (TextView) view.findViewById(R.id.tv_nd_text1);
        tvTipLeft = (TextView) view.findViewById(R.id.tv_nd_text_tip1);
        tvMonthOrMinute = (TextView) view.findViewById(R.id.tv_nd_text2);
        tvTipRight = (TextView) view.findViewById(R.id.tv_nd_text_tip2);
        tvDayOrSecond = (TextView) view.findViewById(R.id.tv_nd_text3);

        // All three fields start in the small normal style; the scrolling setters later enlarge
        // only the one they update.
        setScale(false, tvMonthOrMinute, tvYearOrHour, tvDayOrSecond);

        setGravity(Gravity.CENTER);
        // The colon is the default separator; setViewType swaps it to "-" for the date units.
        setTip(" : ");
    }

    public void setMonthOrMinute(String centerStr, boolean isScrolling) {
        tvMonthOrMinute.setText(centerStr);
        // Only this field's style changes, so a field enlarged earlier stays large until its own
        // setter or resetView runs.
        setScale(isScrolling, tvMonthOrMinute);
    }

    public void setYearOrHour(String leftStr, boolean isScrolling) {
        tvYearOrHour.setText(leftStr);
        setScale(isScrolling, tvYearOrHour);
    }

    public void setDayOrSecond(String rightStr, boolean isScrolling) {
        tvDayOrSecond.setText(rightStr);
        setScale(isScrolling, tvDayOrSecond);

    }

    public void setTip(String tipStr) {
        tvTipLeft.setText(tipStr);
        tvTipRight.setText(tipStr);
    }


    /**
     * 设置显示的样式
     * @param timeUnit
     */
    public void setViewType(TimeUnit timeUnit) {
        // Two-field time units pass the field and separator at one end to WheelUtils.hideViews,
        // and the two-field date units also switch the separators to "-". YEAR keeps only the
        // first field, and YEAR_MONTH_DAY keeps all five views with "-". Any other unit leaves
        // every view and the " : " separator as they are.
        switch (timeUnit) {
            case MINS_SECOND://分秒
                WheelUtils.hideViews(tvYearOrHour, tvTipLeft);
                break;
            case MONTH_DAY://月日
                WheelUtils.hideViews(tvYearOrHour, tvTipLeft);
                setTip("-");
                break;
            case HOURS_MINS://时分
                WheelUtils.hideViews(tvDayOrSecond, tvTipRight);
                break;
            case YEAR_MONTH://年月
                WheelUtils.hideViews(tvDayOrSecond, tvTipRight);
                setTip("-");
                break;
            case YEAR_MONTH_DAY://年月日
                setTip("-");
                break;
            case YEAR://年
                WheelUtils.hideViews(tvMonthOrMinute, tvTipLeft, tvDayOrSecond, tvTipRight);
                break;
            default:
                break;
        }
    }

    /**
     * 设置布局缩放效果
     */
    private void setScale(boolean isBig, TextView... textView) {
        for (TextView view : textView) {
            if (isBig) {
                // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX applies the
                // size without scaling it a second time.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                        .getDimensionPixelSize(R.dimen.nd_timerpicker_fontsize1));
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                        .getDimensionPixelSize(R.dimen.nd_timerpicker_fontsize4));
            }
        }

    }


    /**
     * 重置文字大小
     */
    public void resetView() {
        setScale(false, tvYearOrHour, tvMonthOrMinute, tvDayOrSecond);
    }

    @Override
    public void setSelected(boolean selected) {
        // Forwards the state to all five labels, hidden ones included, so each label's own
        // selected state follows this view.
        tvYearOrHour.setSelected(selected);
        tvTipLeft.setSelected(selected);
        tvDayOrSecond.setSelected(selected);
        tvTipRight.setSelected(selected);
        tvMonthOrMinute.setSelected(selected);
    }

    /**
     * Joins the visible fields, trimming each one. For example "09", " : " and
     * "30", with the trailing fields hidden, give "09:30".
     */
    public String getString() {
        return visibleText(tvYearOrHour) + visibleText(tvTipLeft)
                + visibleText(tvMonthOrMinute) + visibleText(tvTipRight)
                + visibleText(tvDayOrSecond);
    }

    private String visibleText(TextView tv) {
        // Any state other than VISIBLE, whether INVISIBLE or GONE, contributes nothing; trimming
        // turns " : " into ":".
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString().trim() : "";
    }
}
