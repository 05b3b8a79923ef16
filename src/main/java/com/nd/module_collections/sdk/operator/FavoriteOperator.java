/*
 * Turns script-supplied parameters into favorites and sends them to the collections service. There
 * are two ways in: a flat key map, or a JSON "message" parsed into a CollectionsEvent. Media
 * content first goes through TransmitDaoManager to get a dentry id and md5, the icon is turned
 * into a download URL, and the result is posted with CollectionsHttpCom. The Context overloads run
 * that blocking work on an io scheduler and report the outcome as toasts on the main thread. The
 * remaining methods wrap list, tag, status and user queries; several page through results
 * internally. No state is shared apart from the log tag.
 */
package com.nd.module_collections.sdk.operator;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentService;
import com.nd.module_collections.sdk.bean.AudioFavorite;
import com.nd.module_collections.sdk.bean.Capture;
import com.nd.module_collections.sdk.bean.CollectionsEvent;
import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FavoriteTag;
import com.nd.module_collections.sdk.bean.FileFavorite;
import com.nd.module_collections.sdk.bean.GpsFavorite;
import com.nd.module_collections.sdk.bean.ImageFavorite;
import com.nd.module_collections.sdk.bean.LinkFavorite;
import com.nd.module_collections.sdk.bean.RichTextFavorite;
import com.nd.module_collections.sdk.bean.TextFavorite;
import com.nd.module_collections.sdk.bean.VideoFavorite;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.module_collections.sdk.model.result.ResultGetFavoriteList;
import com.nd.module_collections.sdk.model.result.ResultGetUsersBySourceId;
import com.nd.module_collections.sdk.model.result.ResultPostSources;
import com.nd.module_collections.sdk.model.result.ResultTagList;
import com.nd.module_collections.sdk.operator.abs.AbstractFavoriteOperator;
import com.nd.module_collections.sdk.transmitters.TransmitDaoManager;
import com.nd.module_collections.sdk.util.JsonUtil;
import com.nd.module_collections.ui.utils.TagsUtils;
import com.nd.module_collections.ui.utils.ToastExceptionUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Only static members are used, and the private constructor stops instantiation. The parse helpers
 * applied to map values (parseString, parseInt, parseLong, parseDouble, parseMap) come from
 * AbstractFavoriteOperator.
 */
public class FavoriteOperator extends AbstractFavoriteOperator {

    /**
     * Log tag for most messages here. The missing-message warning and the JSON debug line in
     * convertCollectionsEvent use their own literal tags instead.
     */
    private static final String TAG = "FavoriteOperator";
    private FavoriteOperator() {
        super();
    }

