/*
 * Provides the ITextUtil service by delegating to CommonUtils; @Service registers it for the
 * service loader and @Keep keeps it through code shrinking.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.Spannable;

import com.nd.android.im.extend.utils.ITextUtil;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Service(ITextUtil.class)
@Keep
public class TextUtilInjecter implements ITextUtil {
    public TextUtilInjecter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passes every argument straight to CommonUtils.appendSpan and returns its result.
     */
    @Override
    public Spannable appendSpan(Context context, Spannable expression, int textSize, int expressionHeight) {
        return CommonUtils.appendSpan(context, expression, textSize, expressionHeight);
    }
}
