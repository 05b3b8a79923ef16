package com.nd.android.im.extend.interfaces;

import android.content.Intent;

import com.nd.android.im.extend.interfaces.context.IResultContext;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Lifecycle of the group notice page: role fetched, editing started, pre-submit check, submit, and
 * activity results.
 */
public interface IGroupShowNoticeLifeCycle<T extends IResultContext>
        extends IActivityLifeCycle<T> {

    /**
     * 获取权限后调用
     *
     * @param role
     */
    void onGetRole(RoleInfo role);

    /**
     * 开始编辑，通知发表过或者详情加载完成
     */
    void onStartEdit();

    /**
     * 提交之前调用，返回true继续执行提交操作，否则不提交自己处理
     */
    boolean checkBeforeSubmit();

    /**
     * 提交修改
     * 若提交失败,通过 {@link IResultContext#doResult(boolean, Object...)} 抛错
     *
     * @param newContent
     * @return IExtendAction 返回IExtendAction
     * 继续执行IExtendAction的{@link IExtendAction#doAction()}方法
     * 返回null,不做后续处理(退出动作需要业务自己处理)
     */
    IExtendAction onSubmit(String newContent);

    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
