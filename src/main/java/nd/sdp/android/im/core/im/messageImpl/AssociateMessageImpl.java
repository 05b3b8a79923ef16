package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AssociateMessageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.forward.ForwardMessageItem;
import com.nd.android.coresdk.message.forward.ForwardMessageItemList;
import com.nd.android.coresdk.message.impl.IMMessage;

import java.util.ArrayList;

import nd.sdp.android.im.core.entityGroup.ForwardMessageList;
import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;

import rx.Observable;
import rx.Subscriber;

/**
 * A merged forward as the UI sees it: its title, summary and picture, and the messages it holds (those picked
 * here, else the ones kept on the server under its resource id).
 */
public class AssociateMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl<AssociateMessageBody> implements nd.sdp.android.im.sdk.im.message.IAssociateMessage {
    public AssociateMessageImpl(IMMessage message) {
        super(message);
    }

    @Override
    public String getTitle() {
        return mBody.getTitle();
    }

    @Override
    public String getSummary() {
        return mBody.getSummary();
    }

    /** The picture of the first forwarded message that has one; null when none has. */
    @Override
    public IPictureFile getImg() {
        ImageBody img = mBody.getImg();
        return img == null ? null : new PictureFileImpl(img);
    }

    /** Whether it holds messages: picked here or kept on the server. */
    @Override
    public boolean isValid() {
        ForwardMessageItemList list = mBody.getMessageList();
        return !TextUtils.isEmpty(mBody.getRid()) || (list != null && !list.messages.isEmpty());
    }

    /** The messages, loaded from the server when none are here; on a worker thread of the subscriber's choosing. */
    @Override
    public Observable<ForwardMessageList> getMessageListObservable() {
        return Observable.create(new Observable.OnSubscribe<ForwardMessageList>() {
            @Override
            public void call(Subscriber<? super ForwardMessageList> subscriber) {
                try {
                    ForwardMessageItemList items = mBody.getMessageList();
                    if (items == null || items.messages.isEmpty()) {
                        mBody.queryMultiForwardMessageResource();
                        items = mBody.getMessageList();
                    }
                    ForwardMessageList result = new ForwardMessageList();
                    result.messages = new ArrayList<>();
                    for (ForwardMessageItem item : items == null ? new ArrayList<ForwardMessageItem>() : items.messages) {
                        result.messages.add(new ForwardMessage(item));
                    }
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
