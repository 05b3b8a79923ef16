/*
 * Starts video recording when a "videoRecord" page is opened for a result. Optional string
 * parameters override the default size and duration limits, and four display options are copied
 * into a string map. The limits go into a RecorderOption, and MediaRecorderFactory receives it
 * with the listener's activity context, request code and map. getPage returns an empty
 * PageWrapper, and the other lifecycle and navigation hooks do nothing.
 */
package com.nd.android.social.mediaRecorder

import android.content.Context
import android.text.TextUtils
import com.nd.android.social.mediaRecorder.internal.RecorderOption
import com.nd.smartcan.appfactory.component.ComponentBase
import com.nd.smartcan.appfactory.component.ICallBackListener
import com.nd.smartcan.appfactory.vm.PageUri
import com.nd.smartcan.appfactory.vm.PageWrapper

class VideoComponent : ComponentBase() {
    override fun onInit() {
    }

    override fun onDestroy() {
    }

    override fun getPage(context: Context?, page: PageUri?): PageWrapper {
        return PageWrapper("", null)
    }

    override fun goPage(context: Context?, page: PageUri?) {
    }

    override fun goPageForResult(page: PageUri?, callBackListener: ICallBackListener?) {
        // Without a page or a listener there is no context or request code to launch with, so the
        // request is dropped silently.
        if (page == null || callBackListener == null) {
            return
        }

        // Page names other than "videoRecord" are ignored.
        when (page.pageName) {

            "videoRecord" -> {

                var maxWidth = 480//最大分辨率
                var maxHeight = 320//最大分辨率
                var maxVideoDuration = 60//最大录制时间 单位秒

                var minVideoDuration = 3//设置最小录制时长 单位秒

                var extendMap = HashMap<String, String>()

                if (null != (page.param)) {

                    // A non-numeric value throws NumberFormatException, which is caught below and
                    // stops the block. Values parsed before it are kept, and later ones keep their
                    // defaults. For example, width "abc" leaves 480x320, 60 and 3, and extendMap
                    // stays empty.
                    try {

                        // A missing key or an empty string keeps the default.
                        if (!TextUtils.isEmpty((page.param["width"]) as String?)) {
                            maxWidth = (page.param["width"] as String).toInt()
                        }

                        if (!TextUtils.isEmpty((page.param["height"]) as String?)) {
                            maxHeight = (page.param["height"] as String).toInt()
                        }

                        if (!TextUtils.isEmpty((page.param["maxVideoDuration"]) as String?)) {
                            maxVideoDuration = (page.param["maxVideoDuration"] as String).toInt()
                        }

                        if (!TextUtils.isEmpty((page.param["minVideoDuration"]) as String?)) {
                            minVideoDuration = (page.param["minVideoDuration"] as String).toInt()
                        }
						// A missing key is stored as "0", so all four keys are present once this
						// point is reached.
						extendMap["imagebase64"] = page.param["imagebase64"] as String? ?: "0"
                        extendMap["thumbWidth"] = page.param["thumbWidth"] as String? ?: "0"
                        extendMap["thumbHeight"] = page.param["thumbHeight"] as String? ?: "0"
                        extendMap["fullScreen"] = page.param["fullScreen"] as String? ?: "0"

                    } catch (e: NumberFormatException) {
                    }

                }

                var recordConfig = RecorderOption(width = maxWidth, height = maxHeight)
                recordConfig.setMaxVideoDuration(maxVideoDuration)
                recordConfig.setMinVideoDuration(minVideoDuration)

                MediaRecorderFactory.toRecordVideoActivity(callBackListener.activityContext, recordConfig, callBackListener.requestCode, extendMap)
            }
        }
    }
}
