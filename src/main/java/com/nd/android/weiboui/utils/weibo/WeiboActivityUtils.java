package com.nd.android.weiboui.utils.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.activity.CircleSelectActivity;
import com.nd.android.weiboui.activity.HistorySelectActivity;
import com.nd.android.weiboui.activity.HotWeiboActivity;
import com.nd.android.weiboui.activity.MicroblogCommentActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogFoldActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.activity.MicroblogOpenCmpActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacyMemberManagerActivity;
import com.nd.android.weiboui.activity.MicroblogPrivacySettingActivity;
import com.nd.android.weiboui.activity.MicroblogTopicListActivity;
import com.nd.android.weiboui.activity.MyHistoryListActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.activity.SelectTopicActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.WeiboSquareCategoryUtil;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.im_adapter.util.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import utils.AfWebViewUtils;
import utils.EventAspect;
import utils.wbAtUtils.WbAtView;

public class WeiboActivityUtils {
    /**
     * Signature descriptions for the three RBAC-checked methods, set once by the static
     * initializer. Each to* method turns its own part into a fresh join point on every call, so
     * these must be set before any of those methods runs.
     */
    private static JoinPoint.StaticPart composeStaticPart;
    private static JoinPoint.StaticPart hotWeiboStaticPart;
    private static JoinPoint.StaticPart scopedHotWeiboStaticPart;

    static {
        initStaticParts();
    }

