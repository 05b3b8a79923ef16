/*
 * Registers the translation component with the app factory. Its only working navigation opens the
 * translation settings activity for the page name "translation_config_page"; every other callback
 * does nothing or returns null.
 */
package com.nd.sdp.translation;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.translation.ui.TranslationConfigActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

@Keep
public class TranslationComponent extends ComponentBase {

    public TranslationComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri page) {
        // The name match ignores case and other names are silently ignored; a null page or page
        // name throws.
        if (page.getPageName().equalsIgnoreCase("translation_config_page")) {
            Intent intent = new Intent(context, TranslationConfigActivity.class);
            // An application context has no activity task, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK; an activity context starts it in its own task.
            if(context == context.getApplicationContext()){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener listener) {

    }
}
