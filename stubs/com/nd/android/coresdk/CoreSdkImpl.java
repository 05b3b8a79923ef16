// Stand-in for CoreSdkImpl of the maker's IM SDK, absent from the sources: the core SDK's services (the
// connection of the signed-in user to the IM).
package com.nd.android.coresdk;

import com.nd.android.coresdk.service.ConnectService;
import com.nd.android.coresdk.service.ConnectServiceImpl;

public class CoreSdkImpl {
    private static final ConnectService CONNECT_SERVICE = new ConnectServiceImpl();

    public static ConnectService getConnectService() {
        return CONNECT_SERVICE;
    }
}
