/*
 * A Dagger component under PersonUserScope that takes its bindings from ApiRepositoryCmp and fills
 * the members of a PersontUser.
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.PersontUser;
import com.nd.uc.account.internal.di.interfaces.PersonUserScope;

import dagger.Component;

@Component(dependencies = ApiRepositoryCmp.class)
@PersonUserScope
public interface PersonUserCmp {
    void inject(PersontUser persontUser);
}
