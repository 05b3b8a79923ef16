package com.nd.module_im.group.verification.request;

import android.app.Activity;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

/**
 * Request to join a group with a message (and pictures): the page's presenter.
 */
public interface RequestContract {

    /**
     * Uploads the attached pictures, then sends the request with the page's message.
     */
    void submitRequest();

    /**
     * Picker settings: pictures only, at most maxCount.
     */
    PickerConfig getPickerConfig(int maxCount);

    /**
     * Puts the picked pictures into the page's platter (of the request to join group groupId),
     * before the add tile.
     */
    void addPickedPhotos(PhotoPickerResult result, BaseAddTile addTile, Activity activity,
                         ITileRemovedListener removedListener, String groupId);

    void release();

    /**
     * The page, as the presenter sees it.
     */
    interface RequestCallback {
        long getGroupId();

        String getInputText();

        /**
         * The platter of the attached pictures; null on a page without attachments.
         */
        IPlatter getPlatter();

        void onJoinResult(GroupJoinResult result);

        void onJoinError(Throwable throwable);
    }
}
