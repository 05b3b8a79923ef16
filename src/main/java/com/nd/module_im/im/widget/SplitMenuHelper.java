/*
 * Works out whether the file behind a file or video chat message is already on disk, and builds a
 * thumbnail address for video messages. getDiskFile first tries the path stored on the message's
 * file. If that file is absent, it asks the shared DownloadManager for a download record under the
 * conversation download URL, and retries with the URL kept in the message's extra values. It then
 * drops records that lack a state or file path and resolves the final file from the record's MD5.
 * The failure branches here emit a Pair of false and null rather than an error. getVideoThumb
 * stands alone and shares no state.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.im.common.utils.storage.FileUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import rx.Observable;
import rx.functions.Func1;

public final class SplitMenuHelper {

    public SplitMenuHelper(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns an empty string when the file is null or has no URL. It also returns an empty string
     * when building the conversation URL throws, because the exception is only printed. Otherwise
     * the result comes from IMStringUtils, built from the conversation id, the file type and the
     * raw URL.
     */
    private static String getDownloadUrl(String conversationId, ISDPFile file) {
        String url = "";
        if(file == null || TextUtils.isEmpty(file.getUrl())) {
            return url;
        }

        try {
            url = IMStringUtils.getConversationFileDownloadUrl(conversationId, file.getFileType(), file.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * The state is only checked for null, not compared, so a record in any state passes as long as
     * it has a non-empty file path.
     */
    private static boolean isDownloadInfoValid(IDownloadInfo downLoadInfo) {
        // 网络文件已经下载过并且有文件路径
        return (downLoadInfo != null
                && downLoadInfo.getState() != null
                && !TextUtils.isEmpty(downLoadInfo.getFilePath()));
    }

    /**
     * videoMessage must not be null. The result is an empty string when the message has no
     * thumbnail.
     */
    public static String getVideoThumb(IVideoMessage videoMessage) {
        IPictureFile picFile = videoMessage.getThumb();
        String thumbUrl = "";
        if (picFile != null) {
            // 首先查看本地文件是否存在
            String localThumbPath = videoMessage.getThumb().getLocalPath();

            // The local thumbnail is used only if the path is set and the file really exists.
            // Otherwise the remote URL is expanded with the service name from TransmitConfig at
            // IMConst.DEFAULT_BIG_SIZE.
            if (!TextUtils.isEmpty(localThumbPath) && new File(localThumbPath).exists()) {
                thumbUrl = "file://" + localThumbPath;
            } else {
                String url = picFile.getUrl();
                thumbUrl = IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(), url, IMConst.DEFAULT_BIG_SIZE);
            }
        }

        return thumbUrl;
    }

    /**
     * 获取文件或视频消息的文件是否存在,以及本地文件
     * @param context
     * @param message
     * @return: Pair.first=true时Pair.second为本地文件;Pair.first=false时Pair.second为null
     */
    public static Observable<Pair<Boolean, File>> getDiskFile(Context context, ISDPMessage message) {
        String conversationId;
        ISDPFile sdpFile;
        // This returns before message is touched, so a null context gives false and null even when
        // message is null.
        if (context == null) {
            return Observable.just(Pair.create(false, (File) null));
        }

        conversationId = message.getConversationId();
        sdpFile = null;
        // Only file and video messages carry a file; any other message type leaves sdpFile null
        // and ends at the next check.
        if (message instanceof IFileMessage) {
            sdpFile = ((IFileMessage) message).getFile();
        } else if (message instanceof IVideoMessage) {
            sdpFile = ((IVideoMessage) message).getVideoFile();
        }

        if (sdpFile == null) {
            return Observable.just(Pair.create(false, (File) null));
        }

        // 默认文件路径
        File file = FileUtils.getFileByPath(sdpFile.getLocalPath());
        // An existing local copy wins outright, and the download manager is not queried at all.
        if (FileUtils.isFileExist(file)) {
            return Observable.just(Pair.create(true, file));
        }

        String downloadUrl = getDownloadUrl(conversationId, sdpFile);
        // The later stages query with this application context. If it is null, they emit false and
        // null.
        final Context applicationContext = context.getApplicationContext();

        return DownloadManager.INSTANCE.getDownloadInfoObs(context, BaseDownloadInfo.class, getDownloadUrl(conversationId, sdpFile))
                // 下载记录无效时,改用消息中保存的下载地址查询
                .flatMap(new Func1<Pair<Boolean, IDownloadInfo>, Observable<Pair<Boolean, IDownloadInfo>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Pair<Boolean, IDownloadInfo>> call(Pair<Boolean, IDownloadInfo> pair) {
                        boolean isSuccess = pair.first;
                        if (isSuccess && isDownloadInfoValid(pair.second)) {
                            return Observable.just(pair);
                        }
                        String extraUrl = message.getExtraValue("BaseItemFileManager_downloadUrl");
                        // If the saved extra URL matches the URL already queried, ignoring case, a
                        // second query would only repeat the first, so false is emitted directly.
                        return downloadUrl.equalsIgnoreCase(extraUrl) ?
                                Observable.just(Pair.create(false, (IDownloadInfo)null)) : (applicationContext == null ? Observable.just(Pair.create(false, (IDownloadInfo)null))
                                : DownloadManager.INSTANCE.getDownloadInfoObs(applicationContext, BaseDownloadInfo.class, extraUrl));
                    }
                })
                .map(new Func1<Pair<Boolean, IDownloadInfo>, Pair<Boolean, IDownloadInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Pair<Boolean, IDownloadInfo> call(Pair<Boolean, IDownloadInfo> pair) {
                        // Whichever record the previous step produced, the first query's or the
                        // fallback's, faces the same validity check. After this step, a true first
                        // value guarantees a non-null record.
                        return pair.first && isDownloadInfoValid(pair.second) ? pair : Pair.create(false, (IDownloadInfo) null);
                    }
                })
                .flatMap(new Func1<Pair<Boolean, IDownloadInfo>, Observable<Pair<Boolean, File>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Pair<Boolean, File>> call(Pair<Boolean, IDownloadInfo> pair) {
                        // A valid record with an empty MD5 cannot be mapped to a file and yields
                        // false. Otherwise the downloaded-file lookup by MD5 supplies the final
                        // pair.
                        return applicationContext != null && pair.first && !TextUtils.isEmpty(pair.second.getMd5()) ?
                                DownloadManager.INSTANCE.getDownloadedFileObs(applicationContext, pair.second.getMd5()) : Observable.just(Pair.create(false, (File) null));
                    }
                });
    }
}
