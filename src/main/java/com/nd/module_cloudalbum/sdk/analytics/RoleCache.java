/*
 * Holds the current user's role names in one process-wide instance, filled asynchronously by
 * loadRoles from RoleNameLoader and read through getRoles. Reads see whatever was last loaded, an
 * empty list until the first non-empty emission arrives.
 */
package com.nd.module_cloudalbum.sdk.analytics;

import com.nd.module_cloudalbum.sdk.role.RoleNameLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

/**
 * 角色缓存
 */
public class RoleCache {

    /**
     * A synchronized list, because the subscriber writes to it while other threads may read it.
     */
    private List<String> roles = Collections.synchronizedList(new ArrayList<String>());

    private static RoleCache instance;

    public static synchronized RoleCache getInstance() {
        if (instance == null) {
            instance = new RoleCache();
        }
        return instance;
    }

    private RoleCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Completion and errors are ignored, so a failed load leaves the previous roles in place.
     */
    public void loadRoles(){

        RoleNameLoader.getMyRoleNames().subscribe(new Subscriber<List<String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<String> s) {
                updateRoles(s);
            }

            private void updateRoles(List<String> roles){
                // Null or empty results are skipped so an empty response does not wipe known
                // roles; otherwise contents are replaced by clear followed by addAll.
                if(roles!=null && !roles.isEmpty()){
                    RoleCache.this.roles.clear();
                    RoleCache.this.roles.addAll(roles);
                }
            }
        });

    }

    /**
     * Returns the live shared list, not a copy, so later loads change what the caller holds.
     */
    public List<String> getRoles(){
        return roles;
    }


}
