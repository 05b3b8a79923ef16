/*
 * Builds download options for a message attachment, adding access token parameters when the
 * message's conversation is known locally. buildDownloadOptions returns a cold Observable: on each
 * subscription it makes a fresh builder with the target name and folder. appendTokenInfo then
 * either passes that builder on unchanged or waits for TokenProvider to deliver a token for the
 * conversation and applies it with buildTokenInfo. Finally the builder is built into
 * DownloadOptions. Errors from the token lookup travel down the same stream to the subscriber.
 */
package com.nd.module_im.im.util;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.module_im.common.helper.CSDownloadLogger;
import com.nd.smartcan.content.base.authorize.TokenInfo;

import java.io.File;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.TokenProvider;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public final class IMDownloadManagerHelper {

    private static final String TAG = "IMDownloadManagerHelper";

    private IMDownloadManagerHelper() { }

    /**
     * buildTokenInfo
     * <p>
     *     为下载选项添加 token info，会在下载时拼接到url
     * </p>
     * @param builder 构造者
     * @param tokenInfo token 信息
     */
    public static DownloadOptionsBuilder buildTokenInfo(DownloadOptionsBuilder builder, TokenInfo tokenInfo) {
        // A null builder is rejected with IllegalArgumentException; a null token, or one with an
        // empty token string, is only logged, and the builder comes back without token parameters.
        if (builder == null) {
            throw new IllegalArgumentException("builder null");
        }

        if (!isTokenValid(tokenInfo)) {
            Log.w(TAG, "token info is invalid");
        } else {
            // token, policy and expireAt are added as url parameters of the download request.
            builder = builder
                    .urlParam("token", tokenInfo.token)
                    .urlParam("policy", tokenInfo.policy)
                    .urlParam("expireAt", tokenInfo.expireAt)
                    .downloadLogger(CSDownloadLogger.INSTANCE);

        }

        return builder;
    }

    private static boolean isTokenValid(TokenInfo info) {
        return info != null && !TextUtils.isEmpty(info.token);
    }

    /**
     * 生成 download options
     * <p>
     * 为 download options 添加了 TokenInfo
     * </p>
     * @param msg message
     * @param url url
     * @param downloadPath download save path
     * @param type 转换 message 为文件类型
     */
    public static Observable<DownloadOptions> buildDownloadOptions(
            final ISDPMessage msg,
            final String url,
            final File downloadPath,
            final TransmitFileType type) {

        return Observable.create(new Observable.OnSubscribe<DownloadOptionsBuilder>() {
            @Override
            public void call(Subscriber<? super DownloadOptionsBuilder> subscriber) {

                // downloadPath names the target file: its name becomes the file name and its
                // parent the folder, e.g. /data/im/a.mp4 gives a.mp4 in /data/im.
                DownloadOptionsBuilder builder = new DownloadOptionsBuilder()
                        .fileName(downloadPath.getName())
                        .parentDirPath(downloadPath.getParent())
                        .downloadLogger(CSDownloadLogger.INSTANCE);

                String contentType = msg.getContentType();
                // Content types are matched ignoring case; any other type, such as a picture,
                // leaves network detection off.
                if ("file/xml".equalsIgnoreCase(contentType)
                        || "video/xml".equalsIgnoreCase(contentType)
                        || "video-burnAfterRead/xml".equalsIgnoreCase(contentType)) {
                    //文件和视频消息需要检测网络
                    builder.detectNetworkType(true);
                }

                subscriber.onNext(builder);
                subscriber.onCompleted();
            }
        }).flatMap(appendTokenInfo(msg, url, type)).map(new Func1<DownloadOptionsBuilder, DownloadOptions>() {
            @Override
            public DownloadOptions call(DownloadOptionsBuilder builder) {
                return builder.build();
            }
        });
    }

    /**
     * 为 download options 添加 token
     * @param msg message
     * @param dentryId dentry Id
     * @param fileType file type
     */
    private static Func1<DownloadOptionsBuilder, Observable<DownloadOptionsBuilder>> appendTokenInfo(
            final ISDPMessage msg,
            final String dentryId,
            final TransmitFileType fileType) {
        return new Func1<DownloadOptionsBuilder, Observable<DownloadOptionsBuilder>>() {
            @Override
            public Observable<DownloadOptionsBuilder> call(final DownloadOptionsBuilder builder) {

                // No token is fetched when the conversation is unknown locally, or when the
                // message carries KEY_DOWNLOAD_WITHOUT_TOKEN set to true in any letter case.
                if (isDownloadWithoutToken(msg)) {
                    Log.w(TAG, "download file without token");
                    return Observable.just(builder);
                } else {
                    Log.w(TAG, "download file with token");
                    // The url argument of buildDownloadOptions arrives here as dentryId and is
                    // passed to the token lookup along with the conversation id and file type.
                    return TokenProvider.INSTANCE.getTokenByConversationId(msg.getConversationId(), dentryId, fileType)
                            .map(new Func1<TokenInfo, DownloadOptionsBuilder>() {
                                @Override
                                public DownloadOptionsBuilder call(TokenInfo tokenInfo) {
                                    buildTokenInfo(builder, tokenInfo);
                                    return builder;
                                }
                            });
                }
            }
        };
    }

    private static boolean isDownloadWithoutToken(ISDPMessage msg) {
        final String conversationId = msg.getConversationId();
        return  null == _IMManager.instance.getConversation(conversationId) ||
                "true".equalsIgnoreCase(msg.getExtraValue("KEY_DOWNLOAD_WITHOUT_TOKEN"));
    }
}
