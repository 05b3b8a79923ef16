/*
 * Turns the current user's RBAC role list into a plain list of role names, delivered through
 * RxJava. The role request's observable is flat-mapped into one that emits a single list and
 * completes, and the chain runs with the schedulers applied by RxUtil.applySchedulers.
 */
package com.nd.module_cloudalbum.sdk.role;

import android.text.TextUtils;

import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbacsdk.bean.RbacRoleInfo;
import com.nd.social.rbacsdk.bean.RbacRoleList;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 角色名加载器
 */

public class RoleNameLoader {

    /**
     * 加载新-角色资源
     *
     * @return 角色资源
     */
    public static Observable<List<String>> getMyRoleNames() {
        // Role list from RbacManager's resource manager, requested with the fixed arguments shown.
        Observable<RbacRoleList> roles =
                RbacManager.instance().getResourceManager().getMyRbacRoleList(true, true, true, "", 0L);

        return roles.flatMap(new Func1<RbacRoleList, Observable<List<String>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<List<String>> call(final RbacRoleList roles) {
                return Observable.create(new Observable.OnSubscribe<List<String>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super List<String>> subscriber) {
                        // Always emits exactly one list followed by completion. A null or empty
                        // role list yields an empty list, and roles that are null or have empty
                        // names are left out.
                        final List<String> roleNameList = new ArrayList<>();
                        if (roles != null && roles.getRoleList() != null && !roles.getRoleList().isEmpty()) {
                            for (RbacRoleInfo roleInfo : roles.getRoleList()) {
                                if (roleInfo != null && !TextUtils.isEmpty(roleInfo.getName())){
                                    roleNameList.add(roleInfo.getName());
                                }
                            }
                        }
                        subscriber.onNext(roleNameList);
                        subscriber.onCompleted();
                    }
                });
            }
        }).compose(RxUtil.<List<String>>applySchedulers());
    }
}
