/*
 * Hands out one shared instance of this class, which creates each data repository on first request
 * and returns that same object on every later call. Callers reach any repository through
 * getRepository() followed by the matching getter, so each repository lives as long as the
 * manager. Every repository field starts null, and its getter fills it once and never clears or
 * replaces it. Only getRepository and getConfigureBizRepository take a lock while creating; the
 * other getters check and assign without one.
 */
package com.nd.sdp.social3.conference.repository;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.repository.activity.ActivityBizRepository;
import com.nd.sdp.social3.conference.repository.activity.ActivityRepository;
import com.nd.sdp.social3.conference.repository.activity.IActivity;
import com.nd.sdp.social3.conference.repository.activity.IActivityBiz;
import com.nd.sdp.social3.conference.repository.apply.ApplyRepository;
import com.nd.sdp.social3.conference.repository.apply.IApplyBiz;
import com.nd.sdp.social3.conference.repository.area.AreaBizRepository;
import com.nd.sdp.social3.conference.repository.area.IAreaBiz;
import com.nd.sdp.social3.conference.repository.atlas.AtlasBizRepository;
import com.nd.sdp.social3.conference.repository.atlas.AtlasRepository;
import com.nd.sdp.social3.conference.repository.atlas.IAtlas;
import com.nd.sdp.social3.conference.repository.atlas.IAtlasBiz;
import com.nd.sdp.social3.conference.repository.config.ConfigureCacheRepository;
import com.nd.sdp.social3.conference.repository.config.ConfigureRepository;
import com.nd.sdp.social3.conference.repository.config.IConfigure;
import com.nd.sdp.social3.conference.repository.config.IConfigureBiz;
import com.nd.sdp.social3.conference.repository.image.IToken;
import com.nd.sdp.social3.conference.repository.image.ITokenBiz;
import com.nd.sdp.social3.conference.repository.image.TokenBizRepository;
import com.nd.sdp.social3.conference.repository.image.TokenRepository;
import com.nd.sdp.social3.conference.repository.member.ActMemberBizRepository;
import com.nd.sdp.social3.conference.repository.member.ActMemberRepository;
import com.nd.sdp.social3.conference.repository.member.IActMember;
import com.nd.sdp.social3.conference.repository.member.IActMemberBiz;
import com.nd.sdp.social3.conference.repository.production.IProductionBiz;
import com.nd.sdp.social3.conference.repository.production.ProductionBizRepository;
import com.nd.sdp.social3.conference.repository.remind.ActRemindBizRepository;
import com.nd.sdp.social3.conference.repository.remind.IActRemindBiz;
import com.nd.sdp.social3.conference.repository.sign.ISignBiz;
import com.nd.sdp.social3.conference.repository.sign.SignBizRepository;
import com.nd.sdp.social3.conference.repository.statistics.IStatistics;
import com.nd.sdp.social3.conference.repository.statistics.StatisticsRepository;
import com.nd.sdp.social3.conference.repository.summary.ISummary;
import com.nd.sdp.social3.conference.repository.summary.SummaryRepository;

/**
 * @describe 仓库管理器类
 */
public class RepositoryManager {

    /**
     * Sole instance, set once by getRepository; stays null until the first call.
     */
    private static RepositoryManager repository;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock stops two threads that both saw null from each building
     * their own manager.
     */
    public static RepositoryManager getRepository(){
        if (repository == null){
            synchronized (RepositoryManager.class){
                if (repository == null){
                    repository = new RepositoryManager();
                }
            }
        }

        return repository;
    }

    /**
     * 会议数据仓储
     */
    private IActivity mActivityRepository;
    /**
     * 会议业务类数据仓储
     */
    private IActivityBiz mActivityBizRepository;
    /**
     * 会议基础配置数据仓储
     */
    private IConfigure mConfigureRepository;
    /**
     * 会议基础配置缓存仓储
     */
    private IConfigureBiz mConfigureCacheRepository;

    /**
     * Typed by the IApplyBiz interface but filled with an ApplyRepository in
     * getApplyBizRepository.
     */
    private IApplyBiz mApplyRepository;

    /**
     * The plain token repository; getTokenBizRepository fills the next field with a separate
     * TokenBizRepository object.
     */
    private IToken mTokenRepository;

    private ITokenBiz mTokenBizRepository;

    /**
     * The plain member repository; the business variant below is a different object in its own
     * field.
     */
    private IActMember mActMemberRepository;

    private IActMemberBiz mActMemberBizRepository;

    /**
     * The plain atlas repository, distinct from the AtlasBizRepository held in the next field.
     */
    private IAtlas mAtlasRepository;

    private IAtlasBiz mAtlasBizRepository;

