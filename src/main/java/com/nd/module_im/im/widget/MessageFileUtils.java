/*
 * Resolves the file behind an IM message to a local copy, and builds a video thumbnail address.
 * downloadFileIfAbsent first checks the path stored on the message's file. If that fails, it asks
 * the download manager for a record under the conversation download URL, then under the URL saved
 * in the message's extras. A completed record's md5 is then used to fetch the downloaded file.
 * getFileDownloadUrl and isDownloaded are the shared helpers for these steps.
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

public final class MessageFileUtils {

    public MessageFileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns "" when the file is null, has no URL, or the URL helper throws; the exception is
     * printed and swallowed, so callers always get a non-null string.
     */
    private static String getFileDownloadUrl(String conversationId, ISDPFile file) {
        String fileDownloadUrl = "";
        if(file != null && !TextUtils.isEmpty(file.getUrl())) {
            try {
                fileDownloadUrl = IMStringUtils.getConversationFileDownloadUrl(conversationId, file.getFileType(), file.getUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileDownloadUrl;
    }

    /**
     * Any non-null state counts; a record is treated as downloaded once it also has a non-empty
     * file path.
     */
    private static boolean isDownloaded(IDownloadInfo downloadInfo) {
        return downloadInfo != null && downloadInfo.getState() != null && !TextUtils.isEmpty(downloadInfo.getFilePath());
    }

    /**
     * 获取视频消息中缩略图的地址
     *
     * @param message 视频消息
     * @return 优先返回本地文件地址, 否则返回远程地址, 没有缩略图时返回""
     */
    public static String getVideoThumbUrl(IVideoMessage message) {
        // The message itself must be non-null, since it is dereferenced before any check.
        IPictureFile thumb = message.getThumb();
        String thumbFileUrl = "";
        if (thumb != null) {
            String localPath = message.getThumb().getLocalPath();
            if (!TextUtils.isEmpty(localPath)
                    && new File(localPath).exists()) {
                thumbFileUrl = "file://" + localPath;
            } else {
                // 缩略图远程地址
                String host = TransmitConfig.getServiceName();
                String accept = thumb.getUrl();
                // The remote address is built from the service name, the thumbnail's URL and the
                // default big size.
                thumbFileUrl = IMStringUtils.getFullImageUrl(host, accept, IMConst.DEFAULT_BIG_SIZE);
            }
        }
        return thumbFileUrl;
    }

    /**
     * 获取本地文件的File对象，如果本地文件不存在，从下载记录中查找已下载的文件
     *
     * @return false文件不存在, true文件存在
     */
    public static Observable<Pair<Boolean, File>> downloadFileIfAbsent(
            final Context context, final ISDPMessage message) {
        // The message must be non-null, but a null context gives an immediate not-found result
        // instead of querying the download manager.
        if (context == null) {
            return Observable.just(Pair.create(false, (File) null));
        }

        final String conversationId = message.getConversationId();
        ISDPFile file = null;

        // Only file and video messages carry a file; any other message type leaves file null and
        // yields (false, null).
        if (message instanceof IFileMessage) {
            file = ((IFileMessage) message).getFile();
        } else if (message instanceof IVideoMessage) {
            file = ((IVideoMessage) message).getVideoFile();
        }

        if (file == null) {
            return Observable.just(Pair.create(false, (File) null));
        }

        File targetFile = FileUtils.getFileByPath(file.getLocalPath());
        // A local file that exists short-circuits everything and returns (true, file) without
        // touching the download manager.
        if (FileUtils.isFileExist(targetFile)) {
            return Observable.just(Pair.create(true, targetFile));
        }

        // 获取文件下载URL
        final String fileUrl = getFileDownloadUrl(conversationId, file);
        final Context appContext = context.getApplicationContext();
        // 查询是否有下载过
        //noinspection unchecked
        return DownloadManager.INSTANCE.getDownloadInfoObs(context, BaseDownloadInfo.class
                , getFileDownloadUrl(conversationId, file))
            //对下载信息的处理, 如果已下载返回
            .flatMap(new Func1<Pair<Boolean, IDownloadInfo>, Observable<Pair<Boolean, IDownloadInfo>>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Observable<Pair<Boolean, IDownloadInfo>> call(Pair<Boolean, IDownloadInfo> pair) {

                    // If the lookup under the conversation download URL found a finished record,
                    // it passes through; otherwise the URL stored in the message extras is tried.
                    if (pair.first && isDownloaded(pair.second)) {
                        return Observable.just(pair);
                    } else {
                        String originalUrl = message.getExtraValue("BaseItemFileManager_downloadUrl");
                        // When the stored URL equals the one just queried, a second lookup would
                        // repeat the same query, so a not-found pair is returned instead.
                        if (fileUrl.equalsIgnoreCase(originalUrl)) {
                            return Observable.just(Pair.create(false, (IDownloadInfo)null));
                        }
                        return appContext == null ? Observable.just(Pair.create(false, (IDownloadInfo)null))
                                : DownloadManager.INSTANCE.getDownloadInfoObs(appContext, BaseDownloadInfo.class, originalUrl);
                    }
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
                    // Normalises the fallback lookup's result: anything not found or not finished
                    // becomes (false, null), so the next step can rely on pair.second being
                    // non-null whenever pair.first is true.
                    return (pair.first && isDownloaded(pair.second)) ? pair : Pair.create(false, (IDownloadInfo)null);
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
                    // The !pair.first test must stay before getMd5(), because a not-found pair
                    // holds a null record; a record with no md5 cannot be resolved to a file
                    // either.
                    if (appContext == null || !pair.first
                            || TextUtils.isEmpty(pair.second.getMd5())) {
                        return Observable.just(Pair.create(false, (File) null));
                    } else {
                        return DownloadManager.INSTANCE.getDownloadedFileObs(appContext, pair.second.getMd5());
                    }
                }
            });
    }
}
