// Stand-in for the cloud album's group member album presenter (com.nd.module_cloudalbum.ui.presenter.group): the
// albums of a group's members, page by page.
package com.nd.module_cloudalbum.ui.presenter.group;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.presenter.basic.BasePresenter;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseView;

import java.util.List;

public interface CloudalbumGroupMemberAlbumPresenter extends BasePresenter {

    interface View extends BaseView {

        void setAlbumList(List<Album> list, boolean refresh);

        void loading(boolean isLoading);

        void pending();

        void cleanPending();

        void toast(int strId);

        void errorToast(String message);
    }

    /** Fills albums (in place) with the first page. */
    void refreshAlbumList(List<Album> albums);

    /** Adds the next page to albums. */
    void getAlbumListMore(List<Album> albums);
}
