/*
 * Collects IBusinessRetriever implementations from the Java service loader and from the manifest
 * set named "remind_business_retriever", then registers each non-null business they supply with
 * RemindManager. It relies on AppFactory already having an application context.
 */
package com.nd.android.im.remind.sdk.basicService;

import android.content.Context;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.IBusinessRetriever;
import com.nd.android.im.remind.sdk.utils.ServiceLoaderUtils;
import com.nd.sdp.android.common.lazyloader.manifest.ManifestSetLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;
import java.util.Set;

public class RemindBusinessLazyLoader {

    public RemindBusinessLazyLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initBusinessFromOtherComponent() {

        Context context = AppFactory.instance().getApplicationContext();
        List<IBusinessRetriever> retrievers = ServiceLoaderUtils.getFromServiceLoader(IBusinessRetriever.class);
        Set<IBusinessRetriever> retrieversManifest = ManifestSetLoader.create(context, "remind_business_retriever",
                IBusinessRetriever.class).load();
        if (retrieversManifest != null) {
            // A null manifest result is tolerated; the list keeps duplicates, so a retriever found
            // both ways is asked twice.
            retrievers.addAll(retrieversManifest);
        }
        for (IBusinessRetriever retriever : retrievers) {
            IAlarmBusiness business = retriever.getBusiness();
            // Retrievers that supply no business are skipped.
            if (business != null) {
                RemindManager.getInstance().registerBussiness(business);
            }
        }

    }

}
