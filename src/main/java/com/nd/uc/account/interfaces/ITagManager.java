package com.nd.uc.account.interfaces;

import android.support.annotation.IntDef;
import android.support.annotation.WorkerThread;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.InstTag;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.User;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 标签模块接口
 */

public interface ITagManager {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PENDING, RUNNING, SUCCESS})
    @interface SyncStatus{}

    /** 同步状态（未同步完成） */
    int PENDING = 0;
    /** 同步状态（同步中） */
    int RUNNING = 1;
    /** 同步状态（同步完成） */
    int SUCCESS = 2;

    /**
     * 获取同步状态
     * @return
     */
    @SyncStatus
    int getStatus();

    /**
     * 停止同步
     */
    void stopSync();

    /**
     * 同步
     */
    void sync();

    /**
     *  获取标签列表
     * @param offset
     * @param limit
     * @return
     */
    @WorkerThread
    List<InstTag> getTags(int offset, int limit) throws NdUcSdkException;

    /**
     * 获取标签下组织节点
     * @param orgIds
     * @param tagIds
     * @param offset
     * @param limit
     * @param includeCount
     * @return
     */
    @WorkerThread
    List<Node> getOrgNodeList(List<Long> orgIds, List<Long> tagIds, int offset, int limit, boolean includeCount) throws NdUcSdkException;

    /**
     * 获取标签下用户信息
     * @param orgIds
     * @param tagId
     * @param offset
     * @param limit
     * @param isMember
     * @return
     * @throws NdUcSdkException
     */
    @WorkerThread
    List<User> getUserList(List<Long> orgIds, long tagId, int offset, int limit, boolean isMember) throws  NdUcSdkException;

    /**
     * 获取标签下用户数量
     * @param orgIds
     * @param tagId
     * @param isMember
     * @return
     * @throws NdUcSdkException
     */
    @WorkerThread
    int getOrgUserAmount(List<Long> orgIds, long tagId, boolean isMember) throws NdUcSdkException;

}
