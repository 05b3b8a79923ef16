/*
 * Holds the permission codes for the activity component and two calls that check or refresh them
 * through RbacCheckManager. Every code is the component id plus a dot and a name, for example
 * com.nd.social.activitypro.publishAct. SHOW_DRAFT and SHOW_MY_PUBLISH are the same string as
 * PUBLISH_ACT, so one grant controls publishing, the draft box and the my-published list. Both
 * calls turn bizContextId into a biz type with CommonHelper and pass 0L as the fourth argument.
 * The result of updateRbac is what later hasRbac calls consult.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.aspect.RbacCheckManager;
import com.nd.social.rbac.manager.RabcGetResourceListener;

import java.util.Set;

/**
 * RBAC参数定义
 */
public class RBACHelper {

    /**
     * 活动
     */
    public static final String COMPONENT_ID = "com.nd.social.activitypro";
    /**
     * 活动权限点前缀
     */
    public static final String CODE_PRE = COMPONENT_ID + ".";


    /**
     * 发布活动
     */
    public static final String PUBLISH_ACT =  CODE_PRE + "publishAct";

    /**
     * 进入发布箱
     */
    public static final String SHOW_DRAFT = PUBLISH_ACT;
    /**
     * 删除草稿
     */
    public static final String DELETE_DRAFT = CODE_PRE + "deleteDraft";
    /**
     * 编辑草稿
     */
    public static final String EDIT_DRAFT = CODE_PRE + "editDraft";

    /**
     * 我发布的
     */
    public static final String SHOW_MY_PUBLISH = PUBLISH_ACT;
    /**
     * 设置活动提醒
     */
    public static final String SET_ACT_REMIND = CODE_PRE + "setActRemind";
    /**
     * 编辑活动
     */
    public static final String EDIT_ACT = CODE_PRE + "editAct";
    /**
     * 删除活动
     */
    public static final String DELETE_ACT = CODE_PRE + "deleteAct";

    /**
     * 展示作品
     */
    public static final String SHOW_PRODUCTION = CODE_PRE + "showProduction";

    /**
     * 发布评论
     */
    public static final String PUBLISH_COMMENT = CODE_PRE + "publishComment";
    /**
     * 展示评论Tab页
     */
    public static final String SHOW_COMMENT_TAB = CODE_PRE + "showCommentsTab";

    /**
     * 增加作品
     */
    public static final String ADD_PRODUCTION = CODE_PRE + "addProduction";

    /**
     * 报名
     */
    public static final String APPLY = CODE_PRE + "apply";
    /**
     * 显示报名信息
     */
    public static final String SHOW_APPLY_USERS_TAB = CODE_PRE + "showApplyUsersTab";
    /**
     * 退出活动
     */
    public static final String QUIT_ACT = CODE_PRE + "quitAct";
    /**
     * 分享
     */
    public static final String SHARE = CODE_PRE + "share";
    /**
     * 收藏
     */
    public static final String COLLECTION = CODE_PRE + "collection";
    /**
     * 评论点赞
     */
    public static final String LIKE_COMMENT = CODE_PRE + "likeComment";
    /**
     * 回复评论
     */
    public static final String REPLY_COMMENT = CODE_PRE + "replyComment";
    /**
     * 删除评论
     */
    public static final String DELETE_COMMENT = CODE_PRE + "deleteComment";
    /**
     * 举报评论
     */
    public static final String REPORT_COMMENT = CODE_PRE + "reportComment";

    /**
     * 审核报名
     */
    public static final String APPROVE_APPLY = CODE_PRE + "approveApply";
    /**
     * 显示结论页
     */
    public static final String SHOW_CONCLUSION = CODE_PRE + "showConclusion";
    /**
     * 显示图集tab
     */
    public static final String SHOW_ATLAS_TAB = CODE_PRE + "showAtlasTab";
    /**
     * 添加图集
     */
    public static final String ADD_ATLAS = CODE_PRE + "addAtlas";
    /**
     * 搜索
     */
    public static final String SEARCH_ACT = CODE_PRE + "searchAct";

    /**
     * 判断权限是否存在
     * @param bizContextId
     * @param code
     * @return
     */
    public static boolean hasRbac(String bizContextId, String code) {
        // Starts at true, so when the manager reports that no check is needed, every code is
        // allowed.
        boolean b = true;
        if (RbacCheckManager.instance().isNeedRbacCheck()) {
            String bizType = CommonHelper.getSdpBizType(bizContextId);
            // The answer comes from RbacCheckManager for this component, the given code and the
            // biz type derived from bizContextId.
            boolean hasRbac = RbacCheckManager.instance().hasRbac(COMPONENT_ID, code, 0L, bizType);

            if (!hasRbac) {
                b = false;
            }
        }
        return b;
    }

    /**
     * 更新当前团体的权限
     * @param bizContextId
     * @param success
     */
    public static void updateRbac(String bizContextId, final Runnable success) {
        String bizType = CommonHelper.getSdpBizType(bizContextId);
        // The success callback may arrive on any thread; the check below makes sure the caller's
        // Runnable always runs on the main thread.
        RbacCheckManager.instance().updateRbac(COMPONENT_ID, 0L, bizType, new RabcGetResourceListener() {
            @Override
            public void onGetResourceSuccess(Set<String> set) {
                // When already on the main thread the Runnable runs at once; otherwise it is
                // posted to the application's UI handler and runs later.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    if (success != null) {
                        // A null success Runnable is allowed and simply nothing runs; the returned
                        // resource set itself is not used.
                        success.run();
                    }
                } else {
                    AppFactory.instance().getIApfApplication().getUiHandler().post(()  -> {
                        if (success != null) {
                            success.run();
                        }
                    });
                }
            }

            // On failure the success Runnable is never called and no error is passed back, so
            // callers cannot rely on it to finish waiting.
            @Override
            public void onGetResourceFailed(Throwable throwable) {
            }
        });
    }
}
