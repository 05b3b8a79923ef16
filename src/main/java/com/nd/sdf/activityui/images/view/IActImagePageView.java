package com.nd.sdf.activityui.images.view;

import com.nd.ent.presenter.MVPView;

/**
 * 删除单独图片View
 *
 */
public interface  IActImagePageView extends MVPView {

    /**
     * 删除图片处理
     * @param result 是否成功
     */
     void handleDeleteImage(boolean result);

    /**
     * 图片已删除
     */
     void handleDeleteImageNotFount();
}
