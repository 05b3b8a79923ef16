// Stand-in for a piece of the IM transport layer absent from the sources: a packet read from the IM server, decoded.
package com.nd.sdp.im.transportlayer.codec;

import com.google.protobuf.ByteString;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.session.Session2;
import com.nd.sdp.trantor.core.packet.PacketHeader;
import com.nd.sdp.trantor.core.packet.ParsedPacket;

public class MsgData implements ParsedPacket {
    /** operation: 1 a request or notification from the server, 2 an answer, 3 and 4 heartbeats */
    private int op;
    private int contentLength;
    private PacketHeader header;
    private long sessionID;
    private Session2 session;
    private byte[] body;
    private Package.Uri fromUri;
    private int methodId;
    private ByteString data = ByteString.EMPTY;
    private int seq;
    private int statusCode;
    private String errMsg;

    @Override
    public boolean isHeartbeatRequest() {
        return op == 3;
    }

    @Override
    public boolean isHeartbeatResponse() {
        return op == 4;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public int getContentLength() {
        return contentLength;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public PacketHeader getHeader() {
        return header;
    }

    public void setHeader(PacketHeader header) {
        this.header = header;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public Session2 getSession() {
        return session;
    }

    public void setSession(Session2 session) {
        this.session = session;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public Package.Uri getFromUri() {
        return fromUri;
    }

    public void setFromUri(Package.Uri fromUri) {
        this.fromUri = fromUri;
    }

    public int getMethodId() {
        return methodId;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public ByteString getData() {
        return data;
    }

    public void setData(ByteString data) {
        this.data = data;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
