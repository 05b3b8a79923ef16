/*
 * Sends video playback diagnostics through one output method, controlled by the flag and output
 * type that init sets. The event helpers build their text from localized string resources and
 * print any exception instead of throwing it. The check and buffer helpers time their phases with
 * RecordTimeUtil under the keys "check" and "buffer". The first check duration is kept in static
 * state until checkVideoFinish, and bufferVideoEnd adds it to the buffer time to report the total
 * time to first playback. All state is static and shared by every caller.
 */
package com.nd.sdp.ele.android.video.tools;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.logger.core.Logger;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LogUtil {
    public static final int ANDROID_LOG = 0;
    public static final int ANDROID_LOG_AND_WRITE = 1;
    public static final int SYSTEM_OUT_LOG = 2;
    public static final int SYSTEM_OUT_LOG_AND_WRITE = 3;
    public static final String TAG = "VideoLog";
    /**
     * Values 0 to 3 choose the sink in outputLog. Any other value makes the switch match nothing,
     * so no message is printed.
     */
    private static int mLogOutputType = ANDROID_LOG;
    /**
     * Stays false until init enables it, so event messages are dropped by default. The forced
     * outputLog overload ignores this flag.
     */
    private static boolean mEnableOutputLog = false;
    /**
     * Duration of the first check since the counter was last reset. checkVideoFinish does not
     * clear it; that method only zeroes the count.
     */
    private static long mFirstCheckTime = 0L;
    /**
     * At 0, the next checkVideoEnd records its duration as the first check time and then sets this
     * to 1.
     */
    private static int mCheckCount = 0;

    public LogUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(Context context, boolean enableOutputLog, int logOutputType) {
        mEnableOutputLog = enableOutputLog;
        mLogOutputType = logOutputType;
        // The file logger is set up only when output is enabled.
        if(enableOutputLog) {
            Logger.init(context);
        }

    }

    public static void init(Application application, boolean enableOutputLog, int logOutputType) {
        init(application.getApplicationContext(), enableOutputLog, logOutputType);
    }

    /**
     * The tag is the simple name of the argument's runtime class. Passing a player instance tags
     * the message with that player's class name, while passing a Class object tags it with
     * "Class".
     */
    public static void showDebugLog(Object cls, String log) {
        Log.d(cls.getClass().getSimpleName(), log);
    }

    public static void outputLog(String log) {
        if(mEnableOutputLog) {
            switch(mLogOutputType) {
            case ANDROID_LOG:
                Log.d("VideoLog", log);
                break;
            case ANDROID_LOG_AND_WRITE:
                Log.d("VideoLog", log);
                Logger.getRootLogger().debug(log);
                break;
            case SYSTEM_OUT_LOG:
                System.out.println(log);
                break;
            case SYSTEM_OUT_LOG_AND_WRITE:
                System.out.println(log);
                Logger.getRootLogger().debug(log);
            }
        }

    }

    /**
     * When force is true, both the enable flag and the output type are bypassed, and the message
     * always goes to logcat and to the root file logger. When force is false, nothing is logged.
     */
    public static void outputLog(String log, boolean force) {
        if(force) {
            Log.d("VideoLog", log);
            Logger.getRootLogger().debug(log);
        }

    }

    public static void checkVideosInfo(Context context, Map<String, List<Video>> mQualityVideos) {
        // Each event method builds its message from a string resource and catches any exception,
        // such as a null context or video. The exception is printed, so logging never breaks the
        // caller.
        try {
            String log = context.getString(R.string.plt_vd_log_check_videos_info, new Object[]{formatInfo(context, mQualityVideos)});
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void checkVideoStart(Context context, Video video) {
        try {
            String log = context.getString(R.string.plt_vd_log_check_video_start, new Object[]{video.getVideoUrl()});
            // Starts the "check" timer that checkVideoEnd reads back. The two calls must be paired
            // under the same key.
            RecordTimeUtil.recordTimeStart("check");
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void responseCode(int responsecode) {
        try {
            String log = "response code --> " + responsecode;
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void contentType(String contentType) {
        try {
            String log = "content type --> " + contentType;
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void readByteSuccess() {
        try {
            String log = "read byte success";
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void checkFormatError(Context context, Video video) {
        try {
            String log = context.getString(R.string.plt_vd_log_url_format_error);
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void checkConnectTimeout(Context context, Video video) {
        try {
            String log = context.getString(R.string.plt_vd_log_url_connect_timeout);
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void checkReadTimeout(Context context, Video video) {
        try {
            String log = context.getString(R.string.plt_vd_log_url_read_timeout);
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void checkVideoEnd(Context context, Video video, boolean checkResult) {
        try {
            // Time elapsed since checkVideoStart started the "check" timer.
            long checkTime = RecordTimeUtil.recordTimeEnd("check");
            // Only the first check after a reset is remembered. For example, checks of 120 ms and
            // then 300 ms leave mFirstCheckTime at 120 until checkVideoFinish zeroes the count.
            if(mCheckCount == 0) {
                mFirstCheckTime = checkTime;
                ++mCheckCount;
            }

            String log = context.getString(R.string.plt_vd_log_check_video_end, new Object[]{Long.valueOf(checkTime)});
            // The success or failure text is appended to the timing text, giving one log line per
            // check.
            if(checkResult) {
                log = log + context.getString(R.string.plt_vd_log_check_video_success);
            } else {
                log = log + context.getString(R.string.plt_vd_log_check_video_fail);
            }

            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void bufferVideoStart(Context context, Video video) {
        try {
            String log = context.getString(R.string.plt_vd_log_buffer_video_start, new Object[]{video.getVideoUrl()});
            // Starts the "buffer" timer that bufferVideoEnd reads back.
            RecordTimeUtil.recordTimeStart("buffer");
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void bufferVideoEnd(Context context, Video video) {
        try {
            long bufferTime = RecordTimeUtil.recordTimeEnd("buffer");
            String log = context.getString(R.string.plt_vd_log_buffer_video_end, new Object[]{Long.valueOf(bufferTime)});
            outputLog(log);
            // Logged after the buffer line, so the combined first-playback figure always follows
            // it.
            firstVideoInfo(context, bufferTime);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    private static void firstVideoInfo(Context context, long bufferTime) {
        try {
            // Adds the remembered first check time to this buffer time; for example, 120 ms plus
            // 500 ms reports 620. If no check has ended since the class loaded, the check part is
            // 0.
            String log = context.getString(R.string.plt_vd_log_first_video_info, new Object[]{Long.valueOf(mFirstCheckTime + bufferTime)});
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    /**
     * Only the counter is reset, so the next checkVideoEnd captures a new first check time. The
     * old mFirstCheckTime stays in place until then.
     */
    public static void checkVideoFinish() {
        mCheckCount = 0;
    }

    public static void onPlayError(Context context, ErrorInfo errorInfo) {
        try {
            // This message uses the error's extra info rather than a video URL.
            String log = context.getString(R.string.plt_vd_log_play_error, new Object[]{errorInfo.getExtraInfo()});
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void retryPlay(Context context, Video video) {
        try {
            String log = context.getString(R.string.plt_vd_log_play_error_retry, new Object[]{video.getVideoUrl()});
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void unsupportedMedia(Context context, Video video) {
        try {
            String log = context.getString(R.string.plt_vd_log_play_error_unsupported_type, new Object[]{video.getVideoUrl()});
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void undecode(Context context, Video video) {
        try {
            String log = context.getString(R.string.plt_vd_log_play_error_undecode, new Object[]{video.getVideoUrl()});
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void unknown(Context context, Video video) {
        try {
            String log = context.getString(R.string.plt_vd_log_play_error_unkonwn, new Object[]{video.getVideoUrl()});
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void removeVideo(Context context, Video video) {
        try {
            String log = context.getString(R.string.plt_vd_log_play_error_remove_video, new Object[]{video.getVideoUrl()});
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void reLoadPlay(Context context, Video video) {
        try {
            String log = context.getString(R.string.plt_vd_log_play_error_remove_reload);
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static void supportVideoType(Context context, String types) {
        try {
            String log = context.getString(R.string.plt_vd_log_support_video_type, new Object[]{types});
            outputLog(log);
        } catch (Exception e) {
            com.nd.sdp.ele.android.video.common.log.Logger.printStackTrace(e);
        }

    }

    public static String formatInfo(Context context, Map<String, List<Video>> mQualityVideos) {
        // If anything below throws, this empty value is returned, so callers get an empty string
        // rather than a partial listing.
        String info = "";

        try {
            StringBuilder builder = new StringBuilder();
            // The result is a leading newline, then for each quality a resource-formatted header
            // line, then one "url: ..." line per video. For example, quality "hd" with two videos
            // yields one header line and two url lines.
            builder.append("\n");
            // Qualities appear in the map's own key iteration order.
            Iterator qualityIterator = mQualityVideos.keySet().iterator();

            while(qualityIterator.hasNext()) {
                String quality = (String)qualityIterator.next();
                builder.append(context.getString(R.string.plt_vd_log_check_video_quality, new Object[]{quality.toString()}));
                builder.append("\n");
                // A quality mapped to a null list throws here, which lands in the catch and makes
                // the result "".
                Iterator videoIterator = ((List)mQualityVideos.get(quality)).iterator();

                while(videoIterator.hasNext()) {
                    Video video = (Video)videoIterator.next();
                    builder.append("url: ");
                    builder.append(video.getVideoUrl());
                    builder.append("\n");
                }
            }

            info = builder.toString();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return info;
    }
}
