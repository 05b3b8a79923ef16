/*
 * An enum singleton that owns the Dagger-injected ClientApi. When the enum is first initialised,
 * it builds the shared component if none exists yet, using the application context and a new
 * UcClient, and then injects itself. Later reads re-inject if the field is still null.
 */
package com.nd.hy.android.content.lib.player.request;

import com.nd.hy.android.content.lib.player.request.depend.DaggerProElContentLibPlayerComponent;
import com.nd.hy.android.content.lib.player.request.depend.ElContentLibPlayerDataModule;
import com.nd.hy.android.content.lib.player.request.depend.ElContentLibPlayerManagerComponent;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import javax.inject.Inject;

/**
 * <PRE>
 *     统一使用 Dagger2 管理
 * </PRE>
 * <p>
 */
public enum ElContentLibPlayerServiceManager {

    /**
     * The only constant. It is constructed once, when the enum class initialises, so the
     * application context must already be available at that point.
     */
    INSTANCE;

    @Inject
    ClientApi mClientApi;

    ElContentLibPlayerServiceManager() {
        // 组件未初始化时先初始化
        if (ElContentLibPlayerManagerComponent.Instance.get() == null) {
            UcClient mUcClient = new UcClient();
            ElContentLibPlayerDataModule mElContentLibPlayerDataModule = new ElContentLibPlayerDataModule(AppContextUtils.getContext(), mUcClient);
            ElContentLibPlayerManagerComponent.Instance.init(DaggerProElContentLibPlayerComponent
                    .builder()
                    .elContentLibPlayerDataModule(mElContentLibPlayerDataModule)
                    .build());
        }

        // This runs on both paths, so the field is filled whether the component was just built or
        // already existed.
        ElContentLibPlayerManagerComponent.Instance.get().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientApi getClientApi() {
        // A fallback that asks the component again while mClientApi is null.
        if (mClientApi == null) {
            ElContentLibPlayerManagerComponent.Instance.get().inject(this);
        }
        return mClientApi;
    }

}
