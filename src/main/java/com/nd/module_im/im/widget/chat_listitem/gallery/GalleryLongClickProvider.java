package com.nd.module_im.im.widget.chat_listitem.gallery;

import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin;

/**
 * An activity that chooses the entries of the picture gallery's long-click menu itself (e.g. a burn-after-reading
 * chat offers no saving); the gallery's default menu is used when the activity is none or gives null.
 */
public interface GalleryLongClickProvider {
    SDPLongClickPlugin getGalleryLongClickPlugin();
}
