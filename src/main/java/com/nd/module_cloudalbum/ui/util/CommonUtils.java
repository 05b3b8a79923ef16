package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentService;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.http.CloudalbumConfig;
import com.nd.module_cloudalbum.sdk.util.CensorSettings;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang.time.FastDateFormat;

public class CommonUtils {
    /**
     * The trailing Z parses RFC 822 numeric offsets such as +0800, so server strings must carry an
     * offset in that form to be parsed.
     */
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String SQL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Pixel sizes taken from the content service size enum: 240 for timeline thumbnails, 480 for
     * ordinary thumbnails and 960 for large views.
     */
    public static final int TIMELINE_THUMB_SIZE = CsManager.CS_FILE_SIZE.SIZE_240.getSize();
    public static final int DEFAULT_THUMB_SIZE = CsManager.CS_FILE_SIZE.SIZE_480.getSize();
    public static final int DEFAULT_BIG_SIZE = CsManager.CS_FILE_SIZE.SIZE_960.getSize();

    /**
     * Values returned by getImageSrcType and switched on by both getImageNormalUrl overloads.
     */
    public static final int IMAGE_SRCTYPE_ERROR = -1;
    public static final int IMAGE_SRCTYPE_DENTRYID = 0;
    public static final int IMAGE_SRCTYPE_NORMALURL = 1;
    public static final int IMAGE_SRCTYPE_PATH = 2;
    public static final int IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD = 3;
    public static final int IMAGE_SRCTYPE_DRAWABLE = 4;
    /**
     * Values returned by getNetworkType.
     */
    public static final int NETTYPE_NO = 0;
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_CMWAP = 2;
    public static final int NETTYPE_CMNET = 3;
    /**
     * 根据浮点运算设置的精度，确定一个最小值,当两个浮点数相差大于最小值时，才认为两个浮点数不相等
     */
    private static final double FLOATMINIMUM = 1E-6;//浮点运算最小精度

    /**
     * Private so the class is used only through its static members; the guarded branch never runs,
     * because Boolean.FALSE unboxes to false.
     */
    private CommonUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 转化为SQL数据库可识别的格式,其类型为DATE
     *
     * @param sourceTime 源时间格式
     * @return sql时间格式
     */
    public static String convertServerTimeToSQLTime(String sourceTime) {
        // Both formats use the device default time zone, so the SQL string shows the server
        // instant in local time.
        SimpleDateFormat fromFormat = new SimpleDateFormat(SERVER_DATE_FORMAT);
        SimpleDateFormat toFormat = new SimpleDateFormat(SQL_DATE_FORMAT);
        Date d = DateUtil.stringToDate(sourceTime, fromFormat);
        if (d != null) {
            return toFormat.format(d);
        }
        // If the source cannot be parsed, it is returned unchanged rather than as an empty or null
        // value.
        return sourceTime;
    }

