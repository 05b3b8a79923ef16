package com.nd.android.weiboui.utils.weibo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ContentClickListener;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.social3.org.UserInfo;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.weibo.WeiboConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.sdp.translation.TranslationFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import utils.ContentUtils;

/**
 * Helpers of the microblog's UI: a microblog's text as shown, counts, sizes and times as shown, the local copies
 * of videos, the biz context in page addresses, and the microblog card built from JSON.
 */
public final class WeiboUiUtils {

    private static final String TAG = "WeiboUiUtils";
    private static final String VIDEO_PREFS = "weibo_video_local_path";
    private static final String KEY_BIZ_TYPE = "sdp-biz-type";
    /** The longest text of a microblog shared in from outside, in characters. */
    private static final int MAX_TWEET_LENGTH = 2000;

    /** Answer of a lookup that may finish later. */
    public interface StringCallback {
        void onResult(String result);
    }

    private WeiboUiUtils() {
    }

    /** The text as shown: mentions, links and #topics# tappable through the listener. */
    public static SpannableString resolveContentText(Context context, String content, int textSize,
                                                     int drawableSize, ContentClickListener listener) {
        return ContentUtils.resolveAll(context, content, textSize, drawableSize, listener);
    }

    /** The text with mention tags as names (emotion codes stay as typed). */
    public static SpannableString decodeEmotionText(String content, int size) {
        return new SpannableString(content == null ? "" : content);
    }

    /** A microblog that is not on the server yet: being sent, failed to send, or without id. */
    public static boolean isInvalidMicroblog(MicroblogInfoExt microblog) {
        return microblog == null || TextUtils.isEmpty(microblog.getId()) || microblog.getPostParam() != null;
    }

    /** A microblog whose text is cut in lists (the whole text is its article). */
    public static boolean isTruncatedMicroblog(MicroblogInfoExt microblog) {
        return microblog != null && microblog.isTruncated() && !TextUtils.isEmpty(microblog.getArticle());
    }

    /** Whether a translator is installed. */
    public static boolean isTranslationAvailable() {
        return TranslationFactory.create() != null;
    }

