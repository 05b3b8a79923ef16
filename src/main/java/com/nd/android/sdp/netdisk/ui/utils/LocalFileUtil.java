/*
 * Maps net-disk entries to local download files and performs small file operations on them. Each
 * instance receives the application context and user id by injection in its constructor.
 * getBasePath resolves the download directory once and caches it, and both getPath variants build
 * a name of the form dentryId_name inside it. openFile combines getPath with FileUtil.openFile.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.dagger.AppComponentHolder;
import com.nd.app.factory.zjyx.R;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;

public final class LocalFileUtil {
    /**
     * Wraps the downloads directory name in slashes. Appended to the user id, it forms the
     * per-user folder used under the cache directory.
     */
    public static final String PATH_SUFFIX_NETDISK = "/" + Environment.DIRECTORY_DOWNLOADS + "/";
    public static final String PATH_UNDERLINE = "_";
    /**
     * Set lazily by getBasePath and reused afterwards, so a change in storage state after the
     * first call does not move the folder.
     */
    private File mBasePath;

    @Inject
    @Named("application_context")
    Context mContext;
    @Inject
    long mUid;

    public LocalFileUtil() {
        AppComponentHolder.INSTANCE.component().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void deleteFile(String filePath) {

        if (!TextUtils.isEmpty(filePath)) {
            deleteOneFile(filePath);
        }
    }

    /**
     * Deletes the file if it exists. The boolean result of delete is ignored, and a
     * SecurityException is logged rather than thrown, so callers get no signal of failure.
     */
    public static final void deleteOneFile(String pathFile) {
        try {
            File file = new File(pathFile);
            if (file.exists()) {
                file.delete();
            }
        } catch (SecurityException e) {
            Log.e(LocalFileUtil.class.getSimpleName(), "deleteOneFile Exception-->", e);
        }
    }


    /**
     * Same parsing as FileUtil.fileExt but without the empty check, so the argument must not be
     * null.
     */
    private String fileExt(String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf("."));
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            ext = ext.toLowerCase();

            return ext;
        }
    }


    public static boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * When external storage is mounted, uses the public Downloads directory; otherwise uses a
     * folder named from the user id, such as "42/Download/", under the app cache directory. An
     * IOException with a localized message is thrown only if the chosen directory is null. The
     * directory is not created here.
     */
    public File getBasePath() throws IOException {
        if (mBasePath == null) {
            String mUser = mUid + PATH_SUFFIX_NETDISK;

            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                mBasePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            } else {
                mBasePath = new File(mContext.getCacheDir(), mUser);
            }

            if (mBasePath == null) {
                throw new IOException(mContext.getString(R.string.netdisk_file_system_unavailable));
            }
        }

        return mBasePath;
    }

    /**
     * A missing name or extension falls back to dentryId_name unchanged, or to just "_" when the
     * entry is null. When the extension is found past index 60 in the name, the name is cut to 60
     * characters and the extension appended: a 70-character name ending in ".pdf" becomes its
     * first 60 characters plus ".pdf".
     */
    public File getPath(NetDiskDentry dentry) throws IOException {
        File temp;
        if (dentry == null || TextUtils.isEmpty(dentry.getName()) || TextUtils.isEmpty(dentry.getExt())) {
            temp = new File(getBasePath(), dentry == null ? PATH_UNDERLINE : dentry.getDentryId().toString() + PATH_UNDERLINE + dentry.getName());
        } else {
            // 文件名过长时截取前60个字符再加扩展名
            if (dentry.getName().lastIndexOf(dentry.getExt()) > 60) {
                temp = new File(getBasePath(), dentry.getDentryId().toString() + PATH_UNDERLINE + dentry.getName().substring(0, 60) + dentry.getExt());
            } else {
                temp = new File(getBasePath(), dentry.getDentryId().toString() + PATH_UNDERLINE + dentry.getName());
            }
        }

        return temp;
    }

    /**
     * Same naming rule as getPath(NetDiskDentry), but the id and name are passed separately. The
     * dentry supplies the extension, and its own dentry id is used in the shortened form.
     */
    public File getPath(String dentryId, String fileName, NetDiskDentry dentry) throws IOException {

        File file;

        if (dentry == null || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(dentry.getExt())) {
            file = new File(getBasePath(), dentryId + PATH_UNDERLINE + fileName);
        } else {
            // 文件名过长时截取前60个字符再加扩展名
            if (fileName.lastIndexOf(dentry.getExt()) > 60) {
                file = new File(getBasePath(), dentry.getDentryId().toString() + PATH_UNDERLINE + fileName.substring(0, 60) + dentry.getExt());
            } else {
                file = new File(getBasePath(), dentryId + PATH_UNDERLINE + fileName);
            }
        }

        return file;
    }

    /**
     * Opens the downloaded copy of the entry at its computed path; a null entry does nothing.
     * Other exceptions, such as an IOException from getBasePath, are printed and not rethrown.
     */
    public void openFile(NetDiskDentry dentry) {

        if (dentry != null) {
            try {
                File temp = getPath(dentry);
                FileUtil.openFile(mContext, temp);
            } catch (ActivityNotFoundException e) {
                NDToastManager.showToast(mContext, R.string.netdisk_can_not_open_file,
                        Toast.LENGTH_LONG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
