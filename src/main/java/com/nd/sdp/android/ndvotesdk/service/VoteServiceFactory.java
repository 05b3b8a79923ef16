/*
 * Hands out the vote, vote-list and config services from one process-wide factory. The factory
 * itself is a lazily created singleton. The vote and vote-list getters return those classes' own
 * singletons. The config service is built once per factory on first request, so every caller
 * shares its per-user cache.
 */
package com.nd.sdp.android.ndvotesdk.service;

import com.nd.sdp.android.ndvotesdk.service.impl.ConfigService;
import com.nd.sdp.android.ndvotesdk.service.impl.VoteListService;
import com.nd.sdp.android.ndvotesdk.service.impl.VoteService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 投票服务工厂
 */
public class VoteServiceFactory {
    private VoteServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private IConfigService mConfigService;
    private IVoteService mVoteService;
    private IVoteListService mVoteListService;

    public static VoteServiceFactory getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public IVoteService getVoteService(){
        // Reassigned on each call, but VoteService.getInstance returns the same holder instance
        // every time.
        mVoteService = VoteService.getInstance();
        return mVoteService;
    }

    public IVoteListService getVoteListService(){
        mVoteListService = VoteListService.getInstance();
        return  mVoteListService;
    }

    public IConfigService getConfigService(){
        if (mConfigService == null) {
            mConfigService = new ConfigService();
        }
        return mConfigService;
    }

    private static class SingletonHolder {
        public static final VoteServiceFactory INSTANCE = new VoteServiceFactory();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