    // Join point descriptions used by the RBAC aspect
    private static void initStaticParts() {
        Factory factory = new Factory("WeiboActivityUtils.java", WeiboActivityUtils.class);
        // Each part gives the method name, the declaring class, colon-separated parameter types
        // and names, and the void return, matching the annotated method it describes. If a
        // parameter is added to a to* method, this description has to change with it.
        composeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "toMicroblogComposeActivity",
                "com.nd.android.weiboui.utils.weibo.WeiboActivityUtils",
                "android.content.Context:java.lang.String:com.nd.android.weibo.bean.user.MicroblogScope:boolean:java.lang.String:java.lang.String",
                "context:content:scope:forceCloseSelectCircle:tagName:bizId", "", "void"), 378);
        // The two toHotWeiboActivity overloads share a name, so only the parameter type and name
        // lists tell their two parts apart.
        hotWeiboStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "toHotWeiboActivity",
                "com.nd.android.weiboui.utils.weibo.WeiboActivityUtils",
                "android.content.Context:java.util.ArrayList:int", "context:hotWbTopInfos:hotType", "", "void"), 664);
        scopedHotWeiboStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "toHotWeiboActivity",
                "com.nd.android.weiboui.utils.weibo.WeiboActivityUtils",
                "android.content.Context:java.util.ArrayList:int:java.lang.String:java.lang.String:java.lang.String",
                "context:hotWbTopInfos:hotType:scopeType:scopeId:bizId", "", "void"), 694);
    }

    public WeiboActivityUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void openHomePage(Context context, long uid) {
        // Nothing opens for uid 0, when WeiboConfig reports org ids, or when avatar clicks are
        // turned off by the component property.
        if(uid == 0L || WeiboConfig.hasOrgIds() || !WeiboComponent.PROPERTY_ABLE_TO_CLICK_AVATAR) {
            return;
        }
        if(TextUtils.isEmpty(WeiboComponent.PROPERTY_ON_CLICK_AVATAR)) {
            Intent intent = new Intent(context, MicroblogHomePageActivity.class);
            intent.putExtra("uid", uid);
            context.startActivity(intent);
        } else {
            AppFactory.instance().goPage(context, WeiboComponent.PROPERTY_ON_CLICK_AVATAR + "?uid=" + uid);
        }
    }

    public static void openMicroblogDetail(Context context, MicroblogInfoExt microblogInfoExt, boolean isAutoScrollToComment, boolean isFromPraiseList) {
        // A fresh ViewConfig with forceCloseSelectCircle false gives the same flag as
        // openMicroblogDetailDefault, and it also sends a config object under
        // MICROBLOGVIEW_CONFIG.
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.forceCloseSelectCircle = false;
        openMicroblogDetailWithConfig(context, microblogInfoExt, isAutoScrollToComment, isFromPraiseList, viewConfig);
    }

    public static void openMicroblogDetailDefault(Context context, MicroblogInfoExt microblogInfoExt, boolean isAutoScrollToComment, boolean isFromPraiseList) {
        // A missing context or info, a mid of zero or below, or a missing user stops everything:
        // no activity, no partition broadcast and no statistics event.
        if(context == null || microblogInfoExt == null ||
                microblogInfoExt.getMid() <= 0 || microblogInfoExt.getUser() == null) {
            return;
        }

        Intent intent = new Intent(context, MicroblogDetailActivity.class);
        intent.putExtra("topicinfo", microblogInfoExt);
        intent.putExtra("isAutoScrollToComment", isAutoScrollToComment);
        intent.putExtra("from_msg_praise_list", isFromPraiseList);
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", false);
        context.startActivity(intent);

        // The partition update is broadcast with the same info object after the launch, and the
        // statistics event carries only the microblog's category.
        MicroblogBroadcaster.broadcastPartitionUpdate(context, microblogInfoExt);
        Map<String, String> paramMap = new MapScriptable<>();
        paramMap.put("category", microblogInfoExt.getCategory());
        EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", paramMap);
    }

    public static void openMicroblogDetailWithConfig(Context context, MicroblogInfoExt microblogInfoExt, boolean isAutoScrollToComment, boolean isFromPraiseList, ViewConfig viewConfig) {
        if(context == null || microblogInfoExt == null ||
                microblogInfoExt.getMid() <= 0 ||
                microblogInfoExt.getUser() == null) {
            return;
        }

        Intent intent = new Intent(context, MicroblogDetailActivity.class);
        intent.putExtra("topicinfo", microblogInfoExt);
        intent.putExtra("isAutoScrollToComment", isAutoScrollToComment);
        intent.putExtra("from_msg_praise_list", isFromPraiseList);
        // The force-close flag is sent both on its own and inside the ViewConfig, so the detail
        // page can read either. A null viewConfig would fail here, because only the other inputs
        // are checked.
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", viewConfig.forceCloseSelectCircle);
        intent.putExtra("MICROBLOGVIEW_CONFIG", viewConfig);
        context.startActivity(intent);

        MicroblogBroadcaster.broadcastPartitionUpdate(context, microblogInfoExt);
        Map<String, String> paramMap = new MapScriptable<>();
        paramMap.put("category", microblogInfoExt.getCategory());
        EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", paramMap);
    }

    public static void openMicroblogDetailById(Context context, String mid, String category) {
        // Only the context is checked. The mid goes out as "tweet_id" as given, even if null or
        // empty, and there is no partition broadcast because no info object is present.
        if(context == null) {
            return;
        }

        Intent intent = new Intent(context, MicroblogDetailActivity.class);
        intent.putExtra("tweet_id", mid);

        context.startActivity(intent);

        Map<String, String> paramMap = new MapScriptable<>();
        paramMap.put("category", category);
        EventAspect.statisticsEvent(context, "social_weibo_view_microblog_detail", paramMap);
    }

    public static void openCommentPage(Context context, MicroblogInfoExt microblogInfoExt, String commentId, String content) {
        // A requestCode of -1 marks a plain launch with no result wanted, and the empty string
        // stands for no business context.
        startCommentActivity(context, microblogInfoExt, commentId, content, false, -1, "");
    }

    public static void openCommentPageWithBiz(Context context, MicroblogInfoExt microblogInfoExt, String commentId, String content, String bizContextId) {
        startCommentActivity(context, microblogInfoExt, commentId, content, false, -1, bizContextId);
    }

    public static void openCommentPageForResult(Context context, MicroblogInfoExt microblogInfoExt, String commentId, String content, int requestCode, String bizContextId) {
        startCommentActivity(context, microblogInfoExt, commentId, content, true, requestCode, bizContextId);

        // The event is chosen by commentId: an empty id logs a new comment and any other value
        // logs a reply. It is logged whenever microblogInfoExt is non-null, whether or not
        // startCommentActivity went on to launch.
        if(microblogInfoExt != null){
            if(TextUtils.isEmpty(commentId)){
                WeiboUiUtils.statisticsEvent(context, "social_weibo_action_write_comment", microblogInfoExt.getId(), microblogInfoExt.getUid());
            }else{
                WeiboUiUtils.statisticsEvent(context, "social_weibo_action_reply_comment", microblogInfoExt.getId(), microblogInfoExt.getUid());
            }
        }
    }

    private static void startCommentActivity(Context context, MicroblogInfoExt microblogInfoExt, String commentId, String content, boolean isFromOutside, int requestCode, String bizContextId) {
        // The null checks run before the guest check, so the guest toast and login page only
        // appear for a usable request.
        if(context == null || microblogInfoExt == null) {
            return;
        }

        if(checkGuestLogin(context)) {
            return;
        }

        Intent intent = new Intent(context, MicroblogCommentActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra("isFromOutside", isFromOutside);
        // Comment id and prefilled text are left out when empty, so the comment page sees them as
        // absent rather than as empty strings.
        if (!TextUtils.isEmpty(commentId)) {
            intent.putExtra("comment_id", commentId);
        }
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra("comment", content);
        }
        intent.putExtra("topicinfo", microblogInfoExt);

        // The context may be a theme wrapper. StyleUtils unwraps it to the hosting Activity, and
        // if that throws IllegalArgumentException the activity stays null.
        Activity activity = null;
        try {
            activity = StyleUtils.contextThemeWrapperToActivity(context);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // A result is only possible through an Activity. When the requestCode is -1 or no Activity
        // was found, the page starts with startActivity and no result comes back to the caller.
        if(requestCode != -1 && activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static void openForwardCompose(Context context, MicroblogInfoExt microblogInfoExt, boolean isNeedForwardBroadcast, boolean forceCloseSelectCircle, String bizContextId) {
        if(context == null || microblogInfoExt == null) {
            return;
        }

        if(checkGuestLogin(context)) {
            return;
        }

        // validateMicroblog returns 0 for a forwardable microblog. Any other value is used as a
        // string resource id for the toast, and the compose page is not opened.
        int errMsg = MicroblogCheckUtils.validateMicroblog(microblogInfoExt);
        if(errMsg != 0) {
            ToastUtils3.showToast(context, errMsg);
            return;
        }

        Intent intent = new Intent(context, MicroblogComposeActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra("topicinfo", microblogInfoExt);
        // For a non-zero root status the compose text is prefilled with "//", the author's mention
        // tag built from nickname and uid, ":" and the original content. For content "hi" that
        // gives "//" + tag + ":hi".
        if(microblogInfoExt.getRootStatus() != 0) {
            StringBuilder content = new StringBuilder();
            content.append("//")
                    .append(WbAtView.getMTagString(microblogInfoExt.getUser().getNickname(), microblogInfoExt.getUid()))
                    .append(":")
                    .append(microblogInfoExt.getContent());
            intent.putExtra("content", content.toString());
        }
        // The forward event is logged with no parameters, only after every check passed and the
        // activity started.
        intent.putExtra("isNeedForwardBroadcast", isNeedForwardBroadcast);
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", forceCloseSelectCircle);
        context.startActivity(intent);
        EventAspect.statisticsEvent(context, "social_weibo_action_forward", null);
    }

    public static void openMicroblogCompose(Context context, String content, MicroblogScope microblogScope, String tagName, String bizContextId) {
        // These three wrappers fill in false for the force-close flag and "" for a missing tag
        // name or business context, so every compose launch goes through the RBAC check in
        // toMicroblogComposeActivity.
        toMicroblogComposeActivity(context, content, microblogScope, false, tagName, bizContextId);
    }

    public static void openMicroblogComposeWithBiz(Context context, String content, MicroblogScope microblogScope, String bizContextId) {
        toMicroblogComposeActivity(context, content, microblogScope, false, "", bizContextId);
    }

    public static void openMicroblogComposeWithCloseFlag(Context context, String content, MicroblogScope microblogScope, boolean forceCloseSelectCircle) {
        toMicroblogComposeActivity(context, content, microblogScope, forceCloseSelectCircle, "", "");
    }

    @RbacCheck(
            code = "com.nd.social.weibo.createweibo_button",
            componentId = "com.nd.social.weibo"
    )
    public static void toMicroblogComposeActivity(Context context, String content, MicroblogScope microblogScope, boolean forceCloseSelectCircle, String tagName, String bizContextId) {
        // The RBAC aspect decides whether startMicroblogCompose runs
        try {
            // The join point is built from the static part prepared at class load and the call's
            // own arguments, with the boolean boxed because join point arguments are an Object
            // array.
            JoinPoint joinPoint = Factory.makeJP(composeStaticPart, null, null,
                    new Object[]{context, content, microblogScope, Conversions.booleanObject(forceCloseSelectCircle), tagName,
                    bizContextId});
            RbacAspect aspect = RbacAspect.aspectOf();
            // The array holds the same arguments in the order of startMicroblogCompose's
            // parameters, with the join point appended last to fill its final parameter.
            Object[] args = {context, content, microblogScope, Conversions.booleanObject(forceCloseSelectCircle), tagName,
                    bizContextId, joinPoint};
            aspect.checkRbac(new MicroblogComposeClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Whatever the aspect throws, checked or not, reaches the caller unchanged through
            // rethrow rather than wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Reached only through the RBAC closure. It repeats the null and guest checks, so a permitted
     * call can still stop here.
     */
    static final void startMicroblogCompose(Context context, String content, MicroblogScope microblogScope, boolean forceCloseSelectCircle, String tagName, String bizContextId, JoinPoint joinPoint) {
        if(context == null) {
            return;
        }

        if(checkGuestLogin(context)) {
            return;
        }

        Intent intent = new Intent(context, MicroblogComposeActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        // Content, tag name and scope are sent only when present. The force-close flag is always
        // sent, so the compose page always finds a value.
        if(!TextUtils.isEmpty(content)) {
            intent.putExtra("content", content);
        }
        if(!TextUtils.isEmpty(tagName)) {
            intent.putExtra("microblogTagName", tagName);
        }
        if(microblogScope != null) {
            intent.putExtra("microblogScope", microblogScope);
        }
        intent.putExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", forceCloseSelectCircle);
        context.startActivity(intent);
    }

    public static void openTopicList(Context context, String topic, MicroblogScope microblogScope, String bizContextId) {
        // Starts from the topic-list preset of ViewConfig and only overrides its business context
        // id.
        ViewConfig vc = ViewConfig.createTopicListConfig();
        vc.bizContextId = bizContextId;
        openTopicListWithConfig(context, topic, microblogScope, vc);
    }

    public static void openTopicListWithConfig(Context context, String topic, MicroblogScope microblogScope, ViewConfig viewConfig) {
        // No null checks on context or topic here. A null viewConfig just leaves out
        // MICROBLOGVIEW_CONFIG.
        Intent intent = new Intent();
        intent.setClass(context, MicroblogTopicListActivity.class);
        intent.putExtra("tags_name", topic);
        if(microblogScope != null) {
            intent.putExtra("microblogScope", microblogScope);
        }
        if(viewConfig != null){
            intent.putExtra("MICROBLOGVIEW_CONFIG", viewConfig);
        }
        context.startActivity(intent);
        EventAspect.statisticsEvent(context, "social_weibo_view_topic_microblog", null);
    }

    public static void openMicroblogFold(Context context, MicroblogScope microblogScope, MicroblogFoldInfo microblogFoldInfo) {
        Intent intent = new Intent();
        intent.setClass(context, MicroblogFoldActivity.class);
        // Both extras are put even when null, so the fold page has to cope with a missing scope or
        // fold info.
        intent.putExtra("microblogScope", microblogScope);
        intent.putExtra("microblog_fold_info", microblogFoldInfo);
        context.startActivity(intent);
    }

    public static void openRelationship(Activity activity, int position, long uid, int requestCode) {
        // In guest mode this goes straight to the login page without the toast that
        // checkGuestLogin shows.
        if(WeiboConfig.isGuestMode()) {
            openLogin(activity);
            return;
        }

        Intent intent = new Intent(activity, RelationshipActivity.class);
        intent.putExtra("pos", position);
        intent.putExtra("uid", uid);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openSelectTopic(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectTopicActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openPrivacySetting(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MicroblogPrivacySettingActivity.class);
        activity.startActivity(intent);
    }

    public static void openPrivacyMemberManager(Activity activity, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, MicroblogPrivacyMemberManagerActivity.class);
        intent.putExtra("param_friends_privacy_manager_type", type);
        activity.startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startPostTweetService(Context ctx, PostParam postParam, List<MicroblogScope> scopeList) {
        // The scope list is sent only when non-null. The Serializable cast requires a serializable
        // List such as ArrayList, or a ClassCastException is thrown.
        Intent intent = new Intent(ctx, PostTweetService.class);
        intent.putExtra("postParam", postParam);
        if (scopeList != null)
            intent.putExtra("scopeList", (Serializable) scopeList);

        // CommonUtils.needAdapt chooses a foreground or a plain service start.
        // startForegroundService is why the method is marked as needing API level O.
        if (CommonUtils.needAdapt(ctx)) {
            ctx.startForegroundService(intent);
        } else {
            ctx.startService(intent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startPostTweetServiceWithInfo(Context ctx, PostParam postParam, List<MicroblogScope> scopeList, MicroblogInfoExt info) {
        Intent intent = new Intent(ctx, PostTweetService.class);
        intent.putExtra("postParam", postParam);
        if (scopeList != null)
            intent.putExtra("scopeList", (Serializable) scopeList);

        // Same as startPostTweetService, but it also sends the microblog info under "topicinfo"
        // when one is given.
        if (info != null) {
            intent.putExtra("topicinfo", info);
        }

        if (CommonUtils.needAdapt(ctx)) {
            ctx.startForegroundService(intent);
        } else {
            ctx.startService(intent);
        }
    }

    public static void openAtSelectPage(final Activity activity, final int requestCode) {
        // The target is picked in order: the configured at-click URL, then the IM contact chooser
        // if that component is available, then the weibo relation page.
        String url = WeiboComponent.PROPERTY_ON_CLICK_AT;
        if(TextUtils.isEmpty(url)) {
            if(WeiboSquareCategoryUtil.isCmpAvailable("com.nd.social.im")){
                url = "cmp://com.nd.social.im/contact_choose";
            }else{
                url = "cmp://com.nd.social.weibo/weiboRelationPage";
            }
        }
        // The listener supplies the Activity and request code, so the chosen page's result is
        // returned to that Activity's onActivityResult.
        AppFactory.instance().goPageForResult(new PageUri(url), new ICallBackListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        });
    }

    public static void openCircleSelect(Activity activity,
                                        boolean isNeedCircle,
                                        ArrayList<MicroblogScope> selectedScopes,
                                        int permission,
                                        List<Long> permissionId,
                                        boolean isFollowGroup,
                                        boolean isCanResultNull,
                                        int requestCode) {
        if(activity == null) {
            return;
        }

        Intent intent = new Intent(activity, CircleSelectActivity.class);
        intent.putExtra("params_is_need_circle", isNeedCircle);
        // The permission id list is sent through a Serializable cast, so it must be a serializable
        // List implementation.
        intent.putExtra("selected_scopes", selectedScopes);
        intent.putExtra("prrams_is_custom_folloew_group", isFollowGroup);
        intent.putExtra("param_permission", permission);
        intent.putExtra("param_permission_id", (Serializable) permissionId);
        intent.putExtra("prrams_is_can_result_null", isCanResultNull);
        // With a requestCode of -1 the intent is built but no activity is started.
        if(requestCode != -1) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void openWebView(Context context, String url) {
        openWebViewWithTitle(context, url, null);
    }

    public static void openWebViewWithTitle(Context context, String url, String title) {
        AfWebViewUtils.startAfWebView(context, url, title);
    }

    @RbacCheck(
            code = "com.nd.social.weibo_hot_weibo_button",
            componentId = "com.nd.social.weibo"
    )
    public static void toHotWeiboActivity(Context context, ArrayList<HotWbTopInfo> hotWbTopInfos, int hotType) {
        // The RBAC aspect decides whether startHotWeiboActivity runs
        try {
            // Same mechanism as the compose check: the hot type is boxed into the join point, and
            // the argument array mirrors startHotWeiboActivity's parameters with the join point
            // last.
            JoinPoint joinPoint = Factory.makeJP(hotWeiboStaticPart, null, null,
                    new Object[]{context, hotWbTopInfos, Conversions.intObject(hotType)});
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] args = {context, hotWbTopInfos, Conversions.intObject(hotType), joinPoint};
            aspect.checkRbac(new HotWeiboClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void startHotWeiboActivity(Context context, ArrayList<HotWbTopInfo> hotWbTopInfos, int hotType, JoinPoint joinPoint) {
        Intent intent = new Intent(context, HotWeiboActivity.class);
        intent.putExtra("hot_weibo_infos", hotWbTopInfos);
        intent.putExtra("hotType", hotType);
        context.startActivity(intent);
    }

    public static void openHotWeibo(Context context, ArrayList<HotWbTopInfo> hotWbTopInfos, int hotType, String scopeType, String scopeId) {
        // Goes through the six-argument RBAC-checked overload with an empty business context.
        toHotWeiboActivity(context, hotWbTopInfos, hotType, scopeType, scopeId, "");
    }

    @RbacCheck(
            code = "com.nd.social.weibo_hot_weibo_button",
            componentId = "com.nd.social.weibo"
    )
    public static void toHotWeiboActivity(Context context, ArrayList<HotWbTopInfo> hotWbTopInfos, int hotType, String scopeType, String scopeId, String bizContextId) {
        // The RBAC aspect decides whether startScopedHotWeiboActivity runs
        try {
            // This join point uses the scoped static part, so the aspect sees the six-parameter
            // signature and not the three-parameter one.
            JoinPoint joinPoint = Factory.makeJP(scopedHotWeiboStaticPart, null, null,
                    new Object[]{context, hotWbTopInfos, Conversions.intObject(hotType), scopeType, scopeId, bizContextId});
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] args = {context, hotWbTopInfos, Conversions.intObject(hotType), scopeType, scopeId, bizContextId, joinPoint};
            aspect.checkRbac(new ScopedHotWeiboClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void startScopedHotWeiboActivity(Context context, ArrayList<HotWbTopInfo> hotWbTopInfos, int hotType, String scopeType, String scopeId, String bizContextId, JoinPoint joinPoint) {
        Intent intent = new Intent(context, HotWeiboActivity.class);
        intent.putExtra("hot_weibo_infos", hotWbTopInfos);
        intent.putExtra("hotType", hotType);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        intent.putExtra("bizContextId", bizContextId);
        context.startActivity(intent);
    }

    public static void openHistorySelect(Activity activity, int requestCode, int[] listTypes, String scopeType, String scopeId, String bizContextId) {
        Intent intent = new Intent(activity, HistorySelectActivity.class);
        intent.putExtra("history_select_listtypes", listTypes);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        intent.putExtra("bizContextId", bizContextId);
        activity.startActivityForResult(intent, requestCode);
        // The transition is overridden right after the start call so the custom enter and exit
        // animations apply to this launch.
        activity.overridePendingTransition(R.anim.enter_history_select, R.anim.exit_original_history_select);
    }

    public static void openMyHistoryList(Activity activity, int listType, int requestCode, String scopeType, String scopeId, String bizContextId) {
        Intent intent = new Intent(activity, MyHistoryListActivity.class);
        intent.putExtra("my_history_listtype", listType);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        intent.putExtra("bizContextId", bizContextId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.enter_my_history_select, R.anim.exit_original_history_select);
    }

    public static void openLocationSearch(final Activity activity, final int requestCode) {
        // A fixed LBS search page, whose result is returned to the given Activity under
        // requestCode.
        String url = "cmp://com.nd.social.lbs/SearchLocation?keyword";
        AppFactory.instance().goPageForResult(new PageUri(url), new ICallBackListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        });
    }

    public static void openLocation(Context context, MicroblogGeographyInfo geographyInfo) {
        // geographyInfo and its ext info must be non-null, because their getters are called with
        // no check. The coordinates come in as strings and are passed through unchanged.
        String toLocateCmpUrl = buildLocateUrl(geographyInfo.getLongtitude(), geographyInfo.getLatitude(),
                geographyInfo.getGeoExtInfo().getAddName(), geographyInfo.getGeoExtInfo().getAddress());
        AppFactory.instance().goPage(context, toLocateCmpUrl);
    }

    /**
     * The location name and address are URL-encoded, so a '&' or '=' in them stays inside the
     * value. lbs_type is always 2.
     */
    private static String buildLocateUrl(String longitude, String latitude, String title, String address) {
        StringBuilder sb = new StringBuilder("cmp://com.nd.social.lbs/LatLngLocation?");
        sb.append("lbs_type=").append(2).append("&");
        sb.append("longitude=" + longitude).append("&");
        sb.append("latitude=" + latitude).append("&");
        sb.append("lbs_location_name=" + Uri.encode(title)).append("&");
        sb.append("lbs_address_detail=" + Uri.encode(address));

        return sb.toString();
    }

    public static void recordVideo(Activity activity, AttachInfo attachInfo, int requestCode) {
        RecorderOption recordConfig = new RecorderOption(480, 320);
        // The recording length is limited by these two setters to between 3 and 30 in the
        // recorder's own duration unit.
        recordConfig.setMaxVideoDuration(30);
        recordConfig.setMinVideoDuration(3);
        VideoInfo videoInfo = null;
        // With an existing attachment the recorder gets its file path and duration. Without one,
        // videoInfo stays null and a new recording starts.
        if (attachInfo != null) {
            videoInfo = new VideoInfo();
            videoInfo.setVideoFilePath(attachInfo.getUri());
            videoInfo.setVideoDuration(attachInfo.duration);
        }
        MediaRecorderFactory.toRecordVideoActivity(activity, recordConfig, videoInfo, requestCode);
    }


    public static void openRelationshipGroup(Activity activity) {
        try {
            // The activity class is looked up by name at run time, so this class needs no
            // compile-time dependency on it. If it is absent, the exception is printed and nothing
            // opens.
            Class<?> targetActivity = Class.forName("com.nd.android.weiboplugin.star.activity.WeiboRelationshipGroupActivity");
            Intent intent = new Intent(activity, targetActivity);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openLogin(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle");
    }

    /**
     * Returns true after the toast and the login redirect, and callers must then stop their own
     * flow. It returns false outside guest mode.
     */
    public static boolean checkGuestLogin(Context context){
        if(WeiboConfig.isGuestMode()) {
            ToastUtils3.showToast(context, R.string.weibo_guest_login);
            openLogin(context);
            return true;
        }
        return false;
    }

    public static void openMicroblogMain(Context context, @Nullable MicroblogScope microblogScope){
        Intent intent = new Intent(context, MicroblogMainActivity.class);
        // The scope extra is left out when null, so the main page sees no scope at all.
        if(microblogScope != null){
            intent.putExtra("microblogScope", microblogScope);
        }
        context.startActivity(intent);
    }

    public static void openMicroblogOpenCmp(Context context, @Nullable MicroblogScope microblogScope, Map<String, String> paramMap){
        Intent intent = new Intent(context, MicroblogOpenCmpActivity.class);
        // Unlike openMicroblogMain, this puts the scope even when null. The edit URL is
        // percent-decoded before it is sent.
        intent.putExtra("microblogScope", microblogScope);
        intent.putExtra("PARAM_EDIT_URL", Uri.decode(paramMap.get("edit_url")));
        // The optional flags are copied only when their key is present, so a missing key stays
        // absent instead of arriving as null.
        if(paramMap.containsKey("showBSEntrance")){
            intent.putExtra("showBSEntrance", paramMap.get("showBSEntrance"));
        }
        if(paramMap.containsKey("post")){
            intent.putExtra("post", paramMap.get("post"));
        }
        if(paramMap.containsKey("repost")){
            intent.putExtra("repost", paramMap.get("repost"));
        }
        if(paramMap.containsKey("share")){
            intent.putExtra("share", paramMap.get("share"));
        }
        if(paramMap.containsKey("callpraise")){
            intent.putExtra("callpraise", paramMap.get("callpraise"));
        }
        if(paramMap.containsKey("hotrank")){
            intent.putExtra("hotrank", paramMap.get("hotrank"));
        }
        if(paramMap.containsKey("bizContextId")){
            intent.putExtra("bizContextId", paramMap.get("bizContextId"));
        }
        context.startActivity(intent);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked throwable passes out
        // without a throws clause. The RuntimeException return type lets callers write "throw
        // rethrow(...)", and the method never actually returns.
        throw (T) thrown;
    }
}
