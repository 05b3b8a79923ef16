/*
 * Temp file naming for video downloads: takes the md5-based name from the parent strategy and
 * appends the suffix _vdtemp.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.model;

import com.nd.android.sdp.dm.options.Md5TempFileNameStragedy;

/**
 * 视频下载策略
 */
public class ChatVideoTempFileNameStragedy extends Md5TempFileNameStragedy {
    @Override
    public String getTempFileName(String sourceUri) {
        String md5FileName = super.getTempFileName(sourceUri);
        return md5FileName + "_vdtemp";
    }
}
