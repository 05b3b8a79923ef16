/*
 * Wraps the microblog, comment and interaction service calls the UI needs. It uploads image, audio
 * and video files, returns their file ids, and writes their metadata into a JSON addition object
 * supplied by the caller. It also creates, reposts, deletes, fetches, lists, searches and marks
 * topics. Service results are mostly converted into MicroblogInfoExt or MicroblogInfoExtList by
 * MicroblogListUtils, using a MicroblogListOption that carries the biz id. The class holds no
 * state: each call builds its own FileUploader and reaches the services through their INSTANCE
 * factories, and most methods let DaoException reach the caller.
 */
package com.nd.android.weiboui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogGlanceInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.utils.common.ImageUtils2;
import com.nd.android.weiboui.utils.common.MediaFileUtils;
import com.nd.android.weiboui.utils.common.Md5Utils;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroblogHelper {
    
    /**
     * Used as the tag for every WeiboLogger message in this class.
     */
    public static final String CLASS_NAME = MicroblogHelper.class.getName();

    public MicroblogHelper() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * The service result is ignored, so success always yields a new, empty MicroblogInfoExt; a
     * failed delete surfaces only as the thrown DaoException.
     */
    public MicroblogInfoExt deleteMicroblog2(String id, long orgId, long virtualOrgId, String bizId) throws DaoException {
        MicroblogServiceFactory.INSTANCE.getMicroblogService().deleteMicroblog(id, orgId, virtualOrgId, bizId);
        return new MicroblogInfoExt();
    }
    
    /**上传微博中的图片
     * @param mImgPaths 图片的本地路径列表
     * @param isorigin  是否原图
     * @return 图片dentryId列表
     */
    public String uploadImages(final ArrayList<String> mImgPaths, boolean isorigin, JSONObject addition, long orgId, long virtualOrgId) throws DaoException {
        // Uploads each path in order and joins the returned ids with commas, so two paths give
        // "idA,idB".
        StringBuilder imgs = new StringBuilder();
        // A null or empty list returns "" without any upload, which is how callers can tell "no
        // images" apart from the null returned on failure.
        if(mImgPaths == null || mImgPaths.size() == 0)
            return "";
        JSONObject imageSize = new JSONObject();
        // When addition is null, a new local object is filled instead, so the metadata is kept
        // only when the caller passes its own object.
        if(addition == null)
            addition = new JSONObject();
        for (String path : mImgPaths) {
            FileUploader uploader = new FileUploader();
            // The result array holds the file id at index 0 and the width and height as strings at
            // indexes 1 and 2.
            String[] result = uploader.uploadImage(path, isorigin, orgId, virtualOrgId);
            if (result == null) {
                WeiboLogger.d(CLASS_NAME, "createMicroblog uploadImage result is null");
                // Any failed image stops the loop and returns null, even if earlier images in the
                // list were already uploaded.
                return null;
            }
            
            String fileId = result[0];
            if (TextUtils.isEmpty(fileId)) {
                WeiboLogger.d(CLASS_NAME, "createMicroblog fileId is empty,path:" + path);
                return null;
            }
            if (imgs.length() > 0) {
                imgs.append(",");
            }
            imgs.append(fileId);
            
            try {
                // File info is stored per image under its file id, next to the size map written
                // after the loop.
                addition.put(fileId, MediaFileUtils.getFileInfo(path));
                // A size entry is written only when both dimensions came back, so imageSize can
                // have fewer keys than there are uploaded ids.
                if (result[1] != null && result[2] != null) {
                    JSONObject size = new JSONObject();
                    // Width and height are parsed from strings with Integer.valueOf before they go
                    // into the JSON.
                    size.put("width", Integer.valueOf(result[1]));
                    size.put("height", Integer.valueOf(result[2]));
                    size.put("md5", Md5Utils.md5OfPath(path));
                    size.put("original", isorigin);
                    imageSize.put(fileId, size);
                }
            } catch (JSONException e) {
                
            }
        }
        
        try {
            // The collected sizes are stored under the single key "imageSize", keyed by file id;
            // an empty object is still stored when no image reported dimensions.
            addition.put("imageSize", imageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return imgs.toString();
    }
    
    public String uploadDefaultImage(long orgId, long voId){
        // The bundled default picture must be a BitmapDrawable for the cast below to succeed.
        Drawable defaultD = AppFactory.instance().getApplicationContext().getResources().getDrawable(R.drawable.jurisdictionl_weibo_pic_default);
        BitmapDrawable bd = (BitmapDrawable) defaultD;
        Bitmap imgBitmap = bd.getBitmap();
        // The bitmap is saved to a local file first because uploadImages works only on file paths.
        String filePath = ImageUtils2.saveBitmapToLocal(imgBitmap);
        ArrayList<String> imagelist = new ArrayList<>();
        imagelist.add(filePath);
        String dentryId = null;
        try {
            // The image is uploaded as non-original with no addition, so its metadata is
            // discarded. A DaoException is caught and the method returns null, as it also does
            // when uploadImages fails.
            dentryId = uploadImages(imagelist, false, null, orgId, voId);
        } catch (DaoException e) {
            e.printStackTrace();
        }
        return dentryId;
    }

    public String uploadAudio(AttachInfo mAudio, JSONObject addition, long orgId, long virtualOrgId) throws DaoException {
        // Returns "" both when there is no audio and when the upload gives no id, so callers
        // cannot tell the two apart.
        String fileId = "";
        if (mAudio != null) {
            if (addition == null) {
                addition = new JSONObject();
            }
            
            FileUploader fileUploader = new FileUploader();
            
            // Metadata is built before the upload but attached to addition only if a file id comes
            // back.
            JSONObject audio = new JSONObject();
            try {
                audio.put("duration", mAudio.duration);
                audio.put("md5", Md5Utils.md5OfPath(mAudio.getUri()));
                audio.put("mime", MediaFileUtils.getMimeType(mAudio.getUri()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fileId = fileUploader.uploadFile(mAudio.getUri(), orgId, virtualOrgId, false);
            if (TextUtils.isEmpty(fileId)) {
                WeiboLogger.d(CLASS_NAME, "createMicroblog uploadAudio result is null");
                // Besides the debug log, an empty audio id is reported through
                // WeiboUiUtils.reportError; the video path below only logs.
                WeiboUiUtils.reportError("upload audio fileId is empty");
                fileId = "";
            } else {
                // The id is mapped to the local file through saveVideoLocalPath, the same helper
                // the video upload uses.
                WeiboUiUtils.saveVideoLocalPath(fileId, mAudio.getUri());
                try {
                    addition.put("audio", audio);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileId;
    }

    public String uploadVideo(AttachInfo mVideo, JSONObject addition, long orgId, long virtualOrgId) throws DaoException {
        // Return values differ by cause: "" for no video or a failed video upload, null for a
        // failed thumbnail upload.
        String fileId = "";
        if (mVideo != null) {
            if (addition == null) {
                addition = new JSONObject();
            }
            JSONObject video = new JSONObject();
            try {
                video.put("duration", mVideo.duration);
                video.put("size", mVideo.size);
                video.put("md5", Md5Utils.md5OfPath(mVideo.getUri()));
                video.put("mime", MediaFileUtils.getMimeType(mVideo.getUri()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            // The thumbnail is uploaded first so that its image id can be stored inside the video
            // metadata before the video file is sent.
            String path = mVideo.videoThumbUri;
            FileUploader uploader = new FileUploader();
            String[] result = uploader.uploadImage(path, false, orgId, virtualOrgId);
            if (result == null) {
                WeiboLogger.d(CLASS_NAME, "createMicroblog uploadImage result is null");
                // A thumbnail failure returns null before the video file itself is uploaded.
                return null;
            }
            
            String imageId = result[0];
            if (TextUtils.isEmpty(imageId)) {
                WeiboLogger.d(CLASS_NAME, "createMicroblog fileId is empty,path:" + path);
                return null;
            }
            JSONObject image = new JSONObject();
            try {
                image.put("imageid", imageId);
                // Dimensions and md5 of the thumbnail are added only when the uploader returned
                // both width and height.
                if (result[1] != null && result[2] != null) {
                    image.put("width", Integer.valueOf(result[1]));
                    image.put("height", Integer.valueOf(result[2]));
                    image.put("md5", Md5Utils.md5OfPath(path));
                }
                // The thumbnail details sit under "image" inside the video object, not at the top
                // level of addition.
                video.put("image", image);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            FileUploader fileUploader = new FileUploader();
            fileId = fileUploader.uploadFile(mVideo.getUri(), orgId, virtualOrgId, false);
            if (TextUtils.isEmpty(fileId)) {
                WeiboLogger.d(CLASS_NAME, "createMicroblog uploadVideo result is null");
                fileId = "";
            } else {
                WeiboUiUtils.saveVideoLocalPath(fileId, mVideo.getUri());
                try {
                    // The "video" key is added only after the video upload succeeds, so a failed
                    // upload leaves addition without video data.
                    addition.put("video", video);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileId;
    }
    
    public MicroblogInfoExt createMicroblog2(MicroblogPublishInfo publishInfo, long orgId, long virtualOrgId, String bizId) throws DaoException {
        MicroblogInfo minfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().createMicroblog(publishInfo, orgId, virtualOrgId, bizId);
        // The created post is converted with a local-filter option tagged with the same bizId it
        // was published under.
        return MicroblogListUtils.buildExtWithRoot(minfo, MicroblogListOption.createLocalFilterOption().setBizContextId(bizId));
    }

    public MicroblogInfoExt repostMicroblog2(long ownerUid, String microblogId, String content, MicroblogScope scope,
            boolean commentToAuthor, long orgId, long virtualOrgId, String bizId) throws DaoException {
        // The repost addition comes from PostTweetService.getPublishAddition, not from a
        // parameter.
        MicroblogInfo minfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().repostMicroblog(microblogId, content, PostTweetService.getPublishAddition(), scope, orgId, virtualOrgId, bizId);
        return attachComment (minfo, ownerUid, microblogId, content, commentToAuthor, bizId);
    }
    
    public MicroblogInfoExt repostMicroblogByInfo(long ownerUid, MicroblogRepostInfo repostInfo, boolean commentToAuthor, long orgId, long virtualOrgId, String bizId) throws DaoException {
        MicroblogInfo minfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().repostMicroblog(repostInfo, orgId, virtualOrgId, bizId);
        // Uses the repost's own id and content for the optional comment to the author.
        return attachComment (minfo, ownerUid, repostInfo.getId(), repostInfo.getContent(), commentToAuthor, bizId);
    }

    /**
     * Shared tail of both repost methods: it can post the repost text as a comment on the original
     * microblog, then converts the result.
     */
    private MicroblogInfoExt attachComment (MicroblogInfo minfo, long ownerUid, String microblogId, String content, boolean commentToAuthor, String bizId) throws DaoException {
        // No comment is posted when the repost returned null, but the null is still handed to
        // buildExtWithRoot below.
        if(minfo != null ){
            if(commentToAuthor) {
                CmtIrtPostComment comment = new CmtIrtPostComment();
                comment.setContent(content);
                comment.setObjectUid(ownerUid);
                comment.setObjectId(microblogId);
                comment.setBizType("MICROBLOG");
                comment.setObjectType("OBJECT");
                // The comment uses the org ids from WeiboConfig, not the orgId and virtualOrgId
                // given to the repost call.
                long orgId = WeiboConfig.getOrgId();
                long virtualOrgId = WeiboConfig.getVOrgId();
                // A failed comment throws DaoException after the repost has already been created.
                CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(comment, orgId, virtualOrgId);
            }
        }

        return MicroblogListUtils.buildExtWithRoot(minfo, MicroblogListOption.createLocalFilterOption().setBizContextId(bizId));
    }

    public MicroblogInfoExt getMicroblogDetail2(String id, MicroblogListOption option, long orgId, long virtualOrgId) throws DaoException  {
        // Delegates with an empty biz id, so the lookup and the option's biz context both get "".
        return getMicroblogDetailByBiz(id, option, orgId, virtualOrgId, "");
    }

    public MicroblogInfoExt getMicroblogDetailByBiz(String id, MicroblogListOption option, long orgId, long virtualOrgId, String bizId) throws DaoException  {
        MicroblogInfo mInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogDetail(id, orgId, virtualOrgId, bizId);
        // The caller's option receives bizId through setBizContextId before conversion, matching
        // the biz id used in the lookup.
        return MicroblogListUtils.buildExtWithRoot(mInfo, option.setBizContextId(bizId));
    }

    public MicroblogInfoExtList getAtMeList(long maxId, int count, MicroblogListOption option) throws DaoException {
        // Only interactions on objects of type "OBJECT" under biz type "MICROBLOG" are requested.
        List<String> objectTypes = new ArrayList<String>();
        objectTypes.add("OBJECT");
        // Org ids come from WeiboConfig because this method takes none as parameters.
        long orgId = WeiboConfig.getOrgId();
        long virtualOrgId = WeiboConfig.getVOrgId();
        CmtIrtInterActionList list = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getAtMeObjectList("MICROBLOG", objectTypes, maxId, count, false, orgId, virtualOrgId);
        
        return MicroblogListUtils.convertInterActionList(list, option);
    }

    public MicroblogInfoExtList getRepostList(String mid, long maxId, int count, long orgId, long virtualOrgId, String bizId) throws DaoException {
        MicroblogDetailList list = MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogRepostList(mid, maxId, count, true, orgId, virtualOrgId, bizId);
        // Repost lists always use an empty option carrying only the biz id, ignoring any list
        // option the caller might hold.
        return MicroblogListUtils.convertDetailList(list, MicroblogListOption.createEmptyOption().setBizContextId(bizId));
    }
    
    public MicroblogInfoExtList getMicroblogDetailList2(List<String> idList, MicroblogListOption option, long orgId, long virtualOrgId) throws DaoException  {
        // Unlike the single-item lookup, this call passes no biz id, and the caller's option is
        // used as given.
        MicroblogDetailList mdl = MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogDetailList(idList, orgId, virtualOrgId);
        return MicroblogListUtils.convertDetailList(mdl, option);
    }
    
    public MicroblogGlanceInfo addMicroblogGlance2(String mid, long orgId, long virtualOrgId, String bizId) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().addMicroblogGlance(mid, orgId, virtualOrgId, bizId);
    }
    
    public MicroblogTopicList getHotTopicList2(int pageNumber, int pageSize, boolean isNeedTotal, long orgId, long virtualOrgId) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().getHotTopicList(pageNumber, pageSize, isNeedTotal, orgId, virtualOrgId);
    }
    
    public MicroblogTopicList getScopedHotTopicList(MicroblogScope scope, int pageNumber, int pageSize, boolean isNeedTotal, long orgId, long virtualOrgId) throws DaoException {
        // Same as getHotTopicList2, but restricted to the given scope through the service
        // overload.
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().getHotTopicList(scope, pageNumber, pageSize, isNeedTotal, orgId, virtualOrgId);
    }

    public MicroblogTopicList getSquareTopicList2(int pageNumber, int pageSize, boolean isNeedTotal, String toBeScopeUids, String toBeExcludedScopeUids, String keyword) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().getSquareTopicList(pageNumber, pageSize, isNeedTotal, toBeScopeUids, toBeExcludedScopeUids, keyword);
    }

    public MicroblogTopicList markTopicRead(String uid) throws DaoException {
        // Passes the uid straight to markTopicTopMircroblagRead and returns the topic list the
        // service gives back.
        return MicroblogServiceFactory.INSTANCE.getMicroblogService().markTopicTopMircroblagRead(uid);
    }
    
    public MicroblogSearchList searchMicroblog(String keyword, boolean isnext,int count, int search_at, boolean self) throws DaoException{
        // Goes to the separate search service instead of the microblog service, and uses no org
        // ids or biz id.
        return MicroblogServiceFactory.INSTANCE.getMicroblogSearchService().getSearchMicroblogList(keyword, isnext, count, search_at, self);
    }
}
