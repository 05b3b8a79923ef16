/*
 * Supplies token-based URL parameters for CommonDownloader: from a TokenInfo it appends token,
 * policy and expireAt query parameters to the download options before they are built.
 */
package com.nd.sdp.im.editwidget.fileTokenTransmit.download.common;

import android.text.TextUtils;

import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.smartcan.content.base.authorize.TokenInfo;

public class CSTokenDownloader extends CommonDownloader<TokenInfo> {

    public CSTokenDownloader() {
        super();
    }

    @Override
    protected void buildUrlParam(DownloadOptionsBuilder pBuilder, TokenInfo pAuthInfo) {
        if (pBuilder == null) {
            throw new IllegalArgumentException("builder null");
        }
        // Only the token is required to be non-empty; policy and expireAt are passed through as
        // they are.
        if (pAuthInfo == null || TextUtils.isEmpty(pAuthInfo.token)) {
            throw new IllegalArgumentException("token info null or field empty");
        }

        pBuilder
                .urlParam("token", pAuthInfo.token)
                .urlParam("policy", pAuthInfo.policy)
                .urlParam("expireAt", pAuthInfo.expireAt);
    }
}
