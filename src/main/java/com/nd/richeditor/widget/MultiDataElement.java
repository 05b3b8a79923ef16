package com.nd.richeditor.widget;

/**
 * 富文本编辑器里的多媒体块（图片、语音）：上传到内容服务后 getUrl 给出其 dentry id
 */
public interface MultiDataElement {

    String getUrl();

    boolean isUploading();

    void stopUpload();

    void setShowCloseBtn(boolean show);
}
