/*
 * Saves, deletes and looks up favorites of microblog posts by firing synchronous AppFactory events
 * and reading only the first reply. Saving builds a parameter map with title, avatar, links, text
 * and a preview picked by putShareParams, which works through getDentryId, putDentryOrIcon and
 * hasVideo. On the collection side each post is keyed by a source id from buildSourceId, used both
 * when saving and when looking up, so the two always agree. Lookups send a batch of source ids and
 * map each returned source id back to its post id.
 */
package com.nd.weibo;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.nd.android.weiboui.MicroblogUserHelper;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogImageResolver;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CollectUtils;
import utils.StringUtils;

public class FavoriteHelper {
    public static final String CLASS_NAME = FavoriteHelper.class.getName();

    public FavoriteHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs on a worker thread because triggerEventSync waits for the reply. Returns null for a
     * null post, no reply or a false "result"; otherwise a FavoriteInfo with the returned fav_id
     * and count 1.
     */
    @WorkerThread
    public static FavoriteInfo saveFavorite(Context ctx, MicroblogInfoExt microblogInfo, ViewConfig config){
        FavoriteInfo favoriteInfo = null;
        if(microblogInfo == null){
            return favoriteInfo;
        }

        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("title", MicroblogUserHelper.getDisplayName(microblogInfo.getUid(),false));
        params.put("icon", ContentServiceAvatarManager.getDisplayUri(microblogInfo.getUid(), CsManager.CS_FILE_SIZE.SIZE_80));
        params.put("link_title", "");
        String blogId = microblogInfo.getId();
        // The detail-page link carries the post id and gets the bizContextId from config appended
        // by WeiboUiUtils.
        params.put("link", WeiboUiUtils.appendBizType("cmp://com.nd.social.weibo/weiboDetailPage?id=" + blogId, config.bizContextId));
        //网页分享
        String weiboShareWebUrl = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
        // link_web is only sent when a share web URL is configured; otherwise the favorite has
        // just the in-app link.
        if(!StringUtils.isEmpty(weiboShareWebUrl)) {
            String webUrl = WeiboUiUtils.buildWebUrl(weiboShareWebUrl, blogId, config.bizContextId);
            params.put("link_web", webUrl);
        }
        putShareParams(params, microblogInfo);

        String text = microblogInfo.getContent();
        params.put("text", text);
        params.put("content_type", "LINK");
        params.put("source", ctx.getString(R.string.weibo_module_name));
        params.put("source_id", buildSourceId(blogId));
        params.put("source_uid", microblogInfo.getUid());
        params.put("tagview_enable", true);

        MapScriptable[] scriptables = AppFactory.instance().triggerEventSync(ctx, "collection_save_event_sync", params);
        if (scriptables != null && scriptables.length > 0) {
            MapScriptable rst = scriptables[0];
            boolean result = (Boolean) rst.get("result");
            if (result) {
                long favId = (Long) rst.get("fav_id");
                FavoriteInfo info = new FavoriteInfo();
                info.setFavId(favId);
                info.setCount(1);
                // setFavId must come before this call, since isFavorite is derived from the info
                // that now holds the new id.
                info.setIsFavorite(FavoriteInfo.isFavorite(info));
                return info;
            }
        }

        return null;
    }

    /**
     * 音频，视频，图片，投票参数
     */
    private static void putShareParams(MapScriptable<String, Object> params, MicroblogInfoExt microblogInfo){
        if(!TextUtils.isEmpty(microblogInfo.getAudioId())
                || !TextUtils.isEmpty(microblogInfo.getVideoId())
                || (microblogInfo.getMicroblogImages() != null && microblogInfo.getMicroblogImages().size() != 0)
                || !TextUtils.isEmpty(microblogInfo.getVoteId())) {
            boolean isSecretBlog = !StringUtils.isEmpty(microblogInfo.getMicroBlogCipher());
            if (!isSecretBlog) {
                //有预览图片
                String imageId = getDentryId(microblogInfo);
                if(!TextUtils.isEmpty(imageId)){
                    params.put("dentryid", imageId);
                }else {
                    String iconPath = CollectUtils.getDefaultIconPath(R.drawable.weibo_social_system_icon_group);
                    if(!TextUtils.isEmpty(iconPath)){
                        params.put("local_path",iconPath);
                    }
                }
            } else {
                //视频需要处理
                if (hasVideo(microblogInfo)) {
                    if (AttachInfo.isVideoHidden(microblogInfo)) {
                        putDentryOrIcon(params, microblogInfo);
                    } else {
                        // Overwrites the caller's post image list with the decrypted image list so
                        // getDentryId can find an id; this branch puts no fallback icon when none
                        // is found.
                        microblogInfo.setImage(microblogInfo.getDecriptedCipher().getImageList());
                        String imageId = getDentryId(microblogInfo);
                        if(!TextUtils.isEmpty(imageId)){
                            params.put("dentryid", imageId);
                        }
                    }
                } else {
                    putDentryOrIcon(params, microblogInfo);
                }
            }
        }
    }

    /**
     * 从和微博相同规则获取图片
     */
    private static void putDentryOrIcon(MapScriptable<String, Object> params, MicroblogInfoExt microblogInfo){
        // Only a null id falls back to the local icon here, unlike the isEmpty checks in
        // putShareParams.
        String imageId = MicroblogImageResolver.getInstance().getMatchingImage(microblogInfo);
        if (imageId != null) {
            params.put("dentryid", imageId);
        } else {
            String iconPath = CollectUtils.getDefaultIconPath(R.drawable.weibo_social_system_icon_group);
            if(!TextUtils.isEmpty(iconPath)){
                params.put("local_path",iconPath);
            }
        }
    }

