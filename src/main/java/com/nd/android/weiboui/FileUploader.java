/*
 * uploadFile first asks the microblog server for the user's upload session and folder. It then
 * starts the content service upload and blocks the calling thread on a latch until the listener
 * reports success or failure, or 120 seconds pass. Because it blocks and makes network calls, it
 * belongs on a background thread. uploadImage reads the picture's size locally and then delegates
 * to uploadFile. saveImageFromUrl is a separate static download into the cache directory.
 */
package com.nd.android.weiboui;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.nd.android.smartcan.network.ApfServerInterceptor;
import com.nd.android.weibo.common.MicroblogRequireUrl;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

/**
 * Uploads the files of a microblog (pictures, audio, video) to the content service, waiting for
 * the answer: the uploaded file's dentry id.
 */
public class FileUploader {

    /** The microblog server's upload session of the user: {"session", "path" (his content service folder)}. */
    private static class SessionDao extends RestDao<Map> {
        @Override
        protected String getResourceUri() {
            // The session resource is the image URL with "/sessions" appended; uploadFile adds the
            // org parameters to it.
            return MicroblogRequireUrl.IMAGE_URL + "/sessions";
        }
    }

    /**
     * This is the most time uploadFile waits for the listener. On expiry it throws, but nothing
     * here stops the upload itself, because isCancelled always answers false.
     */
    private static final long UPLOAD_TIMEOUT_SECONDS = 120;

    /**
     * Uploads a picture.
     *
     * @return {dentry id, width, height}; null when the file cannot be read
     */
    public String[] uploadImage(String path, boolean isOrigin, long orgId, long virtualOrgId) throws DaoException {
        // A missing or non-regular file gives null here before any network call, whereas
        // uploadFile throws in the same case.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the header: it allocates no bitmap
        // but fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String dentryId = uploadFile(path, orgId, virtualOrgId, isOrigin);
        // A size that could not be decoded (BitmapFactory reports -1) becomes null rather than
        // "-1". For example, a 640x480 JPEG gives {id, "640", "480"}.
        String width = options.outWidth > 0 ? String.valueOf(options.outWidth) : null;
        String height = options.outHeight > 0 ? String.valueOf(options.outHeight) : null;
        return new String[]{dentryId, width, height};
    }

    /**
     * Uploads a file (a path or a file:// address).
     *
     * @return the dentry id of the uploaded file
     * @throws DaoException when the upload fails or gets no answer in time
     */
    public String uploadFile(String uri, long orgId, long virtualOrgId, boolean isOrigin) throws DaoException {
        String path = uri != null && uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
        if (path == null || !new File(path).isFile()) {
            throw new DaoException(0, "no file to upload: " + uri);
        }
        SessionDao dao = new SessionDao();
        // The session answer is parsed as a raw Map. Its "path" and "session" values feed the
        // upload entity.
        Map session = dao.get(VirtualOrgHelper.addVirtualOrg(dao.getResourceUri(), orgId, virtualOrgId), null, Map.class);
        ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
        entity.file = new File(path);
        entity.path = (String) session.get("path");
        entity.session = (String) session.get("session");
        entity.fileName = entity.file.getName();
        // The latch counts down once, so whichever callback arrives first releases the wait.
        // result[0] holds the dentry id and result[1] the failure message. An array is used
        // because the anonymous listener cannot assign captured locals.
        final CountDownLatch done = new CountDownLatch(1);
        final String[] result = new String[2];
        new ContentService_Upload().doUpload(AppFactory.instance().getApplicationContext(), entity,
                new ContentServiceTransmitListener() {
                    @Override
                    public void onProgressed(String taskId, long current, long total) {
                    }

                    @Override
                    public void onRefreshSession(ContentServiceUploadEntity entity) {
                    }

                    @Override
                    public boolean isCancelled(String taskId) {
                        return false;
                    }

                    @Override
                    public void onFail(String taskId, String msg, int type) {
                        // A null message is replaced so the exception thrown later always has
                        // text.
                        result[1] = msg == null ? "upload failed" : msg;
                        done.countDown();
                    }

                    @Override
                    public void onSuccess(String taskId, String dentryId, String md5) {
                        result[0] = dentryId;
                        done.countDown();
                    }
                }, null);
        try {
            // await returns false when the time runs out before either callback has fired.
            if (!done.await(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                throw new DaoException(0, "upload timed out: " + path);
            }
        } catch (InterruptedException e) {
            // The interruption is turned into a DaoException so callers handle a single exception
            // type.
            throw new DaoException(0, "upload interrupted: " + path);
        }
        // A null dentry id counts as a failure, whether it came from onFail or from an onSuccess
        // without an id.
        if (result[0] == null) {
            throw new DaoException(0, result[1]);
        }
        return result[0];
    }

    /**
     * Saves the picture of an address into the cache directory.
     *
     * @return the local path, null when it cannot be read
     */
    public static String saveImageFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            File dir = WeiboConfig.getCacheDir();
            // The name derives from the URL's hash code, so saving the same URL again overwrites
            // the same file. For example, a hash of 255 gives share_ff.jpg.
            File file = new File(dir, "share_" + Integer.toHexString(url.hashCode()) + ".jpg");
            HttpUrl parsed = HttpUrl.parse(url);
            // If OkHttp can parse the URL, ApfServerInterceptor.rewrite is applied to it before
            // opening; otherwise the raw string is opened as given.
            connection = (HttpURLConnection) new URL(parsed == null ? url : ApfServerInterceptor.rewrite(parsed).toString()).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // The file is copied in 8 KB chunks until read returns -1 at the end of the
                // stream.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // The connection is released on both the success and the failure path.
                connection.disconnect();
            }
        }
    }
}
