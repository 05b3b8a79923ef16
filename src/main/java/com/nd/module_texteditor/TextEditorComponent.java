/*
 * Component entry that resolves page requests: only getPage does any work, and the other lifecycle
 * and navigation callbacks are empty.
 */
package com.nd.module_texteditor;

import android.content.Context;

import com.nd.module_texteditor.debug.TextEditorDebugMainActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class TextEditorComponent extends ComponentBase {

    private static final String PAGE_DEBUG = "debug_page";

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
        // A null uri yields null. The page name "debug_page" is compared ignoring case, so
        // "DEBUG_PAGE" also matches, and it maps to the debug main activity by its canonical class
        // name. Any other name yields null.
        if (pageUri == null) {
            return null;
        }

        pageUri.getParam();

        PageWrapper pageWrapper = null;
        String pageName = pageUri.getPageName();
        if (PAGE_DEBUG.equalsIgnoreCase(pageName)) {
            pageWrapper = new PageWrapper(TextEditorDebugMainActivity.class.getCanonicalName(), pageUri);
        }
        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
