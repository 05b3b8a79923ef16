/*
 * Adds width and height to the file attributes of FileBody. They are taken from a decoded local
 * file, from an info object or from another body. A path that is JSON from the emotion panel makes
 * a library emoticon instead of a file. getUploadFile swaps in the compressed file and re-reads
 * its size before the upload.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlAttribute;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlSerializable;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * A picture ("img/xml"): the file's attributes with its width and height. A picture marked for compression is
 * compressed once, just before its upload, and the compressed file is what is uploaded.
 */
@XmlSerializable(root = "img")
public class ImageBody extends FileBody<IMessagePictureInfo, ImageBody> {
    @XmlAttribute(name = "width")
    private int width;
    @XmlAttribute(name = "height")
    private int height;

    public ImageBody() {
        super();
        mContentType = "img/xml";
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isNeedCompress() {
        return needCompress;
    }

    /** The emotion panel's JSON {"SMILEY_ID","WIDTH","HEIGHT","SIZE","MIME"} is an emotion of the library: its src is
     *  "smiley://" + the id, nothing to upload. */
    @Override
    public void initFromPath(String path) throws IMCoreException {
        // A leading "{" marks the panel's JSON; returning early keeps super.initFromPath from
        // treating it as a file. A missing SMILEY_ID or bad JSON throws, while the other keys fall
        // back to 0 or "".
        if (path != null && path.startsWith("{")) {
            try {
                JSONObject smiley = new JSONObject(path);
                dentryId = "smiley://" + smiley.getString("SMILEY_ID");
                width = smiley.optInt("WIDTH");
                height = smiley.optInt("HEIGHT");
                fileSize = smiley.optLong("SIZE");
                mime = smiley.optString("MIME");
            } catch (JSONException e) {
                throw new IMCoreException("not a smiley: " + path);
            }
            return;
        }
        super.initFromPath(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the image header is read, so no bitmap is allocated; if the file can't be decoded
        // both sizes come out as -1.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        width = bounds.outWidth;
        height = bounds.outHeight;
    }

    @Override
    public void initFromInfo(IMessagePictureInfo info) throws IMCoreException {
        super.initFromInfo(info);
        // Info without a positive width leaves the current width and height unchanged.
        if (info.getWidth() > 0) {
            width = info.getWidth();
            height = info.getHeight();
        }
    }

    @Override
    public void initFromBody(ImageBody body) {
        super.initFromBody(body);
        width = body.getWidth();
        height = body.getHeight();
    }

    @Override
    public IFile getUploadFile() {
        // Skipped once the upload has succeeded, so a resend doesn't compress again.
        if (needCompress && !isUploadSuccess()) {
            Context context = IMSDKGlobalVariable.getContext();
            // The compressed copy goes to the cache dir named after the source plus ".jpg", e.g.
            // photo.png becomes photo.png.jpg.
            File out = new CompressCallbackImpl().createThumbFile(context, mPath,
                    new File(context.getCacheDir(), new File(mPath).getName() + ".jpg").getPath());
            if (out != null) {
                // The old size is saved so a failed re-read of the compressed file restores width
                // and height.
                int w = width, h = height;
                try {
                    initFromPath(out.getPath());
                } catch (IMCoreException e) {
                    width = w;
                    height = h;
                }
            }
            // Cleared even when compression produced no file, so the original path is uploaded and
            // compression isn't retried.
            needCompress = false;
        }
        return this;
    }
}
