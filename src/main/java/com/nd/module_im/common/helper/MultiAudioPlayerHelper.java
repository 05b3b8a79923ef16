/*
 * Plays a chat's unplayed incoming voice messages one after another through the shared
 * AudioRecordPlayer singleton. The constructor builds a playlist from the given messages and
 * starts a download for any entry whose audio file is missing. The player callbacks take each
 * finished entry out of the playlist and, unless singleMode is set, play the entry that moves into
 * its place. The currently playing entry is held in a static field, so the static
 * isCurrentlyPlaying and stopIfPlaying see playback started by any instance.
 */
package com.nd.module_im.common.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallBack;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.DownloadHelper2;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.util.List;
import java.util.Vector;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

/**
 * 多条语音消息的连续播放辅助类
 */
public class MultiAudioPlayerHelper {
    /**
     * Static, so it is shared by every helper instance. It is set only when the player reports
     * start, and it is cleared on stop and on completion.
     */
    private static AudioClickData currentPlaying;
    private Context context;
    public PlaybackListener listener;
    private boolean singleMode;

    /**
     * A Vector, which can be changed from the player callbacks. rebuildPlaylist replaces the whole
     * list, and finished or stopped entries are removed one at a time.
     */
    private List<AudioClickData> playlist = new Vector<>();
    /**
     * Kept by reference, so rebuildPlaylist picks up whatever the caller's list holds at that
     * moment.
     */
    private final List<ISDPMessage> messages;

    /**
     * 构造函数
     * @param c 上下文呢
     * @param messages 用于生成播放列表的消息源
     * @param singleMode 单项播放模式，非单项播放模式会播完列表中剩余语音
     */
    public MultiAudioPlayerHelper(Context c, List<ISDPMessage> messages, boolean singleMode) {
        this.context = c;
        this.messages = messages;
        this.singleMode = singleMode;
        // Filling the playlist here also starts downloads for missing files, so audio can begin
        // fetching before any play call.
        rebuildPlaylist();
    }

    public MultiAudioPlayerHelper(Context c, List<ISDPMessage> messages) {
        this(c, messages, false);
    }

    /**
     * 将消息设置为已读
     */
    public static void markPlayed(final ISDPMessage message) {
        // Writes the key only once. Because addToPlaylist skips messages that have a "PLAY" key, a
        // marked message is left out of later rebuilds.
        if (!MessageUtils.hasKey(message, "PLAY")) {
            message.addExtValue("PLAY", "done", true);
        }
    }

    public AudioClickData getCurrentPlaying() {
        return currentPlaying;
    }

    /**
     * 播放语音，非单项播放模式下播完后继续播放列表中的下一条
     */
    public void play(final Context context, final AudioClickData clickData) {

        // A missing file shows a toast and plays nothing, so none of the callbacks below run and
        // currentPlaying is left unchanged.
        File file = new File(clickData.getFilePath());
        if (!file.exists()) {
            Toast.makeText(context, R.string.audio_record_file_not_exist, Toast.LENGTH_SHORT).show();
        } else {
            AudioRecordPlayerConfig config = new AudioRecordPlayerConfig.Builder()
                    .setAudioRecordPlayerCallback(new PlayerCallBack() {
                        @Override
                        public void onPlayerStart() {
                            currentPlaying = clickData;
                            clickData.getPlayStateListener().onStart();
                            if (listener != null) {
                                listener.onStartPlay();
                            }
                        }

                        @Override
                        public void onPlayerPause() {
                        }

                        @Override
                        public void onPlayerStop() {
                            // A manual stop drops the entry without advancing to another one. The
                            // lookup relies on AudioClickData.equals, and when nothing matches,
                            // idx is -1 and nothing is removed.
                            int idx = playlist.indexOf(currentPlaying);
                            if (idx >= 0) {
                                playlist.remove(idx);
                            }
                            clickData.getPlayStateListener().onStop();
                            currentPlaying = null;
                            if (listener != null) {
                                listener.onStopPlay();
                            }
                        }

                        @Override
                        public void onPlayerCompletion() {
                            // idx is read before the removal. After removing it, the next entry
                            // shifts into the same index. For example, [A, B, C] with A done gives
                            // idx 0, the list becomes [B, C], and 2 > 0, so B plays next.
                            int idx = playlist.indexOf(currentPlaying);
                            clickData.getPlayStateListener().onComplete();
                            if (idx >= 0) {
                                playlist.remove(idx);
                            }
                            // Playback advances only in list mode and only when the finished item
                            // was found in the list (idx >= 0) and something now sits at that
                            // index.
                            if (playlist.size() > idx && !singleMode && idx >= 0) {
                                currentPlaying = playlist.get(idx);
                                play(context, currentPlaying);
                            }
                            currentPlaying = null;
                            if (listener != null) {
                                listener.onCompletePlay();
                            }
                        }

                        @Override
                        public void onPlayModeChange() {
                        }
                    })
                    .build();
            // The config passed here carries callbacks bound to this clickData, so each play call
            // gets its own callback set.
            AudioRecordPlayer.INSTANCE.playVoice(context, clickData.getFilePath(), config);
        }
    }

