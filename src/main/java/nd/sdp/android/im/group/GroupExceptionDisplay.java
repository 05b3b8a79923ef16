/*
 * Registered as an IErrorDisplayProxy service for GroupException. It turns such an exception into
 * user-facing text by passing the exception's cause back to ErrorProxy, so the wrapped
 * ProxyException's cause decides the message.
 */
package nd.sdp.android.im.group;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.sdp.android.proxylayer.errorProxy.ErrorProxy;
import com.nd.sdp.android.proxylayer.errorProxy.IErrorDisplayProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;

/**
 * 负责将群组模块的的异常的错误信息进行转换
 *
 */
@Keep
@Service(IErrorDisplayProxy.class)
public class GroupExceptionDisplay implements IErrorDisplayProxy {

    public GroupExceptionDisplay() {

    }

    @Override
    public String getDisplayMessage(Context context, Throwable throwable) {
        String displayMessage = null;
        // Any other throwable, including null, gets a null message.
        if (throwable instanceof GroupException) {
            displayMessage = ErrorProxy.getDisplayMessage(context, throwable
                    .getCause());
        }
        return displayMessage;
    }

    @Override
    public Class getSupportExceptionClass() {
        return GroupException.class;
    }
}
