// Stand-in for the net-disk SDK's session (com.nd.android.sdp.netdisk.sdk.root), absent from the sources: the
// signed-in user's net disk, a tree of entries below the root (id 0), held for the process; logout drops it.
package com.nd.android.sdp.netdisk.sdk.root;

import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NetdiskSession {

    public static final long ROOT_ID = 0;

    private static final NetdiskSession INSTANCE = new NetdiskSession();

    private final Map<String, List<NetDiskDentry>> mDisks = new HashMap<>();
    private long mNextId = 1;

    private NetdiskSession() {
    }

    public static NetdiskSession getInstance() {
        return INSTANCE;
    }

    /** The entries of the user's folder {@code parentId}, folders first. */
    public synchronized List<NetDiskDentry> list(String uid, long parentId) {
        List<NetDiskDentry> result = new ArrayList<>();
        for (NetDiskDentry dentry : disk(uid)) {
            if (dentry.getParentId() == parentId && dentry.getIsDir() == 1) {
                result.add(dentry);
            }
        }
        for (NetDiskDentry dentry : disk(uid)) {
            if (dentry.getParentId() == parentId && dentry.getIsDir() != 1) {
                result.add(dentry);
            }
        }
        return result;
    }

    /** Saves a content-service file (by md5) into the user's folder {@code parentId}. */
    public synchronized NetDiskDentry save(String uid, long parentId, String md5, String fileName) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(md5) || TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("uid, md5 and file name are required");
        }
        NetDiskDentry dentry = new NetDiskDentry(mNextId++, parentId, md5, fileName, md5, 0);
        disk(uid).add(dentry);
        return dentry;
    }

    public synchronized NetDiskDentry createDirectory(String uid, long parentId, String name) {
        NetDiskDentry dentry = new NetDiskDentry(mNextId++, parentId, null, name, null, 1);
        disk(uid).add(dentry);
        return dentry;
    }

    public synchronized void logout(String uid) {
        mDisks.remove(uid);
    }

    private List<NetDiskDentry> disk(String uid) {
        List<NetDiskDentry> disk = mDisks.get(uid);
        if (disk == null) {
            disk = new ArrayList<>();
            mDisks.put(uid, disk);
        }
        return disk;
    }
}
