package com.nd.module_im.viewInterface.chat.picture;

/**
 * The name the picture viewer (ShowImgManager) uses for a gallery's picture source.
 */
public interface PictureDataSupplier extends PictureMessageSource {
}
