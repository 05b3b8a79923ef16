/*
 * Maps a system message command string to the class that supplies its content.
 */
package com.nd.android.im.extend.interfaces.view;

import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;

public interface ISysMsgViewSupplierCreator {
    String getCmd();

    Class<? extends ISysMsgViewSupplierExt> getSupplierClass();
}
