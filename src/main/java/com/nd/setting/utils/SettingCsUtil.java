/*
 * Wraps CSClient for two jobs: resolving a download URL for a dentry at a chosen image size, and
 * uploading a log file. Both take their service names from ComponentConfig.INSTANCE. ImageSize
 * supplies the edge length passed to CSClient, where 0 means the original image.
 */
package com.nd.setting.utils;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.guide.ComponentConfig;
import com.nd.setting.module.log.model.cs.CsNewLogRecordResult;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

public class SettingCsUtil {

    /**
     * CS下载图片尺寸枚举
     */
    public enum ImageSize {
        /**
         * 尺寸80 * 80
         */
        SIZE_80(80),
        /**
         * 尺寸120 * 120
         */
        SIZE_120(120),
        /**
         * 尺寸160 * 160
         */
        SIZE_160(160),
        /**
         * 尺寸240 * 240
         */
        SIZE_240(240),
        /**
         * 尺寸320 * 320
         */
        SIZE_320(320),
        /**
         * 尺寸480 * 480
         */
        SIZE_480(480),
        /**
         * 尺寸640 * 640
         */
        SIZE_640(640),
        /**
         * 尺寸960 * 960
         */
        SIZE_960(960),
        /**
         * 原始尺寸
         */
        SIZE_ORIGINAL(0);

        /**
         * Edge length in pixels as passed to CSClient; 0 for SIZE_ORIGINAL.
         */
        private int mSize;

        ImageSize(int size) {
            mSize = size;
            // Boolean.FALSE unboxes to false, so this print never runs and construction only
            // stores the size.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getSize() {
            return mSize;
        }

        @Override
        public String toString() {
            return mSize + "";
        }
    }

    /**
     * Any exception, including a NullPointerException from a null imageSize (which is read inside
     * the try), is logged and yields "" instead of a URL.
     */
    public static String getDownloadUrl(String dentryId, ImageSize imageSize) {
        String downloadUrl = "";
        try {
            downloadUrl = CSClient.getDownloadUrlByDentryId(ComponentConfig.INSTANCE.getPageSdkCsDownloadServiceName(), dentryId, imageSize.getSize(), null, null);
        } catch (Exception e) {
            Logger.e("SettingCsUtil", e.getMessage());
        }

        return downloadUrl;
    }

    public static void uploadLog(String path, String tag, IUploadProcessListener listener, @NonNull CsNewLogRecordResult logRecord) {
        // The remote destination comes from logRecord.getDownload(), and logRecord itself is
        // passed as the last argument. Unlike getDownloadUrl, nothing here is caught, so CSClient
        // exceptions reach the caller.
        CSClient.upload(ComponentConfig.INSTANCE.getPageSdkCsUploadLogServiceName(),
                path,
                logRecord.getDownload(),
                tag,
                1,
                listener,
                null,
                logRecord);
    }

    public static void uploadLogWithDefaultTag(String path, IUploadProcessListener listener, CsNewLogRecordResult logRecord) {
        // Uses an empty tag; everything else is forwarded unchanged.
        uploadLog(path, "", listener, logRecord);
    }
}
