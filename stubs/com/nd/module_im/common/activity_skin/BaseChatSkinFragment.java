/*
 * Stands in for the IM module's chat-skin fragment base (com.nd.module_im.common.activity_skin),
 * absent from the sources: the chat fragments' base; the skin plug-in is not in this app, so its
 * views keep the app's own resources.
 */
package com.nd.module_im.common.activity_skin;

import android.view.View;

import com.nd.module_im.common.fragment.BaseIMFragment;

public class BaseChatSkinFragment extends BaseIMFragment {

    /** A view of the fragment's layout; null before the layout is made. */
    public View findViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }
}