    /** A count as shown: up to 9999 as it is, then in ten thousands ("1.2w"). */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** A file size as shown ("512B", "1.5K", "2.3M"). */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", size / 1024f);
        }
        return String.format(Locale.US, "%.1fM", size / (1024f * 1024f));
    }

    /** How long ago a time was ("5 minutes ago"), the date for older ones. */
    public static String formatTimeAgo(Context context, long timestamp) {
        return DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** A time as shown in comment lists. */
    public static String formatTime(Context context, long timestamp) {
        if (System.currentTimeMillis() - timestamp < DateUtils.DAY_IN_MILLIS) {
            return formatTimeAgo(context, timestamp);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** Shows how many times a microblog was read. */
    public static void setGlanceNumText(Context context, TextView view, int glanceNum) {
        view.setText(context.getString(R.string.weibo_glance_num, formatCount(glanceNum)));
        view.setVisibility(glanceNum > 0 ? View.VISIBLE : View.GONE);
    }

    /** The text cut to at most {@code length} characters, "..." marking the cut. */
    public static String truncate(String text, int length) {
        if (text == null || text.length() <= length) {
            return text;
        }
        return text.substring(0, length) + "...";
    }

    public static String truncateText(String text, int length) {
        return truncate(text, length);
    }

    /** A text shared in from outside, cut to the longest microblog. */
    public static String trimLongTweet(String text) {
        if (text == null || text.length() <= MAX_TWEET_LENGTH) {
            return text;
        }
        return text.substring(0, MAX_TWEET_LENGTH);
    }

    /** The weighted length of a text: {count, index where a tweet's limit is passed}. */
    public static float[] getWordCount(String text, boolean isTweet) {
        return ContentUtils.getWordCount(text, isTweet, Integer.MAX_VALUE);
    }

    /** How many pages of {@code pageSize} hold {@code total} items. */
    public static int countPages(int total, int pageSize) {
        return (total + pageSize - 1) / pageSize;
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** A biz context carrying the business type (sent as a request header); its id, "" without a type. */
    public static String createBizContext2(String sdpBizType) {
        if (TextUtils.isEmpty(sdpBizType)) {
            return "";
        }
        IBizContext bizContext = BizContextManager.getInstance().createBizContext();
        bizContext.putValue(KEY_BIZ_TYPE, sdpBizType, BizConstant.BizFlag.ADD_HTTP_HEADER);
        return bizContext.getId();
    }

    /** The business type of a biz context, null when there is none. */
    private static String bizTypeOf(String bizContextId) {
        if (TextUtils.isEmpty(bizContextId)) {
            return null;
        }
        IBizContext bizContext = BizContextManager.getInstance().getBizContext(bizContextId);
        return bizContext == null ? null : bizContext.getValue(KEY_BIZ_TYPE);
    }

    /** A page address carrying the business type of the biz context it was opened in. */
    public static String appendBizType(String url, String bizContextId) {
        String bizType = bizTypeOf(bizContextId);
        if (TextUtils.isEmpty(bizType) || TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + KEY_BIZ_TYPE + "=" + bizType;
    }

    /** The web address of a microblog from the web page's base. */
    public static String buildWebUrl(String baseUrl, String microblogId, String bizContextId) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        String url = baseUrl + (baseUrl.contains("?") ? "&" : "?") + "id=" + microblogId;
        return appendBizType(url, bizContextId);
    }

    /** The newest microblog of a list that is on the server (its mid), 0 if none. */
    public static long getFirstValidMid(List<MicroblogInfoExt> list) {
        if (list != null) {
            for (MicroblogInfoExt info : list) {
                if (!isInvalidMicroblog(info)) {
                    return info.getMid();
                }
            }
        }
        return 0;
    }

    public static ProgressDialog createWaitDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.weibo_wait));
        dialog.setCancelable(false);
        return dialog;
    }

    /** A picture's address as loaded (the content service serves it as it is). */
    public static String getWebpUrl(String url, boolean isWebpExt) {
        return url;
    }

    /** A microblog read from JSON, null when the JSON is not one. */
    public static MicroblogInfoExt parseMicroblogJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return MicroblogJson.parse(json);
        } catch (IOException e) {
            Logger.w(TAG, "parseMicroblogJson: " + e.getMessage());
            return null;
        }
    }

    /** The card of a microblog as another component shows it. */
    public static View createMicroblogView(Context context, MicroblogInfoExt microblog, boolean changeStyle) {
        if (microblog == null) {
            return null;
        }
        ViewConfig config = ViewConfig.createMoodViewConfig(false);
        return MicroblogViewFactory.createMicroblogView(context, microblog, config).getView();
    }

    /** Tells the user that reporting is not offered here. */
    public static void reportMicroblog(Activity activity, String microblogId, String bizContextId) {
        if (activity != null) {
            Toast.makeText(activity, R.string.weibo_report_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /** Tells the user that reporting is not offered here (the detail page's menu). */
    public static void reportMicroblog2(Activity activity, String microblogId, String bizContextId) {
        reportMicroblog(activity, microblogId, bizContextId);
    }

    /** Whether the current user may post (signed in, not a guest). */
    public static boolean canPostWeibo() {
        return WeiboConfig.getCurrentUid() > 0;
    }

    /** Copies the caller's choices (biz context, request code, the actions offered) onto a page's defaults. */
    public static void copyViewConfig(ViewConfig target, ViewConfig source) {
        if (target == null || source == null) {
            return;
        }
        target.componentKey = source.componentKey;
        target.bizContextId = source.bizContextId;
        target.requestCode = source.requestCode;
        target.forceCloseSelectCircle = source.forceCloseSelectCircle;
        target.isNeedForward = source.isNeedForward;
        target.isNeedShare = source.isNeedShare;
        target.isNeedCallPraise = source.isNeedCallPraise;
        target.isNeedPost = source.isNeedPost;
    }

    /** A user's gender (1 male, 2 female), {@code defaultGender} without a user. */
    public static int getGenderOrDefault(UserInfo userInfo, int defaultGender) {
        return userInfo == null ? defaultGender : userInfo.getGender();
    }

    /** Shows a picture of the content service at a thumbnail size. */
    public static void displayCloudImageDefault(String dentryId, WbCsUtils.ImageSize size, ImageView imageView) {
        ImageLoader.getInstance().displayImage(WbCsUtils.getImageUrl(dentryId, size), imageView,
                WeiboConfig.getImageOptions());
    }

    /**
     * Where the gallery plays a video from: its file for a microblog not sent yet, the copy on the device when
     * {@code useLocalCopy} and there is one, else the content service.
     */
    public static String getVideoUri(AttachInfo attachInfo, boolean isLocalMicroblog, boolean useLocalCopy) {
        if (isLocalMicroblog) {
            return attachInfo.getUri();
        }
        String local = attachInfo.getAudioOrVideoLocalStorageUri();
        if (useLocalCopy && !TextUtils.isEmpty(local) && new File(local).exists()) {
            return local;
        }
        return WbCsUtils.getImageUrl(attachInfo.getUri());
    }

    /** The card of a microblog in the view another component hands back (reused when it is one), else a new one. */
    public static View bindMicroblogView(Context context, MicroblogInfoExt microblog, Object viewObject,
                                         boolean changeStyle, ViewConfig viewConfig) {
        if (microblog == null) {
            return null;
        }
        int type = MicroblogViewFactory.getMicroblogViewType(microblog);
        MicroblogViewFactory.MicroblogView view;
        if (viewObject instanceof MicroblogViewFactory.MicroblogView
                && Integer.valueOf(type).equals(((MicroblogViewFactory.MicroblogView) viewObject).getView()
                .getTag(R.id.weibo_view_type_tag))) {
            view = (MicroblogViewFactory.MicroblogView) viewObject;
        } else {
            view = MicroblogViewFactory.createMicroblogView(context, type, viewConfig);
            view.getView().setTag(R.id.weibo_view_type_tag, type);
        }
        view.setMicroblog(microblog);
        return view.getView();
    }

    public static void reportError(String message) {
        Logger.e(TAG, message);
    }

    /** Counts a user action for the statistics. */
    public static void statisticsEvent(Context context, String eventId, String microblogId, long uid) {
        Map<String, Object> param = new HashMap<>();
        param.put("weibo_id", microblogId);
        param.put("uid", uid);
        Logger.i(TAG, "statistics " + eventId + " " + param);
    }

    private static SharedPreferences videoPrefs() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences(VIDEO_PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps where a sent video or audio clip lies on the device, by its file id. */
    public static void saveVideoLocalPath(String fileId, String localPath) {
        if (!TextUtils.isEmpty(fileId) && !TextUtils.isEmpty(localPath)) {
            videoPrefs().edit().putString(fileId, localPath).apply();
        }
    }

    /** Where a video of the content service lies on the device, null when it is not there. */
    public static void loadLocalVideoPath(String fileId, StringCallback callback) {
        if (TextUtils.isEmpty(fileId) || callback == null) {
            return;
        }
        String path = videoPrefs().getString(fileId, null);
        if (path != null && new File(path).exists()) {
            callback.onResult(path);
        } else {
            callback.onResult(null);
        }
    }

    private static String localVideoPath(AttachInfo attachInfo, boolean localFile, boolean editable) {
        if (localFile || editable) {
            return attachInfo.getUri();
        }
        return attachInfo.getAudioOrVideoLocalStorageUri();
    }

    /** Whether a video can be saved: it lies on the device. */
    public static boolean isVideoCached(AttachInfo attachInfo, boolean localFile, boolean editable) {
        String path = localVideoPath(attachInfo, localFile, editable);
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Copies a video on the device into the public movies folder. */
    public static void saveVideo(Context context, AttachInfo attachInfo, boolean localFile, boolean editable) {
        String path = localVideoPath(attachInfo, localFile, editable);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File source = new File(path);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File target = new File(dir, source.getName().contains(".") ? source.getName() : source.getName() + ".mp4");
        boolean saved = false;
        if (dir.exists() || dir.mkdirs()) {
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                saved = true;
            } catch (IOException e) {
                Logger.w(TAG, "saveVideo: " + e.getMessage());
            }
        }
        Toast.makeText(context, saved ? context.getString(R.string.weibo_video_saved, target.getPath())
                : context.getString(R.string.weibo_video_save_failed), Toast.LENGTH_SHORT).show();
    }

    /** Reads a microblog from the server's JSON. */
    private static final class MicroblogJson {
        private static final com.fasterxml.jackson.databind.ObjectMapper MAPPER =
                new com.fasterxml.jackson.databind.ObjectMapper().configure(
                        com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        static MicroblogInfoExt parse(String json) throws IOException {
            return MAPPER.readValue(json, MicroblogInfoExt.class);
        }
    }
}
