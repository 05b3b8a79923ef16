/*
 * Static Android helpers for network state, screen size, resource URL expansion and byte-size
 * formatting. They keep no state; the first three kinds query system services or resources through
 * the given Context, and replaceRefPath also reads the cs host from AppFactoryConfWrapper.
 */
package com.nd.hy.android.content.lib.player.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

public class CommonUtils {

    public CommonUtils() {
        if ( Boolean.FALSE ) { System.out.println(Hack.class); }
    }

    /**
     * Returns false when there is no active network, but unlike isNetworkConnected it calls the
     * context without a null check.
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获取屏幕高度
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context) {
        // Height comes from the default Display, whereas getScreenWidth reads the resource
        // DisplayMetrics.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    public static int getScreenWidth(Context context) {
        Resources re = context.getResources();
        DisplayMetrics dm = re.getDisplayMetrics();
        float density = dm.density;
        int screenWidth = dm.widthPixels; // 获得屏幕的宽度

        int screenHeight = dm.heightPixels; // 获得屏幕的高度
        return screenWidth;

    }



    /**
     * A null context or no active network yields false; otherwise the result is the active
     * network's isAvailable flag, not whether it is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * ${ref-path} 某些资源id在内容系统中存放的url中,
     * 函数替换${ref-path}为具体host.
     *
     * @param resourceUrlWithRefPath  ${ref-path}based resID
     * @return concurrent resource Id.
     */
    public static String replaceRefPath(String resourceUrlWithRefPath) {
        // Null or empty input returns the empty string, and input without the placeholder is
        // returned unchanged. Example: "${ref-path}/a.png" becomes the cs host followed by
        // "/a.png". Any "cs_path:" left in the result is then stripped out.
        String newResUrl = "";
        String replaceString = "${ref-path}";
        String csPath = "cs_path:";
        if (!TextUtils.isEmpty(resourceUrlWithRefPath)) {
            newResUrl = resourceUrlWithRefPath;
            if (resourceUrlWithRefPath.contains(replaceString)) {
                String conurl = AppFactoryConfWrapper.get().getCsHostByEFrame();

                newResUrl = resourceUrlWithRefPath.replace(replaceString,conurl);
                if(newResUrl.contains(csPath)) {
                    newResUrl = newResUrl.replace(csPath,"");
                }
            }
        }

        return newResUrl;
    }

    /**
     * Integer division truncates at each step: 1500 becomes "1KB", 3.5 MB becomes "3.5MB", and 2048
     * MB becomes 20480*10/1024 = 200, shown as "2.00GB".
     */
    public static String getPrintSize(int size) {
        //如果字节数少于1024，则直接以B为单位，否则先除于1024，后3位因太少无意义
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            size = size / 1024;
        }
        //如果原字节数除于1024之后，少于1024，则可以直接以KB作为单位
        //因为还没有到达要使用另一个单位的时候

        //接下去以此类推
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        } else {
            //以0.1MB为单位
            size = size * 10 / 1024;
        }
        // Here size counts tenths of a megabyte, so values below 10240 mean under 1024 MB; for
        // example, 12 prints as 1.2MB.
        if (size < 1024 * 10) {
            //因为如果以MB为单位的话，要保留最后1位小数，
            //因此，对10取商和余数
            return String.valueOf((size / 10)) + "."
                    + String.valueOf((size % 10)) + "MB";
        } else {
            //否则如果要以GB为单位的，先除于1024再作同样的处理
            size = size * 10 / 1024;
            // After the second scaling, size counts hundredths of a gigabyte. The remainder is
            // zero-padded so that 205 prints as 2.05GB rather than 2.5GB.
            return String.valueOf((size / 100)) + "."
                    + (size % 100 < 10 ? "0" : "") + String.valueOf((size % 100)) + "GB";
        }
    }

}
