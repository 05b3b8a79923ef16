/*
 * Static helpers for the collections screens, grouped by task. Message text is turned into spans:
 * emotion codes are decoded, then links, microblog mentions, phone numbers and component addresses
 * get click and colour spans, and keyword matches get colour. Other helpers format durations and
 * byte sizes, pick a lazily cached storage folder, convert between dp and px, and escape or decode
 * URL text. Another group strips or recolours HTML tags and shows or hides the soft keyboard. The
 * only state shared between calls is the cached base folder.
 */
package com.nd.module_collections.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.http.CollectionsConfig;
import com.nd.module_collections.ui.widget.ComponentClickableSpan;
import com.nd.module_collections.ui.widget.microblog_click.MicroblogAtClickableSpan;
import com.nd.module_collections.ui.widget.num_click.MsgNumClick_Phone;
import com.nd.module_collections.ui.widget.num_click.NumClickableSpan;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Milliseconds per second; getDuration and getDisplayDura divide by it to turn millisecond
     * input into whole seconds.
     */
    public static final float DURA = 1000f;
    /**
     * Byte thresholds for getSize; each unit is 1024 times the one below it.
     */
    private static final long KB_SIZE = 1024;
    private static final long MB_SIZE = 1024*1024;
    private static final long GB_SIZE = 1024*1024*1024;

    /**
     * Matches one tag from '<' to the next '>', so delHTMLTag removes opening, closing and
     * self-closing tags alike.
     */
    private static final String REGEX_HTML = "<[^>]+>";         // 定义HTML标签的正则表达式

    /**
     * Name of the cache subfolder getBasePath uses when external storage is not mounted.
     */
    private static final String PATH_UNDERLINE = "_";

    /**
     * Set on the first getBasePath call and reused after that, so a later change in storage state
     * does not move the folder.
     */
    private static File mBasePath;

    /**
     * 转拼成带链接的span
     * @param context
     * @param text
     * @param linkColor
     * @return
     */
    public static SpannableStringBuilder changeToSpan(Context context, String text, int textSize,
                                                      int linkColor) {
        // Matching runs on the raw text, but the plain stretches between matches are sliced from
        // the emotion-decoded cs with the same offsets. This relies on decoding keeping each
        // character at its offset in text.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        CharSequence cs = EmotionManager.getInstance().decode(text,textSize,textSize);
        Matcher matcher = UrlUtils.ALL_PATTERN_URL.matcher(text);
        int pos = 0;
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String urltext = text.substring(start, end);
            SpannableString urlSpannable = new SpannableString(urltext);
            // Branches are tried in order, so a web address that is also a microblog link goes to
            // the mention branch. A match that fits no branch is still appended, as plain
            // undecoded text with no span.
            if (UrlUtils.isUrl(urltext) && !UrlUtils.isMicroblog(urltext)) {
                urlSpannable = getHtml(urlSpannable, urltext);
                urlSpannable.setSpan(new ForegroundColorSpan(linkColor), 0, urltext.length(),
                                     Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (UrlUtils.isMicroblog(urltext)) {
                // When a name can be extracted, the visible text becomes that name, but the click
                // span still carries the full matched text.
                String microblogName = UrlUtils.getMicroblogName(urltext);
                if (microblogName != null) {
                    urlSpannable = new SpannableString(microblogName);
                    int spannableStringLength = urlSpannable.length();
                    urlSpannable.setSpan(new MicroblogAtClickableSpan(context, urltext), 0,
                                         spannableStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    urlSpannable.setSpan(new ForegroundColorSpan(linkColor), 0,
                                         spannableStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    urlSpannable.setSpan(new ForegroundColorSpan(linkColor), 0, urltext.length(),
                                         Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (UrlUtils.isPhone(urltext)) {
                // Phone numbers get the same NumClickableSpan and colour whichever branch they
                // take here.
                if (urltext.length() == 10 && urltext.indexOf("-") == -1) {
                    if (UrlUtils.isTelPhone(urltext)) {
                        NumClickableSpan ncs = new NumClickableSpan(new MsgNumClick_Phone(context, urltext));
                        urlSpannable.setSpan(ncs, 0, urltext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        urlSpannable.setSpan(new ForegroundColorSpan(linkColor), 0, urltext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        NumClickableSpan ncs = new NumClickableSpan(new MsgNumClick_Phone(context, urltext));
                        urlSpannable.setSpan(ncs, 0, urltext.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        urlSpannable.setSpan(new ForegroundColorSpan(linkColor), 0,
                                urltext.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    NumClickableSpan ncs = new NumClickableSpan(new MsgNumClick_Phone(context, urltext));
                    urlSpannable.setSpan(ncs, 0, urltext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    urlSpannable.setSpan(new ForegroundColorSpan(linkColor), 0, urltext.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (UrlUtils.isComponent(urltext)) {
                urlSpannable.setSpan(new ComponentClickableSpan(context, urltext), 0,
                                     urltext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                urlSpannable.setSpan(new ForegroundColorSpan(linkColor), 0, urltext.length(),
                                     Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Appends the decoded plain text that lies before this match. The check skips the
            // append when two matches are adjacent or the match starts at offset 0.
            if (pos < start) {
                spannableStringBuilder.append(cs.subSequence(pos, start));
            }
            spannableStringBuilder.append(urlSpannable);
            pos = end;
        }
        // Appends the decoded tail after the last match. With no matches at all, the whole decoded
        // text is returned.
        int textLength = cs.length();
        if (pos < textLength) {
            spannableStringBuilder.append(cs.subSequence(pos, textLength));
        }
        return spannableStringBuilder;
    }

    /**
     * 为其中的网址添加链接span
     *
     * @param str
     * @return
     */
    public static SpannableString getHtml(SpannableString span, String str) {
        if (!TextUtils.isEmpty(str)) {
            // Each web-address match in str becomes a MyUrlSpan whose target is normalised by
            // UrlUtils.makeUrl. Math.min clamps the span end to the span's length, so setSpan
            // stays in bounds if span is shorter than str.
            Matcher matcher = UrlUtils.WEB_URL.matcher(str);
            int len = span.length();
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String group = UrlUtils.makeUrl(matcher.group());
                span.setSpan(new MyUrlSpan(group), start, Math.min(end, len),
                             Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * 获取语音时长
     *
     * @param dura
     * @return
     */
    public static String getDuration(int dura) {
        String s = "";
        // Whole seconds, rounded down. 3725000 ms gives 3725 s, which falls in the last branch: 1
        // hour, 2 minutes, 5 seconds, shown as 1h2'5". 75000 ms gives 1'15".
        int i = (int) Math.floor(dura / DURA);
        if (i < 60) {
            s = i + "\"";
        } else if (i < 60 * 60) {
            s = i / 60 + "'" + i % 60 + "\"";
        } else {
            int hour = i / 3600;
            int minu = i % 3600 / 60;
            int second = i % 3600 % 60;
            s = hour + "h" + minu + "'" + second + "\"";
        }
        return s;
    }

    /**
     * 根据文件大小获取大小
     *
     * @param size
     * @return
     */
    public static String getSize(long size) {
        String s;
        // Picks the largest unit the size reaches and formats it with one decimal. For example,
        // 1536 gives "1.5K", and 2048 gives "2.0K", which the replace below shortens to "2K".
        if (size >= GB_SIZE) {
            s = String.format("%.1fG", (float) size / (float) GB_SIZE);
        } else if (size >= MB_SIZE) {
            s = String.format("%.1fM", (float) size / (float) MB_SIZE);
        } else if (size >= KB_SIZE) {
            s = String.format("%.1fK", (float) size / (float) KB_SIZE);
        } else {
            s = size + "B";
        }
        // Removes every ".0" substring, e.g. "10.0M" becomes "10M". String.format uses the default
        // locale, so where the decimal mark is a comma nothing is removed.
        return s.replace(".0", "");
    }

    /**
     * 获取音视频真实时长
     *
     * @param time
     * @return
     */

    public static String getDisplayDura(long time) {
        // Formats as minutes:seconds with the seconds zero-padded and the minutes not wrapped into
        // hours. For example, 125000 ms gives "2:05" and 3725000 ms gives "62:05".
        int secTotal = (int) Math.floor(time / DURA);
        int min = secTotal / 60;
        StringBuilder sb = new StringBuilder();
        sb.append(min).append(":");
        int sec = secTotal % 60;
        if (sec < 10) {
            sb.append("0");
        }
        sb.append(sec);
        return sb.toString();
    }

    /**
     * 判断是否有网络
     *
     * @return
     */
    public static boolean isNetworkAvaiable() {
        // Returns false when the application context is missing or there is no active network.
        // Otherwise it reports whether the active network is available.
        Context context = AppFactory.instance().getApplicationContext();
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 根据url得到暂存视频或语音的moduleId
     *
     * @param dentryId
     * @return
     */
    public static String makeDownloadModuleIdFromUrl(String dentryId) {
        try {
            // Resolves the dentry id into a download address on the configured content server. If
            // that call throws, the id is returned unchanged.
            dentryId = CSClient.getDownloadUrlByDentryId(CollectionsConfig.INSTANCE.getCsServerName(), dentryId, 0,
                                                         null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dentryId;
    }

    /**
     * 是否集成是IM
     *
     * @return
     */
    public static boolean isContainsIm() {
        // True when the app factory has a component registered under the IM component id.
        return AppFactory.instance().getComponent("com.nd.social.im") != null;
    }

    /**
     * 获取存放文件的基本路径
     * 优先级 sdcard >data/data/packagename/cache/_
     * @return
     */
    public static File getBasePath() {
        // Prefers a "Collections" folder on mounted external storage, creating it if absent.
        // Otherwise it uses a "_" subfolder of the app cache directory, which is not created here.
        if (mBasePath == null) {
            String path = PATH_UNDERLINE;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                mBasePath = new File(
                        Environment.getExternalStorageDirectory().getPath() + "/Collections");
                if (!mBasePath.exists()) {
                    mBasePath.mkdirs();
                }
            } else {
                mBasePath = new File(
                        AppFactory.instance().getApplicationContext().getCacheDir(),
                        path);
            }
        }

        return mBasePath;
    }

    /**
     * @param text
     *            待匹配的文本
     * @param keyword
     *            关键字
     * @param color
     *            要设置关键字的颜色
     */
    public static SpannableStringBuilder highlight(String text, String keyword,int color) {
		SpannableStringBuilder spannable = new SpannableStringBuilder(text);       // 新建spannable
		// LITERAL makes the keyword match as plain text even if it contains regex characters.
		// CASE_INSENSITIVE makes "ab" colour "AB". Every occurrence gets its own colour span.
		Pattern p = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE|Pattern.LITERAL); // 新建匹配模式
        Matcher m = p.matcher(text);            // 进行匹配
        while (m.find()) {
			CharacterStyle span = new ForegroundColorSpan(color);
            spannable.setSpan(span, m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
    /**
     * 处理含有emoji的情况
     * @param cs
     * @param keyword
     * @param color
     * @return
     */
    public static SpannableStringBuilder highlightWithEmoji(CharSequence cs, String keyword,int color) {
		SpannableStringBuilder spannable = new SpannableStringBuilder(cs);       // 新建spannable
		// Same literal, case-insensitive matching as highlight, but on an already decoded
		// CharSequence. This means emotion spans in cs are kept in the builder.
		Pattern p = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE|Pattern.LITERAL); // 新建匹配模式
        Matcher m = p.matcher(cs);            // 进行匹配
        while (m.find()) {
			CharacterStyle span = new ForegroundColorSpan(color);
            spannable.setSpan(span, m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
    
    /**
     * 第一个匹配的内容高亮
     * @param cs
     * @param keyword
     * @param color
     * @return
     */
    public static SpannableStringBuilder highlightTextWithEmoji(CharSequence cs, String keyword,int color) {
		SpannableStringBuilder spannable = new SpannableStringBuilder(cs);       // 新建spannable
		Pattern p = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE|Pattern.LITERAL); // 新建匹配模式
        Matcher m = p.matcher(cs);            // 进行匹配
        // Colours only the first case-insensitive occurrence; later ones are left plain.
        if (m.find()) {
			CharacterStyle span = new ForegroundColorSpan(color);
            spannable.setSpan(span, m.start(), m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
    
    /**
     * 处理含有emoji的情况
     * @param cs
     * @param keyword
     * @return
     */
    public static boolean isContainkeyword(CharSequence cs, String keyword) {
		// Uses the same literal, case-insensitive rule as the highlight methods, so a true result
		// means highlightWithEmoji will colour at least one match.
		Pattern p = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE|Pattern.LITERAL); // 新建匹配模式
        Matcher m = p.matcher(cs);            // 进行匹配
        return m.find();
    }

    /**
     * 将文本中的表情解码为按文字大小显示的表情
     * @param label
     * @return
     */
    public static SpannableStringBuilder stringToEmoji(String label,TextView textView) {
        // Decodes emotion codes with the TextView's text size as both width and height, so the
        // images line up with the surrounding text.
        CharSequence cs = EmotionManager.getInstance().decode(label,(int)textView.getTextSize(),(int)textView.getTextSize());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(cs);
        return builder;
    }


    /**
     * 转换列表到字符串
     *
     * @param list
     * @return
     */
    public static String listToString(List<String> list) {
        String s = null;
        // null gives null and a single element is returned as it is. An empty list goes to the
        // join branch and gives "". Otherwise elements are joined with commas, e.g. ["a","b"]
        // gives "a,b".
        if (list == null) {
            return null;
        } else if (list.size() == 1) {
            s = list.get(0);
        } else {
            StringBuilder result = new StringBuilder();
            boolean flag = false;
            for (String string : list) {
                if (flag) {
                    result.append(",");
                } else {
                    flag = true;
                }
                result.append(string);
            }
            s = result.toString();
        }
        return s;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. At density
        // 1.5, 15 dp gives 22.5 + 0.5, which is 23 px.
        return (int)(dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding. At density 2, 45 px gives 22.5 + 0.5, which is
        // 23 dp.
        return (int)(pxValue / scale + 0.5f);
    }

    /**
     * 获取通知栏高度
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the platform dimension by name. If the resource is not found, the id is 0 and
        // the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 编码中文字符
     * @param string
     * @return
     */
    public static String encodeString(String string) {
        // Percent-encodes the text as UTF-8; null or empty input gives "".
        return TextUtils.isEmpty(string) ? "" : Uri.encode(string, "utf-8");
    }

    /*
     * @param string
     * 编码后再将单引号替换为 %27
     */
    public static String encodeStringOf27(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        String encodeString = Uri.encode(string, "utf-8");
        if (encodeString.trim().equals("'") || encodeString.trim().contains("'")) {
            // Uri.encode leaves the single quote unescaped, so it is replaced here by hand, e.g.
            // "it's" becomes "it%27s".
            encodeString = encodeString.replaceAll("'", "%27");
        }
        return encodeString;
    }

    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard: it shows if hidden and hides if shown, and HIDE_NOT_ALWAYS keeps a
        // keyboard that was explicitly forced open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 比较两个列表
     * @param a
     * @param b
     * @param <T>
     * @return
     */
    public static <T extends Comparable<T>> boolean compare(List<T> a , List<T> b) {
        // Lists of different sizes are unequal. Otherwise both lists are sorted in place, which
        // reorders the caller's lists, and compared element by element, so [b,a] and [a,b] are
        // equal. A null element makes the sort throw.
        if (a.size() == b.size()) {
            Collections.sort(a);
            Collections.sort(b);

            for (int i =0; i < a.size(); i++) {
                if (!a.get(i).equals(b.get(i))) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }

    }

    /**
     * Link span whose click opens the address in this module's web view rather than through the
     * default URLSpan intent.
     */
    static class MyUrlSpan extends URLSpan {

        public MyUrlSpan(String src) {
            super(src);
        }

        @Override
        public void onClick(View widget) {

            // A non-null tag on the clicked view consumes exactly one click: the tag is cleared
            // and no address opens.
            if (widget.getTag() != null) {
                widget.setTag(null);
                return;
            }
            Context context = widget.getContext();
            String url = getURL();
            WebViewManager.openUrl(context, url);
        }
    }

    /**
     * 当前系统的语言
     * @return
     */
    public static String getCurrSysLanguage() {
        String lang = "en";
        // Maps the device language to the code this module sends. Java reports Indonesian as the
        // legacy "in", so it is mapped to "id", and any unlisted language falls back to "en".
        switch (Locale.getDefault().getLanguage()) {
            case "zh" :
                lang = "zh-CN";
                break;
            case "th" :
                lang = "th";
                break;
            case "in" :
                lang = "id";
                break;
            default:
                lang = "en";
                break;

        }

        return lang;
    }


    public static void hideSoftInput(final Context context, final View view) {
        if (view != null) {
            // Hiding runs 30 ms later on the view's message queue, using the window token the view
            // has at that moment; a null view does nothing.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(),
                                                        InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 30);
        }
    }

    public static void showSoftInput(final Activity activity, final EditText editText) {
        // Showing is posted to run 100 ms later on the EditText's message queue, so it acts on the
        // field's state at that moment, not at the call.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }


    public static boolean isChineseByREG(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // ASCII letters are removed first, so mixed text such as "ab中" passes. The *
            // quantifier also accepts an empty rest, so input made only of ASCII letters passes
            // too.
            str = str.replaceAll("[A-Za-z]","");
            Pattern pattern = Pattern.compile("^[\u4E00-\u9FA5]*$");
            return pattern.matcher(str.trim()).find();
        }
    }

    public static String getSupTagContent(String word) {
        // The match is greedy, so it spans from the first <sup> to the last </sup>. The word must
        // contain such a pair, because group() throws IllegalStateException when find() found
        // nothing.
        String regxp = "<sup>(.)*</sup>";
        Pattern pattern = Pattern.compile(regxp);
        Matcher matcher = pattern.matcher(word);
        matcher.find();
        return matcher.group();
    }

    /**
     * 基于正则表达式剔除字符串中的HTML标签
     *
     * @param htmlStr 要处理的包含HTML标签的字符串
     * @return 返回剔除HTML标签后的字符串
     */
    public static String delHTMLTag(String htmlStr){
        // Null or empty input gives "". Otherwise every tag is removed and the rest trimmed, so
        // "<b>Hi</b> " gives "Hi".
        if (TextUtils.isEmpty(htmlStr)) {
            return "";
        }
        Pattern p_html = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);     // 创建Pattern对象
        Matcher m_html = p_html.matcher(htmlStr);                                   // 创建Matcher对象
        htmlStr = m_html.replaceAll("");                                            // 过滤html tag
        return htmlStr.trim();                                         // 返回文本字符串
    }

    /**
     * 获取屏幕高度
     * @param context
     * @return
     */
    public static int getScreenHeight(Activity context) {
        // Reads the default display's size in pixels and returns its height.
        Display  display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }


    // 提取指定标签中指定属性的值
    public static List<String> match(String source, String element, String attr) {
        List<String> result = new ArrayList<String>();
        if(TextUtils.isEmpty(source)){
            return result;
        }
        // element and attr are inserted into the regex as they are, so regex characters in them
        // take effect, and attr must be preceded by whitespace. For example, src on <img class="x"
        // src="a.png"> yields "a.png". Quoted and unquoted values are both accepted.
        String reg = "<" + element + "[^<>]*?\\s" + attr + "=['\"]?(.*?)['\"]?(\\s.*?)?>";
        Matcher m = Pattern.compile(reg).matcher(source);
        while (m.find()) {
            String r = m.group(1);
            result.add(r);
        }
        return result;
    }

    /**
     * 十进制转换成十六进制
     * @param color
     * @return
     */
    public static String toHexEncoding(int color) {
        String R, G, B;
        StringBuffer sb = new StringBuffer();
        // Alpha is ignored and each channel is padded to two lowercase hex digits. For example,
        // 0xFF0A0B0C gives "0a0b0c", ready to follow a '#'.
        R = Integer.toHexString(Color.red(color));
        G = Integer.toHexString(Color.green(color));
        B = Integer.toHexString(Color.blue(color));
        //判断获取到的R,G,B值的长度 如果长度等于1 给R,G,B值的前边添0
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;
        sb.append(R);
        sb.append(G);
        sb.append(B);
        return sb.toString();
    }

    /**
     * 为标签加上颜色
     * @param htmlContent
     * @return
     */
    public static String generarteColorContent(Context context,String htmlContent) {
        String replacedContent = htmlContent;
        if (!TextUtils.isEmpty(htmlContent)) {
            // Wraps each "<a" opening and each "</a>" closing in a font tag with the theme colour,
            // so older HTML renderers show the links in that colour. Null or empty input is
            // returned unchanged.
            if (htmlContent.contains("<a")) {
                String aTagStrart = "<a";
                String aTagEnd = "</a>";
                int color = context.getResources().getColor(R.color.collections_dict_theme_primary_color);
                String col = toHexEncoding(color);
                replacedContent = replacedContent.replace(aTagStrart,
                    "<font color=\"#" + col + "\">" + aTagStrart)
                            .replace(aTagEnd, aTagEnd + "</font>");
            }
        }
        return replacedContent;
    }

    private static String parseString(Object obj){
        if (obj == null) {
            return null;
        }
        return (obj instanceof String) ? (String)obj : String.valueOf(obj);
    }

    /**
     * 字符串以UTF-8编码进行解码
     * @param input 输入字符串
     * @return String 解码后的字符串
     */
    public static String decodeUtf8(String input) {
        // Null or empty input gives "". URLDecoder turns "%41" into "A" and "+" into a space. A
        // malformed escape throws IllegalArgumentException, which this catch does not handle.
        if (TextUtils.isEmpty(input))
            return "";

        String decoded = input;
        try {
            decoded = URLDecoder.decode(input, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decoded;
    }

}
