/*
 * Wraps core-SDK messages in the UI-side message classes by testing the body's type in a fixed
 * order and taking the first match. The single-message translate does the dispatch. The list
 * overload calls it for each element, keeps the input order and drops the nulls it returns.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.android.coresdk.message.body.impl.LinkMessageBody;
import com.nd.android.coresdk.message.body.impl.SmileyMessageBody;
import com.nd.android.coresdk.message.body.impl.RichMessageBody;
import com.nd.android.coresdk.message.body.impl.TextMessageBody;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AssociateMessageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AudioMessageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.VideoMessageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FileBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Turns the core SDK's messages into the UI-side messages (ISDPMessage): the wrapper class follows the
 * body (text, box, system, rich, forwarded messages, control, a module's own kind);
 * any other body gets the plain wrapper.
 */
public class MessageTransfer {

    /** The message's wrapper, null for null. */
    public static SDPMessageImpl translate(IMessage message) {
        // Both null and any IMessage that is not an IMMessage fail this test, so either one yields
        // null rather than a wrapper.
        if (!(message instanceof IMMessage)) {
            return null;
        }
        IMMessage imMessage = (IMMessage) message;
        IMessageBody body = imMessage.getBody();
        // Branch order decides the wrapper when a body matches more than one test, because the
        // first instanceof that holds wins. A new body type that extends one listed here must go
        // above its parent's branch.
        if (body instanceof TextMessageBody) {
            return new TextMessageImpl(imMessage);
        } else if (body instanceof BoxMessageBody) {
            return new BoxMessageImpl(imMessage);
        } else if (body instanceof SystemMessageBody) {
            return new SystemMessageImpl(imMessage);
        } else if (body instanceof RichMessageBody) {
            return new RichMessageImpl(imMessage);
        } else if (body instanceof ImageBody) {
            return new PictureMessageImpl(imMessage);
        } else if (body instanceof AudioMessageBody) {
            return new AudioMessageImpl(imMessage);
        } else if (body instanceof VideoMessageBody) {
            return new VideoMessageImpl(imMessage);
        } else if (body instanceof AssociateMessageBody) {
            return new AssociateMessageImpl(imMessage);
        } else if (body instanceof LinkMessageBody) {
            return new LinkMessageImpl(imMessage);
        } else if (body instanceof SmileyMessageBody) {
            return new SmileyMessageImpl(imMessage);
        } else if (body != null && body.getClass() == FileBody.class) {
            return new FileMessageImpl(imMessage);
        } else if (body instanceof ControlBody) {
            return new ControlMessageImpl(imMessage);
        } else if (body != null && body.getClass() == BaseBody.class) {
            return new CustomMessageImpl(imMessage);
        }
        // A null body also ends here, since every test above fails on null.
        return new SDPMessageImpl<>(imMessage);
    }

    /** The wrappers of the messages, in their order (nulls left out); an empty list for null. */
    public static List<ISDPMessage> translate(List<? extends IMessage> messages) {
        // The list is created before the null check, so callers get a non-null list they can add
        // to, even for null input.
        List<ISDPMessage> result = new ArrayList<>();
        if (messages == null) {
            return result;
        }
        for (IMessage message : messages) {
            SDPMessageImpl sdpMessage = translate(message);
            // Null here means the element was null or not an IMMessage. For example, the input
            // [text message, null] gives a one-element list holding a TextMessageImpl.
            if (sdpMessage != null) {
                result.add(sdpMessage);
            }
        }
        return result;
    }
}
