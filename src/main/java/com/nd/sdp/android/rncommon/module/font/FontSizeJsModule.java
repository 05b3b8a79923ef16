/*
 * Exposes the app's stored font size level to JavaScript under the entry name im.fontSize.
 */
package com.nd.sdp.android.rncommon.module.font;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class FontSizeJsModule implements IJsModule {
    public static final String MODULE_NAME = "im.fontSize";
    public static final String TAG = FontSizeJsModule.class.getSimpleName();

    public FontSizeJsModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * The param argument is ignored. The result is an object such as {"level": 2}, read from
     * FontPref on each call. put with an int and a non-null key does not throw here, so the catch
     * only logs.
     */
    @JsMethod
    public JSONObject getCurrentLevel(INativeContext context, JSONObject param) {
        Logger.d(TAG, "getFontSizeLevel is called");
        int level = FontPref.getFontStyleLevel();
        JSONObject retObj = new JSONObject();
        try {
            retObj.put("level", level);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return retObj;
    }
}
