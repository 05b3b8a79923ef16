/*
 * An app factory component that opens the font size settings screen. goPage is its only working
 * route: it starts FontSizeSetActivity with the currently stored font style. getPage yields no
 * page, and goPageForResult does nothing, so result callbacks are never invoked.
 */
package com.nd.appfont.component;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.Log;

import com.nd.appfont.component.im.activity.FontSizeSetActivity;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

@Keep
public class FontSizeComponent extends ComponentBase {

    public FontSizeComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        Log.d("FONTSIZE","font size init");
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Log.d("FONTSIZE","font size go paget with:" + pageUri.toString());
        // The page name is compared with FONT_SIZE_SETTING_CMP regardless of case, so
        // "FontSize_Setting" also matches; any other page name is silently ignored.
        if(pageUri.getPageName().equalsIgnoreCase(FontSizeSetActivity.FONT_SIZE_SETTING_CMP)){
            FontSizeSetActivity.startFontSetActivity(context, FontPref.getFontStyle());
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
