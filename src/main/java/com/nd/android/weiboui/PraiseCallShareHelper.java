/*
 * Builds a link message about a microblog and forwards it as an app event. callTop fills the
 * title, summary, avatar image and links on an IO thread, then calls onContentReady on the main
 * thread. sendForwardMessage packs those fields into a one-element JSON array of type LINK and
 * fires the forward event, so it carries them only after onContentReady has run. The ready flag
 * keeps a second preparation from starting while one is in progress.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ToastUtils2;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;
import utils.StringUtils;
import utils.wbAtUtils.WbAtView;

abstract public class PraiseCallShareHelper {
    /**
     * These fields are written by the background step of prepareCallContent and read by
     * buildForwardMessage; they stay null until the first preparation succeeds.
     */
    private String title;
    private String summary;
    private String imageUrl;
    private String link;
    private String linkWeb;

    /**
     * False while a preparation is in progress; success and error both reset it, so later calls
     * can run.
     */
    private boolean ready = true;

    public PraiseCallShareHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    abstract public void onContentReady();

    public void sendForwardMessage(Context context) {
        final MapScriptable msgMap = new MapScriptable();
        msgMap.put("message", buildForwardMessage());
        AppFactory.instance().triggerEvent(context, "event_ims_message_forward", msgMap);
    }

    /**
     * The statistics event is logged even when a preparation is already running and this call is
     * dropped.
     */
    public void callTop(Context context, MicroblogInfoExt mMicroblog, ViewConfig viewConfig ) {
        prepareCallContent(mMicroblog, viewConfig);
        EventAspect.statisticsEvent(context, "social_weibo_action_callTop", null);
    }

    private String buildForwardMessage() {
        JSONArray arr = new JSONArray();
        try {
            JSONObject msg = new JSONObject();
            msg.put("content_type", "LINK");

            JSONObject contentJson = new JSONObject();
            contentJson.put("link", link);
            contentJson.put("link_web", linkWeb);
            contentJson.put("title", title);
            contentJson.put("summary", summary);
            // The image block is added only when an avatar URL exists; its size and type are
            // fixed.
            if (!TextUtils.isEmpty(imageUrl)) {
                JSONObject imageJson = new JSONObject();
                imageJson.put("src", imageUrl);
                imageJson.put("width", 100);
                imageJson.put("height", 100);
                imageJson.put("mime", "jpg");
                contentJson.put("image", imageJson);
            }

            msg.put("content", contentJson);
            arr.put(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arr.toString();
    }

    private void prepareCallContent(final MicroblogInfoExt microblogInfoExt, final ViewConfig viewConfig) {
        // A call made while a preparation is running is dropped with no toast and no callback.
        if (ready) {
            ready = false;
            // The fields are assigned on the IO scheduler, and onSuccess and onError run on the
            // main thread, so onContentReady and the toast run on the UI thread.
            Single.create(new Single.OnSubscribe<Boolean>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                    boolean result = false;
                    // The user's own microblog gets a fixed title. Others use the author's display
                    // name, falling back to the uid as text: uid 1001 with no user info gives
                    // "1001".
                    if (microblogInfoExt.getUid() == WeiboConfig.getCurrentUid()) {
                        title = AppFactory.instance().getApplicationContext().getString(R.string.weibo_call_praise_title_mine);
                    } else {
                    	String userNameDisplay = Long.toString(microblogInfoExt.getUid());
                        UserInfo user = MicroblogUserHelper.getUserInfo(microblogInfoExt.getUid(), false);
                        if (user != null) {
                            userNameDisplay = MicroblogUserHelper.getDisplayName(user);
                        }
                        title = AppFactory.instance().getApplicationContext().getString(R.string.weibo_call_praise_title_format, userNameDisplay);
                    }

                    summary = microblogInfoExt.getContent();
                    summary = WbAtView.getOnlyAtContent(summary);
                    imageUrl = ContentServiceAvatarManager.getDisplayUri(microblogInfoExt.getUid());
                    link = "cmp://com.nd.social.weibo/weiboDetailPage?id=" + microblogInfoExt.getId();

                    // The detail link carries viewConfig.bizContextId through appendBizType.
                    link = WeiboUiUtils.appendBizType(link, viewConfig.bizContextId);

                    linkWeb = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
                    // The web link is built only when a share URL is configured; otherwise linkWeb
                    // keeps the configured empty value.
                    if (!StringUtils.isEmpty(linkWeb)) {
                        linkWeb = WeiboUiUtils.buildWebUrl(linkWeb, microblogInfoExt.getId(), viewConfig.bizContextId);
                    }
                    result = true;
                    singleSubscriber.onSuccess(result);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onSuccess(Boolean value) {
                            ready = true;
                            onContentReady();
                        }

                        @Override
                        public void onError(Throwable error) {
                            ready = true;
                            error.printStackTrace();
                            ToastUtils2.showToast(R.string.weibo_data_err);
                        }
                    });
        }
    }
}
