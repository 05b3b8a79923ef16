/*
 * Static navigation helpers for the comment UI, which open comment pages by Intent or through
 * AppFactory page URIs and events. startPage adds FLAG_ACTIVITY_NEW_TASK when the context is not
 * an Activity. Activity pages receive their arguments in one of two forms: a Serializable
 * CommentListParamInfo under "param", or separate "biz_type", "object_id", "org_id" and "vorg_id"
 * extras. toastToLogin lets callers stop a guest before a comment action.
 * startAtChooseActivityForResult opens a user chooser whose result is delivered to the given
 * activity with the given request code.
 */
package com.nd.sdp.android.commentui.utils.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.CommentComponent;
import com.nd.sdp.android.commentui.GlobalSetting;
import com.nd.sdp.android.commentui.activity.CommentListActivity;
import com.nd.sdp.android.commentui.activity.CommentMsgCenterActivity;
import com.nd.sdp.android.commentui.activity.CreateCommentActivity;
import com.nd.sdp.android.commentui.bean.PostParam;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamInfo;
import com.nd.sdp.android.commentui.business.server.PostTweetService;
import com.nd.sdp.android.im_adapter.util.CommonUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import utils.AfWebViewUtils;
import utils.SocialCommonToastUtil;

public class CommentActivityUtils {

    /** Opens a page; from a context that is not an activity (the application) in a new task. */
    private static void startPage(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the login component page through AppFactory with a fixed page URI.
     */
    public static void handleGuestClick(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle");
    }

    /**
     * Returns true only in guest mode, after showing the login hint toast and opening the login
     * page, so callers can abort the action they were about to take; outside guest mode nothing is
     * shown and false is returned.
     */
    public static boolean toastToLogin(Context context) {
        boolean showed = false;
        if (GlobalSetting.isGuestMode()) {
            showed = true;
            SocialCommonToastUtil.display(context, R.string.comment_guest_login);
            handleGuestClick(context);
        }
        return showed;
    }

    /**
     * Starts the posting service with the PostParam under the "postParam" extra. It uses
     * startForegroundService when CommonUtils.needAdapt reports the device needs it, and a plain
     * startService otherwise.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startPostService(Context ctx, PostParam postparam) {
        Intent intent = new Intent(ctx, PostTweetService.class);
        intent.putExtra("postParam", postparam);
        if (CommonUtils.needAdapt(ctx)) {
            ctx.startForegroundService(intent);
        } else {
            ctx.startService(intent);
        }
    }

    /**
     * 跳转到对应用户
     * @param context
     * @param userId
     */
    public static void onAvatarClickGoPage(@NonNull Context context, long userId){
        // Does not open a page itself: it raises the avatar-click event with the user id under
        // "uid", and the navigation is left to whatever handles that event.
        MapScriptable map = new MapScriptable();
        map.put("uid", userId);
        AppFactory.instance().triggerEvent(context, CommentComponent.PROPERTY_ON_CLICK_AVATAR, map);
    }

    public static void onAtClickGoPage(@NonNull Context context, long uid) {
        // A uid of 0 is ignored, so a mention without a resolved user opens nothing.
        if (uid != 0) {
            AppFactory.instance().goPage(context, "cmp://com.nd.social.weibo/weiboHomePage?uid=" + uid);
        }
    }

    /**
     * 跳转评论列表
     *
     * @param context
     */
    public static void toCommentListActivity(@NonNull Context context, @NonNull CommentListParamInfo paramInfo) {
        // Passes the whole parameter object as one Serializable extra under "param" and opens it
        // through startPage, so an application context also works.
        Intent intent = new Intent(context, CommentListActivity.class);
        // 转换参数
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", paramInfo);
        intent.putExtras(bundle);
        startPage(context, intent);
    }

    /**
     * 跳转评论列表
     *
     * @param context
     */
    public static void toCommentListActivity(@NonNull Context context, String bizType, String objectId,
                                             long orgId,
                                             long vorgId) {
        // Passes the list target as separate extras instead of a serialized parameter object.
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("biz_type", bizType);
        intent.putExtra("object_id", objectId);
        intent.putExtra("org_id", orgId);
        intent.putExtra("vorg_id", vorgId);

        startPage(context, intent);
    }

    /**
     * 跳转评论创建页面
     *
     * @param context
     */
    public static void toCommentCreateActvity(@NonNull Activity context, @NonNull CommentListParamInfo paramInfo, int requestCode,
                                              boolean isComponent) {
        // The "comment_is_from_comment_component" flag travels with the serialized parameter under
        // "param".
        Intent intent = new Intent(context, CreateCommentActivity.class);
        intent.putExtra("comment_is_from_comment_component", isComponent);
        // 转换参数
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", paramInfo);
        intent.putExtras(bundle);
        // A requestCode of -1 means no result is expected, so the page is started normally; any
        // other value makes the caller's onActivityResult receive that code.
        if (requestCode != -1) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }

    }

    /**
     * 跳转评论创建页面
     *
     * @param context
     */
    public static void toCommentCreateActvity(@NonNull Context context, @NonNull CommentListParamInfo paramInfo) {
        // Same target as the Activity overload but without a result or the component flag, and
        // with NEW_TASK added when the context is not an Activity.
        Intent intent = new Intent(context, CreateCommentActivity.class);
        // 转换参数
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", paramInfo);
        intent.putExtras(bundle);
        startPage(context, intent);
    }

    /**
     * 跳转评论消息中心页面
     *
     * @param context
     */
    public static void toCommenMsgActivity(@NonNull Context context) {
        // Opens the message centre with no extras.
        Intent intent = new Intent(context, CommentMsgCenterActivity.class);
        startPage(context, intent);
    }

    public static void toCommenMsgActivity(@NonNull Context context, String bizType, long orgId, long vorgId) {
        // Passes business type and organisation ids as extras for the message centre.
        Intent intent = new Intent(context, CommentMsgCenterActivity.class);
        intent.putExtra("biz_type", bizType);
        intent.putExtra("org_id", orgId);
        intent.putExtra("vorg_id", vorgId);
        startPage(context, intent);
    }


    public static void startAtChooseActivityForResult(final Activity activity, final int requestCode) {
        // Uses the configured at-click page URI when it is non-empty; otherwise prefers the IM
        // contact chooser when the IM component is registered and falls back to the weibo relation
        // page.
        String mAtComponentName = CommentComponent.PROPERTY_ON_CLICK_AT;
        if (TextUtils.isEmpty(mAtComponentName)) {
            if(com.nd.sdp.android.commentui.utils.common.CommonUtils.isCmpRegister("com.nd.social.im")){
                mAtComponentName = "cmp://com.nd.social.im/contact_choose";
            }else{
                mAtComponentName = "cmp://com.nd.social.weibo/weiboRelationPage";
            }
        }
        // The callback supplies the request code and the activity, so the chosen user comes back
        // to that activity's result handling, where receiveAtUser reads the "uid" extra.
        AppFactory.instance().goPageForResult(new PageUri(mAtComponentName), new ICallBackListener() {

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

    /**
     * Opens the web page with a null title.
     */
    public static void toWebviewActivity(Context context, String url) {
        toWebviewActivity(context, url, null);
    }

    public static void toWebviewActivity(Context context, String url, String title) {
        AfWebViewUtils.startAfWebView(context, url, title);
    }
}
