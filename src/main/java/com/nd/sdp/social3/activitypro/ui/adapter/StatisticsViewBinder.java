/*
 * Binds the summary card of the statistics screen: the queried date range, a circular progress bar
 * with a percentage of sign time over activity time, and three durations (sign, activity and
 * total). Each duration goes through a TimeFormat, whose format() converts it to hours and picks a
 * plain, ten-thousand or hundred-million unit. timeFormat then draws the integer part larger than
 * the rest. For values above 9999 hours, the label gets a down arrow and a tag holding the exact
 * hour value. The shared mOnClickListener shows that tag in a popup, and it shows a fixed help
 * text for the help icon.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.activity.StatisticsActivity;
import com.nd.sdp.social3.activitypro.view.progressbar.CircleBarView;
import com.nd.sdp.social3.activitypro.view.progressbar.DpOrPxUtils;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.text.NumberFormat;

/**
 * 活动统计头
 *
 */

public class StatisticsViewBinder extends ItemViewBinder<StatisticsActivity.StatisticsEntity, StatisticsViewBinder.StatisticsHolder> {
    @NonNull
    @Override
    protected StatisticsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.act_item_statistics_info, parent, false);
        StatisticsHolder holder = new StatisticsHolder(root);
        // The help icon gets its listener once, at creation, because its popup text does not
        // depend on the bound item. The duration labels get or lose theirs on every bind.
        holder.activityTimeHelp.setOnClickListener(mOnClickListener);

        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull StatisticsHolder holder, @NonNull StatisticsActivity.StatisticsEntity item) {
        if (item != null) {
            Context context = holder.itemView.getContext();
            // The range line is written only when both ends are present. Both dates are formatted
            // as yyyy/MM/dd.
            if (item.getBeginTime() != null && item.getEndTime() != null) {
                String beginTime = DateUtil.getDateFormatString(item.getBeginTime(), "yyyy/MM/dd");
                String endTime = DateUtil.getDateFormatString(item.getEndTime(), "yyyy/MM/dd");
                holder.searchTime.setText(context.getString(R.string.act_statistics_search_time, beginTime, endTime));
            }

            if (item.getStatistics() != null) {
                long signDuration = item.getStatistics().getSignDuration();
                long activityDuration = item.getStatistics().getActivityDuration();
                float timeTotal = item.getStatistics().getTotalDuration();

                // Progress is sign time as a percentage of activity time; for example, 5400 and
                // 7200 give 75f. A zero activity duration passes 0 instead of dividing by zero,
                // which in float maths would give NaN or Infinity.
                holder.circleBarProgress.setProgressNum(activityDuration != 0 ? (float) signDuration / (float) activityDuration * 100 : 0f, 1500);

                // The placeholder text is kept when activity duration is zero. Otherwise the ratio
                // is formatted as a percentage with at least one decimal, so 0.75 becomes "75.0%".
                String result = context.getString(R.string.act_statistics_percent_default);
                if(activityDuration != 0) {
                    NumberFormat nt = NumberFormat.getPercentInstance();
                    nt.setMinimumFractionDigits(1);
                    result = nt.format((float) signDuration / (float) activityDuration);
                }
                // For "75.0%", pointIndex is 2, so "75" is drawn at 36dip and ".0%" at 17dip. If
                // there is no '.' (the placeholder, or a locale with another decimal separator),
                // the text is set with no size spans.
                int pointIndex = result.indexOf(".");
                SpannableString spannableString = new SpannableString(result);
                if (pointIndex > 0) {
                    // 从0到pointIndex
                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(36, true);
                    spannableString.setSpan(ass, 0, pointIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // pointIndex之后
                    AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(17, true);
                    spannableString.setSpan(ass1, pointIndex, result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                holder.percent.setText(spannableString);


                // format() must run before showArrow() or getTimeHourFormat(), because it is what
                // sets the hour value they read. Here it runs while percentNumber is built, before
                // the arrow checks below.
                TimeFormat signTimeFormat = new TimeFormat(context, signDuration);
                TimeFormat activityTimeFormat = new TimeFormat(context, activityDuration);

                String percentNumber = context.getString(R.string.act_statistics_percent_number,
                        signTimeFormat.format(), activityTimeFormat.format());
                // color14 is applied to the text before the first "/", which is the sign-time half
                // of the string built from both formatted durations.
                int indexStart = percentNumber.indexOf("/");
                SpannableString percentNumberSpan = new SpannableString(percentNumber);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getColor(context, R.color.color14));
                percentNumberSpan.setSpan(foregroundColorSpan, 0, indexStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.percentNumber.setText(percentNumberSpan);

                // The else branch clears the drawable and the listener, so a recycled holder does
                // not keep the arrow or the popup from an earlier, larger value.
                timeFormat(holder.signTimeDuration, signTimeFormat.format());
                if(signTimeFormat.showArrow()) {
                    Drawable drawable = getDrawable(context, R.drawable.act_icon_arrow_down);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    holder.signTimeLabel.setCompoundDrawables(null, null, drawable, null);
                    holder.signTimeLabel.setOnClickListener(mOnClickListener);
                    holder.signTimeLabel.setTag(signTimeFormat.getTimeHourFormat());
                } else {
                    holder.signTimeLabel.setCompoundDrawables(null, null, null, null);
                    holder.signTimeLabel.setOnClickListener(null);
                }

                timeFormat(holder.activityTimeDuration, activityTimeFormat.format());
                if(activityTimeFormat.showArrow()) {
                    Drawable drawable = getDrawable(context, R.drawable.act_icon_arrow_down);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    holder.activityTimeLabel.setCompoundDrawables(null, null, drawable, null);
                    holder.activityTimeLabel.setOnClickListener(mOnClickListener);
                    holder.activityTimeLabel.setTag(activityTimeFormat.getTimeHourFormat());
                } else {
                    holder.activityTimeLabel.setCompoundDrawables(null, null, null, null);
                    holder.activityTimeLabel.setOnClickListener(null);
                }

                // Total duration follows the same steps as the two durations above: formatted
                // text, then an arrow, listener and tag only above 9999 hours.
                TimeFormat totalTimeFormat = new TimeFormat(context, timeTotal);
                timeFormat(holder.timeTotal, totalTimeFormat.format());
                if(totalTimeFormat.showArrow()) {
                    Drawable drawable = getDrawable(context, R.drawable.act_icon_arrow_down);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    holder.timeTotalLabel.setCompoundDrawables(null, null, drawable, null);
                    holder.timeTotalLabel.setOnClickListener(mOnClickListener);
                    holder.timeTotalLabel.setTag(totalTimeFormat.getTimeHourFormat());
                } else {
                    holder.timeTotalLabel.setCompoundDrawables(null, null, null, null);
                    holder.timeTotalLabel.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Splits a formatted duration at its first '.': the part before it is drawn at 18dip and the
     * rest at 10dip, so "12.50" shows "12" large and ".50" small. With no '.', or a '.' at index
     * 0, the text is set plain. A null text or view leaves the view untouched.
     */
    private void timeFormat(TextView holder, String result) {
        if(result != null && holder != null) {
            int index = result.indexOf(".");
            if(index > 0) {
                SpannableString spannableString = new SpannableString(result);
                // 从0到index
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);
                spannableString.setSpan(ass, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // index之后
                AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(10, true);
                spannableString.setSpan(ass1, index, result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(spannableString);
            } else {
                holder.setText(result);
            }

        }
    }

    /**
     * Caches every view of the card once per holder, so onBindViewHolder only sets text, spans and
     * listeners.
     */
    class StatisticsHolder extends RecyclerView.ViewHolder {
        private TextView searchTime;

        private TextView percent;

        private TextView percentNumber;

        private TextView signTimeDuration;

        private TextView signTimeLabel;

        private TextView activityTimeDuration;

        private TextView activityTimeLabel;

        private ImageView activityTimeHelp;

        private TextView timeTotal;

        private TextView timeTotalLabel;

        private CircleBarView circleBarProgress;

        StatisticsHolder(View itemView) {
            super(itemView);
            searchTime = (TextView) itemView.findViewById(R.id.label_search_time);
            percent = (TextView) itemView.findViewById(R.id.percent);
            percentNumber = (TextView) itemView.findViewById(R.id.percent_number);
            signTimeDuration = (TextView) itemView.findViewById(R.id.label_sign_time_duration);
            signTimeLabel = (TextView) itemView.findViewById(R.id.label_sign_time);
            activityTimeDuration = (TextView) itemView.findViewById(R.id.label_activity_time_duration);
            activityTimeLabel = (TextView) itemView.findViewById(R.id.label_activity_time);
            activityTimeHelp = (ImageView) itemView.findViewById(R.id.activity_time_help);
            timeTotal = (TextView) itemView.findViewById(R.id.label_time_total_duration);
            timeTotalLabel = (TextView) itemView.findViewById(R.id.label_time_total);
            circleBarProgress = (CircleBarView) itemView.findViewById(R.id.circle_bar);
        }
    }

    /**
     * Builds a new PopupWindow on every click, with a padded, centred text view as its content. A
     * background is set and outside touches are enabled, so a touch outside the popup dismisses
     * it. The clicked view's screen position is the anchor, and the popup's top is placed at the
     * view's bottom edge.
     */
    private View.OnClickListener mOnClickListener = v -> {
        Context context = v.getContext();
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setBackgroundDrawable(getDrawable(context, R.drawable.act_bg_message));
        popupWindow.setOutsideTouchable(true);

        TextView textView = new TextView(context);
        textView.setTextColor(getColor(context, R.color.color7));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setGravity(Gravity.CENTER);
        int padding = DpOrPxUtils.dip2px(context, 3);
        int leftRight = DpOrPxUtils.dip2px(context, 5);
        textView.setPadding(leftRight, padding, leftRight, padding);

        popupWindow.setContentView(textView);

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        // For the help icon, the fixed help text is shown, shifted 90dip to the left of the icon.
        // For any other view, the text is its tag (the exact hour value), or empty if the view has
        // no tag.
        if(v.getId() ==  R.id.activity_time_help) {
            int xoff = DpOrPxUtils.dip2px(context, 90);
            textView.setText(context.getString(R.string.act_statistics_activity_time_help));
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x - xoff, y + v.getHeight());
        } else {
            textView.setText(v.getTag() == null ? "" : v.getTag().toString());
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y + v.getHeight());
        }
    };

    /**
     * 时间单位处理
     */
    private static class TimeFormat {

        /**
         * time is the raw duration as passed in. timeHour is filled only by format() and stays 0
         * when time is 0 or negative, so showArrow() then returns false.
         */
        private Context context;
        private float time;
        private float timeHour;

        public TimeFormat(Context context, float time) {
            this.context = context;
            this.time = time;
        }

        /**
         * A non-positive time returns the default text. Otherwise the hours are shown with two
         * decimals; above 9999 and up to 100000000 hours they are divided by 10000 into format_1,
         * and above that by 100000000 into format_2. For example, 7200 gives "2.00", while
         * 36000000 gives 10000 hours, which is "1.00" in format_1.
         */
        public String format() {
            String result = context.getString(R.string.act_statistics_time_default);

            if(time > 0f) {
                timeHour = getHour(time);
                result = String.format("%.2f", timeHour);

                if(timeHour > 9999 && timeHour <= 100000000) {
                    float time = getHourTenThousand(timeHour);
                    result = context.getString(R.string.act_statistics_time_format_1,
                            String.format("%.2f", time));
                } else if(timeHour > 100000000) {
                    float time = getHourMillions(timeHour);
                    result = context.getString(R.string.act_statistics_time_format_2,
                            String.format("%.2f", time));
                }
            }

            return result;
        }

        /**
         * True exactly when format() switched to an abbreviated unit, so that the label can offer
         * the full hour value.
         */
        public boolean showArrow() {
            return timeHour > 9999;
        }

        /**
         * The full hour value with two decimals, for example "10000.00", stored as the label's tag
         * for the popup.
         */
        public String getTimeHourFormat() {
            return String.format("%.2f", timeHour);
        }
    }

    // 小时
    public static float getHour(float time) {
        // Treats the input as seconds, at 3600 per hour; 5400 gives 1.5.
        return time / 3600;
    }

    // 万小时
    public static float getHourTenThousand(float time) {
        // Expresses hours in units of ten thousand; 10000 hours gives 1.0.
        return time / 10000;
    }

    // 亿小时
    public static float getHourMillions(float time) {
        // Divides by 100000000; 250000000 hours gives 2.5.
        return time / 100000000;
    }



    public static final int getColor(Context context, @ColorRes int id) {
        // On API 23 and above, uses the overload that takes a theme, passing null. Older versions
        // fall back to the single-argument call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getResources().getColor(id,
                null) : context.getResources().getColor(id);
    }

    public static final Drawable getDrawable(Context context, @DrawableRes int id) {
        // Picks the overload in the same way as getColor. The drawable comes back without bounds,
        // which is why callers call setBounds before setCompoundDrawables.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getResources().getDrawable(id,
                null) : context.getResources().getDrawable(id);
    }

}
