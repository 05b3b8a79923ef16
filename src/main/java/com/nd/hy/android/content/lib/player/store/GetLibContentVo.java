/*
 * Fetches a content-library resource view model through the ClientApi held by
 * ElContentLibPlayerServiceManager.INSTANCE and returns that API's Observable unchanged. The
 * client is looked up again on every call, so each request uses whatever ClientApi the manager
 * holds at that moment.
 */
package com.nd.hy.android.content.lib.player.store;

import com.nd.hy.android.content.lib.player.module.ResourceMetaTiListViewModel;
import com.nd.hy.android.content.lib.player.request.ClientApi;
import com.nd.hy.android.content.lib.player.request.ElContentLibPlayerServiceManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class GetLibContentVo {

    public GetLibContentVo() {
        if ( Boolean.FALSE ) { System.out.println(Hack.class); }
    }

    public static GetLibContentVo get() {
        return new GetLibContentVo();
    }

    public Observable<ResourceMetaTiListViewModel> getLibContentVo(String codeId, String member,
                                                                   String include) {
        ClientApi clientApi = ElContentLibPlayerServiceManager.INSTANCE.getClientApi();
        return clientApi.getLibContentVo(codeId, member, include);
    }

}
