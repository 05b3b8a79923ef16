// Stand-in for the cloud album's selfie task dispatcher (com.nd.module_cloudalbum.ui.presenter.selfies_erp): the
// presenters that may hand a photo on to the selfie task; the photo list and viewer presenters are such.
package com.nd.module_cloudalbum.ui.presenter.selfies_erp;

public interface CloudalbumSelfiesErpDispatcher {
}
