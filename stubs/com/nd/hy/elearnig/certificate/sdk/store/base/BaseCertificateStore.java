/*
 * Stand-in for the certificate module's store base (com.nd.hy.elearnig.certificate.sdk.store.base, absent from the
 * sources): the stores reach the gateway through the module's service manager.
 */
package com.nd.hy.elearnig.certificate.sdk.store.base;

import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;
import com.nd.hy.elearnig.certificate.sdk.request.EleCertificateServiceManager;

public abstract class BaseCertificateStore {

    protected ClientApi getClientApi() {
        return new EleCertificateServiceManager().getClientApi();
    }
}