    private ISummary mSummaryRepository;

    private IAreaBiz mAreaBizRepository;

    private IActRemindBiz mActRemindBizRepository;

    private ISignBiz mSignBizRepository;

    private IProductionBiz mProductionBizRepository;

    private IStatistics mStatisticsRepository;

    /**
     * Private, so getRepository is the only way to obtain a manager; the branch never runs because
     * Boolean.FALSE unboxes to false.
     */
    private RepositoryManager(){
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the ActivityRepository on the first call and returns the stored one afterwards; the
     * check and assignment take no lock.
     */
    public IActivity getActivityRepository(){
        if (mActivityRepository == null){
            mActivityRepository = new ActivityRepository();
        }

        return mActivityRepository;
    }

    /**
     * Builds the ActivityBizRepository on first use; that repository creates its own network
     * service in a field initializer, so this first call also creates that service.
     */
    public IActivityBiz getActivityBizRepository(){
        if (mActivityBizRepository == null){
            mActivityBizRepository = new ActivityBizRepository();
        }

        return mActivityBizRepository;
    }

    public IConfigure getConfigureRepository(){
        if (mConfigureRepository == null){
            mConfigureRepository = new ConfigureRepository();
        }

        return  mConfigureRepository;
    }

    /**
     * Unlike the neighbouring getters, this one locks on ConfigureCacheRepository.class and
     * re-checks the field inside, so concurrent first calls end with a single instance.
     * ActivityBizRepository calls this getter each time it resolves a type name.
     */
    public IConfigureBiz getConfigureBizRepository(){
        if (mConfigureCacheRepository == null){
            synchronized (ConfigureCacheRepository.class){
                if (mConfigureCacheRepository == null){
                    mConfigureCacheRepository = new ConfigureCacheRepository();
                }
            }
        }

        return mConfigureCacheRepository;
    }

    /**
     * Returns ApplyRepository through the IApplyBiz interface; the field name lacks Biz but holds
     * the same object this method returns.
     */
    public IApplyBiz getApplyBizRepository(){
        if (mApplyRepository == null){
            mApplyRepository = new ApplyRepository();
        }

        return mApplyRepository;
    }

    public IToken getTokenRepository(){
        if (mTokenRepository == null){
            mTokenRepository = new TokenRepository();
        }

        return mTokenRepository;
    }

    public ITokenBiz getTokenBizRepository(){
        if (mTokenBizRepository == null){
            mTokenBizRepository = new TokenBizRepository();
        }

        return mTokenBizRepository;
    }

    public IActMember getActMemberRepository(){
        if (mActMemberRepository == null){
            mActMemberRepository = new ActMemberRepository();
        }

        return mActMemberRepository;
    }

    public IActMemberBiz getActMemberBizRepository(){
        if (mActMemberBizRepository == null){
            mActMemberBizRepository = new ActMemberBizRepository();
        }

        return mActMemberBizRepository;
    }

    public IAtlas getAtlasRepository(){
        if (mAtlasRepository == null){
            mAtlasRepository = new AtlasRepository();
        }

        return mAtlasRepository;
    }

    public IAtlasBiz getAtlasBizRepository(){
        if (mAtlasBizRepository == null){
            mAtlasBizRepository = new AtlasBizRepository();
        }

        return mAtlasBizRepository;
    }

    /**
     * Same lazy pattern: the first call creates the SummaryRepository, later calls return it.
     */
    public ISummary getSummaryRepository(){
        if (mSummaryRepository == null){
            mSummaryRepository = new SummaryRepository();
        }

        return mSummaryRepository;
    }

    public IAreaBiz getAreaBizRepository(){
        if (mAreaBizRepository == null){
            mAreaBizRepository = new AreaBizRepository();
        }

        return mAreaBizRepository;
    }

    public IActRemindBiz getActRemindBizRepository(){
        if (mActRemindBizRepository == null){
            mActRemindBizRepository = new ActRemindBizRepository();
        }

        return mActRemindBizRepository;
    }

    public ISignBiz getSignBizRepository(){
        if (mSignBizRepository == null){
            mSignBizRepository = new SignBizRepository();
        }

        return mSignBizRepository;
    }

    public IProductionBiz getProductionBizRepository(){
        if (mProductionBizRepository == null){
            mProductionBizRepository = new ProductionBizRepository();
        }

        return mProductionBizRepository;
    }

    /**
     * Follows the same pattern: the first call creates the StatisticsRepository, and later calls
     * return that object.
     */
    public IStatistics getStatisticsRepository() {
        if (mStatisticsRepository == null) {
            mStatisticsRepository = new StatisticsRepository();
        }

        return mStatisticsRepository;
    }
}
