/*
 * Uses FileListAdapter unchanged, adding no behavior of its own; the constructor just passes the
 * context and name resolver up to the base class.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;

import com.nd.module_im.chatfilelist.service.NameResolver;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 基本的列表，不做任何定制
 */

public class BasicFileListAdapter extends FileListAdapter {
    public BasicFileListAdapter(Context context, NameResolver fileInfoProvider) {
        super(context, fileInfoProvider);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
