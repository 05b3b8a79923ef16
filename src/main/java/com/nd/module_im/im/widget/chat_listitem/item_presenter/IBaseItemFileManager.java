package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.util.Pair;

import java.io.File;

import rx.Observable;

/**
 * The file of a chat item on the device: whether it is there, and where it is (or would be).
 */
public interface IBaseItemFileManager {
    Observable<Pair<Boolean, File>> getDiskFile();
}
