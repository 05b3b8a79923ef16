/*
 * Names the classes this provider offers: provide returns a fixed-size list of four uploader
 * classes, namely CSFileUploader, DepartmentShareUploader, GroupShareUploader and
 * GroupAvatarUploader.
 */
package com.nd.sdp.android.proxylayer.uploadProxy;

import android.support.annotation.Keep;

import com.nd.android.coresdkimpl_upload.CSFileUploader;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.group_upload.groupAvatar.GroupAvatarUploader;
import nd.sdp.android.im.group_upload.groupFile.DepartmentShareUploader;
import nd.sdp.android.im.group_upload.groupFile.GroupShareUploader;

@Keep
public final class Provider_IUploadProxy implements IServiceProvider {
    public Provider_IUploadProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // Arrays.asList gives a fixed-size list, so adding an uploader means adding its class to
        // this array.
        return Arrays.asList(new Class[]{
                CSFileUploader.class,
                DepartmentShareUploader.class,
                GroupShareUploader.class,
                GroupAvatarUploader.class
        });
    }
}