    /**
     * URL-decodes a string as UTF-8; null or empty input gives "", so callers never receive null.
     */
    public static String decodeUtf8(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // URLDecoder also turns '+' into a space, so "a+b%20c" becomes "a b c"; a malformed
            // escape such as "%zz" throws IllegalArgumentException and the input is returned
            // undecoded.
            str = URLDecoder.decode(str, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {//以UTF-8为标准编码
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 图片列表中去重
     */
    public static List<PhotoExt> duplicateRemoval(List<PhotoExt> imageList) {
        // Null and empty lists are returned as they are, so the caller can get back null.
        if (imageList == null || imageList.size() <= 0) {
            return imageList;
        }
        try {
            // Keyed by photo id, and insertion order is kept. When a key is put again, its
            // original position stays but the value is replaced, so [A1, B, A2] becomes [A2, B]:
            // the first position with the last occurrence.
            LinkedHashMap<String, PhotoExt> photoExts = new LinkedHashMap<>();
            for(PhotoExt imageFile:imageList){
                photoExts.put(imageFile.getPhoto().getPhotoId(),imageFile);
            }
            imageList = new ArrayList<>( photoExts.values());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageList;
    }

    /**
     * 精度控制，用来判断浮点单位的值是否相等,double类型
     *
     * @param settleAmount      运算值相加的值
     * @param originalOrderSize 原始值
     * @return 相等， true,不相等， false
     */
    public static boolean equalDouble(double settleAmount, double originalOrderSize) {
        // True only when the difference is strictly below 1e-6 either way. For example, 0.1 + 0.2
        // against 0.3 differ by about 5.5e-17 and compare equal, while 1.0 against 1.000001 do
        // not.
        return !(settleAmount >= (originalOrderSize + FLOATMINIMUM) || settleAmount <= (originalOrderSize - FLOATMINIMUM));
    }

    /**
     * 精度控制，用来判断浮点单位的值是否相等,float类型
     *
     * @param settleAmount      运算值相加的值
     * @param originalOrderSize 原始初始值
     * @return 相等， true,不相等， false
     */
    public static boolean equalFloat(float settleAmount, float originalOrderSize) {
        // Both floats are widened to double and tested against the same 1e-6 tolerance as
        // equalDouble.
        return !(settleAmount >= (originalOrderSize + FLOATMINIMUM) || settleAmount <= (originalOrderSize - FLOATMINIMUM));
    }

    /**
     * Produces a relative label from an epoch-millisecond time, using "now" from the device clock.
     */
    public static String format2HumanTime(Context context, long timeInMillions) {
        String result;
        // A timestamp in the future gives a negative difference; clamping it to 0 makes it show as
        // "just now".
        long passed = System.currentTimeMillis() - timeInMillions;
        if (passed <= 0) {
            passed = 0;
        }

        // 60 * 60 * 1000
        if (passed < 3600000) {
            // Integer division truncates, so 59 min 59 s gives "59" followed by the minutes-ago
            // text, and anything under 60 s gives the just-now text.
            long minutes = passed / 60000;
            if (minutes == 0) {
                result = context.getString(R.string.cloudalbum_just_now);
            } else {
                result = minutes + context.getString(R.string.cloudalbum_minutes_ago);
            }
        } else {
            StringBuilder resultBuilder = new StringBuilder();
            Calendar nowCalendar = Calendar.getInstance();
            Calendar passedCalendar = Calendar.getInstance();
            passedCalendar.setTimeInMillis(timeInMillions);
            String pattern;
            // Only calendar fields are compared, not elapsed days, so 23:00 on 31 December seen on
            // 1 January falls in the year branch and shows the full date, not "yesterday".
            if (nowCalendar.get(Calendar.YEAR) - passedCalendar.get(Calendar.YEAR) > 0) {
                pattern = "yyyy-MM-dd HH:mm";
            } else if (nowCalendar.get(Calendar.DAY_OF_YEAR) - passedCalendar.get(Calendar.DAY_OF_YEAR) == 0) {
                return context.getString(R.string.cloudalbum_today);
            } else if (nowCalendar.get(Calendar.DAY_OF_YEAR) - passedCalendar.get(Calendar.DAY_OF_YEAR) == 1) {
                return context.getString(R.string.cloudalbum_yesterday);
            } else {
                // Two or more days back within the same year shows month, day and time without the
                // year.
                pattern = "MM-dd HH:mm";
            }
            result = resultBuilder.append(FastDateFormat.getInstance(pattern).format(timeInMillions)).toString();
        }
        return result;
    }

    /**
     * Parses date with the given pattern in the default time zone and then applies the relative
     * formatting; a parse failure gives "" instead of throwing.
     */
    public static String format2HumanTime(Context context, String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String result;
        try {
            Date d = sdf.parse(date);
            result = format2HumanTime(context, d.getTime());
        } catch (ParseException e) {
            Log.e("CommonUtils", "Exception: ", e);
            result = "";
        }
        return result;
    }

    /**
     * Formats a server timestamp with the caller's format, or the current time when timestamp is
     * empty.
     */
    public static String formatServerTime(String timestamp, SimpleDateFormat outFormat) {
        String result;
        SimpleDateFormat inFormat;
        try {
            if (TextUtils.isEmpty(timestamp)) {
                long currentTimeMillis = System.currentTimeMillis();
                result = DateUtil.getDateStringFromMillisecond(currentTimeMillis, outFormat);
            } else {
                String sourceFormat = "yyyy-MM-dd\'T\'HH:mm:ss.SSSZ";
                inFormat = new SimpleDateFormat(sourceFormat);
                Date parse = DateUtil.stringToDate(timestamp, inFormat);
                // This changes the caller's SimpleDateFormat object, so later uses of that
                // instance by the caller also format in GMT+8. The empty-timestamp branch does not
                // set it.
                outFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                result = DateUtil.getDateString(parse, outFormat);
            }
        } catch (IllegalArgumentException e) {
            Log.e("CommonUtils", "Exception: ", e);
            result = "";
        }
        return result;
    }

    /**
     * 获取app语言
     */
    private static String getAppLanguage() {
        String language = AppFactory.instance().getIApfApplication().getAppLanguage();
        Log.i("David", "getAppLanguage-->" + language);
        return language;
    }

    /**
     * 得到当前系统语言
     * 中文： zh-CN （中文）
     * 泰文： th （泰语）
     * 印尼： id（印度尼西亚)
     *
     * @return 默认英文
     */
    public static String getCurrSysLanguage() {
        String language;
        // Locale reports Indonesian by its legacy code "in", which is why "in" is mapped to "id"
        // here. Any language not listed, including Traditional Chinese variants, falls to "en".
        switch (Locale.getDefault().getLanguage()) {
            case "zh": {
                // 中文
                language = "zh-CN";
                break;
            }
            case "in": {
                // 印尼
                language = "id";
                break;
            }
            case "th": {
                // 泰文
                language = "th";
                break;
            }
            default:
                // 英文
                language = "en";
                break;

        }
        return language;
    }

    /**
     * 针对错误语言定制
     */
    public static String getDeviceLanguageWrap() {
        // The app setting "default" means "follow the device", so the first system locale is used
        // instead. Its toString form, such as "zh_TW" or "en_US", is then tested below.
        String language = getAppLanguage();
        if ("default".equals(language)) {
            language = getSystemPreferredLanguage().toString();
        }

        Log.i("David", "getDeviceLanguageWrap-->" + language);
        // The checks are substring tests taken in order, and the first match wins. For example,
        // "zh_HK" becomes "zh_hk", "en_US" becomes "en", and a value matching none of the codes is
        // returned unchanged.
        if (language.contains("zh")) {
            if (language.contains("zh-TW") || language.contains("zh-tw") || language.contains("zh_TW") || language.contains("zh_tw")) {
                language = "zh_tw";
            } else if (language.contains("zh-HK") || language.contains("zh-hk") || language.contains("zh_HK") || language.contains("zh_hk")) {
                language = "zh_hk";
            } else {
                language = "zh";
            }
        } else if (language.contains("en")) {
            language = "en";
        } else if (language.contains("in")) {
            language = "in";
        } else if (language.contains("th")) {
            language = "th";
        } else if (language.contains("ar")) {
            language = "ar";
        } else if (language.contains("ms")) {
            language = "ms";
        } else if (language.contains("ru")) {
            language = "ru";
        } else if (language.contains("tr")) {
            language = "tr";
        } else if (language.contains("de")) {
            language = "de";
        } else if (language.contains("fr")) {
            language = "fr";
        } else if (language.contains("es")) {
            language = "es";
        }else if (language.contains("bo")) {
            language = "bo";
        }
        return language;
    }

    public static String[] getFirstAndLastDatesOfLastMonth() {
        // 获取当前时间
        Calendar calendar = Calendar.getInstance();
        // The month shift happens in Shanghai time, and sdf also formats in Shanghai time.
        // For example, in March the result is {"YYYY-02-01","YYYY-02-28"} (or 29). The
        // last day is not zero-padded, but it is always two digits.
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // Calendar clamps the day when the month is shortened, so 31 March minus one month becomes
        // 28 or 29 February and the month never skips ahead.
        calendar.add(Calendar.MONTH, -1);

        // 获取上月的年份和月份
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        sdf.setTimeZone(calendar.getTimeZone());
        String yearMonth = sdf.format(calendar.getTime());

        // 获取上月最后一天的日期
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // 拼接上月的第一天和最后一天的日期
        String firstDayOfLastMonth = yearMonth + "-01";
        String lastDayOfLastMonth = yearMonth + "-" + lastDay;

        return new String[]{firstDayOfLastMonth,lastDayOfLastMonth};
    }

    /**
     * Reads only the image header, since inJustDecodeBounds means no bitmap is allocated. A
     * missing file gives 0; an undecodable file leaves outHeight at the value the options start
     * with.
     */
    public static int getImageHeight(String path) {
        int h = 0;
        if (!LocalFileUtil.isExistFile(path)) {
            return 0;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        h = options.outHeight;

        return h;
    }

    /**
     * 得到稳定的图片路径，也就是普通http图片路径.
     *
     * @return 返回空表示出错了
     */
    public static String getImageNormalUrl(String src) {
        // Variant without a size. Path sources get a CS URL with no size arguments, and dentry ids
        // go through the content service's plain download URL.
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        switch (getImageSrcType(src)) {
            case IMAGE_SRCTYPE_ERROR:
                return "";
            case IMAGE_SRCTYPE_NORMALURL:
                return src;
            case IMAGE_SRCTYPE_DRAWABLE:
                if (src.indexOf("drawable://") >= 0) {
                    return src;//网络图片不支持本地的drawable资源
                }
                return "";
            case IMAGE_SRCTYPE_PATH:
                if (src.indexOf("path://") >= 0) {
                    //当是path图片则不需要分辨率
                    return CsManager.getDownCsUrlByRange(null, src.replace("path://", ""), null, null, null, null, null);
                }
                return "";
            case IMAGE_SRCTYPE_DENTRYID:
                if (src.indexOf("dentry://") >= 0) {
                    src = src.replace("dentry://", "");
                }
            case IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD:
            default:
                return ContentService.instance.getDownloadFileUrl(src);
        }
    }

    /**
     * 得到稳定的图片路径，也就是普通http图片路径.
     *
     * @return 返回空表示出错了
     */
    public static String getImageNormalUrl(String src, int size) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        // The requested size is mapped to the nearest supported enum value by the content service.
        // When there is no enum value, sizeStr stays null and ss stays 0.
        CsManager.CS_FILE_SIZE imageSizeEnum = ContentService.instance.getImageSizeEnum(size);
        String sizeStr = imageSizeEnum == null ? null : imageSizeEnum.toString();
        int ss = 0;
        try {
            // If the enum's string form is not numeric, the exception is logged and ss stays 0.
            ss = imageSizeEnum == null ? 0 : Integer.parseInt(sizeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        switch (getImageSrcType(src)) {
            case IMAGE_SRCTYPE_ERROR:
                return "";
            case IMAGE_SRCTYPE_NORMALURL:
                return src;
            case IMAGE_SRCTYPE_DRAWABLE:
                if (src.indexOf("drawable://") >= 0) {
                    return src;//网络图片不支持本地的drawable资源
                }
                return "";
            case IMAGE_SRCTYPE_PATH:
                if (src.indexOf("path://") >= 0) {
                    // Path sources carry the enum size string, and ask for webp when censor
                    // settings enable it.
                    return CsManager.getDownCsUrlByRange(null, src.replace("path://", ""), null, sizeStr, null, null, CensorSettings.useWebp() ? "webp" : null);
                }
                return "";
            case IMAGE_SRCTYPE_DENTRYID:
                if (src.indexOf("dentry://") >= 0) {
                    src = src.replace("dentry://", "");
                }
            case IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD:
            default: {
                // A positive size asks CSClient for a sized URL from the configured CS server; if
                // that throws, the result is "". Size 0 or less falls back to the unsized content
                // service URL.
                if (size > 0) {
                    try {
                        src = CSClient.getDownloadUrlByDentryId(CloudalbumConfig.INSTANCE.getCsServerName(), src, ss, CensorSettings.useWebp() ? "webp" : null, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        src = "";
                    }
                } else {
                    src = ContentService.instance.getDownloadFileUrl(src);
                }
            }
        }
        return src;
    }

    /**
     * Pixel count as width times height; a missing file gives 0. The header is decoded twice, once
     * for each dimension.
     */
    public static int getImageSize(String path) {
        int h, w;
        h = getImageHeight(path);
        w = getImageWidth(path);
        return w * h;
    }

    /**
     * 根据图片路径返回图片的真实类型
     *
     * @return 对应值为本类中IMAGE_SRCTYPE_开头的常量
     */
    public static int getImageSrcType(String path) {
        // Only the prefix is checked, and the order matters: anything not empty and not matching a
        // known scheme is treated as a bare dentry id, so a local path such as "/sdcard/x.jpg" is
        // classified that way too.
        if (TextUtils.isEmpty(path)) {
            return IMAGE_SRCTYPE_ERROR;
        } else if (path.startsWith("dentry://")) {
            return IMAGE_SRCTYPE_DENTRYID;
        } else if (path.startsWith("path://")) {
            return IMAGE_SRCTYPE_PATH;
        } else if (path.startsWith("drawable://")) {
            return IMAGE_SRCTYPE_DRAWABLE;
        } else if (path.startsWith("http://") || path.startsWith("https://")) {
            return IMAGE_SRCTYPE_NORMALURL;
        } else {
            return IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD;
        }
    }

    public static int getImageWidth(String path) {
        int w = 0;
        if (!LocalFileUtil.isExistFile(path)) {
            return 0;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        w = options.outWidth;

        return w;
    }

    /**
     * 获取网络类型
     */
    public static int getNetworkType(Context context) {
        // A missing active network, a mobile link with empty extra info, and any type other than
        // mobile or Wi-Fi all give NETTYPE_NO.
        int netType = NETTYPE_NO;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null) {
            return netType;
        }
        int nType = info.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = info.getExtraInfo();
            if (!TextUtils.isEmpty(extraInfo)) {
                // The extra info holds the mobile access point name; only "cmnet", compared
                // case-insensitively, maps to CMNET, and every other non-empty name maps to CMWAP.
                if (extraInfo.toLowerCase().equals("cmnet")) {
                    netType = NETTYPE_CMNET;
                } else {
                    netType = NETTYPE_CMWAP;
                }
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NETTYPE_WIFI;
        }
        return netType;
    }

    /**
     * 获取手机系统语言
     */
    public static Locale getSystemPreferredLanguage() {

        // From Android 7.0 the configuration holds a list of locales and the first one is the
        // user's top preference; earlier versions only expose the default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {           //7.0以后
            return AppContextUtils.getContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            return Locale.getDefault(); //7.0之前用这个
        }
    }

    /**
     * 把SQL时间格式的字符串转为毫秒值
     *
     * @throws ParseException
     */
    public static long getTimeFromSQLTime(String sqlTime) throws ParseException {
        // Parsed in the device default time zone, the reverse of convertServerTimeToSQLTime; any
        // text that cannot be parsed throws ParseException to the caller.
        SimpleDateFormat toFormat = new SimpleDateFormat(SQL_DATE_FORMAT);
        return toFormat.parse(sqlTime).getTime();
    }

    /**
     * 判定网络是否连接
     */
    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // Counts a network that is still connecting as connected.
        if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public static void setTextWithEmotion(TextView textView, String message) {
        if (TextUtils.isEmpty(message)) {
            textView.setText("");
        } else {
            SpannableString tipsString = new SpannableString(message);
            int textSize = (int) textView.getTextSize();
            // The text size in pixels is passed as both width and height, so decoded emoticon
            // images match the line height.
            EmotionManager.getInstance().decode(tipsString, textSize, textSize);
            textView.setText(tipsString);
        }
    }

    /**
     * 显示软键盘
     */
    public static void showSoftboard(View editText) {
        if (editText == null) {
            return;
        }
        // The view must be focusable and hold focus before showSoftInput is called; without focus
        // the input method request is not honoured. A null view is ignored.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Null-safe toString that gives "" instead of "null".
     */
    public static String valueOf(Object obj) {
        return obj != null ? obj.toString() : "";
    }
}