    /**
     * 添加收藏收藏
     *
     * @param context   上下文
     * @param pare      参数信息
     */
    public static Subscription addFavorite(final Context context, final MapScriptable pare) {
        // Runs the blocking addFavorite(MapScriptable) inside an Observable, so the upload and the
        // HTTP post happen off the caller's thread. The caller gets back a Subscription it can use
        // to cancel.
        return Observable.create(new Observable.OnSubscribe<Favorite>() {
            @Override public void call(Subscriber<? super Favorite> subscriber) {
                // If the subscriber has already unsubscribed, nothing is uploaded or posted.
                if(subscriber.isUnsubscribed()) {
                    return;
                }
                Favorite result = null;
                try {
                    // May block for a long time, because media content is uploaded before the
                    // post.
                    result = addFavorite(pare);
                    //如果是需要打标签的数据封装成json
                    TagsUtils.setTagData(pare, result);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Favorite>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                // Both checked exceptions caught above reach here, and ToastExceptionUtils turns
                // them into a user-facing message.
                ToastExceptionUtils.toastException(context, e);
            }

            @Override public void onNext(Favorite result) {
                // A null result means newInstanceFavorite rejected the parameters, for example an
                // unknown content_type or a missing required field. That is shown as the
                // wrong-param toast, not as a success.
                if (result != null) {
                    // When tagview_enable is set, TagsUtils shows the tagging flow instead of the
                    // plain success toast.
                    if (result.isTagview_enable()) {//判断是否要打标签
                        TagsUtils.showFavoriteSuccess(context, result);
                    } else {
                        ToastUtils.display(context, R.string.collections_add_success);
                    }
                } else {
                    ToastUtils.display(context, R.string.collections_wrong_param);
                }
            }
        });
    }

    /**
     * 添加收藏
     *
     * @param pare 参数信息
     * @return 添加结果对象
     * @throws com.nd.smartcan.frame.exception.DaoException
     * @throws com.nd.smartcan.core.restful.ResourceException
     */
    public static Favorite addFavorite(MapScriptable pare) throws DaoException, ResourceException {
        // The start time is kept so the final log line can report the total time for upload plus
        // post.
        long startTime=System.currentTimeMillis();
        Log.i(TAG,"addFavorite :: 收藏开始 ["+startTime+"]");
        String dentryid = null;
        String md5 = null;
        // content_type is compared with exact, case-sensitive equals here. newInstanceFavorite
        // later matches it case-insensitively, so "image" skips the upload block but still builds
        // an ImageFavorite, with null dentryid and md5.
        String content_type=parseString(pare.get("content_type"));
        // Only these five types carry a file reference. TEXT, RICHTEXT and GPS skip the block, so
        // dentryid and md5 stay null.
        if ("AUDIO".equals(content_type)
                || "IMAGE".equals(content_type)
                || "FILE".equals(content_type)
                || "LINK".equals(content_type)
                || "VIDEO".equals(content_type)) {
            // Filenames are normalized before upload. An empty filename with mime "jpg" becomes
            // "no_name.jpg", and "photo" with mime "png" becomes "photo.png". The mime value is
            // appended verbatim as the extension, and the map is changed in place.
            if(TextUtils.isEmpty(parseString(pare.get("filename")))){
                pare.put("filename","no_name."+parseString(pare.get("mime")));
                Log.w(TAG, "添加收藏未传fileName参数");
            }else if(parseString(pare.get("filename")).indexOf(".")<0){
                pare.put("filename",parseString(pare.get("filename")) + "." + parseString(pare.get("mime")));
                Log.w(TAG, "添加收藏未传fileName没有扩展名");
            }
            // The file source is chosen by key presence in this order: md5, local_path, dentryid,
            // url. Only the first key present is used, even if its value is empty, because
            // containsKey does not look at the value.
            long uploadStartTime=System.currentTimeMillis();
            Log.i(TAG,"addFavorite :: 上传开始 ["+uploadStartTime+"]");
            if (pare.containsKey("md5")) {
                // The md5 comes from the caller as-is; only the dentry id comes from the returned
                // Dentry.
                Dentry dentry = TransmitDaoManager.quickUploadByMd5(parseString(pare.get("md5")), parseString(pare.get("filename")));
                dentryid = parseString(dentry.getDentryId());
                md5 = parseString(pare.get("md5"));
            } else if (pare.containsKey("local_path")) {
                Dentry dentry;
                try {
                    // quickUpload is tried first. If it throws DaoException, normalUploadSync
                    // uploads the same file, and the md5 is then read from whichever Dentry came
                    // back.
                    dentry = TransmitDaoManager.quickUpload(parseString(pare.get("local_path")), parseString(pare.get("filename")));
                } catch (DaoException e) {
                    dentry = TransmitDaoManager.normalUploadSync(parseString(pare.get("local_path")), parseString(pare.get("filename")));
                }
                dentryid = parseString(dentry.getDentryId());
                md5 = dentry.getINode().getMd5();
            } else if (pare.containsKey("dentryid")) {
                // An existing dentry is looked up only to get its md5, which is then re-registered
                // under the normalized filename. The dentryid stored is the one returned by
                // quickUploadByMd5, not the id passed in.
                Dentry dentry = TransmitDaoManager.getDentryById(parseString(pare.get("dentryid")));
                md5 = dentry.getINode().getMd5();
                Dentry dentryResult = TransmitDaoManager.quickUploadByMd5(md5, parseString(pare.get("filename")));
                dentryid = parseString(dentryResult.getDentryId());
            } else if (pare.containsKey("url")) {
                // For url, the URL string itself is used as dentryid and md5 stays null.
                dentryid = parseString(pare.get("url"));
            }
            long uploadEndTime=System.currentTimeMillis();
            Log.i(TAG,"addFavorite :: 上传结束，耗时-->"+parseString(uploadEndTime-uploadStartTime));
        }
        // Builds the type-specific Favorite and resolves the icon, which may upload again. A null
        // return stops here and nothing is posted.
        Favorite favorite = newInstanceFavorite(pare, dentryid, md5);//初始化各参数
        if (favorite == null) {
            return null;
        }
        long postStartTime=System.currentTimeMillis();
        Log.i(TAG,"addFavorite :: 提交收藏，post请求开始 ["+postStartTime+"]");
        // The favorite used from here on is the one the server returns, not the locally built one.
        Favorite newFavorite = CollectionsHttpCom.postAddFavorite(favorite);
        long postEndTime=System.currentTimeMillis();
        Log.i(TAG,"addFavorite :: 提交收藏，post完成，耗时-->"+parseString(postEndTime-postStartTime));
        //如果是需要打标签的数据封装成json
        TagsUtils.setTagData(pare, newFavorite);
        long endTime=System.currentTimeMillis();
        Log.i(TAG,"addFavorite :: 收藏完成，总耗时-->"+parseString(endTime-startTime));
        return newFavorite;
    }


    /**
     * 添加收藏收藏
     *
     * @param context   上下文
     * @param pare      参数信息
     */
    public static Subscription addFavoriteUsingJson(final Context context, final MapScriptable pare) {
        // Same async wrapper as the map-based variant, but it delegates to addFavoriteUsingJson.
        // The success and error toasts are identical.
        return Observable.create(new Observable.OnSubscribe<Favorite>() {
            @Override public void call(Subscriber<? super Favorite> subscriber) {
                // Work is skipped if the subscriber is already gone.
                if(subscriber.isUnsubscribed()) {
                    return;
                }
                Favorite result = null;
                try {
                    result = addFavoriteUsingJson(pare);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Favorite>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                // Carries the ResourceException or DaoException from the upload or post into a
                // toast.
                ToastExceptionUtils.toastException(context, e);
            }

            @Override public void onNext(Favorite result) {
                // Null means the event was missing, unsupported, failed validation, or could not
                // be turned into a Favorite.
                if (result != null) {
                    if (result.isTagview_enable()) {//判断是否要打标签
                        TagsUtils.showFavoriteSuccess(context, result);
                    } else {
                        ToastUtils.display(context, R.string.collections_add_success);
                    }
                } else {
                    ToastUtils.display(context, R.string.collections_wrong_param);
                }
            }
        });
    }

    /**
     * 使用Json进行收藏
     * @param pare 参数信息
     * @return 添加结果对象
     * @throws DaoException
     * @throws ResourceException
     */
    public static Favorite addFavoriteUsingJson(MapScriptable pare) throws DaoException, ResourceException
    {
        // The map must hold a JSONObject under "message". A missing key or a parse failure both
        // give null here.
        CollectionsEvent collectionsEvent = convertCollectionsEvent(pare);
        if(collectionsEvent == null) {
            Log.w(TAG, "addFavoriteUsingJson:collectionsEvent is null");
            return null;
        }
        Favorite newFavorite = null;
        String contentType = collectionsEvent.getContent_type();
        // The type is gated by ContentType before any upload, so an unsupported type returns null
        // without touching the network.
        if(!ContentType.isSupportedType(contentType)) {
            Log.w(TAG,"Unsupported content type:" + contentType);
            return newFavorite;
        }
        CollectionsEvent.ContentBean contentBean = collectionsEvent.getContent();
        if(contentBean == null) {
            Log.w(TAG,"The content of favorite may not be null.");
            return newFavorite;
        }
        // The content title is normalized like the map path's filename. An empty title with mime
        // "mp4" becomes "no_name.mp4", and "clip" becomes "clip.mp4". This title is also the name
        // used for uploads below.
        String mimeType = contentBean.getMime();
        String title = contentBean.getTitle();
        if(TextUtils.isEmpty(title)){
            contentBean.setTitle("no_name." + mimeType);
        } else if(title.indexOf(".") < 0){
            contentBean.setTitle(title + "." + mimeType);
        }


        String dentryId = null;
        String localPath = null;
        String md5 = null;
        // IMAGE and LINK both take their file reference from the image bean. For LINK this is the
        // optional preview image.
        if("IMAGE".equals(contentType) || ContentType.LINK.equals(contentType)) {
            CollectionsEvent.ContentBean.ImageBean imageBean = contentBean.getImage();
            if(imageBean != null){
                md5 = imageBean.getMd5();
                localPath = imageBean.getLocal_path();
                dentryId = imageBean.getDentryid();
            }
        } else if("AUDIO".equals(contentType)) {
            CollectionsEvent.ContentBean.AudioBean audioBean = contentBean.getAudio();
            if(audioBean != null){
                md5 = audioBean.getMd5();
                localPath = audioBean.getLocal_path();
                dentryId = audioBean.getDentryid();
            }
        } else if("VIDEO".equals(contentType)) {
            // For VIDEO, a present capture must have a positive numeric size. An empty size or "0"
            // rejects the whole favorite before any upload. A non-numeric size makes Long.valueOf
            // throw NumberFormatException, which leaves this method unchecked.
            CollectionsEvent.ContentBean.CaptureBean captureBean = collectionsEvent.getContent().getCapture();
            if (captureBean != null) {
                if (TextUtils.isEmpty(captureBean.getSize())) {
                    Log.w(TAG, "collections error:The size of capture for VIDEO is illegal, size is null");
                    return null;
                }
                if (Long.valueOf(captureBean.getSize()) <= 0) {
                    Log.w(TAG, "collections error:The size of capture for VIDEO is illegal, size=0");
                    return null;
                }
            }
            CollectionsEvent.ContentBean.VideoBean videoBean = contentBean.getVideo();
            if(videoBean != null){
                md5 = videoBean.getMd5();
                localPath = videoBean.getLocal_path();
                dentryId = videoBean.getDentryid();
            }
            // The video's own size faces the same checks. For example, size "-1" or "0" returns
            // null.
            CollectionsEvent.ContentBean item = collectionsEvent.getContent();
            if (item != null) {
                if (TextUtils.isEmpty(item.getSize())) {
                    Log.w(TAG, "collections error:The size of VIDEO is illegal, size is null");
                    return null;
                }
                if (Long.valueOf(item.getSize()) <= 0) {
                    Log.w(TAG, "collections error:The size of VIDEO is illegal, size=0");
                    return null;
                }
            }
        }else if("FILE".equals(contentType)) {
            CollectionsEvent.ContentBean.FileBean fileBean = contentBean.getFile();
            if(fileBean != null){
                md5 = fileBean.getMd5();
                localPath = fileBean.getLocal_path();
                dentryId = fileBean.getDentryid();
            }
        }

        // getDentry picks md5, then local path, then dentry id, and uploads or re-registers the
        // file under the normalized title. If all three are empty it returns null, and the values
        // read from the bean stay as they were.
        Dentry dentry = getDentry(md5, localPath, dentryId, contentBean.getTitle());
        if(dentry != null) {
            // After a successful lookup, the md5 and id from the returned Dentry replace the ones
            // from the event.
            md5 = dentry.getINode().getMd5();
            dentryId = parseString(dentry.getDentryId());
        }

        // The per-type create methods enforce which of dentryId and md5 are required. The event's
        // icon is also resolved here.
        Favorite favorite = newInstanceFavorite(collectionsEvent, dentryId, md5);//初始化各参数
        if (favorite == null) {
            Log.w(TAG,"The favorite is null");
            return null;
        }
        newFavorite = CollectionsHttpCom.postAddFavorite(favorite);
        // margintop and tagview_enable are copied from the event onto the server's result. The
        // async onNext reads isTagview_enable to choose between the tagging UI and a plain toast.
        if(newFavorite != null) {
            newFavorite.setMargintop(collectionsEvent.getMargintop());
            newFavorite.setTagview_enable(collectionsEvent.isTagview_enable());
        }
        return newFavorite;
    }


    /**
     * 批量获取收藏状态
     * @param pare 参数信息
     * @return
     * @throws com.nd.smartcan.core.restful.ResourceException
     */
    public static ResultPostSources batchGetBySid(MapScriptable pare) throws ResourceException {
        // The value under "source_ids" is cast to ArrayList; a different list type throws
        // ClassCastException. A null or empty list returns null without any request.
        ArrayList<String>sourceIds = (ArrayList<String>) pare.get("source_ids");
        ResultPostSources resultPostSources = null;
        if (sourceIds != null&&sourceIds.size()>0) {
            List<String> sourceIdsTemp=new ArrayList<>();
            resultPostSources=new ResultPostSources();
            int startIndex=0;
            // Ids are sent in chunks of at most 50. For 120 ids, three requests cover [0,50),
            // [50,100) and [100,120). Their totals are summed and their lists appended in order.
            final int LIMIT=50;
            do{
                // The working copy is refilled on each pass, and a subList view is taken over it.
                // The view is only valid until the next clear, which is fine because postSources
                // finishes before the loop continues.
                sourceIdsTemp.clear();
                sourceIdsTemp.addAll(sourceIds);
                // The end index is capped at the list size, so the last chunk may be shorter than
                // 50.
                List<String> sourceIdsResult=sourceIdsTemp.subList(startIndex,startIndex+LIMIT>sourceIds.size()?sourceIds.size():startIndex+LIMIT);
                ResultPostSources result = CollectionsHttpCom.postSources(sourceIdsResult);
                resultPostSources.setTotal(resultPostSources.getTotal()+result.getTotal());
                resultPostSources.getList().addAll(result.getList());
                startIndex+=LIMIT;
            }while(startIndex<sourceIds.size());
        }
        return resultPostSources;
    }

    private static CollectionsEvent convertCollectionsEvent(MapScriptable pare)
    {
        CollectionsEvent collectionsEvent = null;

        // The cast expects a JSONObject. Any other value type under "message" throws
        // ClassCastException instead of returning null.
        JSONObject jsonObject = (JSONObject)pare.get("message");
        if(jsonObject == null) {
            Log.w("CollectionsComponent","convertCollectionsEvent:the pare may not contain the key 'message' or the value maybe null");
            return collectionsEvent;
        }

        // The object is serialized back to a string because JsonUtil.parseObj works from JSON
        // text.
        String json = jsonObject.toString();
        Log.d("Collections ",json);
        try {
            collectionsEvent = JsonUtil.parseObj(json, CollectionsEvent.class);
        } catch (Exception e) {
            Log.w(TAG, "Convert json into CollectionsEvent object error:" + e);
        }
        return collectionsEvent;
    }

    /**
     * An image favorite needs both the md5 and the uploaded file id. If either is empty the result
     * is null.
     */
    private static Favorite createImageFavorite(CollectionsEvent.ContentBean contentBean, String dentryId, String md5) {
        Favorite imageFavorite = null;
        if(TextUtils.isEmpty(md5) || TextUtils.isEmpty(dentryId)) {
            Log.w(TAG,"[createImageFavorite]The md5 or image url is null");
            return imageFavorite;
        }
        String title = contentBean.getTitle();
        String mime = contentBean.getMime();
        int width = parseInt(contentBean.getWidth());
        int height = parseInt(contentBean.getHeight());
        long size = parseLong(contentBean.getSize());
        Map<String, Object> extraData = contentBean.getExtra_data();
        imageFavorite = new ImageFavorite(dentryId, title, mime, width, height, md5, size, extraData);

        return imageFavorite;
    }

    /**
     * A file favorite needs both md5 and dentryId as well. Size and mime come from the content
     * bean unchanged.
     */
    private static Favorite createFileFavorite(CollectionsEvent.ContentBean contentBean, String dentryId, String md5) {
        Favorite fileFavorite = null;
        if(TextUtils.isEmpty(md5) || TextUtils.isEmpty(dentryId)) {
            Log.w(TAG,"[createFileFavorite]The md5 or file url is null");
            return fileFavorite;
        }
        String title = contentBean.getTitle();
        String mime = contentBean.getMime();
        long size = parseLong(contentBean.getSize());
        Map<String, Object> extraData = contentBean.getExtra_data();
        fileFavorite = new FileFavorite(dentryId, title, mime, size, md5, extraData);

        return fileFavorite;
    }

    /**
     * Only non-empty text is accepted. No upload data is involved.
     */
    private static Favorite createTextFavorite(CollectionsEvent.ContentBean contentBean) {
        Favorite textFavorite = null;
        String text = contentBean.getText();
        Map<String,Object> extraData = contentBean.getExtra_data();
        if(TextUtils.isEmpty(text)) {
            Log.w(TAG,"[createTextFavorite]The text is null");
            return textFavorite;
        }
        textFavorite = new TextFavorite(text, extraData);
        return textFavorite;
    }

    /**
     * Reads rich_text, not text, and rejects it when empty.
     */
    private static Favorite createRichTextFavorite(CollectionsEvent.ContentBean contentBean) {
        Favorite richTextFavorite = null;
        String text = contentBean.getRich_text();
        Map<String,Object> extraData = contentBean.getExtra_data();
        if(TextUtils.isEmpty(text)) {
            Log.w(TAG,"[createTextFavorite]The text is null");
            return richTextFavorite;
        }
        richTextFavorite = new RichTextFavorite(text, extraData);
        return richTextFavorite;
    }

    /**
     * The link URL is the only required field. The dentryId and md5 belong to an optional preview
     * image.
     */
    private static Favorite createLinkFavorite(CollectionsEvent.ContentBean contentBean, String dentryId, String md5) {
        Favorite linkFavorite = null;
        String linkUrl = contentBean.getLink();
        if(TextUtils.isEmpty(linkUrl)) {
            Log.w(TAG,"[createLinkFavorite]The link url is null");
            return linkFavorite;
        }
        Map<String, Object> extraData = contentBean.getExtra_data();
        linkFavorite = new LinkFavorite(linkUrl, dentryId, contentBean.getText(),
                contentBean.getLink_web(), md5, contentBean.getTitle(), extraData);
        // Without an uploaded image, the link is returned with no image metadata.
        if(TextUtils.isEmpty(dentryId)) {
            return linkFavorite;
        }
        String mime = contentBean.getMime();
        int width = parseInt(contentBean.getWidth());
        int height = parseInt(contentBean.getHeight());
        long size = parseLong(contentBean.getSize());
        ((LinkFavorite) linkFavorite).setImageSize(size);
        ((LinkFavorite) linkFavorite).setImageWidth(width);
        ((LinkFavorite) linkFavorite).setImageHeight(height);
        ((LinkFavorite) linkFavorite).setImageAlt(contentBean.getAlt());
        ((LinkFavorite) linkFavorite).setImageMime(mime);

        return linkFavorite;
    }

    /**
     * An audio favorite needs both the uploaded id and the md5. Duration is parsed from the "dura"
     * field.
     */
    private static Favorite createAudioFavorite(CollectionsEvent.ContentBean contentBean, String dentryId, String md5) {
        Favorite audioFavorite = null;
        if(TextUtils.isEmpty(dentryId) || TextUtils.isEmpty(md5)) {
            Log.w(TAG,"[createAudioFavorite]The md5 or audio url is null");
            return audioFavorite;
        }
        String title = contentBean.getTitle();
        String mime = contentBean.getMime();
        long size = parseLong(contentBean.getSize());
        int duration = parseInt(contentBean.getDura());
        Map<String, Object> extraData = contentBean.getExtra_data();
        audioFavorite = new AudioFavorite(dentryId, title, mime, duration, size, md5, extraData);

        return audioFavorite;
    }

    /**
     * The thumbnail is resolved first, through the same md5 / local path / dentry id order as the
     * main file, using the content title as the upload name.
     */
    private static Favorite createVideoFavorite(CollectionsEvent.ContentBean contentBean, String dentryId, String md5) throws DaoException {
        Favorite videoFavorite = null;
        Capture capture = null;
        CollectionsEvent.ContentBean.CaptureBean captureBean = contentBean.getCapture();
        if(captureBean != null) {
            String captureMd5 = captureBean.getMd5();
            String captureLocalPath = captureBean.getLocal_path();
            String captureDentryId = captureBean.getDentryid();
            Dentry captureDentry = getDentry(captureMd5, captureLocalPath, captureDentryId, contentBean.getTitle());
            if(captureDentry != null) {
                captureDentryId = parseString(captureDentry.getDentryId());
                captureMd5 = captureDentry.getINode().getMd5();
                // A Capture is only built when the resolved thumbnail has both an id and an md5.
                // Its mime, size and dimensions come from the capture bean, not from the video.
                if(!TextUtils.isEmpty(captureDentryId) && !TextUtils.isEmpty(captureMd5)) {
                    capture = new Capture();
                    capture.image = captureDentryId;
                    capture.md5 = captureMd5;
                    capture.mime = captureBean.getMime();
                    capture.width = parseInt(captureBean.getWidth());
                    capture.height = parseInt(captureBean.getHeight());
                    capture.size = parseLong(captureBean.getSize());
                    capture.alt = captureBean.getAlt();
                }
            }
        }
        // A video is rejected without a usable thumbnail, as well as without the video's own id or
        // md5.
        if(capture == null || TextUtils.isEmpty(dentryId) || TextUtils.isEmpty(md5)) {
            Log.w(TAG,"[createVideoFavorite]The Thumbnail, md5 or video url is null");
            return videoFavorite;
        }
        String title = contentBean.getTitle();
        String mime = contentBean.getMime();
        int width = parseInt(contentBean.getWidth());
        int height = parseInt(contentBean.getHeight());
        long size = parseLong(contentBean.getSize());
        int duration = parseInt(contentBean.getDura());
        Map<String, Object> extraData = contentBean.getExtra_data();

        videoFavorite = new VideoFavorite(dentryId, title, mime, width, height, size, capture, duration, md5, extraData);
        return videoFavorite;
    }


    /**
     * 删除收藏
     *
     * @param favId 要删除的收藏ID
     * @return 删除是否成功
     * @throws com.nd.smartcan.core.restful.ResourceException
     */
    public static boolean deleteFavorite(String favId) throws ResourceException {
        // Returns true whenever the call returns normally; any failure surfaces as
        // ResourceException instead.
        CollectionsHttpCom.deleteFavorite(favId);
        return true;
    }

    /**
     * 获取标签列表
     *
     * @return 获取标签列表
     * @throws com.nd.smartcan.core.restful.ResourceException
     */
    public static ResultTagList getTagList() throws ResourceException {
        // A single request with no paging.
        return CollectionsHttpCom.getTagList();
    }

    /**
     * 上传文件，拿到文件dentryid和md5
     *
     * @param md5
     * @param localPath
     * @param dentryId
     * @param filename
     * @return 文件信息
     * @throws DaoException
     */
    private static Dentry getDentry(String md5, String localPath, String dentryId, String filename) throws DaoException {
        // The first non-empty source wins: md5, then local path, then dentry id. Unlike the map
        // path's containsKey checks, empty strings fall through to the next source. If all three
        // are empty, null is returned.
        Dentry dentry = null;
        if (!TextUtils.isEmpty(md5)) {
            dentry = TransmitDaoManager.quickUploadByMd5(md5, filename);
        } else if (!TextUtils.isEmpty(localPath)) {
            // If quickUpload throws DaoException, the file is sent with normalUploadSync instead.
            // A failure there propagates.
            try {
                dentry = TransmitDaoManager.quickUpload(localPath, filename);
            } catch (DaoException e) {
                dentry = TransmitDaoManager.normalUploadSync(localPath, filename);
            }
        } else if (!TextUtils.isEmpty(dentryId)) {
            // The existing dentry is only read for its md5. The Dentry returned is the one from
            // quickUploadByMd5 under the given filename.
            Dentry d = TransmitDaoManager.getDentryById(dentryId);
            String md5New = d.getINode().getMd5();
            dentry = TransmitDaoManager.quickUploadByMd5(md5New, filename);
        }
        return dentry;
    }

    /**
     * 获取收藏列表
     *
     * @param keyword 关键字
     * @param offset 分页起始位置
     * @param limit  分页显示条目
     * @return 收藏列表
     */

    public static List<Favorite> getFavoriteList(String keyword, int offset, int limit) throws ResourceException {
        // Delegates to the private four-argument overload, passing an empty string as the type.
        return getFavoriteList("", keyword, offset, limit);
    }

    /**
     * 获取用户所有收藏列表（内部进行分页获取，最大一次获取20条）
     *
     * @param keyword 关键字
     * @return 收藏列表
     */
    public static List<Favorite> getFavoriteList(String keyword) throws ResourceException {
        // Fetches pages of 20 and advances offset by the page size. It stops at the first page
        // shorter than 20. For 45 favorites that is three requests of 20, 20 and 5. For exactly
        // 40, a third request returns 0 items and ends the loop.
        List<Favorite> list = new ArrayList<Favorite>();
        int offset = 0;
        int limit = 20;
        List<Favorite> listTemp;
        do {
            listTemp = getFavoriteList("", keyword, offset, limit);
            list.addAll(listTemp);
            offset += limit;
        } while (listTemp.size() >= limit);
        return list;
    }

    /**
     * 根据标签获取收藏列表（内部进行分页获取，每页最多20条）
     *
     * @param tag 标签
     * @return 收藏列表
     */
    public static List<Favorite> getFavoriteListByTag(String tag) throws ResourceException {
        // Same paging scheme as getFavoriteList(keyword), but filtered by tag.
        List<Favorite> list = new ArrayList<Favorite>();
        int offset = 0;
        int limit = 20;
        List<Favorite> listTemp;
        do {
            listTemp = getFavoriteListByTag(tag, offset, limit);
            list.addAll(listTemp);
            offset += limit;
        } while (listTemp.size() >= limit);
        return list;
    }

    /**
     * 获取收藏列表
     *
     * @param type    收藏类型
     * @param keyword 关键字
     * @param offset  分页起始位置
     * @param limit   分页显示条目
     * @return 收藏列表
     */
    private static List<Favorite> getFavoriteList(String type, String keyword, int offset, int limit) throws ResourceException {
        // There is no null check on the response, unlike the five-argument overload below.
        ResultGetFavoriteList ret = CollectionsHttpCom.getFavoriteList(type, keyword, offset, limit);
        return ret.getList();
    }

    /**
     * 根据条件获取收藏列表
     *
     * @param keyword 关键字
     * @param types   类型列表
     * @param tags    标签列表
     * @param offset  起始位置
     * @param limit   分页显示条目
     * @return 收藏列表
     * @throws ResourceException
     */
    public static List<Favorite> getFavoriteList(String keyword, List<String> types, List<String> tags, int offset, int limit) throws ResourceException {
        ResultGetFavoriteList result;
        result = CollectionsHttpCom.getFavoriteList(keyword, types, tags, offset, limit);
        // A null response gives a null list rather than an empty one, so callers must check for
        // null.
        return result == null ? null : result.getList();
    }

    /**
     * 根据标签获取收藏列表
     *
     * @param tag    标签
     * @param offset 分页起始位置
     * @param limit  分页显示条目
     * @return 收藏列表
     * @throws com.nd.smartcan.core.restful.ResourceException
     */
    private static List<Favorite> getFavoriteListByTag(String tag, int offset, int limit) throws ResourceException {
        // The per-page request used by the paging loop in getFavoriteListByTag.
        ResultGetFavoriteList ret = CollectionsHttpCom.getFavoriteListByTag(tag, offset, limit);
        return ret.getList();
    }

    /**
     * 以dentryid://开头或以file://开头的Icon，需要上传至云端，然后返回获取icon的http协议的url
     * 如果不符合条件，返回空
     *
     * @param pIcon icon地址
     * @return 获取icon的http协议的url
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    private static String getIconUrl(String pIcon) throws DaoException {
        String icon;
        if (TextUtils.isEmpty(pIcon)) {
            icon = "";
        } else if (pIcon.startsWith("http://") || pIcon.startsWith("https://")) {
            icon = pIcon;
        } else if (pIcon.startsWith("dentryid://")) {
            // The referenced dentry is re-registered by md5 under its own name. The download URL
            // is built from the new dentry id that comes back.
            Dentry get = TransmitDaoManager.getDentryById(pIcon.replace("dentryid://", ""));
            String md5 = get.getINode().getMd5();
            Dentry result = TransmitDaoManager.quickUploadByMd5(md5, get.getName());
            icon = ContentService.instance.getDownloadFileUrl(parseString(result.getDentryId()));
        } else if (pIcon.startsWith("file://")) {
            //将file://开头的转成云端的dentryid
            pIcon = pIcon.replace("file://", "");
            String iconNam = (new File(pIcon)).getName();
            Dentry dentry;
            try {
                dentry = TransmitDaoManager.quickUpload(pIcon, iconNam);
                icon = ContentService.instance.getDownloadFileUrl(parseString(dentry.getDentryId()));
            } catch (DaoException e) {
                // This fallback follows a failed quickUpload. A null Dentry from it gives an empty
                // icon instead of an exception.
                dentry = TransmitDaoManager.normalUploadSync(pIcon, iconNam);
                if (dentry != null) {
                    icon = ContentService.instance.getDownloadFileUrl(parseString(dentry.getDentryId()));
                } else {
                    icon = "";
                }
            }
        } else {
            icon = "";
        }
        return icon;
    }


    /**
     * 获取收藏到此source_id的所有用户
     *
     * @param pare 参数信息
     * @return 获取收藏到此source_id的所有用户
     * @throws com.nd.smartcan.core.restful.ResourceException
     */
    public static ResultGetUsersBySourceId getUsersBySourceId(MapScriptable pare) throws ResourceException {
        ResultGetUsersBySourceId resultGetUsersBySourceId = null;
        // An empty source_id returns null without any request.
        String sourecId = parseString(pare.get("source_id"));
        if (!TextUtils.isEmpty(sourecId)) {
            //设置默认值
            int offset = 0;
            // Paging defaults to offset 0 and limit 20, and is overridden only by non-empty
            // values. A non-numeric offset or limit makes Integer.valueOf throw
            // NumberFormatException.
            int limit = 20;
            if (!TextUtils.isEmpty(parseString(pare.get("offset")))) {
                offset = Integer.valueOf(parseString(pare.get("offset")));
            }
            if (!TextUtils.isEmpty(parseString(pare.get("limit")))) {
                limit = Integer.valueOf(parseString(pare.get("limit")));
            }
            resultGetUsersBySourceId = CollectionsHttpCom.getUsersBySourceId(sourecId, offset, limit, null);
        }
        return resultGetUsersBySourceId;
    }


    /**
     * 由传过来的参数中取出对应的参数，生成对象
     *
     * @param pare     参数信息
     * @param dentryid 文件信息
     * @param md5      The MD5
     * @return 新生成的Favorite对象
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    private static Favorite newInstanceFavorite(MapScriptable pare, String dentryid, String md5) throws DaoException {
        Favorite favorite = null;
        // Types are matched case-insensitively. Any type not listed, including an empty one,
        // returns null, so nothing is posted.
        String content_type=parseString(pare.get("content_type"));
        if (content_type.equalsIgnoreCase("IMAGE")) {
            favorite = new ImageFavorite(dentryid, parseString(pare.get("filename")), parseString(pare.get("mime")),
                    parseInt(parseString(pare.get("width")), 0), parseInt(parseString(pare.get("height")), 0),
                    md5, parseLong(parseString(pare.get("size")), 0), parseMap(pare.get("extra_data")));
        } else if (content_type.equalsIgnoreCase("FILE")) {
            // A FILE requires a size key with a non-null value. Any value passes, and it is parsed
            // with a default of 0.
            if(pare.get("size")==null){
                return null;
            }
            favorite = new FileFavorite(dentryid, parseString(pare.get("filename")), parseString(pare.get("mime")),
                    parseLong(parseString(pare.get("size")), 0), md5, parseMap(pare.get("extra_data")));
        } else if (content_type.equalsIgnoreCase("TEXT")) {
            favorite = new TextFavorite(parseString(pare.get("text")), parseMap(pare.get("extra_data")));
        } else if (content_type.equalsIgnoreCase("RICHTEXT")) {
            favorite = new RichTextFavorite(parseString(pare.get("rich_text")), parseMap(pare.get("extra_data")));
        } else if (content_type.equalsIgnoreCase("LINK")) {
            // A LINK requires a non-empty link. The dentryid and md5 here describe an optional
            // preview image.
            if(TextUtils.isEmpty(parseString(pare.get("link")))){
                return null;
            }
            favorite = new LinkFavorite(parseString(pare.get("link")), dentryid, parseString(pare.get("text")),
                    parseString(pare.get("link_web")), md5, parseString(pare.get("link_title")), parseMap(pare.get("extra_data")));
            // The img_* keys are applied only when an image was uploaded, and each one only if
            // present.
            if(!TextUtils.isEmpty(dentryid)) {
                if(pare.containsKey("img_size")){
                    long img_size=parseLong(parseString(pare.get("img_size")), 0);
                    ((LinkFavorite) favorite).setImageSize(img_size);
                }
                if(pare.containsKey("img_width")){
                    int img_width=parseInt(parseString(pare.get("img_width")), 0);
                    ((LinkFavorite) favorite).setImageWidth(img_width);
                }
                if(pare.containsKey("img_height")){
                    int img_height=parseInt(parseString(pare.get("img_height")), 0);
                    ((LinkFavorite) favorite).setImageHeight(img_height);
                }
                if(pare.containsKey("img_alt")){
                    String alt=parseString(pare.get("img_alt"));
                    ((LinkFavorite) favorite).setImageAlt(alt);
                }
                if(pare.containsKey("img_mime")){
                    String mime=parseString(pare.get("img_mime"));
                    ((LinkFavorite) favorite).setImageMime(mime);
                }
            }
        } else if (content_type.equalsIgnoreCase("AUDIO")) {
            // An AUDIO needs a size that parses to a positive number. Both a missing size and a
            // size of "0" return null.
            if (pare.get("size") == null) {
                Log.w(TAG, "collections error:The size for AUDIO is illegal, size is null");
                return null;
            }
            if (parseLong(parseString(pare.get("size")), 0) <= 0) {
                Log.w(TAG, "collections error:The size for AUDIO is illegal, size=0");
                return null;
            }
            favorite = new AudioFavorite(dentryid, parseString(pare.get("filename")), parseString(pare.get("mime")),
                    parseInt(parseString(pare.get("dura")), 0), parseLong(parseString(pare.get("size")), 0), md5, parseMap(pare.get("extra_data")));
        } else if (content_type.equalsIgnoreCase("VIDEO")) {
            // The capture is read as a ready-made Capture object from the map, not uploaded. A
            // value of any other type throws ClassCastException.
            favorite = new VideoFavorite(dentryid, parseString(pare.get("filename")), parseString(pare.get("mime")),
                    parseInt(parseString(pare.get("width")), 0), parseInt(parseString(pare.get("height")), 0),
                    parseLong(parseString(pare.get("size")), 0), (Capture) pare.get("capture"), parseInt(parseString(pare.get("dura")), 0), md5, parseMap(pare.get("extra_data")));
        } else if (content_type.equalsIgnoreCase("GPS")) {
            // x and y are parsed as doubles with a default of 0.0. GPS carries no file.
            favorite = new GpsFavorite(parseString(pare.get("address")), parseDouble(parseString(pare.get("x")), 0.0),
                    parseDouble(parseString(pare.get("y")), 0.0), parseMap(pare.get("extra_data")));
        } else {
            return null;
        }

        // These fields are set for every type that reached this point. They are copied without
        // validation.
        favorite.setSourceUid(parseString(pare.get("source_uid")));
        favorite.setSourceId(parseString(pare.get("source_id")));
        favorite.setSource(parseString(pare.get("source")));
        favorite.setTitle(parseString(pare.get("title")));
        // Tags are accepted as a List or a String[]. Any other type is silently ignored, so the
        // favorite is left without tags.
        if (pare.containsKey("tags")) {
            Object tags = pare.get("tags");
            if (tags instanceof List<?>) {
                List<String> tagList = (List<String>) tags;
                favorite.setTags(tagList);
            } else if (tags instanceof String[]) {
                String[] tagStrs = (String[]) tags;
                if (tagStrs != null) {
                    final List<String> tagList = Arrays.asList(tagStrs);
                    favorite.setTags(tagList);
                }
            }
        }
        favorite.setScore(parseString(pare.get("score")));
        //设置目录组织分类
        if (pare.containsKey("catalog_ids") && pare.get("catalog_ids") instanceof long[]) {
            long[] catalogIds = (long[]) pare.get("catalog_ids");
            favorite.setCatalog_ids(catalogIds);
        }
        // The icon is resolved last and may upload a file, which is why this method declares
        // DaoException.
        String icon = getIconUrl(parseString(pare.get("icon")));
        favorite.setIcon(icon);

        return favorite;
    }

    /**
     * 由传过来的参数中取出对应的参数，生成对象
     *
     * @param dentryid 文件信息
     * @param md5      The MD5
     * @return 新生成的Favorite对象
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    private static Favorite newInstanceFavorite(CollectionsEvent collectionsEvent, String dentryid, String md5) throws DaoException {
        Favorite favorite = null;
        CollectionsEvent.ContentBean contentBean = collectionsEvent.getContent();
        // Without a content bean there is nothing to build, so null is returned.
        if(contentBean == null) {
            Log.w(TAG,"[newInstanceFavorite]The content of favorite is null.");
            return favorite;
        }
        String contentType = collectionsEvent.getContent_type();
        // Exact, case-sensitive matching is used here. Any type without a branch, such as GPS,
        // leaves favorite null.
        if("IMAGE".equals(contentType)) {
            favorite = createImageFavorite(contentBean, dentryid, md5);
        } else if("FILE".equals(contentType)) {
            favorite = createFileFavorite(contentBean, dentryid, md5);
        } else if("TEXT".equals(contentType)) {
            favorite = createTextFavorite(contentBean);
        } else if("RICHTEXT".equals(contentType)) {
            favorite = createRichTextFavorite(contentBean);
        } else if("LINK".equals(contentType)) {
            favorite = createLinkFavorite(contentBean, dentryid, md5);
        } else if("AUDIO".equals(contentType)) {
            favorite = createAudioFavorite(contentBean, dentryid, md5);
        } else if("VIDEO".equals(contentType)) {
            favorite = createVideoFavorite(contentBean, dentryid, md5);
        }

        // A null from a create method means a required field was missing, and it is passed
        // straight up to addFavoriteUsingJson.
        if(favorite == null) {
            return favorite;
        }

        // The common fields come from the event itself. Tags and catalog ids are copied as given,
        // without the type checks the map path applies.
        favorite.setSourceUid(collectionsEvent.getSource_uid());
        favorite.setSourceId(collectionsEvent.getSource_id());
        favorite.setSource(collectionsEvent.getSource());
        favorite.setTitle(collectionsEvent.getTitle());
        favorite.setTags(collectionsEvent.getTags());

        favorite.setScore(collectionsEvent.getScore());
        //设置目录组织分类
        favorite.setCatalog_ids(collectionsEvent.getCatalog_ids());
        // As in the map path, the icon is uploaded or normalized to an http URL, or left as "".
        String icon = getIconUrl(collectionsEvent.getIcon());
        favorite.setIcon(icon);

        return favorite;
    }
    /**
     * 获取收藏状态
     *
     * @param favIdList 用户favidlist列表
     * @return 收藏状态数据
     * @throws com.nd.smartcan.core.restful.ResourceException
     */
    public static ResultPostSources getFavoriteStatus(List<String> favIdList) throws ResourceException {
        // Sends all ids in one request, unlike batchGetBySid, which splits them into chunks of 50.
        return CollectionsHttpCom.postSources(favIdList);
    }

    /**
     * 引入搜索(获取用户标签列表)
     * @param keyword   关键词
     * @return          标签列表
     * @throws ResourceException
     */
    public static List<String> getFavoriteTag(String keyword) throws ResourceException {
        // Pages through the user's tags 20 at a time, advancing offset by the number actually
        // returned. It stops on a null page or one shorter than 20; for 25 tags that is requests
        // returning 20 and then 5.
        List<String> list = new ArrayList<String>();
        int offset = 0;
        int limit = 20;
        List<String> listTemp;
        do {
            FavoriteTag favoriteTag = CollectionsHttpCom.getUserFavoriteTag(keyword, offset, limit);
            listTemp = favoriteTag.getItems();
            // A null page adds nothing and also ends the loop through the while condition.
            if(listTemp != null){
                list.addAll(listTemp);
                offset += listTemp.size();
            }
        } while (listTemp != null && listTemp.size() >= limit);
        return list;
    }
}
