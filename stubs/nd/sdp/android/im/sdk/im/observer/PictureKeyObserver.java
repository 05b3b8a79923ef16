// Stand-in for PictureKeyObserver of the maker's IM SDK, absent from the sources: keeps the picture-key table (the
// pictures and videos of each conversation that the chat's picture grid and gallery page through) in step with the
// messages received, sent, deleted and recalled.
package nd.sdp.android.im.sdk.im.observer;

import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;

public class PictureKeyObserver implements ICommonObserver {

    @Override
    public void onMessageReceived(IMessage message) {
        PictureKeyTableOperator.savePictureKey(MessageTransfer.translate(message));
    }

    /** Each state of a sent message (sending, sent) saves its key again, with what the message then holds. */
    @Override
    public void onMessageSend(IMMessage message) {
        PictureKeyTableOperator.savePictureKey(MessageTransfer.translate(message));
    }

    /** No message: all of the conversation's messages were deleted. */
    @Override
    public void onMessageDeleted(IMMessage message, String conversationId) {
        if (message == null) {
            PictureKeyTableOperator.deletePictureKey(conversationId);
        } else {
            PictureKeyTableOperator.deletePictureKey(MessageTransfer.translate(message));
        }
    }

    @Override
    public void onMessageRecalled(IMMessage message) {
        PictureKeyTableOperator.deletePictureKey(MessageTransfer.translate(message));
    }
}
