// Stand-in for the cloud album's group album grid (com.nd.module_cloudalbum.ui.adapter.group): the album grid
// of the cloud album for a group's albums, with the group screens' listener names.
package com.nd.module_cloudalbum.ui.adapter.group;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.adapter.AlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseView;

import java.util.List;

public class GroupAlbumDisplayAdapter extends AlbumDisplayAdapter {

    public interface OnItemClickLitener extends AlbumDisplayAdapter.OnItemClickListener {
    }

    public interface onItemDeleteAlbumLintener extends AlbumDisplayAdapter.OnItemDeleteAlbumListener {
    }

    public interface onItemRenameAlbumLintener extends AlbumDisplayAdapter.OnItemRenameAlbumListener {
    }

    public interface onFooterViewClickInterface extends AlbumDisplayAdapter.OnFooterViewClickInterface {
    }

    /** The albums' owner is the group of the screen (the context) showing them. */
    public GroupAlbumDisplayAdapter(Context context, List<Album> data) {
        super(context, data, context instanceof BaseView ? ((BaseView) context).getAlbumOwner() : null);
    }

    public void setOnItemDeleteLitener(onItemDeleteAlbumLintener listener) {
        setOnItemDeleteListener(listener);
    }

    public void setmOnItemRenameLitener(onItemRenameAlbumLintener listener) {
        setmOnItemRenameListener(listener);
    }
}
