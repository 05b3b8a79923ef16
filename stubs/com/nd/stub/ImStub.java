// Stand-in for the IM server (the socket server that the IM transport layer, com.nd.sdp.im.transportlayer, signs
// in to; host IM_LBS_HOST of the IM component): one TCP server on loopback speaking that layer's protocol (8-byte
// header 'S' 'D' version op length, then a protobuf Package.Body). It signs a user in with an access token of
// UcStub, keeps conversations (their members and messages) and each user's inbox, delivers a message that a
// member sends to the inboxes of the conversation's other members (pushing it at once to those signed in; the ones
// still there are pulled after the sign-in; a message the user acknowledged leaves the inbox),
// answers inbox and history requests, read cursors, recalls (each member gets the message again with its recall
// flag) and flags, receipt summaries (the unread among an @ message's receipt list), and signs a user out of an older
// connection when the same user signs in elsewhere. Its address is served over HTTP for the IM host
// (StubServer route): {"host": ..., "port": ...}. Tests add conversations and members through
// the public static members. It also serves the customer service server (im_customer_service_server_host of the
// customer service component): the questions a user posts to a conversation's assistant are kept, and a signed-in
// user's service conversation of an app is made on init (a group conversation with the user, its group held by the
// group server, ImappsStub). And it serves
// the IM core API (ENTITY_GROUP_URL of the IM component): a signed-in user's one-to-one conversation with another,
// and the members of a conversation the user is in (GET /conversations/{id}; another's answers 404), and keeps the
// messages of a merged forward (POST /multi_forward_messages answers {"rid"}; GET /multi_forward_messages/{rid}), and
// each user's muted conversations (PUT /conversations/{id}/no_disturb {"status"} for a member; POST
// /conversations/no_disturb/actions/query {"conv_ids"} answers {"items":[{"conv_id","status"}]}).
// It gives the content service's token for a conversation's files (POST /conversations/{id}/tokens) to a member
// of the conversation only (another's answers 403).
package com.nd.stub;

import com.google.protobuf.ByteString;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.Persistence;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.protobuf.rpc.UserAccess;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

public final class ImStub {

    /** The IM host of the IM component's configuration (IM_LBS_HOST). */
    public static final String HOST_IM = "lbsim.apps.example";
    /** The IM core API of the IM component's configuration (ENTITY_GROUP_URL): conversations. */
    public static final String HOST_CORE = "imcore.apps.example";
    /** The customer service server of the customer service component's configuration. */
    public static final String HOST_CS = "im-custom-service.apps.example";

    /** The conversations each user muted (do-not-disturb), by the user's uid. */
    public static final Map<String, Set<String>> NO_DISTURB = new ConcurrentHashMap<>();

    /** Questions posted to the customer service server, as their JSON bodies. */
    public static final List<String> QUESTIONS = new CopyOnWriteArrayList<>();
    /** The file tokens given (POST /conversations/{id}/tokens), as "uid convId token". */
    public static final List<String> TOKENS = new CopyOnWriteArrayList<>();

    /** Methods of the transport layer's requests. */
    static final int LOGIN = 20001, LOGOUT = 20002, QUERY_ONLINE = 20503, LOGIN_DETAIL = 20504,
            GET_INBOX = 21001, ACK_INBOX = 21002, SEND_CONV_MSG = 28720, MARK_READ = 28721, RECALL = 28722,
            UPDATE_FLAG = 28723, GET_CONV_MSG = 28724, BURN = 28725, GET_MAX_READ = 28726, DELIVERED = 28727,
            RECEIPT_SUMMARY = 28728, READ_CURSORS = 28729, PARTNER_CURSORS = 28730, SUBSCRIBE = 28731,
            LOGIN_CONV = 28732, LOGOUT_CONV = 28733;
    /** Methods of the server's own requests (pushes). */
    static final int PUSH_INBOX_MSG = 30001, PUSH_KICKED = 30002;

    /** A message kept in a conversation. */
    public static final class Message {
        public final long convMsgId;
        public final String convId;
        public final String senderUid;
        public final String content;
        public final long time;
        public final long msgSeq;
        public volatile boolean recalled;
        public volatile int flag;
        /** The members whose reading it counts (an @ message's receipt list); empty: all. */
        public final Set<String> receiptUids = new CopyOnWriteArraySet<>();

