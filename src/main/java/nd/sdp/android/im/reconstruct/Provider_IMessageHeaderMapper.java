/*
 * Lists the implementation classes that the service loader should offer for the message header
 * mapper service: provide() returns a fixed-size list of two classes, built from a new array on
 * every call.
 */
package nd.sdp.android.im.reconstruct;

import android.support.annotation.Keep;

import com.torsavio.chatroom.core.im.msgheader.LiveSenderMessageHeaderMapper;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.reconstruct_biz_chat.GroupMessageHeaderMapper;

@Keep
public final class Provider_IMessageHeaderMapper implements IServiceProvider
{
    @Override
    public Collection<Class> provide() {
        // Append a class here to register another mapper.
        Class[] serviceClasses = new Class[] {
                          LiveSenderMessageHeaderMapper.class
                        ,GroupMessageHeaderMapper.class
                };
        return Arrays.asList(serviceClasses);
    }
}
