package com.nd.module_im.im.widget.chat_listitem.burn_item.b;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The look of a burn picture item (normal or grayed).
 */
public interface PictureBurnViewProvider {
    void applyPictureStyle(ImageView pictureImageView);

    void addVideoOverlay(RelativeLayout parentLayout);

    RelativeLayout.LayoutParams createPictureMarginParams(int id);

    RelativeLayout.LayoutParams createPictureOffsetParams(int id);
}
