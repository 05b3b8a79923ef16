/*
 * Performs blacklist actions by firing synchronous named events through EventProxy, with the user
 * id in a one-entry map, and reading a boolean from the first handler reply. Add, remove and check
 * differ only in the event name, and each returns false when no reply comes back. The methods
 * marked deprecated, and synBlackList, return fixed values without firing any event.
 */
package com.nd.im.friend.sdk.blackList;

import android.content.Context;

import com.nd.im.friend.sdk.InnerContextProvider;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.eventProxy.EventProxy;
import com.nd.sdp.im.common.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黑名单操作Module
 */
public class BlackListModule {
    /**
     * 将某人加入到黑名单（新）
     * 
     * @param uid
     *            用户Id
     * @return 请求是否成功
     */
    public boolean addBlackList(String uid) throws ProxyException {
        Map<String, Object> eventMap = new HashMap<String, Object>();
        eventMap.put("uid", uid);
        Context context = InnerContextProvider.getContext();
        // Blocks until the handlers reply. Only the "result" entry of the first reply counts,
        // converted by StringUtils.getBoolean, and any further replies are ignored.
        Map[] result = EventProxy.triggerEventSync(context, "blacklist_event_add_black_list", eventMap);
        // A null or empty reply array means no handler responded, and that is reported as failure.
        if(result != null && result.length > 0){
        	return StringUtils.getBoolean(result[0].get("result"));
        }else{
        	return false;
        }
    }
    
    /**
     * 将某人从黑名单移除（新）
     * 
     * @param uid
     *            用户Id
     * @return 是否移除成功
     */
    public boolean removeBlackList(String uid) throws ProxyException {
        Map<String, Object> eventMap = new HashMap<String, Object>();
        eventMap.put("uid", uid);
        Context context = InnerContextProvider.getContext();
        // Same flow as addBlackList but with the removal event; a ProxyException from the event
        // proxy propagates to the caller.
        Map[] result = EventProxy.triggerEventSync(context, "blacklist_event_remove_black_list", eventMap);
        if(result != null && result.length > 0){
        	return StringUtils.getBoolean(result[0].get("result"));
        }else{
        	return false;
        }
    }
    
    /**
     * 查询某人是否在自己的黑名单列表中
     * 
     * @param uid
     *            用户Id
     * @return 是否在黑名单郑重
     */
    public boolean isInBlackList(String uid) {
        Map<String, Object> eventMap = new HashMap<String, Object>();
        eventMap.put("uid", uid);
        Context context = InnerContextProvider.getContext();
        // Unlike add and remove, this declares no checked exception, and a missing reply reads as
        // not blacklisted.
        Map[] result = EventProxy.triggerEventSync(context, "blacklist_event_check_black_list", eventMap);
        if(result != null && result.length > 0){
        	return StringUtils.getBoolean(result[0].get("result"));
        }else{
        	return false;
        }
    }

    // #####################  以下为老的API  ############################################
    /**
     * 将某人加入到黑名单(老)
     * 
     * @param userId
     *            用户Id
     * @return 请求是否成功
     */
    @Deprecated
    public boolean onAddBlacklist(String userId) {
        return true;
    }
    
    /**
     * 将某人从黑名单移除(老)
     * 
     * @param userId
     *            用户Id
     * @return 是否移除成功
     */
    @Deprecated
    public boolean onRemoveBlacklist(String userId) {
        return true;
    }
    
    /**
     * 从server端分页取黑名单(老)
     * 
     * @param start
     *            分页起始行
     * @param pageSize
     *            每页的大小
     * @return 黑名单列表
     */
    @Deprecated
    public List<String> getBlackListByPage(int start, int pageSize) {
        return new ArrayList<String>();
    }
    
    /**
     * 初始化所有黑名单 ，用于用户登陆，初始化黑名单 （老）
     * 
     * @return 同步黑名单是否成功
     */
    @Deprecated
    public boolean initBlackList() {
        return true;
    }
    

    /**
     * 同步server端黑名单列表
     * @param version 当前version
     * @throws Exception 异常
     */
    public long synBlackList(long version) throws Exception{
    	return 0l;
    }
}
