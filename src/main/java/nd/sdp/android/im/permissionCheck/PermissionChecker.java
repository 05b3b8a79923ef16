/*
 * Message interceptor, registered through the service-loader annotation, that blocks messages when
 * the quit-user permission check fails. intercept converts the IMMessage to an SDP message.
 * Untranslatable messages, force-offline and typing control messages, and phone messages pass
 * straight through. For all others it waits on the permission Observable and returns null to allow
 * the message, or a FORBIDDEN result carrying the checker's notify text.
 */
package nd.sdp.android.im.permissionCheck;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody_ForceOffline;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody_Typing;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interceptor.IMessageInterceptor;
import com.nd.android.coresdk.message.interceptor.InterceptResult;
import com.nd.android.coresdk.message.interceptor.InterceptStatus;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TelMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

/**
 * 权限检查拦截器
 */
@Keep
@Service(value = IMessageInterceptor.class)
public class PermissionChecker implements IMessageInterceptor {
    public PermissionChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }

    @Override
    public InterceptResult intercept(IIMConversation iimConversation, IMMessage imMessage) {
        SDPMessageImpl sdpMessage = MessageTransfer.translate(imMessage);
        // Returning null means the message is not intercepted, so a message the transfer cannot
        // translate goes through unchecked.
        if (sdpMessage == null || isForceOfflineMessage(sdpMessage) || isTelMessage(sdpMessage) || isTypingMessage(sdpMessage)) {
            return null;
        }
        // toBlocking waits on the calling thread for the first emission. Both an error and an
        // empty stream count as pass, the error through the resume below and the empty stream
        // through firstOrDefault(true).
        boolean isPass = QuitUserPermissionChecker.getInstance().checkForMessagePermission()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<? extends Boolean> call(Throwable ex) {
                        // The error code is the hash of a fixed string, so it is the same on every
                        // report.
                        ErrorUtils.uploadError("im-component", "check permission error".hashCode(), "check permission error", ex);
                        return Observable.just(true);
                    }
                })
                .toBlocking().firstOrDefault(true);
        //有权限返回null，无权限返回拦截状态
        InterceptResult interceptResult = isPass ? null : new InterceptResult(InterceptStatus.FORBIDDEN);
        if (interceptResult != null) {
            // The notify text is fetched from the singleton only after the check has failed.
            interceptResult.setErrorMsg(QuitUserPermissionChecker.getInstance().getNotifyMessage());
        }
        return interceptResult;
    }

    /**
     * 是否是强制下线的消息
     */
    private boolean isForceOfflineMessage(ISDPMessage sdpMessage) {
        // The body is checked on the IMMessage wrapped by ControlMessageImpl, since the SDP
        // wrapper alone can't tell the control types apart.
        return sdpMessage instanceof ControlMessageImpl
                && ((ControlMessageImpl) sdpMessage).getMessage().getBody() instanceof ControlBody_ForceOffline;
    }

    /**
     * 是否是电话消息
     */
    private boolean isTelMessage(ISDPMessage sdpMessage) {
        return sdpMessage instanceof TelMessageImpl;
    }

    /**
     * 是否是输入状态消息
     */
    private boolean isTypingMessage(ISDPMessage sdpMessage) {
        return sdpMessage instanceof ControlMessageImpl
                && ((ControlMessageImpl) sdpMessage).getMessage().getBody() instanceof ControlBody_Typing;
    }
}