        Message(long convMsgId, String convId, String senderUid, String content, long time, long msgSeq) {
            this.convMsgId = convMsgId;
            this.convId = convId;
            this.senderUid = senderUid;
            this.content = content;
            this.time = time;
            this.msgSeq = msgSeq;
        }
    }

    /** A conversation: its type, members and messages. */
    public static final class Conversation {
        public final String convId;
        public final int convType;
        public final Set<String> members = new CopyOnWriteArraySet<>();
        public final List<Message> messages = new CopyOnWriteArrayList<>();
        /** member uid -> id of the last message read */
        public final Map<String, Long> readCursors = new ConcurrentHashMap<>();
        /** An anonymous chat room's conversation: its messages go out under the senders' anonymous ids. */
        public volatile boolean anonymous;

        Conversation(String convId, int convType) {
            this.convId = convId;
            this.convType = convType;
        }
    }

    private static final class InboxEntry {
        final long inboxMsgId;
        final Message message;
        final int convType;

        InboxEntry(long inboxMsgId, Message message, int convType) {
            this.inboxMsgId = inboxMsgId;
            this.message = message;
            this.convType = convType;
        }
    }

    private static final class Connection {
        final Socket socket;
        volatile String uid;
        volatile String deviceInfo;
        volatile long loginTime;

        Connection(Socket socket) {
            this.socket = socket;
        }