    public void setListener(PlaybackListener l) {
        listener = l;
    }

    public interface PlaybackListener {
        void onStartPlay();
        void onStopPlay();
        void onCompletePlay();
    }

    /**
     * 是否正在播放指定语音
     */
    public static boolean isCurrentlyPlaying(AudioClickData clickData) {
        // Returns false when either side is null; otherwise it defers to AudioClickData.equals.
        return clickData != null && currentPlaying != null && currentPlaying.equals(clickData);
    }

    /**
     * 停止消息语音
     */
    public static boolean stopIfPlaying(final ISDPMessage msg) {
        if (msg == null) {
            return false;
        }

        if (!(msg instanceof IAudioMessage)) {
            return false;
        }

        final IAudioMessage iAudioMessage = (IAudioMessage) msg;
        // Builds a fresh AudioClickData from the local id and the file path just to compare it
        // through equals with the playing entry.
        String audioFilePath = iAudioMessage.getAudioFile().getPath();
        String audioLocalId = msg.getLocalMsgID();

        AudioClickData clickData = new AudioClickData(audioLocalId, audioFilePath);
        if (isCurrentlyPlaying(clickData)) {
            AudioRecordPlayer.INSTANCE.stop();
            return true;
        }
        return false;
    }

    /**
     * Stops the shared player whatever is playing; stopAndRelease below also releases it.
     */
    public static void stopPlayback() {
        AudioRecordPlayer.INSTANCE.stop();
    }

    public static void releasePlayer() {
        AudioRecordPlayer.INSTANCE.stopAndRelease();
    }
    
    public void rebuildPlaylist() {
        // A new list replaces the old one. If the playing entry has no equal in the new list, its
        // completion finds idx -1 and does not advance.
        playlist = new Vector<>();
        for (ISDPMessage msg : messages) {
            appendToPlaylist(msg);
        }
    }

    public void prependToPlaylist(ISDPMessage msg) {
        // Index 0 inserts at the front; the -1 used by appendToPlaylist means add at the end.
        addToPlaylist(msg, 0);
    }

    public void appendToPlaylist(ISDPMessage msg) {
        addToPlaylist(msg, -1);
    }

