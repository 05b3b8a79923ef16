/*
 * Holds the messages of the first picture screen together with two flags, built through one static
 * build method and three shortcuts that fix the flag pair. Callers fill the public fields directly
 * or through these factories, and nothing here copies or checks the list.
 */
package com.nd.module_im.viewInterface.chat.picture;

import android.support.annotation.Keep;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;

/**
 * 第一屏数据
 */
@Keep
public class FirstFrameData {

    public List<PictureKeyMessage> data;//第一帧所有消息

    public boolean hasLastFrame; //加载上一帧是否拉取到新的消息

    public boolean hasNextFrame; //加载下一帧是否拉取到新的消息

    public FirstFrameData() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the given list reference as is, so a null list, or one changed later, shows through
     * in data.
     */
    public static FirstFrameData build(List<PictureKeyMessage> data, boolean hasLastFrame, boolean hasNextFrame) {
        FirstFrameData firstFrameData = new FirstFrameData();
        firstFrameData.data = data;
        firstFrameData.hasLastFrame = hasLastFrame;
        firstFrameData.hasNextFrame = hasNextFrame;
        return firstFrameData;
    }

    public static FirstFrameData noLastNext(List<PictureKeyMessage> data) {
        return build(data, false, false);
    }

    public static FirstFrameData hasLastNext(List<PictureKeyMessage> data) {
        return build(data, true, true);
    }

    public static FirstFrameData hasLastNoNext(List<PictureKeyMessage> data) {
        return build(data, true, false);
    }
}
