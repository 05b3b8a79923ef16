/*
 * Reads and writes ConversationExt rows in the default IM database, each call opening it through
 * IMDbUtils.createDefaultIM(). When that yields null, writes do nothing and reads give an empty
 * list; a RuntimeException from the database is logged under TAG and not rethrown, so callers see
 * no failure.
 */
package nd.sdp.android.im.core.im.conversation;

import android.util.Log;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;

/**
 * The conversations' extensions in the signed-in user's IM database.
 */
public class ConversationExtDBOperator implements SingleInstantiatable {
    private static final String TAG = "ConversationExtDBOperator";

    /**
     * A null ext is skipped with no database work.
     */
    public void saveOrUpdate(ConversationExt ext) {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null || ext == null) {
            return;
        }
        try {
            dbUtils.saveOrUpdate(ext);
        } catch (RuntimeException e) {
            Log.w(TAG, "saveOrUpdate", e);
        }
    }

    /**
     * Wraps the one row in a list so it shares deleteList's null and error handling.
     */
    public void delete(ConversationExt ext) {
        ArrayList<ConversationExt> list = new ArrayList<>();
        list.add(ext);
        deleteList(list);
    }

    public void deleteList(ArrayList<ConversationExt> list) {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null || list == null) {
            return;
        }
        try {
            dbUtils.deleteAll(list);
        } catch (RuntimeException e) {
            Log.w(TAG, "deleteList", e);
        }
    }

    public List<ConversationExt> getAllConversationExtInfo() {
        return find(Selector.from(ConversationExt.class));
    }

    /**
     * Matches the conversationId column exactly, so an id with no rows gives an empty list.
     */
    public List<ConversationExt> getExtraInfo(String conversationId) {
        return find(Selector.from(ConversationExt.class).where("conversationId", "=", conversationId));
    }

    private List<ConversationExt> find(Selector selector) {
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils == null) {
            return new ArrayList<>();
        }
        try {
            List<ConversationExt> found = dbUtils.findAll(selector);
            // findAll may return null; it is turned into an empty list so find never returns null.
            return found == null ? new ArrayList<ConversationExt>() : found;
        } catch (RuntimeException e) {
            Log.w(TAG, "find", e);
            return new ArrayList<>();
        }
    }
}
