/*
 * Decides whether an action of the videolive component is enabled, from that component's RBAC
 * resource set. check asks RbacManager for the resource set once and turns the first RbacResult
 * into a Boolean through resultFuncConverter and isAllowed, while checkBySynchronization blocks on
 * that same Observable. An action counts as closed only when the result code is enabled and the
 * resource set contains its code. The public string fields are the action codes to pass in, and
 * the static CLOSE_* flags are mutable globals that start as true.
 */
package com.nd.sdp.live.core.rbac;

import android.util.Log;

import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;

import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

public enum RbacFactory {

    /**
     * Single enum constant, so every caller shares one RbacFactory.
     */
    Instance;

    static public boolean CLOSE_EDIT_LIVE = true;
    static public boolean CLOSE_ARCHIVE_LIVE = true;
    static public boolean CLOSE_APPOINT_LIVE = true;
    static public boolean CLOSE_SHARE_LIVE = true;
    static public boolean CLOSE_LIVE_REWARD = true;
    static public boolean CLOSE_RED_ENVELOPE = true;

    /**
     * Component name passed to the resource query, so only this component's resource codes are
     * returned.
     */
    private final String ComponentName = "com.nd.sdp.component.videolive";

    public final String close_receive_message = "close_receive_message";

    /** 通告发消息*/
    public final String close_send_message = "close_send_message";
    /** 观众看直播 */
    public final String close_watch_live = "close_watch_live";


    /** 观众看回放 */
    public final String close_watch_replay = "close_watch_replay";
    /** 审批直播申请 */
    public final String close_audit_live_apply = "close_audit_live_apply";
    /** 取消直播申请 */
    public final String close_cancel_live_apply = "close_cancel_live_apply";
    /** 添加直播 */
    public final String close_add_live_apply =  "close_add_live_apply";
    /** 申请直播入口 */
    public final String close_live_apply_entrance = "close_live_apply_entrance";

    public final String close_my_live_entrance =  "close_my_live_entrance";
    public final String close_edit_live = "close_edit_live";
    public final String close_archive_live = "close_archive_live";
    public final String close_live_reward = "close_live_reward";
    public final String close_appoint_live = "close_appoint_live";
    public final String close_share_live = "close_share_live";
    public final String close_red_envelope = "close_red_envelope";


    RbacFactory() {
    }

    /**
     * Blocks the calling thread until check emits; in RxJava 1, first() throws
     * NoSuchElementException if the source completes without emitting.
     */
    public boolean checkBySynchronization(final String pActionCode) {
        return check( pActionCode ).toBlocking().first();
    }

    public Observable<Boolean> check(final String pActionCode) {
        final Func1<RbacResult, Boolean> resultFunc = resultFuncConverter(pActionCode);

        // take(1) limits the mapping to the first emitted result, so subscribers and the blocking
        // caller get exactly one Boolean.
        return RbacManager.instance().getResourceManager()
                          .getResourcesWithCmpNameObservable(ComponentName)
                          .take(1)
                          .map(resultFunc);
    }

    /**
     * 将 checkObservable 之后的结果转码的 function
     *
     * @param pActionCode
     * @return
     */
    private Func1<RbacResult, Boolean> resultFuncConverter(final String pActionCode) {
        return new Func1<RbacResult, Boolean>() {
            @Override
            public Boolean call(RbacResult pRbacResult) {
                int pCode = pRbacResult.getResultCode();
                // When the result code is not enabled, no restriction applies and the action is
                // reported as allowed (true).
                boolean isNotToCheck = !RbacResult.isEnable(pCode);
                boolean isContain = true;
                if (isNotToCheck) {
                    isContain = true;
                } else {
                    isContain = isAllowed(pActionCode, pRbacResult);
                }

                return isContain;
            }
        };
    }

    /**
     * 状态有效时, 查询 resultResources 是否包含 pActionCode, 包含则禁止使用功能
     * resultResources 为空或不包含 pActionCode, 则放行使用功能
     *
     * @param pActionCode
     * @param pResult
     * @return
     */
    private boolean isAllowed(String pActionCode, RbacResult pResult) {
        Set<String> codeSet = pResult.getResultResources();
        // The listed codes are the closed ones, so containment means denial: with set
        // {"close_edit_live"}, "close_edit_live" gives false and "close_share_live" gives true,
        // and a null or empty set allows every code.
        return (codeSet == null) || (codeSet.isEmpty()) || !codeSet.contains(pActionCode);
    }

    public void log(String msg) {
        Log.v("Rbac",msg);
    }

}
