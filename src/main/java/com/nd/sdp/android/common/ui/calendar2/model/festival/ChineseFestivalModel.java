/*
 * Supplies the small label text and its color for each calendar day. Labels and colors added
 * through addFestival sit in maps keyed by the day's CalendarUtil-formatted string and take
 * priority. Otherwise the LunarRecord returned by CalendarUtil.getLunar, which is handed
 * mLunarText as its cache, gives a traditional festival, then a Gregorian festival, then the lunar
 * date. The highlight color comes from the attached base model once setBaseModel has been called,
 * and from a resource color read in the constructor before that. mShowFestival starts from
 * CalendarUtil.isZh() and is only stored and returned here.
 */
package com.nd.sdp.android.common.ui.calendar2.model.festival;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.calendar2.model.IBaseModel;
import com.nd.sdp.android.common.ui.calendar2.model.IFestivalModel;
import com.nd.sdp.android.common.ui.calendar2.util.CalendarUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

public class ChineseFestivalModel implements IFestivalModel {

    private Context mContext;
    private boolean mShowFestival = CalendarUtil.isZh();
    private int mColorDefault;
    private int mColorHighlight;	// 角标默认高亮色
    private IBaseModel mBaseModel;
    /**
     * All three maps use CalendarUtil.getFormatString(cal) as key, so two Calendar objects that
     * format the same share one entry.
     */
    private final ArrayMap<String, Integer> mDiyColors = new ArrayMap<>();
    private final ArrayMap<String, String> mDiyTexts = new ArrayMap<>();
    private final ArrayMap<String, LunarRecord> mLunarText = new ArrayMap<>();


    public ChineseFestivalModel(Context context) {
        mContext = context;
        // context must be non-null; both colors are read from resources only once, here.
        mColorDefault = context.getResources().getColor(R.color.color4);
        mColorHighlight = context.getResources().getColor(R.color.general_button_bg_enable);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChineseFestivalModel setBaseModel(IBaseModel baseModel) {
        mBaseModel = baseModel;
        return this;
    }

    // region 农历图片与节假日角标

    @Override
    public ChineseFestivalModel setShowFestival(boolean isShow) {
        mShowFestival = isShow;
        return this;
    }

    @Override
    public boolean isShowFestival() {
        return mShowFestival;
    }

    /**
     * 添加在某一天显示的文字（默认颜色）
     *
     * @param cal 要设置的日
     * @param textValue 文字
     */
    @Override
    public ChineseFestivalModel addFestival(Calendar cal, String textValue) {
        // The highlight color is resolved at call time, so a base model attached later does not
        // recolor labels added before it, unless that color was 0 and nothing was stored.
        return this.addFestival(cal, textValue, getHighlightColor());	// 添加默认背景
    }

    /**
     * 添加在某一天显示的文字
     *
     * @param textColor 文字颜色值 {@link android.graphics.Color} 中为int值
     *                  如果颜色值为0，则使用默认颜色
     */
    @Override
    public ChineseFestivalModel addFestival(Calendar cal, String textValue, int textColor) {
        // The text is stored even when null or empty; getFestivalText treats an empty entry as
        // absent and falls back to the lunar record.
        mDiyTexts.put(CalendarUtil.getFormatString(cal), textValue);
        // A color of 0 drops any earlier custom color for the day, so getFestivalColor falls back
        // to the lunar-based rule.
        if (textColor == 0) {
            mDiyColors.remove(CalendarUtil.getFormatString(cal));	// 传0值的默认颜色为空
        } else {
            mDiyColors.put(CalendarUtil.getFormatString(cal), textColor);
        }
        return this;
    }

    /**
     * 移除某一天显示的文字
     *
     * @param cal 要移除的日
     */
    @Override
    public ChineseFestivalModel removeFestival(Calendar cal) {
        // Text and color are removed together, so the day returns fully to lunar-based text and
        // color.
        mDiyTexts.remove(CalendarUtil.getFormatString(cal));
        mDiyColors.remove(CalendarUtil.getFormatString(cal));
        return this;
    }

    /**
     * 获取当前日期中的显示的角标文字值
     * <p>
     * 优先级由高到低排列如下:
     * <li>默认文字 由 {@link #addFestival(Calendar, String)} 设置 {@link IFestivalModel}
     * <li>农历 {@link LunarRecord#tradition}
     * <li>公历 {@link LunarRecord#gregorian}
     * <li>无内容
     *
     * @param cal 指定的日期
     */
    @Override
    public String getFestivalText(Calendar cal) {
        if (cal == null) {
            return null;
        } else {
            String defText = mDiyTexts.get(CalendarUtil.getFormatString(cal));
            // Empty or missing custom text falls through to the lunar record; if that is null too,
            // the day shows no label.
            if (TextUtils.isEmpty(defText)) {
                LunarRecord record = getLunar(cal);
                if (record != null) {
                    return record.getProperText();
                }
                return null;
            }
            return defText;
        }
    }

    /**
     * 获取某一天的单元格所应带的角标文字颜色
     * <p>
     * 优先级由高到低排列如下:
     * <li>默认文字 由 {@link #addFestival(Calendar, String)} 设置
     * <li>农历 {@link LunarRecord#tradition}
     * <li>公历 {@link LunarRecord#gregorian}
     * <li>无内容
     *
     * @param cal 指定的日期
     */
    @Override
    public int getFestivalColor(Calendar cal) {
        if (cal == null) {
            return mColorDefault;
        } else {
            // A stored custom color wins. Otherwise the highlight color is used only when the
            // lunar record holds a traditional or Gregorian festival; a day with only a lunar date
            // gets mColorDefault.
            if (mDiyColors.containsKey(CalendarUtil.getFormatString(cal))) {
                return mDiyColors.get(CalendarUtil.getFormatString(cal));	// 返回颜色
            } else {
                LunarRecord record = getLunar(cal);
                if (record != null && record.isHighlightColor()) {
                    return this.getHighlightColor();
                }
                return mColorDefault;
            }
        }
    }

    /**
     * 设置默认的日期评注颜色
     *
     * @param color 颜色值
     */
    @Override
    public IFestivalModel setFestivalColor(int color) {
        // Changes the fallback color for days with no custom color and no festival; it is also
        // what a null day gets.
        mColorDefault = color;
        return this;
    }

    /**
     * 定义角标高亮色，公历角标
     *
     * @return 角标高亮色
     */
    public int getHighlightColor() {
        // The base model's color takes precedence once set; mColorHighlight is only the fallback.
        return mBaseModel == null ? mColorHighlight: mBaseModel.getHighlightColor();
    }

    // endregion

    // region 工具方法

    /**
     * 获取农历文字，带缓存
     *
     * @param cal 日历
     */
    private LunarRecord getLunar(Calendar cal) {
        return CalendarUtil.getLunar(cal, mContext, mLunarText);
    }

    // endregion

}
