/*
 * The e-learning certificate component (com.nd.sdp.component.ele-certificate): its init opens the module's database and points the module's services at the component's
 * ele-certificate_host; its pages are the signed-in user's certificates (my-certificate) and a certificate's detail
 * (detail?id=).
 */
package com.nd.hy.elearnig.certificate.sdk;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.elearnig.certificate.sdk.request.EleCertificateServiceManager;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificateDetailActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.MyCertificateActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.raizlabs.android.dbflow.config.EleCertificateComponentGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * The component sets up its database and its service host in onInit. getPage maps a page URI to an
 * activity, and goPage starts that activity.
 */
public class EleCertificateComponent extends ComponentBase {

    /**
     * Property key read in onInit; when the property is absent, an empty string is passed to the
     * service manager.
     */
    public static final String HOST = "ele-certificate_host";
    public static final String PAGE_MY_CERTIFICATE = "my-certificate";
    public static final String PAGE_DETAIL = "detail";

    @Override
    public void onInit() {
        // Registers the module's database holder with DBFlow, so tables such as
        // certificate_detail_vo can be read and written through FlowManager.
        FlowManager.init(new FlowConfig.Builder(getContext())
                .addDatabaseHolder(EleCertificateComponentGeneratedDatabaseHolder.class).build());
        EleCertificateServiceManager.init(getProperty(HOST, ""));
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Matching is exact and case-sensitive. Any other page name returns null, which goPage
        // treats as nothing to open.
        if (PAGE_MY_CERTIFICATE.equals(pageUri.getPageName())) {
            return new PageWrapper(MyCertificateActivity.class.getName(), pageUri);
        }
        if (PAGE_DETAIL.equals(pageUri.getPageName())) {
            PageWrapper page = new PageWrapper(CertificateDetailActivity.class.getName(), pageUri);
            // The URI's id parameter is passed on as certificate_id. A URI with no parameters, or
            // no id, passes null. For example, detail?id=42 gives certificate_id "42".
            page.setParam("certificate_id", pageUri.getParam() == null ? null : pageUri.getParam().get("id"));
            return page;
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The same mapping as getPage, so both entry points accept exactly the same page names.
        PageWrapper page = getPage(context, pageUri);
        if (page != null) {
            Intent intent = page.getIntent(context);
            // Android requires NEW_TASK when starting an activity from a context that is not an
            // activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
