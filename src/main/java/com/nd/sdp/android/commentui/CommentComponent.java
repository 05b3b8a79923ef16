/*
 * Entry point of the comment component. onInit records the application context and two event
 * properties. goPage maps a page name from a PageUri to one of three activities, turning
 * URL-decoded string parameters into the parameter objects those activities take. Numeric
 * parameters go through toLong, which maps empty or malformed text to 0 instead of failing.
 * goPageForResult reuses goPage with the listener's activity context.
 */
package com.nd.sdp.android.commentui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamExtraParamInfo;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamInfo;
import com.nd.sdp.android.commentui.constant.CommentConstant;
import com.nd.sdp.android.commentui.utils.comment.CommentActivityUtils;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 评论组件（com.nd.social.commentsocialcomponent）：页面 commentList（对象的评论列表）、createComment（写评论）、
 * messageCenter（提到我的、赞我的）；参数 biz_type、object_id、object_type、object_uid、org_id、vorg_id
 */
public class CommentComponent extends ComponentBase {

    /** 点击评论者头像时触发的事件名（组件属性 on_click_avatar），参数 uid */
    public static String PROPERTY_ON_CLICK_AVATAR = "";
    /** 选择 @ 联系人的页面（组件属性 on_click_at）；为空时用 IM 或微博的联系人页 */
    public static String PROPERTY_ON_CLICK_AT = "";

    @Override
    public void onInit() {
        // Keeps the application context rather than the given context, so the static field does
        // not hold an Activity; GlobalSetting serves it to the rest of the component.
        GlobalSetting.applicationContext = getContext().getApplicationContext();
        // A missing property falls back to the empty string.
        PROPERTY_ON_CLICK_AVATAR = getProperty("on_click_avatar", "");
        PROPERTY_ON_CLICK_AT = getProperty("on_click_at", "");
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null URI or an empty page name is ignored silently. An unknown page name also matches
        // no branch below and does nothing.
        if (pageUri == null || TextUtils.isEmpty(pageUri.getPageName())) {
            return;
        }
        String pageName = pageUri.getPageName();
        if (CommentConstant.PAGE_COMMENT_COMMENT_LIST.equals(pageName)) {
            CommentActivityUtils.toCommentListActivity(context, toParamInfo(pageUri));
        } else if (CommentConstant.PAGE_COMMENT_CREATE_COMMENT.equals(pageName)) {
            CommentActivityUtils.toCommentCreateActvity(context, toParamInfo(pageUri));
        } else if (CommentConstant.PAGE_COMMENT_MSG_CENTER.equals(pageName)) {
            // The message centre reads only biz_type, org_id and vorg_id; object parameters are
            // not passed.
            CommentActivityUtils.toCommenMsgActivity(context, pageUri.getParamHaveURLDecoder("biz_type"),
                    toLong(pageUri.getParamHaveURLDecoder("org_id")), toLong(pageUri.getParamHaveURLDecoder("vorg_id")));
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // No page is offered as a wrapper; every URI gets null.
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // No result is ever delivered to callBackListener; only its activity context is used.
        goPage(callBackListener.getActivityContext(), pageUri);
    }

    /**
     * Fills the object fields biz_type, object_id, object_type and object_uid, and puts org_id and
     * vorg_id in the extra param. Parent and scope fields keep their defaults.
     */
    private static CommentListParamInfo toParamInfo(PageUri pageUri) {
        CommentListParamInfo paramInfo = new CommentListParamInfo();
        paramInfo.setBizType(pageUri.getParamHaveURLDecoder("biz_type"));
        paramInfo.setObjectId(pageUri.getParamHaveURLDecoder("object_id"));
        paramInfo.setObjectType(pageUri.getParamHaveURLDecoder("object_type"));
        paramInfo.setObjectUid(toLong(pageUri.getParamHaveURLDecoder("object_uid")));
        CommentListParamExtraParamInfo extraParamInfo = new CommentListParamExtraParamInfo();
        extraParamInfo.setOrgId(toLong(pageUri.getParamHaveURLDecoder("org_id")));
        extraParamInfo.setVorgId(toLong(pageUri.getParamHaveURLDecoder("vorg_id")));
        paramInfo.setExtraParam(extraParamInfo);
        return paramInfo;
    }

    /**
     * "123" gives 123; null or "" gives 0, and so does "12a" or a number past the long range,
     * through the NumberFormatException branch.
     */
    private static long toLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
