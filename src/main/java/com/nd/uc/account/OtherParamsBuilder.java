/*
 * Collects optional request parameters into a map keyed by ParamKeyConst strings. create() returns
 * a fresh builder, each with* call puts one entry and returns the same builder for chaining, and
 * build() hands back the collected map. Calling a setter twice keeps only the last value, since
 * each key holds one entry. Primitive arguments are autoboxed, so the map holds Boolean, Integer
 * and Long objects that readers must cast to match.
 */
package com.nd.uc.account;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 该SDK会对于某些Sdk实现方独有的参数进行一些预置的支持
 * 为方便这些参数的传递，SDK提供了该建造类来进行一些常用参数的支持
 * 通过使用建造模式来进行参数的建造，可以方便于添加必要的操作和功能汇聚测试当前支持的参数
 */

public class OtherParamsBuilder {

    /**
     * Starts empty, so building without calling any setter yields an empty map rather than null.
     */
    private Map<String, Object> otherParams = new HashMap<>();

    /**
     * Private, so instances come only from create(); the Hack branch never runs because
     * Boolean.FALSE unboxes to false.
     */
    private OtherParamsBuilder(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否包含拓展信息
     */
    public OtherParamsBuilder withExt(boolean isWith){
        // Stored as a Boolean object, and false is still an entry, so a reader can tell
        // "explicitly false" from "not set" by checking whether the key is present.
        otherParams.put(ParamKeyConst.PARAM_KEY_WITH_EXT, isWith);
        return this;
    }

    /**
     * 是否包含关系信息
     */
    public OtherParamsBuilder withRelation(boolean isWith){
        otherParams.put(ParamKeyConst.PARAM_KEY_WITH_RELATION, isWith);
        return this;
    }

    /**
     * 是否为递归获取
     */
    public OtherParamsBuilder withDescendant(boolean descendant){
        otherParams.put(ParamKeyConst.PARAM_KEY_DESCENDANT, descendant);
        return this;
    }

    /**
     * 是否包含标签信息
     */
    public OtherParamsBuilder withTag(boolean isWith){
        otherParams.put(ParamKeyConst.PARAM_KEY_WITH_TAG, isWith);
        return this;
    }

    /**
     * 包含的标签
     */
    public OtherParamsBuilder withTags(String tag){
        // HashMap accepts null values, so passing null stores a null entry: containsKey then
        // reports true even though get returns null.
        otherParams.put(ParamKeyConst.PARAM_KEY_TAGS, tag);
        return this;
    }

    /**
     * 剔除的标签
     */
    public OtherParamsBuilder withTagFilter(String tag_filter){
        otherParams.put(ParamKeyConst.PARAM_KEY_TAG_FILTER, tag_filter);
        return this;
    }

    /**
     * 是否强制从网络获取数据
     */
    public OtherParamsBuilder withForceNet(boolean isForceNet){
        otherParams.put(ParamKeyConst.PARAM_KEY_FORCE_NET, isForceNet);
        return this;
    }

    /**
     * 用户类型
     */
    public OtherParamsBuilder withAccountType(String accountType){
        otherParams.put(ParamKeyConst.PARAM_KEY_ACCOUNT_TYPE, accountType);
        return this;
    }

    /**
     * 设置国家区号
     */
    @SuppressWarnings("PMD.UnnecessaryConstructor")
    public OtherParamsBuilder withCountryCode(String countryCode){
        otherParams.put(ParamKeyConst.PARAM_KEY_COUNTRY_CODE, countryCode);
        return this;
    }

    /**
     * 设置组织代码
     */
    public OtherParamsBuilder withOrgCode(String orgCode){
        otherParams.put(ParamKeyConst.PARAM_KEY_ORG_CODE, orgCode);
        return this;
    }

    /**
     * 设置登录类型
     */
    public OtherParamsBuilder withLoginNameType(String loginNameType){
        otherParams.put(ParamKeyConst.PARAM_KEY_LOGIN_NAME_TYPE, loginNameType);
        return this;
    }

    /**
     * 设置是否删除标记
     */
    public OtherParamsBuilder withIsDelete(boolean isDelete){
        otherParams.put(ParamKeyConst.PARAM_KEY_IS_DELETE, isDelete);
        return this;
    }

    /**
     * 设置是否过滤
     */
    public OtherParamsBuilder withIsFilter(boolean isFilter){
        otherParams.put(ParamKeyConst.PARAM_KEY_IS_FILTER, isFilter);
        return this;
    }

    /**
     * 是否是自动注册
     */
    public OtherParamsBuilder withAutoRegister(boolean autoRegister){
        otherParams.put(ParamKeyConst.PARAM_KEY_AUTO_REGISTER, autoRegister);
        return this;
    }

    /**
     * 真实姓名
     */
    public OtherParamsBuilder withRealName(String realName){
        otherParams.put(ParamKeyConst.PARAM_KEY_REAL_NAME, realName);
        return this;
    }

    /**
     * 邮件校验模式
     */
    public OtherParamsBuilder withEmailVerificationMode(int emailVerificationMode){
        // Autoboxed to Integer, for example passing 1 stores Integer 1 under
        // "email_verification_mode", so a reader must cast to Integer.
        otherParams.put(ParamKeyConst.PARAM_KEY_EMAIL_VERIFICATION_MODE, emailVerificationMode);
        return this;
    }

    /**
     * 语言
     */
    public OtherParamsBuilder withLanguage(String language){
        otherParams.put(ParamKeyConst.PARAM_KEY_LANGUAGE, language);
        return this;
    }

    /**
     * HashMap.put stores the map reference itself, so later changes the caller makes to that map
     * show up in the built parameters.
     */
    public OtherParamsBuilder withExtByStandard(Map<String, Object> ext){
        otherParams.put(ParamKeyConst.PARAM_KEY_EXT_BY_STANDARD, ext);
        return this;
    }

    public OtherParamsBuilder withNickName(String nickName){
        otherParams.put(ParamKeyConst.PARAM_KEY_NICK_NAME, nickName);
        return this;
    }

    /**
     * 地址代码
     */
    public OtherParamsBuilder withAreaCodeLevel1(String level1){
        otherParams.put(ParamKeyConst.PARAM_KEY_AREA_CODE_LEVEL_1, level1);
        return this;
    }

    /**
     * 地址代码
     */
    public OtherParamsBuilder withAreaCodeLevel2(String level2){
        otherParams.put(ParamKeyConst.PARAM_KEY_AREA_CODE_LEVEL_2, level2);
        return this;
    }

    /**
     * 地址代码
     */
    public OtherParamsBuilder withAreaCodeLevel3(String level3){
        otherParams.put(ParamKeyConst.PARAM_KEY_AREA_CODE_LEVEL_3, level3);
        return this;
    }

    /**
     * 地址代码
     */
    public OtherParamsBuilder withAreaCodeLevel4(String level4){
        otherParams.put(ParamKeyConst.PARAM_KEY_AREA_CODE_LEVEL_4, level4);
        return this;
    }

    /**
     * 地址代码
     */
    public OtherParamsBuilder withAreaCodeLevel5(String level5){
        otherParams.put(ParamKeyConst.PARAM_KEY_AREA_CODE_LEVEL_5, level5);
        return this;
    }

    /**
     * 所属时区
     */
    public OtherParamsBuilder withTimeZone(String timezone){
        otherParams.put(ParamKeyConst.PARAM_KEY_TIME_ZONE, timezone);
        return this;
    }

    /**
     * 是否包含用户数量
     */
    @SuppressWarnings("PMD.AvoidBooleanMethodParameters")
    public OtherParamsBuilder withUserAmount(boolean userAmount){
        otherParams.put(ParamKeyConst.PARAM_KEY_USER_AMOUNT, userAmount);
        return this;
    }

    /**
     * 组织扩展信息
     */
    public OtherParamsBuilder withExtInfo(Map<String, Object> ext){
        otherParams.put(ParamKeyConst.PARAM_KEY_EXT_INFO, ext);
        return this;
    }

    /**
     * 是否从缓存数据中获取
     */
    public OtherParamsBuilder withFromCache(boolean fromCache){
        otherParams.put(ParamKeyConst.PARAM_KEY_FROM_CACHE, fromCache);
        return this;
    }

    /**
     * 是否刷新缓存
     */
    public OtherParamsBuilder withRefreshCache(boolean refreshCache){
        otherParams.put(ParamKeyConst.PARAM_KEY_REFRESH_CACHE, refreshCache);
        return this;
    }

    /**
     * 是否使用访客Token获取
     */
    public OtherParamsBuilder withUseGuestToken(boolean useGuestToken){
        otherParams.put(ParamKeyConst.PARAM_KEY_USE_GUEST_TOKEN, useGuestToken);
        return this;
    }

    /**
     * 设置组织路径
     */
    public OtherParamsBuilder withOrgPath(String orgPath){
        otherParams.put(ParamKeyConst.PARAM_ORG_PATH, orgPath);
        return this;
    }

    /**
     * 设置组织ID
     */
    public OtherParamsBuilder withOrgId(long orgId){
        // The long is autoboxed to Long, so a reader must cast to Long, not Integer; an orgId of
        // 42 is stored as 42L.
        otherParams.put(ParamKeyConst.PARAM_ORG_ID, orgId);
        return this;
    }

    /**
     * Returns the builder's own map rather than a copy, so any with* call made on the same builder
     * after build() also changes the map already handed out.
     */
    public Map<String, Object> build(){
        return otherParams;
    }

    /**
     * Each call gives a new builder with its own empty map, so separate requests should use
     * separate create() calls to avoid sharing entries.
     */
    public static OtherParamsBuilder create(){
        return new OtherParamsBuilder();
    }
}
