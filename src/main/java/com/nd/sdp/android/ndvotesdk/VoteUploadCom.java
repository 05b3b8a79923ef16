/*
 * Uploads images and other files to the content service and blocks the calling thread until the
 * service reports a result through this object's listener callbacks. The upload session is fetched
 * through VoteSessionDao and cached in a static field shared by all instances; failures and
 * session refreshes clear that cache so the next request fetches a new one. Each upload resets
 * mIsUploadFinish and mFid, starts ContentService_Upload.doUpload with this object as both
 * listeners, then waits on oWait until onSuccess or onLoadFail sets the finish flag. These fields
 * hold only one upload's state at a time.
 */
package com.nd.sdp.android.ndvotesdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.contentService.ContentServiceExceptionListener;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.sdp.android.ndvotesdk.bean.session.VoteSession;
import com.nd.sdp.android.ndvotesdk.dao.session.VoteSessionDao;
import com.nd.sdp.android.ndvotesdk.util.SDCardUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteUploadCom implements ContentServiceExceptionListener, ContentServiceTransmitListener {


    /**
     * Static session cache shared by all instances; getImageSession and clearSession access it
     * under the class lock.
     */
    private static VoteSession mSessionInfo = null;
    /**
     * Fid reported by onSuccess; stays empty when the upload failed or no result arrived.
     */
    private String mFid = "";

    /**
     * Monitor the uploading thread waits on and the callbacks notify.
     */
    private Object oWait = new Object();
    /**
     * Set to a fresh object before an upload starts and to null once waiting ends; onSuccess only
     * stores the fid and notifies while it is non-null.
     */
    private Object oWaitValue = new Object();
    /**
     * Kept so onRefreshSession can request a new session with the same org ids.
     */
    private long mOrgId;
    private long mVirtualOrgId;

    /**
     * Milliseconds per wait. The loop rechecks mIsUploadFinish after each timeout, so a missed
     * notify delays the caller by at most this long; there is no overall limit, and waiting
     * continues until a callback sets the flag.
     */
    private static final int WAIT_DURATION = 3000;
    /**
     * Reset to false before each upload starts; callbacks set it when the upload finishes.
     */
    private boolean mIsUploadFinish = false;

    public VoteUploadCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the cached session, or fetches one when none is cached; a cached session is returned
     * even when the call passes a different bizContextId or org ids. Throws DaoException 400 when
     * the fetched session is null or its session string is empty.
     */
    public synchronized static VoteSession getImageSession(String bizContextId, long orgId, long virtualOrgId) throws DaoException{
        if(null== mSessionInfo) {
            VoteSessionDao dao = new VoteSessionDao();
            mSessionInfo = dao.getImageSession(bizContextId, orgId, virtualOrgId);
        }
        if(null== mSessionInfo||TextUtils.isEmpty(mSessionInfo.getSession())) {
            throw new DaoException(400,"uploadSid is empty");
        }
        return mSessionInfo;
    }

    public synchronized static void clearSession() {
        mSessionInfo = null;
    }

    private String getUploadTempDirPath(Context ctx) {
        StringBuilder tempDir = new StringBuilder();
        // Uses the external cache when an SD card is present and the external cache directory
        // exists, otherwise the internal cache directory.
        if (SDCardUtils.isSdCardExist() && ctx.getExternalCacheDir()!=null) {
            tempDir.append(ctx.getExternalCacheDir().getAbsolutePath());
        } else {
            tempDir.append(ctx.getCacheDir().getAbsolutePath());
        }

        // With an empty cache path the method returns null, and uploadImage gives up.
        if (TextUtils.isEmpty(tempDir.toString())) {
            return null;
        }
        tempDir.append("/uploadTemp");
        File f = new File(tempDir.toString());
        if (!f.exists()) {
            f.mkdir();
        }
        return f.getAbsolutePath();
    }
    /**************************媒体上传接口开始*****************************************/
    /**
     * @param filePath 图片路径(因为包括GIF图的原图上传，调用方不负责图片的压缩，统一由模块内部压缩)
     * @return 上传获得的 fid
     *            返回一个数组,0:fid,1:图片宽,2:图片高
     */
    public String[] uploadImage(String bizContextId,String filePath,long orgId,long virtualOrgId) throws DaoException{
        // Stored before the session is fetched so that onRefreshSession can reuse them.
        mOrgId = orgId;
        mVirtualOrgId = virtualOrgId;
        VoteSession session = getImageSession(bizContextId,mOrgId,mVirtualOrgId);
        return uploadImage(filePath,session);
    }
    /**
     * @param filePath 图片路径(因为包括GIF图的原图上传，调用方不负责图片的压缩，统一由模块内部压缩)
     *                 返回一个数组,0:fid,1:图片宽,2:图片高
     * @return 上传获得的 fid
     */
    public String[] uploadImage(String filePath,long orgId,long virtualOrgId , VoteSession session) throws DaoException{
        mOrgId = orgId;
        mVirtualOrgId = virtualOrgId;
        return uploadImage(filePath,session);
    }

    /**
     * @param filePath 图片路径(因为包括GIF图的原图上传，调用方不负责图片的压缩，统一由模块内部压缩)
     *                 返回一个数组,0:fid,1:图片宽,2:图片高
     * @return 上传获得的 fid
     */
    private String[] uploadImage(String filePath, VoteSession session) {
        String[] result = null;

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        //上传文件获得fid
        File sourceFile = new File(filePath);
        Context ctx = SdkManager.sharedManager().getApp();

        File uploadTempFile = null;
        boolean isGif = false;
        // Names ending in "gif", in any letter case, are uploaded straight from the source file;
        // all other images are scaled into a temp copy with the same name in the uploadTemp
        // folder, and only that copy is deleted afterwards.
        if (sourceFile.getName().toLowerCase().endsWith("gif")) {
            isGif = true;
            uploadTempFile = sourceFile;
        } else {

            String tempDir = getUploadTempDirPath(ctx);
            if (TextUtils.isEmpty(tempDir)) {
                return null;
            }
            // A temp file that already exists under this name is reused as the scaling target.
            uploadTempFile = new File(tempDir + File.separator + sourceFile.getName());
            if (!uploadTempFile.exists()) {
                try {
                    uploadTempFile.createNewFile();
                } catch (IOException e) {
                    Logger.w("文件创建异常", e.getMessage());
                    return null;
                }
            }
            try {
                Utils.scaleImage(ctx, filePath, uploadTempFile.getAbsolutePath());
            } catch (ScaleException e) {
                //压缩未成功，删除临时文件
                uploadTempFile.delete();
                return null;
            }
        }

        ContentService_Upload upload = new ContentService_Upload();
        ContentServiceUploadEntity ucMediaEntity = new ContentServiceUploadEntity();
        ucMediaEntity.fileName = uploadTempFile.getName();
        ucMediaEntity.file = uploadTempFile;
        ucMediaEntity.session = session.getSession();
        ucMediaEntity.path = session.getPath();
        ucMediaEntity.isNeedFlashSend = false;

        // Decodes only the bounds, not the pixels, to get width and height; both go into the
        // upload meta JSON and into result[1] and result[2].
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uploadTempFile.toString(), options);

        result = new String[3];
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("width", options.outWidth);
            result[1] = String.valueOf(options.outWidth);
            jsonObject.put("height", options.outHeight);
            result[2] = String.valueOf(options.outHeight);
            ucMediaEntity.metaJson = jsonObject;
        } catch (JSONException e) {
            Logger.w("JSON解析异常", e.getMessage());
        }

        // Per-upload state is reset before starting, so a finish flag or fid left from an earlier
        // upload cannot end this wait.
        mIsUploadFinish = false;
        mFid = "";
        oWaitValue = new Object();
        try {
            upload.doUpload(ctx, ucMediaEntity, this, this);
        } catch (Exception e) {
            Logger.w("文件上传异常", e.getMessage());
            if (!isGif) {
                uploadTempFile.delete();
            }
            return null;
        }
        // Waits until a callback sets mIsUploadFinish; an interrupt ends the wait early, and the
        // result then depends on whatever mFid holds at that point.
        synchronized (oWait) {
            try {
                while (!mIsUploadFinish) {
                    oWait.wait(WAIT_DURATION);
                }

            } catch (InterruptedException e) {
                Logger.w("线程中断异常", e.getMessage());
            }
            // Cleared so that a late onSuccess no longer writes mFid.
            oWaitValue = null;
        }

        //删除上传用临时文件
        if (!isGif) {
            uploadTempFile.delete();
        }

        // For example, fid "abc" for an 800x600 image gives {"abc","800","600"}; no fid gives
        // null, and the measured size is discarded.
        if (TextUtils.isEmpty(mFid)) {
            result = null;
        } else {
            result[0] = mFid;
        }
        return result;
    }

    /**************************媒体上传接口结束*****************************************
     * @param sourceFile 媒体文件
     * @param fileMeta   文件meta
     * @param needDel    上传完成后是否删除sourceFile 用于适配多种业务场景
     * @return fid
     **/
    public String uploadFile(String bizContextId,String sourceFile, JSONObject fileMeta, long orgId, long virtualOrgId, boolean needDel) throws DaoException  {
        // Unlike uploadImage, sends the file unscaled, uses the caller's meta JSON, and does not
        // catch exceptions from doUpload. Returns null for an empty path, otherwise the fid, which
        // is an empty string after a failure.
        String result = "";
        if (TextUtils.isEmpty(sourceFile)) {
            return null;
        }
        mOrgId = orgId;
        mVirtualOrgId = virtualOrgId;
        VoteSession session = getImageSession(bizContextId,mOrgId,mVirtualOrgId);
        File file = new File(sourceFile);
        Context ctx = SdkManager.sharedManager().getApp();
        ContentService_Upload upload = new ContentService_Upload();
        ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
        entity.fileName = file.getName();
        entity.file = file;
        entity.session = session.getSession();
        entity.path = session.getPath();
        entity.metaJson = fileMeta;
        mIsUploadFinish = false;
        mFid = "";
        oWaitValue = new Object();
        upload.doUpload(ctx, entity, this, this);
        synchronized (oWait) {
            try {
                while (!mIsUploadFinish) {
                    oWait.wait(WAIT_DURATION);
                }

            } catch (InterruptedException e) {
                Logger.w("线程中断异常", e.getMessage());
            }
            oWaitValue = null;
        }
        // The source file is deleted only when needDel is set and the upload produced a fid.
        if (needDel && !TextUtils.isEmpty(mFid)) {
            file.delete();
        }

        result = mFid;
        return result;
    }


    @Override
    public void onSuccess(String key, String fid, String fInfo) {
        // Stores the fid and wakes the waiting thread only while an upload is waiting, which a
        // non-null oWaitValue marks.
        mIsUploadFinish = true;
        if (oWaitValue != null) {
            synchronized (oWait) {
                mFid = fid;
                oWait.notify();
            }
        }
    }

    @Override
    public void onFail(String key, String info, int code) {

        // Failures and exceptions both end the wait through onLoadFail.
        onLoadFail();

    }

    @Override
    public void onProgressed(String key, long processValue, long totleValue) {
    }

    @Override
    public void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException {
        // Drops the cached session, fetches a new one with the stored org ids and an empty
        // bizContextId, and writes it into the entity. On any exception, the entity keeps its old
        // session and only a warning is logged.
        try {
            clearSession();
            VoteSession tSession = getImageSession("",mOrgId,mVirtualOrgId);
            entity.session = tSession.getSession();
        } catch (DaoException e) {
            Logger.w("异常", e.getMessage());
        } catch (Exception e) {
            Logger.w("异常", e.getMessage());
        }
    }

    @Override
    public boolean isCancelled(String key) {
        // Uploads are never cancelled through this listener.
        return false;
    }

    @Override
    public void onException(String key, String message, boolean showUser, Exception exception) {
        onLoadFail();
    }

    private void onLoadFail() {
        // Ends the wait with an empty fid and clears the cached session, so the next upload
        // fetches a new one.
        mIsUploadFinish = true;
        if (oWait != null) {
            synchronized (oWait) {
                mFid = "";
                clearSession();
                oWait.notify();
            }
        }
    }
}
