// Stand-in for MessageHeaderFactory of the maker's IM SDK, absent from the sources: makes the header object of a
// message's header line by its key (the SDK's own headers, and those that the IMessageHeaderMapper services add).
package nd.sdp.android.im.sdk.im.message.messageHeader;

import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;
import nd.sdp.android.im.reconstruct.IMessageHeaderMapper;

public class MessageHeaderFactory implements com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    private final Map<String, Class<? extends BaseMessageHeader>> mHeaders = new HashMap<>();

    public MessageHeaderFactory() {
        mHeaders.put(MessageHeader_Blink.KEY, MessageHeader_Blink.class);
        mHeaders.put(MessageHeader_Timer.KEY, MessageHeader_Timer.class);
        mHeaders.put(MessageHeader_EndTime.KEY, MessageHeader_EndTime.class);
        for (IMessageHeaderMapper mapper : ServiceLoaderUtils.getFromServiceLoader(IMessageHeaderMapper.class)) {
            mapper.putMap(mHeaders);
        }
    }

    /** A new header of the key's class, or null for a key that no header class is known for. */
    @SuppressWarnings("unchecked")
    public <R0> R0 getHeader(String p0) {
        Class<? extends BaseMessageHeader> cls = p0 == null ? null : mHeaders.get(p0);
        try {
            return cls == null ? null : (R0) cls.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