    /**
     * True only when the video id is non-null and non-empty.
     */
    private static boolean hasVideo(MicroblogInfoExt minfoExt) {
        if (!StringUtils.isEmpty(minfoExt.getVideoId())) {
            return true;
        }
        return false;
    }

    /**
     * 返回dentryid,可能位null
     */
    private static String getDentryId(MicroblogInfoExt microblog) {
        // Prefers the video cover id from the addition JSON, then the first image with a non-empty
        // id. Example: addition {"video":{"image":{"imageid":"a1"}}} returns "a1".
        if(microblog != null) {

            String videoId = microblog.getVideoId();
            if (!TextUtils.isEmpty(videoId)) {
                JSONObject jsonAdd = null;
                if(microblog.getAddition() != null)
                {
                    try {
                        // A non-JSON addition is printed and ignored, so the search falls through
                        // to the image list.
                        jsonAdd = new JSONObject(microblog.getAddition());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if(jsonAdd != null && jsonAdd.has("video")){
                    JSONObject jsonVideo = jsonAdd.optJSONObject("video");
                    if(jsonVideo != null) {
                        JSONObject jsonImage = jsonVideo.optJSONObject("image");
                        if (jsonImage != null)
                        {
                            // optString gives an empty string when imageid is missing; callers
                            // check with TextUtils.isEmpty and treat that like no image.
                            return jsonImage.optString("imageid");
                        }
                    }
                }
            }

            if (microblog.getMicroblogImages() != null) {
                for (MicroblogImage image : microblog.getMicroblogImages()) {
                    if (!TextUtils.isEmpty(image.getId())) {
                        return image.getId();
                    }
                }
            }
        }
        return null;
    }

    // 删除一条收藏
    public static boolean deleteFavorite(Context ctx, long favId){

        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("fav_id", favId);

        // Returns the reply's "result", or false when no handler replied.
        MapScriptable[] scriptables = AppFactory.instance().triggerEventSync(ctx, "collection_delete_event", params);
        if (scriptables != null && scriptables.length > 0) {
            MapScriptable rst = scriptables[0];
            boolean result = (Boolean) rst.get("result");
            return result;
        }
        return false;
    }

    public static FavoriteInfo getFavoriteInfo(String microblogId){
        List<String> temp = new ArrayList<>();
        temp.add(microblogId);
        HashMap<String, FavoriteInfo> returnInfo = getFavoriteInfoList(temp);
        // Looks up a single post through the batch call; null when nothing came back or the post
        // id is not among the results.
        return returnInfo == null || returnInfo.isEmpty() ? null : returnInfo.get(microblogId);
    }


    /**
     * Returns null for null or empty input, for no reply, or for an empty "items" array. Example:
     * ids ["12","34"] send source_ids ["com.nd.social.weibo12","com.nd.social.weibo34"], and an
     * item with source_id "com.nd.social.weibo34" is stored under "34".
     */
    public static HashMap<String, FavoriteInfo> getFavoriteInfoList(List<String> microblogIds){
        if(microblogIds == null || microblogIds.isEmpty()){
            return null;
        }

        MapScriptable<String, Object> params = new MapScriptable<>();
        HashMap<String ,String> microblogMap = new HashMap<>();
        int length = microblogIds.size();
        ArrayList<String> sourceIds = new ArrayList<>(length);
        for(int i = 0; i < length; i++){
            String microBlogId = microblogIds.get(i);
            String sourceId = buildSourceId(microBlogId);
            sourceIds.add(sourceId);
            // Reverse map from source id to post id; duplicate post ids collapse into one entry.
            microblogMap.put(sourceId, microBlogId);
        }

        params.put("source_ids", sourceIds);

        // Uses the application context, so callers need no Context of their own.
        MapScriptable[] scriptables = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(), "collection_batch_get_event", params);
        if (scriptables != null && scriptables.length > 0) {
            MapScriptable rst = scriptables[0];
            JSONArray jsonArray =(JSONArray) rst.get("items");
            if(jsonArray == null || jsonArray.length() <= 0 ){
                return null;
            }
            HashMap<String, FavoriteInfo> returnInfo = new HashMap<>();
            JSONObject temp;
            length = jsonArray.length();
            for (int i = 0; i < length; i++ ){
                temp = jsonArray.optJSONObject(i);
                if(temp != null){
                    FavoriteInfo favoriteInfo = new FavoriteInfo();
                    // A missing fav_id or count reads as 0 through optLong.
                    favoriteInfo.setFavId(temp.optLong("fav_id"));
                    favoriteInfo.setIsFavorite(FavoriteInfo.isFavorite(favoriteInfo));
                    favoriteInfo.setCount(temp.optLong("count"));
                    String sourceId = temp.optString("source_id");
                    // Items whose source id is missing or was not requested are logged and left
                    // out of the result.
                    if(!TextUtils.isEmpty(sourceId)){
                        String microBlogId = microblogMap.get(sourceId);
                        if(!TextUtils.isEmpty(microBlogId)) {
                            returnInfo.put(microBlogId, favoriteInfo);
                        }else{
                            //异常情况
                            WeiboLogger.log("getFavoriteInfoList", "get microblogId isEmpty");
                        }
                    }else{
                        //异常情况
                        WeiboLogger.log("getFavoriteInfoList", "get sourceId isEmpty");
                    }
                }
            }
            return returnInfo;
        }
        return null;
    }

    private static String buildSourceId(String microBlogId){
        // Plain concatenation with no separator, e.g. "12" becomes "com.nd.social.weibo12".
        return "com.nd.social.weibo" + microBlogId;
    }



}
