/*
 * Forward check for article messages. Instead of forwarding the article itself, it builds a link
 * message from the first article item and passes that to the result callback. The item's href
 * fills both link fields, its image, if any, becomes the link picture, and an empty summary falls
 * back to the title. Any article message is claimed by returning true, whether the conversion
 * succeeds or fails; every other type gets false.
 */
package com.nd.module_im.im.presenter.forwardChecker;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;

/**
 * 图文混排消息校验，转发成链接消息
 */
@Keep
@Service(value = IForwardChecker.class)
public class ArticleMessageChecker implements IForwardChecker {

    public ArticleMessageChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean check(@NonNull Context context, @NonNull ISDPMessage message, @NonNull ICheckResult result) {
        if (message instanceof IArticleMessage) {
            Log.d("IForwardChecker", "check: IArticleMessage");
            ArrayList<ArticleItem> items = ((IArticleMessage) message).getItems();
            // An article with no items cannot be turned into a link, so the forward fails here.
            if (items == null || items.isEmpty()) {
                result.onFail(context, "invalid article message");
            } else {
                // Only the first item is used; later items are not forwarded.
                ArticleItem articleItem = items.get(0);
                String summary = articleItem.summary;
                String title = articleItem.title;
                // 没有摘要时用标题作为摘要，不再单独设置标题
                if (TextUtils.isEmpty(summary)) {
                    // For example, summary "" and title "News" give summary "News" with title
                    // null.
                    summary = articleItem.title;
                    title = null;
                }
                MessagePictureInfo pictureInfo = new MessagePictureInfo();
                // An item with no image leaves the picture info empty.
                IPictureFile pictureFile = articleItem.getImg();
                if (pictureFile != null) {
                pictureInfo.height = pictureFile.getHeight();
                pictureInfo.width = pictureFile.getWidth();
                pictureInfo.mime = pictureFile.getMimeType();
                pictureInfo.path = pictureFile.getPath();
                pictureInfo.dentryId = pictureFile.getUrl();
                pictureInfo.md5 = pictureFile.getMd5();
                pictureInfo.size = pictureFile.getFilesize();
                pictureInfo.name = pictureFile.getName();
                }

                try {
                    // The href is passed for both of the first two arguments; a failure while
                    // building the message goes to onFail with the exception's message.
                    result.onSuccess(context, MessageFactory.createLinkMessage(
                            articleItem.href, articleItem.href, pictureInfo, title, summary, null).create());
                } catch (IMException e) {
                    e.printStackTrace();
                    result.onFail(context, e.getMessage());
                }
            }
            return true;
        }
        return false;
    }
}
