/*
 * Reads one chat room's details from the chat-room host and returns them as a ChatRoomEntity. It
 * builds on MarsBaseDaoByChatRoom rather than MarsBaseDao. The group id is appended to the path,
 * the request is a plain GET, and the sdp-biz-type header is added when a business type is
 * configured.
 */
package com.nd.sdp.livepush.core.mlivepush.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsBaseDaoByChatRoom;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.mlivepush.entity.ChatRoomEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 获取聊天室信息
 */
public class GetChatRoomsDao extends MarsBaseDaoByChatRoom<ChatRoomEntity, MarsNetEntity> {

    /**
     * Chat-room id appended to the path. Only the one-argument constructor assigns it.
     */
    private  String gid;

    public GetChatRoomsDao(String gid){
        this.gid = gid;
    }

    public GetChatRoomsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Uses plain concatenation instead of String.format: gid "g1" gives the chat-room host
        // followed by /api/chatrooms/g1.
        return  SmartLivePushEnvironment.getChatroomUrlHost() + "/api/chatrooms/" + gid ;
    }

    @Override
    protected ChatRoomEntity doNet(MarsNetEntity request) throws DaoException {
        // Ignores the request argument and returns the result of a bodiless GET as a
        // ChatRoomEntity.
        return get();
    }

    /**
     * 适配 构成一个头
     */
    @Override
    public List<Header> constructHeadList(){
        List<Header> returnList = null;
        // TextUtils.isEmpty treats null and "" alike, and both give a null list. A real value
        // gives one sdp-biz-type header.
        if (!TextUtils.isEmpty(SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE)) {
            returnList = new ArrayList<>();
            returnList.add(new BasicHeader("sdp-biz-type",
                    SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return returnList;
    }
}
