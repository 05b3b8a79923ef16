/*
 * Looks up one chat room by id on the chat room host and returns it as a ChatRoomEntity. The id
 * given to the constructor is formatted into the URI, doNet answers with a GET on that URI, and
 * constructHeadList adds the sdp-biz-type header when that value is set.
 */
package com.nd.sdp.live.core.list.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.bean.ChatRoomEntity;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDaoByChatRoom;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 获取会话id
 */
public class GetChatRoomsDao extends MarsBaseDaoByChatRoom<ChatRoomEntity, MarsNetEntity> {

    /**
     * Room id for the /api/chatrooms/%s path; it is read each time getResourceUri builds the URI.
     */
    private String gid;

    /**
     * This constructor leaves gid null, which String.format writes into the path as the text null.
     */
    public GetChatRoomsDao(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GetChatRoomsDao(String gid){
        this.gid = gid;
    }


    @Override
    protected String getResourceUri() {
        return String.format(SmartLiveEnvironment.getChatroomUrlHost()
                        + "/api/chatrooms/%s"
                , gid
        );
    }

    @Override
    protected ChatRoomEntity doNet(MarsNetEntity marsNetEntity) throws DaoException {
        // Ignores the passed entity; the request is defined by getResourceUri and
        // constructHeadList alone.
        return get();
    }

    @Override
    public List<Header> constructHeadList() {
        // Null when the business type value is null or empty, else a list with the single
        // sdp-biz-type header.
        List<Header> headerList = null;
        if(!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)){
            headerList = new ArrayList<>();
            headerList.add(new BasicHeader("sdp-biz-type",SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        }
        return headerList;
    }
}
