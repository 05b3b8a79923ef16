/*
 * Declares the injection targets for the player component and keeps one process-wide instance of
 * it in Instance. init must run before get(), which returns null until then; a later init replaces
 * the stored component for all callers.
 */
package com.nd.hy.android.content.lib.player.request.depend;

import com.nd.hy.android.content.lib.player.base.BaseActivity;
import com.nd.hy.android.content.lib.player.base.BaseFragment;
import com.nd.hy.android.content.lib.player.request.ElContentLibPlayerServiceManager;
import com.nd.sdp.imapp.fix.Hack;

import org.jetbrains.annotations.NotNull;

public interface ElContentLibPlayerManagerComponent {

    void inject(ElContentLibPlayerServiceManager mElContentLibPlayerServiceManager);

    void inject(BaseActivity activity);

    void inject(BaseFragment fragment);

    public static class Instance {

        static ElContentLibPlayerManagerComponent sEleResDistributeManager;

        public Instance() {
            if ( Boolean.FALSE ) { System.out.println(Hack.class); }
        }

        public static void init(@NotNull ElContentLibPlayerManagerComponent eleResDistributeManager) {
            sEleResDistributeManager = eleResDistributeManager;
        }

        public static ElContentLibPlayerManagerComponent get() {
            return sEleResDistributeManager;
        }
    }
}
