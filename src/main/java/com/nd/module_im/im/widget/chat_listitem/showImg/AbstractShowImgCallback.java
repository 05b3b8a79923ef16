/*
 * Base for IShowImgCallback implementations that supplies a default getThumbAndFullData returning
 * null, so a subclass overrides it only when it has thumbnail and full-image gallery data to give.
 */
package com.nd.module_im.im.widget.chat_listitem.showImg;

import android.support.annotation.Nullable;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 回调抽象类
 *
 */
public abstract class AbstractShowImgCallback implements IShowImgCallback {

    public AbstractShowImgCallback() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 此处提供子类的重载实现。默认返回null
     * @return 图片控件数据
     */
    @Nullable
    @Override
    public GalleryData getThumbAndFullData() {
        return null;
    }
}
