/*
 * Presents the file list of a one-to-one conversation on top of AbstractChatFilePresenter. Rows
 * are marked done when a finished transmit task of this conversation shares their md5. Each
 * download first goes through ChatFileChecker, and a user may delete only files they own.
 */
package com.nd.module_im.chatfilelist.upload;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.chatfilelist.ChatFileChecker;
import com.nd.module_im.chatfilelist.model.FileDentry;
import com.nd.module_im.chatfilelist.model.MessageFileInfo2;
import com.nd.module_im.chatfilelist.model.TransmitState;
import com.nd.module_im.chatfilelist.presenter.ChatFilePresenter;
import com.nd.module_im.chatfilelist.service.DownloadOptionsFactory;
import com.nd.module_im.chatfilelist.service.KeyProvider;
import com.nd.module_im.chatfilelist.service.NameResolver;
import com.nd.module_im.common.utils.ToastUtils;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/**
 * 这个类负责处理会话界面文件传输记录的相关业务<br/>
 */
public class P2pChatFileListPresenter extends AbstractChatFilePresenter {

    public P2pChatFileListPresenter(Context context, ChatFilePresenter.ChatFileView view, NameResolver nameResolver,
                                    DownloadOptionsFactory downFileOptionsFactory) {
        super(context, view, nameResolver, downFileOptionsFactory);
    }

    @Override
    public IConversation getConversation(long uid) {
        // The peer uid becomes the conversation key as a decimal string. A missing conversation is
        // returned as null rather than thrown.
        return _IMManager.instance.getConversation(uid + "", EntityGroupType.P2P);
    }

    @Override
    protected List<MessageFileInfo2> toFileItems(List<FileDentry> list) {
        List<MessageFileInfo2> result = super.toFileItems(list);
        // Blocks until the transmit manager returns every task tagged with this conversation.
        // Only a finished task counts, matched by md5; a null md5 of a finished task would throw.
        List<ITransmitTaskInfo> taskInfoList = TransmitManager.queryBuilder().byTag(conversationId).queryInfo().toBlocking().first();
        for (MessageFileInfo2 messageFileInfo : result) {
            for (ITransmitTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.getTransmitStatus() == TransmitStatus.SUCCESS && taskInfo.getMd5().equals(messageFileInfo.getMd5())) {
                    messageFileInfo.setState(TransmitState.TRANSMIT_SUCCESS);
                    messageFileInfo.setFilePath(taskInfo.getLocalPath());
                    // The first finished match wins and supplies the local path shown for the row.
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public boolean startDownload(final MessageFileInfo2 fileInfo) {
        // The conversation key comes from the context when it implements KeyProvider. Otherwise,
        // or when the key is null, a toast is shown and false is returned without any check.
        String cid = null;
        if (context instanceof KeyProvider) {
            cid = ((KeyProvider) context).getKey();
        }
        if (cid == null) {
            ToastUtils.display(context, "conversation id null");
            return false;
        }
        // The download starts only in the checker's success callback. A true result therefore
        // means the check was started, not that the download began.
        ChatFileChecker fileChecker = new ChatFileChecker() {
            @Override
            public void onSuccess(Context context, ISDPMessage message) {
                downloadFile(fileInfo);
            }
        };
        fileChecker.startCheck(context, fileInfo, cid);
        return true;
    }

    @Override
    protected boolean canDelete(MessageFileInfo2 fileInfo) {
        if (fileInfo == null) {
            return false;
        }
        // Ownership alone decides here. A file owned by someone else shows a toast and returns
        // false.
        if (fileInfo.getOwnUid() != IMGlobalVariable.getCurrentUid()) {
            view.showToast(R.string.im_chat_cant_delte_file_belong_other);
            return false;
        }
        return true;
    }
}
