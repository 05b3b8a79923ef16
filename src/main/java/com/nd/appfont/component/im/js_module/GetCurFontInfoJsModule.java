/*
 * Exposes the font style level to JavaScript under the entry name from getEntryName, through two
 * synchronous methods that return FontPref's level as a decimal string, one reduced by one and one
 * unchanged.
 */
package com.nd.appfont.component.im.js_module;

import android.support.annotation.Keep;

import com.nd.sdp.android.common.res.FontPref;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

@Keep
public class GetCurFontInfoJsModule implements IJsModule {
    @Override
    public String getEntryName() {
        return "im.app.setting.font.size";
    }

    @JsMethod(sync = true)
    public String getCurrentGearValue(INativeContext context, JSONObject param) {
        // Level minus one, so a level of 2 returns "1".
        int curFontStyle = FontPref.getFontStyleLevel() - 1;
        return curFontStyle + "";
    }

    @JsMethod(sync = true)
    public String getCurrentGearIndex(INativeContext context, JSONObject param) {
        int curFontStyle = FontPref.getFontStyleLevel();
        return curFontStyle + "";
    }
}
