/*
 * Static helpers for the news module. They cover the user id, the unread badge on the news tab,
 * file extensions and MIME types, local paths for bundled icons, image loading and screen width.
 * They hold no state of their own apart from icon files written to the cache directory.
 */
package com.nd.sdp.android.rnnews.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.rnnews.common.RNNewsComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 新闻模块的工具方法
 */
public class AppUtil {
    private static final String TAG = "AppUtil";
    /**
     * 主界面新闻页签的页面地址，角标按页面地址更新
     */
    public static final String NEWS_TAB_PAGE = "react://com.nd.sdp.component.rnnews/" + RNNewsComponent.NEWS_HOME_PAGE;
    /**
     * Event name passed to triggerEvent. Receivers match on this exact string.
     */
    private static final String EVENT_BADGET_CHANGE = "handler_badget_change_event";
    /**
     * Subfolder of the cache directory where icons copied from assets are kept.
     */
    private static final String ICON_FOLDER = "rnnews_icon";

    /**
     * Returns the uid from AppFactory unchanged.
     */
    public static long getUid() {
        return AppFactory.instance().getUid();
    }

    /**
     * 更新主界面新闻页签的未读角标
     */
    public static void updateMainTabStatus(Context context, boolean showUnread, int unreadCount) {
        BadgetStatus status = new BadgetStatus();
        // The badge type follows showUnread alone.
        status.setType(showUnread ? ProtocolConstant.TYPE_BADGET.HAVE_MSG : ProtocolConstant.TYPE_BADGET.NOT_MSG);
        // The count is always sent as text, even when it is 0 or the badge is hidden.
        status.setMessage(String.valueOf(unreadCount));
        status.setIsVisible(showUnread);
        MapScriptable param = new MapScriptable();
        param.put("key_handler_badget_change_event_param", status);
        // The page name tells receivers which tab's badge to change, so it must match the address
        // the tab is registered under.
        param.put("key_handler_badget_change_event_param_page_name", NEWS_TAB_PAGE);
        AppFactory.instance().triggerEvent(context, EVENT_BADGET_CHANGE, param);
    }

    /**
     * 文件扩展名（小写，不含点），没有时为空串
     */
    public static String ext(String fileName) {
        // Using the last dot means "a.tar.gz" gives "gz". A null name or a name with no dot gives
        // "", and so does "name." since nothing follows the dot.
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        // Locale.US keeps the lowercasing the same whatever language the device uses.
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * 扩展名对应的 MIME 类型，不认识时为任意类型
     */
    public static String getMimeMap(String ext) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return TextUtils.isEmpty(mime) ? "*/*" : mime;
    }

    /**
     * 轻组件内图片（app_factory/... 路径）的本地文件地址：安装在数据目录的组件直接用该文件，
     * 内置在 assets 的组件先拷贝到缓存目录；找不到时为空串
     */
    public static String getDefaultIconPath(String iconName, String appFactoryPath) {
        Context context = AppFactory.instance().getApplicationContext();
        // appFactoryPath is taken relative to the app's files directory.
        File dataFile = new File(context.getFilesDir(), appFactoryPath);
        if (dataFile.isFile()) {
            return "file://" + dataFile.getPath();
        }
        File cacheFile = new File(new File(context.getCacheDir(), ICON_FOLDER), iconName);
        // A cached copy is reused, so assets are read only when the copy does not exist yet.
        if (!cacheFile.isFile()) {
            // try-with-resources closes the asset stream whether the copy succeeds or fails.
            try (InputStream in = context.getAssets().open(appFactoryPath)) {
                // FileUtils creates the missing parent folders, so the icon folder needs no setup.
                FileUtils.copyInputStreamToFile(in, cacheFile);
            } catch (IOException e) {
                Logger.w(TAG, "no icon " + appFactoryPath + ": " + e.getMessage());
                // When the asset is missing or the copy fails, callers get "" rather than a file:
                // address.
                return "";
            }
        }
        return "file://" + cacheFile.getPath();
    }

    /**
     * 显示图片：网络地址直接加载，否则当作内容服务的文件 id 取对应尺寸的缩略图
     */
    public static void displayImage(Context context, String url, CsManager.CS_FILE_SIZE size, ImageView imageView) {
        // Any url starting with "http", and so also "https", is loaded directly. Anything else is
        // treated as a content-service file id and turned into a URL for the given size. A null
        // url throws.
        String imageUrl = url.startsWith("http") ? url : CsManager.getDownCsUrlByRangeDen(url, size);
        // Glide is bound to the given context, so it follows that context's lifecycle.
        Glide.with(context).load(imageUrl).into(imageView);
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels, taken from the current display metrics, so it changes when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
