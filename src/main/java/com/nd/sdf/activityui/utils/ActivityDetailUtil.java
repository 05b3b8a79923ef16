/*
 * Helpers for the activity detail and apply screens. They open downloaded attachments and decode
 * server HTML templates so that asset references point into the bundled webapp_activity files.
 * They also start the apply form, map and photo viewer, build sign-in and sign-out request
 * parameters, and trigger the share menu. Every method is static and keeps no state between calls,
 * and failures are logged and mostly turned into a toast or an empty result rather than thrown.
 * getApplyFormHtml is reused by goToApplyIntent, and doShare hands its work to an RxJava
 * observable on the io scheduler.
 */
package com.nd.sdf.activityui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntStringUtil;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.activity.ActApplyFormActivity;
import com.nd.sdf.activityui.constant.ActExtraKey;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social3.cshelper.CSHelper;
import com.velsavan.android.monet.core.transformation.ScaleType;

import java.net.URLDecoder;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import utils.CollectUtils;

/**
 * @description:详情(活动、报名)辅助类
 */
public class ActivityDetailUtil {
    public ActivityDetailUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 打开附件
     *
     * @param filePath 附件路径
     * @param act      用于打开附件的Activity
     */
    public static void openAttachIntent(String filePath, Activity act) {
        // ActFileHelp builds the viewing Intent for the path; when no installed app handles it,
        // startActivity throws ActivityNotFoundException and the user gets a toast instead of a
        // crash.
        Intent fileIntent = ActFileHelp.openFile(filePath);
        try {
            act.startActivity(fileIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("OpenAttachIntent", e.getMessage(), e);
            EntToastUtil.show(act, act.getString(R.string.act_cannot_open_this_file));
        }
    }

    /**
     * 获取活动的详情的自定义HTML.
     *
     * @param customHtml 模板HTML.
     * @return 模板HTML.
     */
    public static String getActivityDetailHtml(String customHtml) {
        String html = "";
        try {
            // Percent-decodes the template as UTF-8 (so '+' becomes a space) and swaps the
            // @submit.js placeholder for the bundled asset script; a malformed escape throws here,
            // is logged below and leaves html as the empty string.
            html = URLDecoder.decode(customHtml, "UTF-8").replace("@submit.js", "file:///android_asset/webapp_activity/js/submit.js");
            String targetStr = "background: url(@";
            String sourceStr = "file:///android_asset/webapp_activity/img/";

            int targetStrLen = targetStr.length();
            int sourceStrLen = sourceStr.length();
            // redundantPos counts how far the builder has grown so far: match indexes come from
            // the unchanged html, so each must be shifted by this amount to hit the same spot in
            // content.
            int redundantPos = 0;
            StringBuilder content = new StringBuilder(html);
            // Only the final '@' of each 'background: url(@' match is replaced, by the asset image
            // folder. The target is 17 characters and the folder is 42, so each replacement grows
            // the text by 41. For example, matches at 0 and 100 in html replace content[16,17) and
            // then content[157,158), since 116 + 41 = 157. Searching again from index + 1 moves on
            // to the next match.
            for (int index = html.indexOf(targetStr); index > -1; index = html.indexOf(targetStr, index + 1)) {
                //挑出重复字符串的最后一个字符 因此 +1

                int newStart = index + targetStrLen - 1;
                int newEnd = index + targetStrLen;
                content.replace(newStart + redundantPos, newEnd + redundantPos, sourceStr);
                redundantPos += sourceStrLen - 1;
            }

            // If anything after decoding throws, the decoded html without the image rewrites is
            // returned instead.
            html = content.toString();
        } catch (Exception e) {
            Log.e("GetActivityDetailHtml", e.getMessage(), e);
        }

        return html;
    }


    /**
     * 获取活动的自定义表单HTML.
     */
    public static String getApplyFormHtml(String customApplyFormHtml) {
        String applyFormHtml = "";
        try {
            // Same decoding and @submit.js swap as the detail template, but without the image
            // rewrite; on any failure, including a malformed escape, the empty string is returned.
            applyFormHtml = URLDecoder.decode(customApplyFormHtml, "UTF-8").replace("@submit.js", "file:///android_asset/webapp_activity/js/submit.js");
        } catch (Exception e) {
            Log.e("GetApplyFormHtml", e.getMessage(), e);
        }

        return applyFormHtml;
    }


    public static void goToApplyIntent(Context context, String htmlContent, String activityId,
                                       int flag) {
        // The form HTML is decoded here, so callers pass the raw encoded template. The result
        // comes back to the Activity resolved from context under REQ_CODE_CALL_APPLY_FORM, and
        // flag is passed through unchanged.
        Intent intent = new Intent();
        intent.setClass(context, ActApplyFormActivity.class);
        intent.putExtra("ACT_APPLY_FORM_HTML", getApplyFormHtml(htmlContent));
        intent.putExtra("ACT_APPLY_FORM_ACTIVITY_ID", activityId);
        intent.putExtra("ACT_APPLYFORM_FLAG_INT", flag);
        StyleUtils.contextWrapperToActivity(context).startActivityForResult(intent, ActExtraKey.RequestCode.REQ_CODE_CALL_APPLY_FORM);
    }


    public static void goToMap(ActivityModule actModule, Context context) {
        // The same "no location" toast covers three cases: no module, a missing or empty
        // coordinate, and a coordinate that is not a number. A null context only suppresses the
        // toast.
        if (actModule == null) {
            if (context != null) {
                EntToastUtil.show(context,
                        context.getString(R.string.act_str_no_lbs_current));
            }

            return;
        }

        String lng = actModule.getGeo_lng();
        String lat = actModule.getGeo_lat();
        if (EntStringUtil.isEmpty(lng) || EntStringUtil.isEmpty(lat)) {
            if (context != null) {
                EntToastUtil.show(context,
                        context.getString(R.string.act_str_no_lbs_current));
            }
            return;
        }


        try {
            // Coordinates are stored as strings, so they are parsed here, with latitude passed
            // first; for example, lat "30.5" with lng "abc" throws NumberFormatException and ends
            // in the toast.
            LocationUtil.getInstance().goToMap(Double.parseDouble(lat), Double.parseDouble(lng),
                    actModule.getGeo_name(), context);
        } catch (NumberFormatException exception) {
            Log.e("DetailGoToMap", exception.getMessage(), exception);
            if (context != null) {
                EntToastUtil.show(context,
                        context.getString(R.string.act_str_no_lbs_current));
            }
        }
    }

    /**
     * 是否有报名机构权限。
     */
    public static boolean hasApplyOrgLimit(ActivityModule actModule) {
        // A null module counts as having no limit; otherwise the answer is whatever
        // UiUtil.isListEnable says about the apply node list.
        return actModule != null && UiUtil.isListEnable(actModule.getApply_nodes());
    }

    /**
     * 是否有报名地域权限。
     *
     * @return true有地域限制，false没有。
     */
    public static boolean hasApplyAreaLimit(ActivityModule actModule) {
        // Same null rule as hasApplyOrgLimit, applied to the apply area list.
        return actModule != null && UiUtil.isListEnable(actModule.getApply_areas());
    }

    /**
     * 获取签到人数和签退人数参数
     *
     * @param isSignCallback
     * @param context
     * @return相关信息
     */
    public static ActParamActivitySings getSignsParam(boolean isSignCallback, Context context, String activityId, int signType, String geo_lng, String geo_lat) {
        // isTrigger becomes warning_ignore, and three cases are chosen. A sign callback, or no map
        // API key in the component data map, sends the device GPS with 1. A key plus both activity
        // coordinates sends GPS with 0. A key with a missing coordinate sends 0,0 with 1.
        boolean isTrigger = true;
        double longitude = 0f;
        double latitude = 0f;
        if (isSignCallback || TextUtils.isEmpty((CharSequence) ActActivityInstance.instance().getComponentDataMap().get("com.amap.api.v2.apikey"))) {
            longitude = ActGetGPS.getInstance(context).getGPS().longitude;
            latitude = ActGetGPS.getInstance(context).getGPS().latitude;
            isTrigger = true;
        } else {//配置了高德key
            if (!TextUtils.isEmpty(geo_lat) && !TextUtils.isEmpty(geo_lng)) {//做经纬度判断
                longitude = ActGetGPS.getInstance(context).getGPS().longitude;
                latitude = ActGetGPS.getInstance(context).getGPS().latitude;
                isTrigger = false;
            } else {//没有配置经纬度
                isTrigger = true;
                longitude = 0;
                latitude = 0;
            }
        }
        ActParamActivitySings sign = new ActParamActivitySings();
        sign.sign_type= signType;
        sign.activity_id = activityId;
        // Coordinates are sent as String.valueOf of a double, so the no-coordinate case sends
        // "0.0" for both.
        sign.lat = String.valueOf(latitude);
        sign.lng = String.valueOf(longitude);
        sign.warning_ignore = isTrigger ? 1 : 0;
        return sign;
    }


    public static void doShare(final Context context, final ActivityModule activityModule) {
        // An unlogged user is sent to login, and the share menu is not triggered.
        if (!ActUserUtil.isLogin()) {
            CollectUtils.goToLogin(context);
            return;
        }
        // The share parameters are built and the menu event fired on an io scheduler thread, so
        // doShare returns at once without waiting for the menu.
        Observable.create(new Observable.OnSubscribe<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                MapScriptable<String, Object> params = new MapScriptable<>();
                params.put("shareTitle", activityModule.getName());
                params.put("shareContent", activityModule.getDescription());
                params.put("shareImgDentryId", activityModule.getPoster());

                // share_url comes from the activity component's service config; when that config
                // is missing, the template is empty and the link starts at the biz name.
                IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.activity");
                String shareJumpWebTemplate = "";
                if (bean != null) {
                    shareJumpWebTemplate = bean.getProperty("share_url", "");
                }

                StringBuilder sbShareJumpWebURL = new StringBuilder(shareJumpWebTemplate);
                String ucSsoBizName = activityModule.getUc_sso_biz_name();
                if (ucSsoBizName == null) {
                    ucSsoBizName = "";
                }

                // The jump link is template + biz name + "#/m_detail/" + activity id; for example,
                // an empty template, a null biz name and id "42" give "#/m_detail/42".
                sbShareJumpWebURL.append(ucSsoBizName)
                        .append("#/m_detail/")
                        .append(activityModule.getActivityId());
                params.put("shareJumpWebURL", sbShareJumpWebURL.toString());

                AppFactory.instance().getIApfEvent().triggerEvent(context, "event_socialshare_present_menu", params);

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    public static void showActPosterImage(int signable, final String posterImage, final FragmentActivity activity,
                                          final ImageView imageView) {
        // A signable value of 0 hides the poster view entirely; any other value shows it and loads
        // the image.
        if (signable == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);

            try {
                // posterImage is a dentry id, loaded at the 960 size with FitCenter, with the two
                // drawables as the failure and placeholder images. A load exception is only
                // logged, and the click listener below is still attached.
                ActImageLoaderUtils.displayImageByDentryId(imageView, posterImage, CSHelper.CS_IMAGE_SIZE.SIZE_960, ScaleType.FitCenter, R.drawable.act_activity_list_icon_picture_failure, R.drawable.act_activity_list_icon_picture_default);
            } catch (Exception e) {
                Log.e("showActPosterImage", e.getMessage(), e);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // A click does nothing when the dentry id is empty or resolves to no URL;
                    // otherwise a one-item photo viewer opens with the same URL as both the full
                    // and the preview image.
                    if (!TextUtils.isEmpty(posterImage)) {
                        String posterUrl = ActImageLoaderUtils.getImageUrl(posterImage, null);
                        if (!TextUtils.isEmpty(posterUrl)) {
                            PicInfo picInfo = PicInfo.newBuilder().url(posterUrl).previewUrl(posterUrl).build();
                            ArrayList<Info> picInfos = new ArrayList<>();
                            picInfos.add(picInfo);
                            // The image loader is initialised on each click before startView.
                            ImageLoaderIniter.INSTANCE.init();
                            PhotoViewOptions photoViewOptions = new PhotoViewOptions.Builder()
                                    .callback(new Callback() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(Hack.class);
                                            }
                                        }

                                        // Returning the poster view for any key makes this
                                        // ImageView the preview source of the single picture.
                                        @Override
                                        public ImageView getPreviewView(String s) {
                                            return imageView;
                                        }
                                    })
                                    .build();
                            PhotoViewPagerManager.startView(activity, picInfos, photoViewOptions);
                        }
                    }
                }
            });
        }
    }

}
