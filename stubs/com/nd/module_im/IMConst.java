/*
 * Stands in for the IM module's constants class, absent from the sources: the sizes (content
 * service thumbnail sizes) in which avatars and chat pictures are fetched.
 */
package com.nd.module_im;

import com.nd.smartcan.content.CsManager;

public final class IMConst {
    public static final int DEFAULT_AVATAR_SIZE = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
    public static final int DEFAULT_THUMB_SIZE = CsManager.CS_FILE_SIZE.SIZE_160.getSize();
    public static final int DEFAULT_BIG_SIZE = CsManager.CS_FILE_SIZE.SIZE_960.getSize();

    private IMConst() {
    }
}
