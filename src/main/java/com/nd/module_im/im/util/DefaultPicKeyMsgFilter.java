/*
 * Decides which picture-key messages count as valid: a message with a non-empty url passes unless
 * it is a smiley whose emotion comes from the emotion mall, and an empty url never passes.
 */
package com.nd.module_im.im.util;

import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;

/**
 * 默认图片消息Key过滤，自定义DB 相册过滤
 */

public class DefaultPicKeyMsgFilter implements PictureKeyTableOperator.PictureKeyFilter {
    @Override
    public boolean isValid(PictureKeyMessage msg) {

        boolean ret = false;

        String url = msg.getUrl();

        if (!TextUtils.isEmpty(url)) {
            if (!CommonUtils.isSmileyMessage(url)) {
                ret = true;
            } else {
                // 如果不存在表情商城则直接返回
                if (!IMComConfig.hasSmileyMall()) {
                    ret = true;
                    return ret;
                }

                String id = url.replace("smiley://", "");

                // 不是商城表情
                if (!EmotionManager.getInstance().isEmotionFromMall(id)) {
                    ret = true;
                }
            }
        }

        return ret;
    }
}
