package com.nd.hy.android.elearning.paycomponent.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.elearning.paycomponent.store.base.BasePayStore;

/**
 * Sizes and picture addresses of the pay pages: dp to pixels; a picture's content service id to its download
 * address on the content service of the pay component (epaycomponent_cs_host).
 */
public class CommonUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** An address is kept; a content service id becomes its download address. */
    public static String replaceLogoUrl(String picId) {
        if (TextUtils.isEmpty(picId) || picId.startsWith("http")) {
            return picId;
        }
        String host = EleConfigPropertyUtils.getServerHost(BasePayStore.COMPONENT_ID, "epaycomponent", "cs_host");
        return host + "/v0.1/download?dentryId=" + picId;
    }
}
