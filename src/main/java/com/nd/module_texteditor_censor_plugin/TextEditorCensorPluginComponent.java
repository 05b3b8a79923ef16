/*
 * Exposes one page through the component framework. getPage maps the page name "debug_page",
 * ignoring case, to a PageWrapper that names the debug main activity by its canonical class name.
 * It returns null for any other name or for a null uri. The lifecycle and other navigation
 * callbacks do nothing.
 */
package com.nd.module_texteditor_censor_plugin;

import android.content.Context;

import com.nd.module_texteditor.debug.TextEditorDebugMainActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class TextEditorCensorPluginComponent extends ComponentBase {
    private static final String PAGE_DEBUG = "debug_page";

    public TextEditorCensorPluginComponent() {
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
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper page;

        if (pageUri == null) {
            return null;
        }

        pageUri.getParam();
        String pageName = pageUri.getPageName();

        page = null;
        // Matching ignores case, so "DEBUG_PAGE" opens the same page.
        if (PAGE_DEBUG.equalsIgnoreCase(pageName)) {
            /* Open the debug page */
            page = new PageWrapper(TextEditorDebugMainActivity.class.getCanonicalName(), pageUri);
        }

        return page;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
