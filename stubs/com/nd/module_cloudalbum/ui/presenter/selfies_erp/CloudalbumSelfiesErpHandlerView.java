// Stand-in for the cloud album's selfie task screen (com.nd.module_cloudalbum.ui.presenter.selfies_erp): a screen
// of the cloud album that shows what the selfie task dispatcher reports.
package com.nd.module_cloudalbum.ui.presenter.selfies_erp;

import com.nd.module_cloudalbum.ui.presenter.basic.BaseView;

public interface CloudalbumSelfiesErpHandlerView extends BaseView {
}
