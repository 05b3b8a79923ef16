/*
 * Supplies the download manager and the path mapping used by the JS downloader interface. Pages
 * give paths relative to a "downloader" folder under the app's private files directory. The
 * mapping resolves those paths to files there, rejects any that resolve outside it, and turns
 * absolute paths back into relative ones.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.IDownloadManager;
import com.nd.smartcan.frame.js.INativeContext;

import java.io.File;
import java.io.IOException;

import dagger.Module;
import dagger.Provides;

/**
 * The downloader of the JS module is the shared download manager; the pages' paths are relative to
 * the app's folder "downloader".
 */
@Module
public class DownloaderJIModule {

    @Provides
    IDownloadManager provideDownloadManager() {
        return DownloadManager.INSTANCE;
    }

    @Provides
    IFileStragedy provideFileStragedy() {
        return new IFileStragedy() {
            @Override
            public String getAbsolutePath(INativeContext nativeContext, String relativePath) {
                File base = baseDir(nativeContext);
                if (relativePath == null || relativePath.isEmpty()) {
                    return base.getPath();
                }
                File target = new File(base, relativePath);
                try {
                    String root = base.getCanonicalPath();
                    String path = target.getCanonicalPath();
                    // Canonical forms are compared so that ".." segments and symlinks are resolved
                    // first. For example, "../x" becomes <files>/x, which neither equals the root
                    // nor starts with the root plus a separator, so it is rejected. The separator
                    // in the prefix test also rejects a sibling folder such as
                    // <files>/downloader2.
                    if (!path.equals(root) && !path.startsWith(root + File.separator)) {
                        throw new IllegalArgumentException("path outside download folder");
                    }
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
                return target.getPath();
            }

            @Override
            public String getRelativePath(INativeContext nativeContext, String absolutePath) {
                String base = baseDir(nativeContext).getPath();
                // Strips the folder prefix plus one separator, so <files>/downloader/a/b.zip gives
                // a/b.zip. Null, the folder path itself and any other path come back unchanged.
                if (absolutePath != null && absolutePath.startsWith(base + File.separator)) {
                    return absolutePath.substring(base.length() + 1);
                }
                return absolutePath;
            }

            @Override
            public boolean fileExits(String filePath) {
                return filePath != null && new File(filePath).exists();
            }

            private File baseDir(INativeContext nativeContext) {
                return new File(nativeContext.getContext().getFilesDir(), "downloader");
            }
        };
    }
}
