/*
 * Android helpers that check whether right-to-left layout is in effect and that fetch the
 * application's UI handler through AppFactory.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Locale;

public class CommonUtil {

    private CommonUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断当前系统改版本的应用是否可以支持阿拉伯字符（阿拉伯字符需要从右到左这种换行），17以前的版本不支持
     */
    public static final boolean isRTLSupport(Context context) {
        // True only when the API level is 17 or higher, the manifest's supportsRtl flag
        // (ApplicationInfo bit 1 << 22) is set, and the default locale lays out right to left; the
        // version test comes first because getLayoutDirectionFromLocale exists only from API 17.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && (0 != ((context.getApplicationInfo().flags & (1 << 22)))
                && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * 获取Handler
     */
    public static final Handler getHandler() {
        return AppFactory.instance().getIApfApplication().getUiHandler();
    }

}
