package com.nd.sdp.im.common.utils.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Folders of the modules under the app's storage: getFolderPath(ctx, type, "Module", "sub", ...) is
 * the folder ROOT/Module/sub (made when missing), ROOT by the store type.
 */
public final class StorageManager {

    private StorageManager() {
    }

    public static String getFolderPath(Context pContext, StoreType pType, String... pNames) {
        File folder = getRoot(pContext, pType);
        for (String name : pNames) {
            if (!TextUtils.isEmpty(name)) {
                folder = new File(folder, name);
            }
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    private static File getRoot(Context pContext, StoreType pType) {
        File root = pContext.getExternalCacheDir();
        return root == null ? pContext.getCacheDir() : root;
    }
}
