/*
 * Default holder for the business state a tile delegates: the source type, which starts as
 * FromPicker, the session provider, and the upload scope, fixed at public. applyUploadSettings
 * writes that scope, plus a folder and file name, into a ThumbFile. openImageViewer shows one item
 * in a full-screen gallery that closes on tap, but only when the context leads to an activity that
 * is not finishing.
 */
package com.nd.module_im.group.invitation.platter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.group.invitation.SessionProvider2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 介绍：Tile的业务逻辑实现的默认类
 */
public class TileBusinessImpl implements TileBusiness {

    protected SourceType sourceType = SourceType.FromPicker;
    /**
     * Being transient, the provider is left out if this object is serialized and would have to be
     * set again afterwards.
     */
    protected transient SessionProvider2 sessionProvider = null;

    private Context context = null;
    /**
     * The scope is only read in this class, never reassigned, so every tile using this helper
     * uploads with the public scope value.
     */
    private Uploadable.CSScope scope = Uploadable.CSScope.Public;


    /**
     * Instantiates a new Tile business.
     *
     * @param context the context
     */
    public TileBusinessImpl(@NonNull Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 配置上传区域
     *
     * @param thumbFile 生成的配置信息
     * @param folder    文件夹名
     * @param fileName  文件名
     */
    public void applyUploadSettings(ThumbFile thumbFile, String folder, String fileName) {
        // set scope
        thumbFile.setScope(scope.getValue());
        // set user folder name
        thumbFile.setStoreFolder(folder);
        // set user file name
        thumbFile.setStoreName(fileName);
    }

    @Override
    public SourceType getSourceType() {
        return sourceType;
    }

    @Override
    public void setSourceType(@NonNull SourceType sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public SessionProvider2 getSessionProvider() {
        return sessionProvider;
    }

    @Override
    public void setSessionProvider(SessionProvider2 sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    @Override
    public void openImageViewer(@NonNull GalleryData data) {
        // The context may be a wrapper, so it is unwrapped to an Activity. Nothing happens when no
        // activity is found or it is finishing, so the gallery is not started from a closing
        // screen.
        Activity activity = StyleUtils.contextWrapperToActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Gallery takes a list, so the single item is wrapped in a one-element list.
        ArrayList<GalleryData> dataList = new ArrayList<GalleryData>();
        dataList.add(data);
        Gallery.with(activity).data(dataList).tapExit().start();
    }

    public int getScope() {
        // Returns the scope's int value, the same value applyUploadSettings stores on the thumb
        // file.
        return scope.getValue();
    }
}
