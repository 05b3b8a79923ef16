/*
 * Fetches a user's limit result as an rx Observable by forwarding the query to the ClientApi
 * obtained from BaseCreateCommunityStore.
 */
package com.nd.edu.router.sdk.store;

import com.nd.edu.router.sdk.module.UserLimitQueryVo;
import com.nd.edu.router.sdk.module.UserLimitResultVo;
import com.nd.edu.router.sdk.store.base.BaseCreateCommunityStore;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class GetUserLimitResultVoStore extends BaseCreateCommunityStore {
    /**
     * Each call creates a new store; instances are not reused.
     */
    public static GetUserLimitResultVoStore get(){return new GetUserLimitResultVoStore();}

    private GetUserLimitResultVoStore(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<UserLimitResultVo> getUserLimitResultVo(UserLimitQueryVo vo){
        // Adds no threading or error handling; callers get the ClientApi's Observable as it is.
        return getClientApi().getUserLimitResultVo(vo);
    }
}
