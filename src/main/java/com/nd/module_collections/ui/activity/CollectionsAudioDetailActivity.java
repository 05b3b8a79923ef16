/*
 * Shows an audio favorite's detail page by placing the attachment view from AttachViewFactory into
 * the base page's frame, then filling it with the favorite. It asks the base for the audio menu
 * type.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.module_collections.ui.widget.attachView.AttachViewFactory;

/**
 * A audio favorite: its player (AttachViewFactory's attachment view), tap to play.
 */
public class CollectionsAudioDetailActivity extends CollectionsBaseDetailActivity {

    @Override
    protected View createContentView(FrameLayout parent) {
        View view = AttachViewFactory.createAttachView(this, mFavorite, new AttachViewFactory.onAttachActionListener() {
            @Override
            public boolean onAttachItemClick(View view, Favorite favorite) {
                return false;
            }
        });
        ((AttachViewFactory.AttachView) view).setAttachInfo(mFavorite);
        return view;
    }

    @Override
    protected int getDetailType() {
        return CollectionsDetailDialog.TYPE_AUDIO;
    }
}
