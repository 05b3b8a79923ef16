/*
 * Builds group avatar addresses on the group avatar service and opens the group settings page when
 * a group avatar is clicked. The two-argument getDisplayUri turns a group id into a path with
 * GroupFactory.getGroupAvatarPath and builds a download address, sized unless the size is null.
 * The one-argument form and the factory from getUrlFactory both go through it. SIZE_120 is the
 * default both for the one-argument form and for getDefaultAvatarSize.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.android.common.urlfactory.image.csclient.ClientImageUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * 群头像管理者
 *
 */
@Keep
public class GroupAvatarManager extends AbstractAvatarManager {

    /**
     * 构造一个群头像管理者
     * @param defaultResId 默认头像
     */
    public GroupAvatarManager(int defaultResId){
        super(defaultResId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clickAvatar(Context context, String uri, Bundle extra) {
        // The uri is read as the numeric group id; a result of 0 counts as no valid group.
        long gid = StringUtils.getLong(uri);
        if (gid != 0L) {
            // The context is turned into its Activity through StyleUtils before the settings
            // screen starts, so a themed wrapper context can still start it.
            GroupSettingActivity.start((Context) StyleUtils.contextThemeWrapperToActivity(context), gid);
        } else {
            // When the id is 0, the raw uri appears in a toast instead, and no page opens.
            ToastUtils.display(context, "error gid:" + uri);
        }
    }

    @Override
    public String getDisplayUri(String uri) {
        // Unlike the agent manager, which asks for the original image, this form asks for the 120
        // size.
        return getDisplayUri(uri, CsManager.CS_FILE_SIZE.SIZE_120);
    }

    @Override
    public String getDisplayUri(String uri, CsManager.CS_FILE_SIZE file_size) {
        String result;
        // No empty check is made here, so an empty or null uri is passed straight to
        // getGroupAvatarPath.
        if (file_size == null){
            result = ClientImageUrl.downOriginUrl(EnvironmentConfig.getGroupAvatarService()).path(GroupFactory.getGroupAvatarPath(uri)).url();
        } else {
            // The sized branch adds file_size.getSize() through size() before url() builds the
            // address.
            result = ClientImageUrl.downUrl(EnvironmentConfig.getGroupAvatarService()).path(GroupFactory.getGroupAvatarPath(uri)).size(file_size.getSize()).url();
        }
        return result;
    }

    @Override
    protected CsManager.CS_FILE_SIZE getDefaultAvatarSize() {
        // This matches the size chosen in the one-argument getDisplayUri, so both default paths
        // ask for the same image size.
        return CsManager.CS_FILE_SIZE.SIZE_120;
    }

    @Override
    protected UrlFactory getUrlFactory()
    {
        return new UrlFactory() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getId() {

                return "com.nd.android.sdp.im.module_im.avatar.group";
            }

            @Override
            public String getUrl(String id, int size) {

                // The pixel size goes through the base class's getCSFileSize and then into this
                // class's two-argument getDisplayUri.
                return getDisplayUri(id, getCSFileSize(size));
            }
        };
    }


}
