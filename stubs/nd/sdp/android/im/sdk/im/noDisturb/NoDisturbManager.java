// Stand-in for NoDisturbManager of the maker's IM SDK, absent from the sources: each conversation's do-not-disturb
// state, kept on the IM core API (PUT /conversations/{conv_id}/no_disturb with the first commit's NoDisturbRequest
// {"status"}; POST /conversations/no_disturb/actions/query with its NoDisturbQueryBatch {"conv_ids"} answers a
// NoDisturbDetailList {"items":[{"conv_id","status"}]}) and in the conversation's ConversationExt_NoDisturb (the
// user's own database), which the chat list reads; the observers are told of each change on the main thread.
package nd.sdp.android.im.sdk.im.noDisturb;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.environmentConfig.CoreUrlConfig;
import com.nd.android.coresdk.common.tools.PubFunction;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_NoDisturb;
import nd.sdp.android.im.core.noDisturb.NoDisturbDetail;
import nd.sdp.android.im.core.noDisturb.NoDisturbDetailList;
import nd.sdp.android.im.core.noDisturb.NoDisturbQueryBatch;
import nd.sdp.android.im.core.noDisturb.NoDisturbRequest;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;

/**
 * NoDisturbManager of the IM SDK, with the members that its callers use.
 */
public class NoDisturbManager {
    public static final NoDisturbManager INSTANCE = new NoDisturbManager();
    private final List<INoDisturbObserver> mObservers = new CopyOnWriteArrayList<>();

    public void addNoDisturbObserver(nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver p0) {
        if (p0 != null && !mObservers.contains(p0)) {
            mObservers.add(p0);
        }
    }

    /** The states live in the user's conversations, which go with the user at sign-out: nothing else is held. */
    public void clear() {}

    public boolean isNoDisturb(String convId) {
        IConversation conversation = convId == null ? null : _IMManager.instance.getConversation(convId);
        IConversationExt_NoDisturb ext = conversation == null ? null : conversation.getExtraInfo(IConversationExt_NoDisturb.class);
        return ext != null && ext.isNoDisturb();
    }

    public void removeNoDisturbObserver(nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver p0) {
        mObservers.remove(p0);
    }

    public void resetNoDisturb(Object p0) {
        if (p0 != null) {
            resetNoDisturb(String.valueOf(p0));
        }
    }

    /** The conversation left (its group quit or dismissed): its state goes here, the server's stays. */
    public void resetNoDisturb(String p0) {
        keep(p0, false);
    }

    /** Asks the server to change the state; on success keeps it; false when the server did not answer so. */
    public boolean setNoDisturb(String p0, boolean p1) {
        NoDisturbRequest request = new NoDisturbRequest();
        request.setStatus(p1);
        try {
            HttpDaoProxyFactory.createProxy().put(CoreUrlConfig.getCoreApiUrl() + "/conversations/" + p0 + "/no_disturb",
                    request, null, PubFunction.getCommonHeader(), String.class);
        } catch (ProxyException e) {
            e.printStackTrace();
            return false;
        }
        keep(p0, p1);
        return true;
    }

    /** Takes the server's states of the user's conversations. */
    public void sync() {
        List<String> ids = new ArrayList<>();
        for (IConversation conversation : _IMManager.instance.getAllConversations()) {
            ids.add(conversation.getConversationId());
        }
        NoDisturbQueryBatch batch = new NoDisturbQueryBatch();
        batch.setConv_ids(ids);
        try {
            NoDisturbDetailList states = HttpDaoProxyFactory.createProxy().post(CoreUrlConfig.getCoreApiUrl()
                    + "/conversations/no_disturb/actions/query", batch, null, PubFunction.getCommonHeader(), NoDisturbDetailList.class);
            for (NoDisturbDetail state : states == null || states.entities == null ? new ArrayList<NoDisturbDetail>() : states.entities) {
                if (state.status != isNoDisturb(state.convId)) {
                    keep(state.convId, state.status);
                }
            }
        } catch (ProxyException e) {
            e.printStackTrace();
        }
    }

    private void keep(final String convId, final boolean noDisturb) {
        IConversation conversation = convId == null ? null : _IMManager.instance.getConversation(convId);
        if (conversation != null) {
            ConversationExt_NoDisturb ext = new ConversationExt_NoDisturb();
            ext.setConversationId(convId);
            ext.initData(IMSDKGlobalVariable.getCurrentUri(), noDisturb ? 1 : 0, System.currentTimeMillis());
            conversation.saveOrUpdateExtraInfo(ext);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (INoDisturbObserver observer : mObservers) {
                    observer.onNoDisturbStatusChanged(convId, noDisturb);
                }
            }
        });
    }
}
