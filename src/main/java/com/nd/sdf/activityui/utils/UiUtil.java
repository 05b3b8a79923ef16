/*
 * Binds ActivityModule data to the activity list and detail views and supplies the formatting and
 * navigation around them. Row binders for the title, mode and address, tags, brief and delete
 * button set both the shown and hidden state, so a recycled row can be bound again. Distance, time
 * and join texts are built here and fed into those views. Some helpers read ActActivityInstance's
 * component data map or the ApplicationVariable context. Navigation goes either through an
 * explicit Intent or through AppFactory's page router.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntStringUtil;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.widget.ActTagsView;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class UiUtil {

    /**
     * Returns consecutive years for a date picker, starting at the configured first build year. A
     * missing, non-numeric or zero setting, or one not earlier than curYear, starts the range at
     * curYear.
     */
    public static int[] handleDatePickerYears(int curYear) {
        String tmpYear = ActActivityInstance.instance().getComponentDataMap().get("first_build_year");
        int firstBuildYear;
        try {
            firstBuildYear = Integer.valueOf(tmpYear);
        } catch (NumberFormatException e) {
            firstBuildYear = curYear;
        }
        if (firstBuildYear == 0) {
            firstBuildYear = curYear;
        }
        int yearsTmp = 1;
        if (firstBuildYear >= curYear) {
            firstBuildYear = curYear;
        } else {
            yearsTmp = (curYear - firstBuildYear) + 1;
        }
        // Two slots past yearsTmp carry the range two years beyond curYear. For example, a first
        // year of curYear-3 gives yearsTmp 4, length 6, and curYear-3 through curYear+2. An
        // unusable setting gives length 3: curYear to curYear+2.
        int[] yearsRange = new int[yearsTmp + 1 + 1];
        for (int i = 0; i < yearsRange.length; i++) {
            yearsRange[i] = firstBuildYear + i;
        }
        return yearsRange;
    }


    /**
     * 隐藏输入法
     *
     * @param activity 上下文
     * @param v        输入法所在的视图
     */
    public static void hideSoftInput(Context activity, View v) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing without the input method service or a view. Exceptions from hiding are
        // printed and swallowed.
        if (imm != null && v != null) {
            try {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setMenuIconFromSkin(MenuItem menuItem, int iconRes) {
        // Prefers the drawable from the current skin and falls back to the plain resource id when
        // the skin has none.
        Drawable bitmap = CommonSkinUtils.getDrawable(iconRes);
        if (bitmap != null) {
            menuItem.setIcon(bitmap);
        } else {
            Logger.w("U", "setMenuIconFromSkin drawable is empty resId:" + iconRes);
            menuItem.setIcon(iconRes);
        }
    }

    public static void gotoActivityDetail(Context activity, String actId) {
        Intent intent = new Intent();
        intent.setClass(activity, ActDetailActivity.class);
        intent.putExtra("ACTIVITY_ID", actId);
        activity.startActivity(intent);
    }

    public static void goPage4OnClickAvatar(Context mCtx, String uid) {
        try {
            // Navigates only after AppFactory is initialised. The base page comes from the
            // onClickActAvatar entry in the component data, and a non-empty uid is added as a uid
            // query parameter. Any exception is logged.
            if (AppFactory.instance().isInited()) {
                StringBuilder url = new StringBuilder();
                url.append(ActActivityInstance.instance().getComponentDataMap().get("onClickActAvatar"));
                if (!TextUtils.isEmpty(uid)) {
                    url.append("?uid").append("=").append(uid);
                }
                AppFactory.instance().getIApfPage().goPage(mCtx, url.toString());
            }
        } catch (Exception e) {
            Log.e("ClickAvatar", e.getMessage(), e);
        }
    }

    /**
     * Shows actName and colors every non-overlapping occurrence of keyWord. A null view or empty
     * name leaves the view unchanged.
     */
    public static void getSearchActivityName(TextView tvActName, String actName, String keyWord, int keyWordColor) {
        if (TextUtils.isEmpty(actName) || tvActName == null) {//空判断
            return;
        }
        if (TextUtils.isEmpty(keyWord)) {//搜索词为空时直接显示活动名称
            tvActName.setText(actName);
        } else {//搜索词不为空时高亮关键字
            SpannableString span = new SpannableString(actName);// 带有样式的字符串
            int start = actName.indexOf(keyWord);// 获取keyword起始位置
            int length = keyWord.length();// 关键字长度
            if (start > -1) {
                while (start > -1 && start < actName.length()) {
                    span.setSpan(new ForegroundColorSpan(keyWordColor), start, start + length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Resumes after the end of the last hit, so matches never overlap. Keyword
                    // "aa" in "aaaa" colors 0–2 and 2–4, but in "aaa" only 0–2.
                    start = actName.indexOf(keyWord, start + length);
                }
            }
            // 命中位置高亮显示
            tvActName.setText(span);
        }
    }


    public static String getStringRes(int resId) {
        // ApplicationVariable's application context must be set before the first call.
        return ApplicationVariable.INSTANCE.applicationContext.getString(resId);
    }

    /**
     * 根据活动id出取当前活动在列表i=当中的位置
     * 没有返回-1
     *
     * @param datasList
     * @param actId
     * @return
     */
    public static int getActivityIndexInList(List<ActivityModule> datasList, String actId) {
        if (datasList == null || datasList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < datasList.size(); i++) {
            ActivityModule item = datasList.get(i);
            // A null element ends the search with -1, so elements after it are never compared.
            if (item == null) {
                return -1;
            }
            if (item.getActivityId().equals(actId)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Turns on JavaScript, DOM storage, database and application caching, with the default cache
     * mode and UTF-8 text. From API 16 it turns off file-URL access to other files and origins.
     */
    public static void setActDetailWebViewSetting(Context concext, WebView mWebView) {
        WebSettings settings = mWebView.getSettings();
        settings.setSavePassword(false);
        //防止意外攻击漏洞（解决"允许程序获取webview的访问权限"漏洞）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //禁止file域的javascript访问其它file
            settings.setAllowFileAccessFromFileURLs(false);
            //禁止file域的javascript访问任何域
            settings.setAllowUniversalAccessFromFileURLs(false);

        }
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //使用localStorage则必须打开
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //使用localStorage则必须打开
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // One directory under the app's files dir serves as both the database path and the
        // application cache path.
        String cacheDirPath = concext.getFilesDir().getAbsolutePath() + "/webcache";
        //设置数据库缓存路径
        settings.setDatabasePath(cacheDirPath);
        //设置 Application Caches 缓存目录
        settings.setAppCachePath(cacheDirPath);
        //开启 Application Cache 功能
        settings.setAppCacheEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * 活动开始结束时间的展示
     */
    public static void handleTime(Context context, TextView tvActStartTime, Date start_time, Date end_time) {
        // Needs a context, a view and a start time; if any is missing, the view is left unchanged.
        if (context == null || tvActStartTime == null || start_time == null)
            return;
        String pattern = "yy-MM-dd HH:mm";
        // Without an end time the second format argument is empty, so only the start time is
        // filled in.
        if (end_time == null) {
            String timedes1 = context.getString(R.string.act_str_start_end_time_2, ActDateFormatUtil.formatDateTime(start_time, pattern), "");
            tvActStartTime.setText(timedes1);
        } else {
            String timedes1 = context.getString(R.string.act_str_start_end_time_2, ActDateFormatUtil.formatDateTime(start_time, pattern), ActDateFormatUtil.formatDateTime(end_time, pattern));
            tvActStartTime.setText(timedes1);
        }
    }

    /**
     * 处理活动状态
     *
     * @param tvStatus
     * @param status
     */
    public static void handleAtyStatus(TextView tvStatus, int status) {
        // 0 hides the label, while 1 and 2 show it with a matching background and text. Any other
        // value leaves the view as it was, including on a recycled row.
        switch (status) {
            case 0:
                tvStatus.setVisibility(View.GONE);
                break;
            case 1:
                tvStatus.setBackgroundResource(R.drawable.act_activity_status_acting);
                tvStatus.setText(R.string.act_activity_status_acting);
                tvStatus.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvStatus.setBackgroundResource(R.drawable.act_activity_status_done);
                tvStatus.setText(R.string.act_activity_status_done);
                tvStatus.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * 处理活动状态的图片显示
     *
     * @param ivStatus
     * @param status
     */
    public static void handleAtyStatus(ImageView ivStatus, int status) {
        // Uses the same status codes as the text version; an unknown code keeps the previous
        // image.
        switch (status) {
            case 0:
                ivStatus.setImageResource(R.drawable.act_status_befor_start);
                break;
            case 1:
                ivStatus.setImageResource(R.drawable.act_status_acting);
                break;
            case 2:
                ivStatus.setImageResource(R.drawable.act_status_end);
                break;
            default:
        }
    }

    /**
     * 设置活动的主题和推荐标识
     */
    public static void setActTitle(TextView tv, ActivityModule activityModule) {
        tv.setText(activityModule.getName());
        // Puts the recommend drawable on the left only when icon is 1. Otherwise all compound
        // drawables are cleared, so a reused view drops an earlier marker.
        if (activityModule.getIcon() == 1) {//推荐
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.act_activity_list_icon_recommend, 0, 0, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * 设置活动线上线下类型和地址
     */
    public static void setActModeAndAddress(TextView tvActWay, LinearLayout llAddress, TextView tvDistance, TextView tvAddress, ActivityModule data, Context context, int uiType) {
        // Mode 1 is online and hides the address row. Any other mode is offline, where the row
        // shows only when geo_name is not blank.
        if (data.getMode() == 1) {//线上
            tvActWay.setText(R.string.act_filter_act_mode_online);
            tvActWay.setBackgroundResource(R.drawable.act_activity_way_icon_online);
            llAddress.setVisibility(View.GONE);
        } else {//线下
            tvActWay.setText(R.string.act_filter_act_mode_outline);
            tvActWay.setBackgroundResource(R.drawable.act_activity_way_icon_outline);
            //距离
            if (data.getGeo_name() == null || EntStringUtil.isEmpty(data.getGeo_name().trim())) {//没有geo_name 不显示距离和地址
                llAddress.setVisibility(View.GONE);
            } else {//geo_name字段存在
                llAddress.setVisibility(View.VISIBLE);
                // An empty string from handleActDistance means no distance, which hides the
                // distance label and gives the address more room.
                String distClass = handleActDistance(data.getDistance());
                if (EntStringUtil.isEmpty(distClass)) {//算不出距离
                    tvDistance.setVisibility(View.GONE);//不显示距离
                    // uiType 0 limits the width in pixels and uiType 1 in ems; other values leave
                    // the address width as it was.
                    if (uiType == 0) {
                        tvAddress.setMaxWidth(Integer.MAX_VALUE);
                    } else if (uiType == 1) {
                        tvAddress.setMaxEms(11);
                    }
                    setViewText(tvAddress, data.getGeo_name());
                } else {//算得出距离
                    tvDistance.setVisibility(View.VISIBLE);
                    tvDistance.setText(distClass);
                    //设置活动地址的最大宽度
                    if (uiType == 0) {
                        tvAddress.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.act_item_address_max_width));
                    } else if (uiType == 1) {
                        tvAddress.setMaxEms(9);
                    }
                    setViewText(tvAddress, data.getGeo_name());
                }
            }
        }
    }

    /**
     * 设置活动的标签
     */
    public static void setActTags(ActTagsView tvActivityTags, ActivityModule data) {
        //标签
        List<ActivityTag> tags = data.getActivity_tags();
        if (tags == null || tags.isEmpty()) {//此字段可能为null
            tvActivityTags.setVisibility(View.GONE);
        } else {
            tvActivityTags.setVisibility(View.VISIBLE);
            tvActivityTags.setData(tags);
        }
    }

    /**
     * 设置活动删除按钮是否显示
     */
    public static void setActDelBtn(LinearLayout llActDel, boolean isShow) {
        if (isShow) {
            llActDel.setVisibility(View.VISIBLE);
        } else {
            llActDel.setVisibility(View.GONE);
        }
    }

    /**
     * 设置活动的简介
     */
    public static void setActBrief(TextView tvActDescri, String brief) {
        if (EntStringUtil.isEmpty(brief)) {//不显示简介
            tvActDescri.setVisibility(View.GONE);
        } else {//展示简介
            tvActDescri.setVisibility(View.VISIBLE);
            tvActDescri.setText(brief);
        }
    }

    /**
     * 根据距离值，得到相应的显示字符串
     *
     * @param distanceData
     * @return
     */
    public static String handleActDistance(double distanceData) {
        // Zero or negative yields an empty string, which callers treat as no distance. Up to 1000
        // it shows rounded meters, e.g. 999.6 gives 1000m. Above 1000 it shows kilometers with one
        // decimal, e.g. 1234 gives 1.2km, using the default locale's decimal separator.
        String distance = "";
        if (distanceData <= 0) {
            distance = "";
        }
        // 如果小于1000，则距离直接显示
        else if (distanceData <= 1000) {
            distance = Math.round(distanceData) + "m";
        }//否则，距离转换为千米，保留1位小数
        else {
            DecimalFormat df = new DecimalFormat("#.0");
            distance = df.format(distanceData / 1000) + "km";
        }
        return distance;
    }

    public static void setViewText(TextView tv, String str) {
        if (tv != null) {
            // A null string is shown as empty.
            tv.setText(str == null ? "" : str);
        }
    }

    /**
     * 拼接报名人数信息，context为空时返回null
     */
    public static String getJoinInfo(Context context, int join_num, int join_limit) {
        String tmpStr = null;
        if (context == null) {
            return tmpStr;
        }
        // A positive limit fills the limited format with the count and the limit as a string. Zero
        // or negative uses the unlimited format with the count only, e.g. 5 of 20 versus just 5.
        if (join_limit > 0) {
            tmpStr = String.format(context.getString(R.string.act_str_act_join_num), join_num, String.valueOf(join_limit));
        } else {//join_limit不大于0时按无限制拼接字符串
            tmpStr = String.format(context.getString(R.string.act_str_act_join_num_unlimited), join_num);
        }
        return tmpStr;
    }

    /**
     * 可用的集合
     *
     * @return true 可用false不可用
     */
    public static boolean isListEnable(List list) {
        // True only for a non-null list with at least one element.
        return list != null && !list.isEmpty();
    }
}