        synchronized void write(int op, byte[] body) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(new byte[]{'S', 'D', 1, (byte) op, (byte) (body.length >>> 24), (byte) (body.length >>> 16),
                    (byte) (body.length >>> 8), (byte) body.length});
            out.write(body);
            out.flush();
        }
    }

    private static final Map<String, Conversation> CONVERSATIONS = new ConcurrentHashMap<>();
    /** The messages of merged forwards (JSON, as posted) by resource id. */
    private static final Map<String, String> MULTI_FORWARDS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_RID = new AtomicLong();
    /** uid -> inbox */
    private static final Map<String, List<InboxEntry>> INBOXES = new ConcurrentHashMap<>();
    private static final Map<String, Connection> ONLINE = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_MSG_ID = new AtomicLong(1000);
    private static final AtomicLong NEXT_INBOX_ID = new AtomicLong(1);
    private static ServerSocket sServer;

    private ImStub() {
    }

    /** Starts the socket server and serves its address for the IM host. */
    public static synchronized void register() {
        if (sServer == null) {
            try {
                sServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException("IM stand-in can't start", e);
            }
            Thread accept = new Thread(new Runnable() {
                @Override
                public void run() {
                    acceptLoop();
                }
            }, "im-stub-accept");
            accept.setDaemon(true);
            accept.start();
        }
        StubServer.route(HOST_IM, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) {
                return new StubServer.Response(200, "{\"host\":\"127.0.0.1\",\"port\":" + sServer.getLocalPort() + "}");
            }
        });
        StubServer.route(HOST_CORE, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                UcStub.Account account = UcStub.accountOf(request);
                if (account == null) {
                    return new StubServer.Response(401, StubServer.error("IMCORE/UNAUTHORIZED", "a signed-in user's token is required"));
                }
                String peer = queryValue(request.query, "uid");
                if ("GET".equals(request.method) && request.path.endsWith("/conversations") && peer != null && !peer.isEmpty()) {
                    String self = String.valueOf(account.userId);
                    Conversation conversation = p2pConversation(self, peer);
                    return new StubServer.Response(200, "{\"gid\":0,\"conv_id\":" + StubServer.quote(conversation.convId)
                            + ",\"conv_type\":0,\"members\":[" + StubServer.quote(self) + "," + StubServer.quote(peer) + "]}");
                }
                int slash = request.path.lastIndexOf("/conversations/");
                if ("POST".equals(request.method) && slash >= 0 && request.path.endsWith("/tokens")) {
                    return token(String.valueOf(account.userId), request.path.substring(slash + "/conversations/".length(),
                            request.path.length() - "/tokens".length()));
                }
                Conversation asked = slash < 0 ? null : CONVERSATIONS.get(request.path.substring(slash + "/conversations/".length()));
                if ("GET".equals(request.method) && asked != null && asked.members.contains(String.valueOf(account.userId))) {
                    StringBuilder members = new StringBuilder();
                    for (String member : asked.members) {
                        members.append(members.length() == 0 ? "" : ",").append(StubServer.quote(member));
                    }
                    return new StubServer.Response(200, "{\"gid\":0,\"conv_id\":" + StubServer.quote(asked.convId)
                            + ",\"conv_type\":" + asked.convType + ",\"members\":[" + members + "]}");
                }
                String self = String.valueOf(account.userId);
                NO_DISTURB.putIfAbsent(self, new CopyOnWriteArraySet<String>());
                if ("PUT".equals(request.method) && request.path.endsWith("/no_disturb") && slash >= 0) {
                    String convId = request.path.substring(slash + "/conversations/".length(), request.path.length() - "/no_disturb".length());
                    Conversation muted = CONVERSATIONS.get(convId);
                    if (muted == null || !muted.members.contains(self)) {
                        return new StubServer.Response(404, StubServer.error("IMCORE/CONVERSATION_NOT_FOUND", convId));
                    }
                    if (new org.json.JSONObject(request.body).optBoolean("status")) {
                        NO_DISTURB.get(self).add(convId);
                    } else {
                        NO_DISTURB.get(self).remove(convId);
                    }
                    return new StubServer.Response(200, "{}");
                }
                if ("POST".equals(request.method) && request.path.endsWith("/conversations/no_disturb/actions/query")) {
                    org.json.JSONArray items = new org.json.JSONArray();
                    org.json.JSONArray ids = new org.json.JSONObject(request.body).optJSONArray("conv_ids");
                    for (int i = 0; ids != null && i < ids.length(); i++) {
                        items.put(new org.json.JSONObject().put("conv_id", ids.getString(i))
                                .put("status", NO_DISTURB.get(self).contains(ids.getString(i))));
                    }
                    return new StubServer.Response(200, new org.json.JSONObject().put("items", items).toString());
                }
                if ("POST".equals(request.method) && request.path.endsWith("/multi_forward_messages")) {
                    String rid = "mf-" + NEXT_RID.incrementAndGet();
                    MULTI_FORWARDS.put(rid, request.body);
                    return new StubServer.Response(200, "{\"rid\":" + StubServer.quote(rid) + "}");
                }
                String forwarded = MULTI_FORWARDS.get(request.path.substring(request.path.lastIndexOf('/') + 1));
                if ("GET".equals(request.method) && request.path.contains("/multi_forward_messages/") && forwarded != null) {
                    return new StubServer.Response(200, forwarded);
                }
                return new StubServer.Response(404, StubServer.error("IMCORE/NOT_FOUND", "no such resource " + request.path));
            }
        });
        StubServer.route(HOST_CS, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if ("POST".equals(request.method) && request.path.endsWith("/api/conversation/actions/question")) {
                    org.json.JSONObject question = new org.json.JSONObject(request.body);
                    if (question.optString("qid").isEmpty() || question.optString("conversation_id").isEmpty()) {
                        return new StubServer.Response(400, StubServer.error("CS/INVALID_ARGUMENT", "qid and conversation_id are required"));
                    }
                    QUESTIONS.add(request.body);
                    return new StubServer.Response(200, "{\"question_content\":" + StubServer.quote(question.optString("qid")) + "}");
                }
                UcStub.Account account = UcStub.accountOf(request);
                if ("POST".equals(request.method) && request.path.endsWith("/api/conversation/actions/init") && account != null) {
                    String appKey = new org.json.JSONObject(request.body).optString("app_key");
                    if (appKey.isEmpty()) {
                        return new StubServer.Response(400, StubServer.error("CS/INVALID_ARGUMENT", "app_key is required"));
                    }
                    // the user's service conversation of the app: a group conversation of its own
                    Conversation conversation = addConversation("cs-" + appKey + "-" + account.userId, 1, String.valueOf(account.userId));
                    ImappsStub.serviceGroup(conversation.convId.hashCode() & 0x7fffffff, appKey, conversation.convId,
                            String.valueOf(account.userId));
                    return new StubServer.Response(200, serviceConversation(conversation, appKey));
                }
                if ("POST".equals(request.method) && request.path.endsWith("/api/conversations")) {
                    StringBuilder items = new StringBuilder();
                    org.json.JSONArray ids = new org.json.JSONObject(request.body).optJSONArray("conversation_ids");
                    for (int i = 0; ids != null && i < ids.length(); i++) {
                        Conversation asked = CONVERSATIONS.get(ids.optString(i));
                        if (asked != null && asked.convId.startsWith("cs-")) {
                            String appKey = asked.convId.substring(3, asked.convId.lastIndexOf('-'));
                            items.append(items.length() == 0 ? "" : ",").append(serviceConversation(asked, appKey));
                        }
                    }
                    return new StubServer.Response(200, "{\"items\":[" + items + "]}");
                }
                return new StubServer.Response(404, StubServer.error("CS/NOT_FOUND", "no such resource " + request.path));
            }
        });
    }

    /** The content service's token for a conversation's files: given to a member only (kept in TOKENS). */
    private static StubServer.Response token(String uid, String convId) {
        Conversation conversation = CONVERSATIONS.get(convId);
        if (conversation == null || !conversation.members.contains(uid)) {
            return new StubServer.Response(403, StubServer.error("IMCORE/FORBIDDEN", "not a member of the conversation"));
        }
        String token = java.util.UUID.randomUUID().toString();
        TOKENS.add(uid + " " + convId + " " + token);
        long now = System.currentTimeMillis();
        return new StubServer.Response(200, "{\"token\":" + StubServer.quote(token) + ",\"policy\":\"\",\"dateTime\":\""
                + now + "\",\"expireAt\":\"" + (now + 3600000L) + "\"}");
    }

    /** A service conversation as the customer service server answers it: its group is numbered after its id. */
    private static String serviceConversation(Conversation conversation, String appKey) {
        return "{\"conversation_id\":" + StubServer.quote(conversation.convId) + ",\"gid\":"
                + (conversation.convId.hashCode() & 0x7fffffff) + ",\"app_key\":" + StubServer.quote(appKey)
                + ",\"ai_enable\":1,\"kf_enable\":0,\"conversation_status\":1}";
    }

    /** Sends a message in a member's name, as that member's client would (for tests: the other side of a chat). */
    public static Message send(String senderUid, String convId, String content) {
        Conversation conversation = CONVERSATIONS.get(convId);
        if (conversation == null || !conversation.members.contains(senderUid)) {
            throw new IllegalArgumentException(senderUid + " is no member of " + convId);
        }
        return send(senderUid, conversation, Dispatch.SendConvMsgRequest.newBuilder()
                .setContent(ByteString.copyFromUtf8(content)).build());
    }

    /** Adds (or returns) a conversation with these members. */
    public static Conversation addConversation(String convId, int convType, String... members) {
        Conversation conversation = CONVERSATIONS.get(convId);
        if (conversation == null) {
            conversation = new Conversation(convId, convType);
            Conversation old = CONVERSATIONS.putIfAbsent(convId, conversation);
            if (old != null) {
                conversation = old;
            }
        }
        for (String member : members) {
            conversation.members.add(member);
        }
        return conversation;
    }

    /** The one-to-one conversation of the two users, made on first use (its id: the smaller uid "-" the larger). */
    public static Conversation p2pConversation(String uid, String otherUid) {
        return addConversation(p2pId(uid, otherUid), 0, uid, otherUid);
    }

    /** The one-to-one conversation's id (nothing made). */
    public static String p2pId(String uid, String otherUid) {
        return uid.compareTo(otherUid) <= 0 ? uid + "-" + otherUid : otherUid + "-" + uid;
    }

    private static String queryValue(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return null;
    }

    public static Conversation conversation(String convId) {
        return CONVERSATIONS.get(convId);
    }

    /** Whether a user is signed in to the IM server now. */
    public static boolean isOnline(String uid) {
        return ONLINE.containsKey(uid);
    }

    /** The messages in a user's inbox (delivered to the user), oldest first. */
    public static List<Message> inbox(String uid) {
        List<Message> messages = new ArrayList<>();
        for (InboxEntry entry : inboxOf(uid)) {
            messages.add(entry.message);
        }
        return messages;
    }

    public static void clear() {
        QUESTIONS.clear();
        TOKENS.clear();
        NO_DISTURB.clear();
        CONVERSATIONS.clear();
        INBOXES.clear();
        for (Connection connection : ONLINE.values()) {
            close(connection);
        }
        ONLINE.clear();
    }

    private static List<InboxEntry> inboxOf(String uid) {
        List<InboxEntry> inbox = INBOXES.get(uid);
        if (inbox == null) {
            inbox = new CopyOnWriteArrayList<>();
            List<InboxEntry> old = INBOXES.putIfAbsent(uid, inbox);
            if (old != null) {
                inbox = old;
            }
        }
        return inbox;
    }

    private static void acceptLoop() {
        while (true) {
            try {
                final Socket socket = sServer.accept();
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(new Connection(socket));
                    }
                }, "im-stub-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Connection connection) {
        try {
            DataInputStream in = new DataInputStream(connection.socket.getInputStream());
            byte[] header = new byte[8];
            while (true) {
                in.readFully(header);
                if (header[0] != 'S' || header[1] != 'D' || header[2] != 1) {
                    break;
                }
                int op = header[3];
                int length = ((header[4] & 0xff) << 24) | ((header[5] & 0xff) << 16) | ((header[6] & 0xff) << 8) | (header[7] & 0xff);
                byte[] body = new byte[length];
                in.readFully(body);
                if (op == 3) {
                    connection.write(4, new byte[0]);
                } else if (op == 1) {
                    handle(connection, Package.Body.parseFrom(body));
                }
            }
        } catch (Exception e) {
            // the connection ended
        } finally {
            if (connection.uid != null) {
                ONLINE.remove(connection.uid, connection);
            }
            close(connection);
        }
    }

    private static void close(Connection connection) {
        try {
            connection.socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static void handle(Connection connection, Package.Body body) throws Exception {
        Package.Uri target = body.getTargetsCount() > 0 ? body.getTargets(0) : null;
        for (ByteString raw : body.getMsgsList()) {
            Package.RequestMsg request = Package.RequestMsg.parseFrom(raw);
            Package.ResponseMsg.Builder response = Package.ResponseMsg.newBuilder().setSeq(request.getSeq()).setErrCode(200);
            if (request.getMethodId() != LOGIN && connection.uid == null) {
                response.setErrCode(401).setErrMsg("not signed in");
            } else {
                answer(connection, request, target, response);
            }
            if (request.getMethodId() == LOGOUT || request.getMethodId() == DELIVERED || request.getMethodId() == ACK_INBOX
                    || request.getMethodId() == SUBSCRIBE) {
                continue;
            }
            Package.Body.Builder reply = Package.Body.newBuilder().addMsgs(response.build().toByteString());
            if (target != null) {
                reply.setFrom(target);
            }
            connection.write(2, reply.build().toByteArray());
        }
    }

    private static String convIdOf(Package.Uri uri) throws Exception {
        return uri == null || uri.getResourceType() == 1 ? null : Common.UriResourceConversation.parseFrom(uri.getResourceData()).getConvid();
    }

    private static void answer(Connection connection, Package.RequestMsg request, Package.Uri target,
                               Package.ResponseMsg.Builder response) throws Exception {
        String convId = convIdOf(target);
        Conversation conversation = convId == null ? null : CONVERSATIONS.get(convId);
        switch (request.getMethodId()) {
            case LOGIN:
                login(connection, UserAccess.LoginRequest.parseFrom(request.getData()), response);
                return;
            case LOGOUT:
                ONLINE.remove(connection.uid, connection);
                connection.uid = null;
                return;
            case SEND_CONV_MSG:
                if (conversation == null || !conversation.members.contains(connection.uid)) {
                    response.setErrCode(-32604).setErrMsg("not a member of the conversation");
                    return;
                }
                Message message = send(connection.uid, conversation, Dispatch.SendConvMsgRequest.parseFrom(request.getData()));
                response.setData(Dispatch.SendConvMsgResponse.newBuilder().setMsgId(message.convMsgId)
                        .setMsgTime(message.time).build().toByteString());
                return;
            case GET_INBOX: {
                Sync.GetInboxMsgRequest get = Sync.GetInboxMsgRequest.parseFrom(request.getData());
                Sync.GetInboxMsgResponse.Builder inbox = Sync.GetInboxMsgResponse.newBuilder();
                int limit = get.getLimit() > 0 ? get.getLimit() : 50;
                for (InboxEntry entry : inboxOf(connection.uid)) {
                    if (entry.inboxMsgId > get.getInboxMsgId() && inbox.getMsgsCount() < limit) {
                        inbox.addMsgs(notify(entry, conversationRead(entry, connection.uid)));
                    }
                }
                response.setData(inbox.build().toByteString());
                return;
            }
            case GET_CONV_MSG: {
                if (conversation == null || !conversation.members.contains(connection.uid)) {
                    response.setErrCode(403).setErrMsg("not a member of the conversation");
                    return;
                }
                Dispatch.GetConvMsgRequest get = Dispatch.GetConvMsgRequest.parseFrom(request.getData());
                List<Message> before = new ArrayList<>();
                for (Message kept : conversation.messages) {
                    if (get.getConvMsgId() <= 0 || kept.convMsgId < get.getConvMsgId()) {
                        before.add(kept);
                    }
                }
                Dispatch.GetConvMsgResponse.Builder history = Dispatch.GetConvMsgResponse.newBuilder();
                for (Message kept : before.subList(Math.max(0, before.size() - get.getLimit()), before.size())) {
                    history.addMsgs(convMsg(kept));
                }
                response.setData(history.build().toByteString());
                return;
            }
            case MARK_READ:
            case GET_MAX_READ:
            case RECALL:
            case UPDATE_FLAG:
            case BURN:
                messageOperation(connection.uid, conversation, request, response);
                return;
            case READ_CURSORS: {
                Dispatch.ReadCursors.Builder cursors = Dispatch.ReadCursors.newBuilder();
                for (String id : Dispatch.ConvIds.parseFrom(request.getData()).getConvidsList()) {
                    Conversation asked = CONVERSATIONS.get(id);
                    Long cursor = asked == null ? null : asked.readCursors.get(connection.uid);
                    if (cursor != null) {
                        cursors.addCursors(Dispatch.ReadCursor.newBuilder().setConvid(id).setUid(connection.uid).setReadCursor(cursor));
                    }
                }
                response.setData(cursors.build().toByteString());
                return;
            }
            case PARTNER_CURSORS: {
                Dispatch.ReadCursors.Builder cursors = Dispatch.ReadCursors.newBuilder();
                for (Dispatch.ReadCursor asked : Dispatch.ReadCursors.parseFrom(request.getData()).getCursorsList()) {
                    Conversation partnerConv = CONVERSATIONS.get(asked.getConvid());
                    Long cursor = partnerConv == null ? null : partnerConv.readCursors.get(asked.getUid());
                    if (cursor != null) {
                        cursors.addCursors(asked.toBuilder().setReadCursor(cursor));
                    }
                }
                response.setData(cursors.build().toByteString());
                return;
            }
            case RECEIPT_SUMMARY: {
                Dispatch.ReceiptSummaries.Builder summaries = Dispatch.ReceiptSummaries.newBuilder();
                if (conversation != null) {
                    for (long id : Dispatch.ConvMsgIds.parseFrom(request.getData()).getConvMsgIdsList()) {
                        int unread = 0;
                        Set<String> counted = conversation.members;
                        for (Message kept : conversation.messages) {
                            if (kept.convMsgId == id && !kept.receiptUids.isEmpty()) {
                                counted = kept.receiptUids;
                            }
                        }
                        for (String member : counted) {
                            Long cursor = conversation.readCursors.get(member);
                            if (conversation.members.contains(member) && (cursor == null || cursor < id)) {
                                unread++;
                            }
                        }
                        summaries.addSummaries(Dispatch.ReceiptSummaryItem.newBuilder().setConvMsgId(id).setUnreadNum(unread));
                    }
                }
                response.setData(summaries.build().toByteString());
                return;
            }
            case QUERY_ONLINE: {
                Sync.QueryOnlineInfoResponse.Builder infos = Sync.QueryOnlineInfoResponse.newBuilder();
                for (String uid : Sync.QueryOnlineInfoRequest.parseFrom(request.getData()).getUidsList()) {
                    Sync.OnlineInfo.Builder info = Sync.OnlineInfo.newBuilder().setUid(uid).setIospushing(false);
                    if (ONLINE.containsKey(uid)) {
                        info.addOnlinePlatformType(2);
                    }
                    infos.addOnlineInfos(info);
                }
                response.setData(infos.build().toByteString());
                return;
            }
            case LOGIN_DETAIL: {
                UserAccess.LoginDetails.Builder details = UserAccess.LoginDetails.newBuilder();
                Connection online = ONLINE.get(connection.uid);
                if (online != null) {
                    details.addDetails(UserAccess.LoginDetail.newBuilder().setPlatformType(2)
                            .setDeviceInfo(online.deviceInfo).setLoginTime(online.loginTime));
                }
                response.setData(details.build().toByteString());
                return;
            }
            case LOGIN_CONV:
            case LOGOUT_CONV:
                if (conversation == null) {
                    response.setErrCode(404).setErrMsg("no such chat room");
                } else if (request.getMethodId() == LOGIN_CONV) {
                    conversation.members.add(connection.uid);
                } else {
                    conversation.members.remove(connection.uid);
                }
                return;
            case ACK_INBOX: {
                long acked = Sync.AckInboxMsgRequest.parseFrom(request.getData()).getInboxMsgId();
                for (InboxEntry entry : inboxOf(connection.uid)) {
                    if (entry.inboxMsgId == acked) {
                        inboxOf(connection.uid).remove(entry);
                    }
                }
                return;
            }
            case DELIVERED:
            case SUBSCRIBE:
                return;
            default:
                response.setErrCode(404).setErrMsg("unknown method " + request.getMethodId());
        }
    }

    private static void login(Connection connection, UserAccess.LoginRequest login, Package.ResponseMsg.Builder response)
            throws IOException {
        long uid = UcStub.userIdOfToken(login.getAccessToken());
        if (uid == 0 || !String.valueOf(uid).equals(login.getUid())) {
            response.setErrCode(401).setErrMsg("token not valid");
            return;
        }
        connection.uid = login.getUid();
        connection.deviceInfo = login.getDeviceInfo();
        connection.loginTime = System.currentTimeMillis();
        Connection old = ONLINE.put(connection.uid, connection);
        if (old != null && old != connection) {
            Package.RequestMsg kick = Package.RequestMsg.newBuilder().setMethodId(PUSH_KICKED)
                    .setData(UserAccess.KickedOfflineNotify.newBuilder().setKickerDeviceInfo(login.getDeviceInfo())
                            .build().toByteString()).build();
            try {
                old.write(1, Package.Body.newBuilder().addMsgs(kick.toByteString()).build().toByteArray());
            } catch (IOException e) {
                close(old);
            }
        }
        response.setData(UserAccess.LoginResponse.newBuilder().setLoginTime(connection.loginTime).build().toByteString());
    }

    /** Keeps the message in the conversation and delivers it to the other members (a resend of the same seq once). */
    private static Message send(String senderUid, Conversation conversation, Dispatch.SendConvMsgRequest request) {
        long id = NEXT_MSG_ID.incrementAndGet();
        Message message;
        String content = request.getContent().toStringUtf8();
        if (content.startsWith("Content-Type:ctl/json") && content.contains("\"control_type\":\"typing\"")) {
            // a typing signal: pushed to the members signed in, neither kept nor numbered
            message = new Message(0, conversation.convId, senderUid, content, System.currentTimeMillis() / 1000 << 32 | id, 0);
            for (String member : conversation.members) {
                Connection online = ONLINE.get(member);
                if (!member.equals(senderUid) && online != null) {
                    push(online, new InboxEntry(NEXT_INBOX_ID.incrementAndGet(), message, conversation.convType));
                }
            }
            return message;
        }
        synchronized (conversation) {
            for (Message kept : conversation.messages) {
                if (kept.senderUid.equals(senderUid) && request.getMsgSeq() != 0 && kept.msgSeq == request.getMsgSeq()) {
                    return kept;
                }
            }
            // a conversation's messages are numbered from 1; the server's message time: the seconds in the high 32
            // bits, a running number in the low ones
            message = new Message(conversation.messages.size() + 1, conversation.convId, senderUid,
                    request.getContent().toStringUtf8(), System.currentTimeMillis() / 1000 << 32 | id, request.getMsgSeq());
            conversation.messages.add(message);
        }
        for (Dispatch.ReceiptInfo receipt : request.getReceiptAll() ? new ArrayList<Dispatch.ReceiptInfo>() : request.getReceiptListList()) {
            message.receiptUids.add(receipt.getUid());
        }
        conversation.readCursors.put(senderUid, message.convMsgId);
        for (String member : conversation.members) {
            if (member.equals(senderUid)) {
                continue;
            }
            InboxEntry entry = new InboxEntry(NEXT_INBOX_ID.incrementAndGet(), message, conversation.convType);
            inboxOf(member).add(entry);
            Connection online = ONLINE.get(member);
            if (online != null) {
                push(online, entry);
            }
        }
        return message;
    }

    /**
     * Takes a message back (its sender's recall, or a group manager's through ImappsStub): every member gets the
     * notice, the message again with its recall flag; false when the conversation holds no such message.
     */
    public static boolean recall(String convId, long convMsgId) {
        Conversation conversation = CONVERSATIONS.get(convId);
        for (Message kept : conversation == null ? new ArrayList<Message>() : conversation.messages) {
            if (kept.convMsgId == convMsgId) {
                kept.recalled = true;
                for (String member : conversation.members) {
                    InboxEntry entry = new InboxEntry(NEXT_INBOX_ID.incrementAndGet(), kept, conversation.convType);
                    inboxOf(member).add(entry);
                    Connection online = ONLINE.get(member);
                    if (online != null) {
                        push(online, entry);
                    }
                }
                return true;
            }
        }
        return false;
    }

    private static void push(Connection online, InboxEntry entry) {
        Package.RequestMsg push = Package.RequestMsg.newBuilder().setMethodId(PUSH_INBOX_MSG)
                .setData(notify(entry, conversationRead(entry, online.uid)).toByteString()).build();
        try {
            online.write(1, Package.Body.newBuilder().addMsgs(push.toByteString()).build().toByteArray());
        } catch (IOException e) {
            close(online);
        }
    }

    private static boolean conversationRead(InboxEntry entry, String uid) {
        Conversation conversation = CONVERSATIONS.get(entry.message.convId);
        Long cursor = conversation == null ? null : conversation.readCursors.get(uid);
        return cursor != null && cursor >= entry.message.convMsgId;
    }

    private static Sync.InboxMsgArrivedNotify notify(InboxEntry entry, boolean read) {
        Message message = entry.message;
        return Sync.InboxMsgArrivedNotify.newBuilder()
                .setConvid(message.convId)
                .setConvtype(entry.convType)
                .setMsgTime(message.time)
                .setSenderUaUri(Package.Uri.newBuilder().setResourceType(1).setResourceData(
                        Common.UriResourceUserPoint.newBuilder().setUid(shownSender(message)).setPlatformType(2).build().toByteString()))
                .setInboxMsgId(entry.inboxMsgId)
                .setConvMsgId(message.convMsgId)
                .setRead(read)
                .setAck(true)
                .setMsgSeq(message.msgSeq)
                .setFlag(message.flag)
                .setRecallFlag(message.recalled)
                .setContent(ByteString.copyFromUtf8(message.content))
                .build();
    }

    /** The sender as the conversation shows it: in an anonymous chat room the sender's anonymous id. */
    private static String shownSender(Message message) {
        Conversation conversation = CONVERSATIONS.get(message.convId);
        return conversation != null && conversation.anonymous ? ChatRoomStub.anonymousId(message.senderUid)
                : message.senderUid;
    }

    private static Persistence.ConvMsg convMsg(Message message) {
        return Persistence.ConvMsg.newBuilder().setSenderUid(shownSender(message)).setConvMsgId(message.convMsgId)
                .setMsgTime(message.time).setContent(message.content).setRecallFlag(message.recalled).build();
    }

    private static void messageOperation(String uid, Conversation conversation, Package.RequestMsg request,
                                         Package.ResponseMsg.Builder response) throws Exception {
        if (conversation == null || !conversation.members.contains(uid)) {
            response.setErrCode(403).setErrMsg("not a member of the conversation");
            return;
        }
        Dispatch.ConvMsgRef ref = Dispatch.ConvMsgRef.parseFrom(request.getData());
        if (request.getMethodId() == GET_MAX_READ) {
            Long cursor = conversation.readCursors.get(uid);
            response.setData(Dispatch.ReadCursor.newBuilder().setConvid(conversation.convId).setUid(uid)
                    .setReadCursor(cursor == null ? 0 : cursor).build().toByteString());
            return;
        }
        if (request.getMethodId() == MARK_READ) {
            Long cursor = conversation.readCursors.get(uid);
            if (cursor == null || cursor < ref.getConvMsgId()) {
                conversation.readCursors.put(uid, ref.getConvMsgId());
            }
            return;
        }
        Message target = null;
        for (Message kept : conversation.messages) {
            if (kept.convMsgId == ref.getConvMsgId()) {
                target = kept;
            }
        }
        if (target == null) {
            response.setErrCode(404).setErrMsg("no such message");
        } else if (request.getMethodId() == RECALL && !target.senderUid.equals(uid)) {
            response.setErrCode(403).setErrMsg("only the sender may recall a message");
        } else {
            if (request.getMethodId() == RECALL) {
                recall(conversation.convId, target.convMsgId);
            } else if (request.getMethodId() == UPDATE_FLAG) {
                target.flag = ref.getFlag();
            }
            response.setData(Dispatch.ConvMsgRefResponse.newBuilder().setResult(0)
                    .setDesc(String.valueOf(target.convMsgId)).build().toByteString());
        }
    }
}
