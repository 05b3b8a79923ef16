/*
 * Builds download options for a chat message's file and, unless the message is exempt, attaches a
 * conversation file token as URL parameters. prepareDownload returns a cold Observable. On
 * subscription it creates a builder for the destination file and flatMaps it through
 * fetchTokenIfNeeded, which either passes the builder on or waits for TokenProvider and then runs
 * applyTokenParams. The result is built into the final DownloadOptions. An error from the token
 * request reaches the subscriber's onError through flatMap, and no options are emitted in that
 * case; applyTokenParams is also public for callers that already hold a TokenInfo.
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
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 文件下载帮助类
 *
 */
public final class DownloadHelper2 {

    /**
     * 应用 token 相关的信息  token/policy/expireAt
     *
     * @param builder   {@link DownloadOptionsBuilder}
     * @param tokenInfo token info
     * @return DownloadOptionsBuilder
     */
    public static DownloadOptionsBuilder applyTokenParams(DownloadOptionsBuilder builder,
                                                          TokenInfo tokenInfo) {
        // A null builder is rejected up front instead of being returned, so the method never hands
        // back a null builder.
        if (builder == null) {
            throw new IllegalArgumentException("builder null");
        }

        // Only a non-null TokenInfo with a non-empty token counts as valid; policy and expireAt
        // are added as they are, without a check of their own.
        if (isTokenValid(tokenInfo)) {
            builder = builder.urlParam("token", tokenInfo.token)
                    .urlParam("policy", tokenInfo.policy)
                    .urlParam("expireAt", tokenInfo.expireAt)
                    .downloadLogger(CSDownloadLogger.INSTANCE);
        } else {
            // With an unusable token the builder comes back without token parameters, so the
            // download goes ahead without them instead of failing here.
            Log.w("IMDownloadManagerHelper", "token info is invalid");
        }
        return builder;
    }

    /**
     * @return true if valid
     */
    private static boolean isTokenValid(TokenInfo tokenInfo) {
        return tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token);
    }

    /**
     * 准备下载文件，会在下载前进行 token 的申请和判断
     *
     * @param message  消息
     * @param fileUrl  文件url
     * @param destFile 保存文件下载的本地文件
     * @param fileType 文件类型
     * @return {@link DownloadOptions}
     */
    public static Observable<DownloadOptions> prepareDownload(final ISDPMessage message,
                                                              final String fileUrl,
                                                              final File destFile,
                                                              final TransmitFileType fileType) {
        return Observable.create(new Observable.OnSubscribe<DownloadOptionsBuilder>() {
            @Override
            public void call(Subscriber<? super DownloadOptionsBuilder> subscriber) {
                emitBuilder(subscriber);
            }

            private void emitBuilder(Subscriber<? super DownloadOptionsBuilder> subscriber) {
                // The builder is created per subscription, so subscribing again starts from a
                // fresh builder without any earlier token parameters.
                final DownloadOptionsBuilder builder = new DownloadOptionsBuilder()
                        .fileName(destFile.getName())
                        .parentDirPath(destFile.getParent())
                        .downloadLogger(CSDownloadLogger.INSTANCE);
                final String contentType = message.getContentType();
                // Network-type detection is switched on only for these three content types,
                // compared ignoring case; for example "Video/XML" matches, while any other content
                // type leaves detection off.
                if ("file/xml".equalsIgnoreCase(contentType)
                        || "video/xml".equalsIgnoreCase(contentType)
                        || "video-burnAfterRead/xml".equalsIgnoreCase(contentType)) {
                    builder.detectNetworkType(true);
                }
                subscriber.onNext(builder);
                subscriber.onCompleted();
            }
        }).flatMap(fetchTokenIfNeeded(message, fileUrl, fileType))
                .map(new Func1<DownloadOptionsBuilder, DownloadOptions>() {
                    @Override
                    public DownloadOptions call(DownloadOptionsBuilder builder) {
                        return toOptions(builder);
                    }

                    private DownloadOptions toOptions(DownloadOptionsBuilder builder) {
                        return builder.build();
                    }
                });
    }

    private static Func1<DownloadOptionsBuilder, Observable<DownloadOptionsBuilder>>
    fetchTokenIfNeeded(final ISDPMessage message,
                       final String fileUrl,
                       final TransmitFileType fileType) {
        return new Func1<DownloadOptionsBuilder, Observable<DownloadOptionsBuilder>>() {
            @Override
            public Observable<DownloadOptionsBuilder> call(final DownloadOptionsBuilder opBuilder) {
                final Observable<DownloadOptionsBuilder> result;
                // Exempt messages skip the token request entirely and continue with the builder as
                // it is.
                if (isDownloadWithoutToken(message)) {
                    Log.w("IMDownloadManagerHelper", "download file without token");
                    result = Observable.just(opBuilder);
                } else {
                    Log.w("IMDownloadManagerHelper", "download file with token");
                    // The token is requested per conversation id, file URL and file type; the
                    // builder moves on only after the token Observable emits.
                    result = TokenProvider.INSTANCE.getTokenByConversationId(message.getConversationId(),
                            fileUrl, fileType)
                            .map(new Func1<TokenInfo, DownloadOptionsBuilder>() {
                                @Override
                                public DownloadOptionsBuilder call(TokenInfo tokenInfo) {
                                    applyTokenParams(opBuilder, tokenInfo);
                                    return opBuilder;
                                }
                            });
                }
                return result;
            }
        };
    }

    private static boolean isDownloadWithoutToken(ISDPMessage message) {
        String conversationId = message.getConversationId();
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        // No token is fetched when the conversation is not known locally, or when the message
        // extra KEY_DOWNLOAD_WITHOUT_TOKEN equals "true" in any letter case; any other value,
        // including a missing one, means a token is requested.
        return conversation == null
                || "true".equalsIgnoreCase(message.getExtraValue("KEY_DOWNLOAD_WITHOUT_TOKEN"));
    }
}
