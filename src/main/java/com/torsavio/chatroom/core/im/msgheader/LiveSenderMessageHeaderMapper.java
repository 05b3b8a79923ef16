/*
 * Registered through the service loader as an IMessageHeaderMapper. It adds the entry that maps
 * the "Content-Sender" key to LiveSenderMessageHeader, so headers with that key resolve to that
 * class.
 */
package com.torsavio.chatroom.core.im.msgheader;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.annotation.Service;

import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;
import nd.sdp.android.im.reconstruct.IMessageHeaderMapper;

@Keep
@Service(IMessageHeaderMapper.class)
public class LiveSenderMessageHeaderMapper implements IMessageHeaderMapper {

    @Override
    public void putMap(Map<String, Class<? extends BaseMessageHeader>> pMap) {
        pMap.put(LiveSenderMessageHeader.KEY, LiveSenderMessageHeader.class);
    }
}