    private void addToPlaylist(final ISDPMessage msg, int i) {
        if (!(msg instanceof IAudioMessage)) {
            return;
        }

        final IAudioMessage iAudioMessage = (IAudioMessage) msg;
        // Skips messages the user sent, messages already marked played, recalled messages and
        // burn-after-read messages.
        if (iAudioMessage.isFromSelf()
                || MessageUtils.hasKey(iAudioMessage, "PLAY")
                || MessageUtils.isRecalledMessage(iAudioMessage)
                || iAudioMessage.isBurn()) {

            return;
        }

        final String audioFilePath = iAudioMessage.getAudioFile().getPath();

        final AudioClickData clickData = new AudioClickData(iAudioMessage.getLocalMsgID(), audioFilePath);
        clickData.setMessage(iAudioMessage);
        // Any non-negative index goes to Vector.add(index, element), which throws if the index is
        // larger than the list size. Only 0 is passed here.
        if (i >= 0) {
            this.playlist.add(i, clickData);
        } else {
            this.playlist.add(clickData);
        }

        // The entry is added even while its file is missing. If the download has not finished when
        // it comes up, play shows the not-found toast.
        if (!new File(audioFilePath).exists()) {
            downloadAudioFile(iAudioMessage);
        }
    }

    /**
     * 下载语音文件使用
     */
    private void downloadAudioFile(final ISDPMessage message) {
        // An empty result means there is no file, no file key, or URL building failed. In each
        // case only a warning is logged.
        final String url = getAudioDownloadUrl(message);

        if (TextUtils.isEmpty(url)) {
            Log.w("MultiAudioPlayerHelper", "audio file url empty, download failed");
            return;
        }

        final ISDPFile isdpFile = ((IAudioMessage)message).getAudioFile();
        final File file = new File(isdpFile.getPath());

        // prepareDownload gets the file key from getUrl, while DownloadManager.start gets the full
        // conversation URL. doOnNext saves that URL onto the message before the download is
        // started.
        DownloadHelper2.prepareDownload(message, isdpFile.getUrl(), file, TransmitFileType.AUDIO)
                       .doOnNext(createUrlSaveAction(message, url))
                       .compose(RxJavaUtils.<DownloadOptions>applyDefaultSchedulers())
                       .subscribe(new Action1<DownloadOptions>() {
                           @Override
                           public void call(DownloadOptions options) {
                               DownloadManager.INSTANCE.start(context, url, isdpFile.getMd5(), options);
                           }
                       }, new Action1<Throwable>() {
                           @Override
                           public void call(Throwable throwable) {
                               handleDownloadError(throwable);
                           }

                           // Every failure is logged. Only a failure whose message contains
                           // FILE_NOT_EXIST also shows a toast, using the application context
                           // because the helper's own context may be gone.
                           private void handleDownloadError(Throwable throwable) {
                               Log.e("MultiAudioPlayerHelper", "download audio file failed. " + throwable.getMessage());

                               // 如果是因为FILE_NOT_EXIST导致的无法下载，提醒用户
                               String code = throwable.getMessage();
                               if (!TextUtils.isEmpty(code) && code.contains("FILE_NOT_EXIST")) {
                                   Context context = AppFactory.instance().getApfConfig().getContext();
                                   if (context != null) {
                                       ToastUtils.display(context, R.string.im_chat_file_deleted_or_recalled);
                                   }
                               }
                           }
                       });
    }

    private Action1<DownloadOptions> createUrlSaveAction(final ISDPMessage message, final String url) {
        return new Action1<DownloadOptions>() {
            @Override
            public void call(DownloadOptions downloadOptions) {
                // Records the conversation download URL on the message under the extension key
                // "BaseItemFileManager_downloadUrl".
                message.addExtValue("BaseItemFileManager_downloadUrl", url, true);
            }
        };
    }

    /**
     * 获取语音文件下载链接
     */
    private String getAudioDownloadUrl(ISDPMessage msg) {
        // The cast assumes an audio message; the only caller reaches here after addToPlaylist's
        // instanceof check.
        ISDPFile audioFile = ((IAudioMessage) msg).getAudioFile();
        if (audioFile == null) {
            return "";
        }

        String fileKey = audioFile.getUrl();
        if (TextUtils.isEmpty(fileKey)) {
            return "";
        }

        try {
            return IMStringUtils.getConversationFileDownloadUrl(msg.getConversationId(), audioFile.getFileType(), fileKey);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return "";
    }
}
