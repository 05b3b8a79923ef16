package com.nd.android.sdp.common.photopicker.js;

import android.graphics.Bitmap;
import android.util.Base64;

import com.nd.smartcan.commons.util.helper.ImageHelper;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.commons.util.helper.MafFileUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the picker's js module: temp-file ids, error results and base64 previews.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The local paths of the temp-file ids a page hands in; unknown ids are dropped.
     */
    public static ArrayList<String> getFilePathByUUID(List<String> uuids) {
        ArrayList<String> paths = new ArrayList<>();
        if (uuids == null) {
            return paths;
        }
        for (String uuid : uuids) {
            String path = JsTempFileManager.instance().getFilePathByUUid(uuid);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * The result a page gets: {"success": success, "code": code, "message": message}.
     */
    public static String getErrorMessage(boolean success, String code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
            json.put("code", code);
            json.put("message", message);
        } catch (JSONException e) {
            // put throws only for a null key
        }
        return json.toString();
    }

    /**
     * The bitmap scaled to width x height (kept as it is when either is not positive), as base64 PNG.
     */
    public static String bitmap2Base64(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The picture file decoded for width x height, as base64 PNG.
     */
    public static String bitmap2Base64(String imagePath, int width, int height) throws FileNotFoundException {
        File file = new File(imagePath);
        if (!file.isFile()) {
            throw new FileNotFoundException(imagePath);
        }
        return bitmap2Base64(ImageHelper.getInstance().getBitmapFromFile(file, width, height, 100), width, height);
    }

    /**
     * A copy of the picture scaled to width x height, written as JPEG into the temp folder; its path.
     */
    public static String getZoomFilePath(String imagePath, int width, int height) throws IOException {
        Bitmap bitmap = ImageHelper.getInstance().getBitmapFromFile(new File(imagePath), width, height, 100);
        if (bitmap == null) {
            throw new IOException("not a picture: " + imagePath);
        }
        File zoomFile = new File(MafFileUtil.getTempDir(), "zoom_" + width + "x" + height + "_" + new File(imagePath).getName());
        FileOutputStream out = new FileOutputStream(zoomFile);
        try {
            Bitmap.createScaledBitmap(bitmap, width, height, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return zoomFile.getAbsolutePath();
    }
}
