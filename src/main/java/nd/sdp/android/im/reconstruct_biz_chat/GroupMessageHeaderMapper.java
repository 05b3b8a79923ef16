/*
 * Registers the "Content-At" header name against MessageHeader_At in the caller's header map, so a
 * message header with that name resolves to that class. Map.put replaces any class already mapped
 * to the name.
 */
package nd.sdp.android.im.reconstruct_biz_chat;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;
import nd.sdp.android.im.reconstruct.IMessageHeaderMapper;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

@Service(IMessageHeaderMapper.class)
@Keep
public class GroupMessageHeaderMapper implements IMessageHeaderMapper {
    public GroupMessageHeaderMapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void putMap(Map<String, Class<? extends BaseMessageHeader>> pMap) {
        pMap.put("Content-At", MessageHeader_At.class);
    }
}
