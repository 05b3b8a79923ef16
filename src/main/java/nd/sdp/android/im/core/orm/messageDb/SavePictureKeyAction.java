/*
 * Wraps one IM message as a database action that, when executed, converts it with
 * MessageTransfer.translate and stores its picture key through PictureKeyTableOperator. combine
 * does nothing, so actions are never merged. Two actions count as equal when their messages are
 * equal or share a non-empty replace id.
 */
package nd.sdp.android.im.core.orm.messageDb;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;

public class SavePictureKeyAction implements IDbAction {
    private IMMessage message;

    public SavePictureKeyAction(@NonNull IMMessage message) {
        this.message = message;
    }

    @Override
    public void combine(IDbAction action) {}

    @Override
    public void execute() throws DbException {
        PictureKeyTableOperator.savePictureKey(MessageTransfer.translate(message));

    }

    @Override
    public boolean equals(Object o){
        boolean isEqual = true;
        if (this != o){
            isEqual = false;
            if (o != null && getClass() == o.getClass()){
                SavePictureKeyAction other = (SavePictureKeyAction) o;
                // A message whose replace id is null or empty matches only an equal message.
                // Otherwise replace ids are compared, so two distinct message objects that both
                // carry replace id r1 are equal actions.
                if (message.equals(other.message)){
                    isEqual = true;
                }else{
                    if (TextUtils.isEmpty(message.getReplaceId())){
                        isEqual = false;
                    }else{
                        isEqual = message.getReplaceId().equals(other.message.getReplaceId());
                    }
                }
            }
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }
}
