package com.nd.anroid.im.groupshare.ui.collection.presenter;

import com.nd.android.im.filecollection.ui.collection.presenter.IBaseCollectionPresenter;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * The presenter of a group's shared files: a collection's folder list, with the user's role in
 * the group as their rights.
 */
public interface IGSCollectionPresenter extends IBaseCollectionPresenter {

    interface IView extends IBaseCollectionPresenter.IView {
        void getPermissionSuccess(RoleInfo roleInfo);

        void getPermissionFailed();
    }
}
