/*
 * Builds a file message from a file's metadata and runs it through a FileMessageChecker, with this
 * abstract class serving as the ICheckResult callback. startCheck copies the metadata into a
 * MessageFileInfo, creates the message, tags it with the conversation id, then starts the check.
 * onFail shows the tip as a toast; it handles both checker failures and an IMException raised
 * while creating the message.
 */
package com.nd.module_im.chatfilelist;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.forwardChecker.FileMessageChecker;
import com.nd.module_im.im.presenter.forwardChecker.ICheckResult;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

@Keep
public abstract class ChatFileChecker implements ICheckResult {

    public ChatFileChecker() {
        // Boolean.FALSE unboxes to false, so the print never runs and only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void startCheck(Context context, IMessageFileInfo info, String cid) {
        MessageFileInfo fileInfo = new MessageFileInfo();
        fileInfo.dentryId = info.getDentryId();
        fileInfo.path = info.getPath();
        fileInfo.md5 = info.getMd5();
        fileInfo.mime = info.getMime();
        fileInfo.name = info.getName();
        fileInfo.size = info.getSize();
        try {
            ISDPMessage msg = MessageFactory.createFileMessageByMd5(fileInfo).create();
            ((SDPMessageImpl) msg).getMessage().setConversationId(cid);
            FileMessageChecker checker = new FileMessageChecker();
            checker.check(context, msg, this);
        } catch (IMException e) {
            e.printStackTrace();
            // A creation failure goes down the same onFail path as a check failure, so the user
            // sees the exception message as a toast.
            onFail(context, e.getMessage());
        }

    }

    @Override
    public void onFail(Context context, String tip) {
        ToastUtils.display(context, tip);
    }
}
