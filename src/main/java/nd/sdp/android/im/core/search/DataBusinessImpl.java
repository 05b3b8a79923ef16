/*
 * Runs caller-built select queries against the local message and conversation tables and turns the
 * rows into SDK-facing objects. Each finder first rejects calls on the main thread and null
 * builders. It then renders the builder to SQL and strips the leading "select * from <table>
 * where", so only the condition is left. That condition goes to a Selector on the same table, and
 * the ORM entities are converted by the matching transfer helper. stripSelectPrefix serves both
 * finders and only works when the builder emits that exact prefix.
 */
package nd.sdp.android.im.core.search;

import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.tools.SystemAndAppInfoUtil;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.common.utils.db.sqlBuilder.interfaces.select.ISelectBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.im.conversation.ConversationTransfer;
import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class DataBusinessImpl implements DataBusiness {
    public DataBusinessImpl()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public List<ISDPMessage> findMessages(ISelectBuilder builder) {
        // The thread check comes before the null check, so a main-thread caller gets
        // IllegalAccessError even when the builder is null.
        if (SystemAndAppInfoUtil.isMainThread()) {
            throw new IllegalAccessError("can't call a db operation in main thread");
        }

        if (builder == null) {
            throw new IllegalArgumentException("where is the select builder?");
        }

        String expr = builder.build();
        // For example, "select * from messages where conv_id = 'x'" becomes " conv_id = 'x'", and
        // Selector supplies the table itself.
        expr = stripSelectPrefix(expr, "messages");

        List<IMMessage> list = MessageDbOperator.getMessageListBySelector(
                Selector.from(IMMessage.class, "messages")
                        .expr(expr));
        return MessageTransfer.translate(list);
    }


    @Override
    public List<IConversation> findConversations(ISelectBuilder builder) {
        if (SystemAndAppInfoUtil.isMainThread()) {
            throw new IllegalAccessError("can't call a db operation in main thread");
        }

        if (builder == null) {
            throw new IllegalArgumentException("where is the select builder?");
        }

        String expr = builder.build();
        // The table name here must match the one given to Selector.from below, or the prefix will
        // not be removed.
        expr = stripSelectPrefix(expr, "conversation");

        List<ConversationBean> list = ConversationDbOperator.getConversationsBySelector(
                Selector.from(ConversationBean.class, "conversation")
                        .expr(expr));
        return ConversationTransfer.translate(list);
    }


    private String stripSelectPrefix(String select, String tbl)
    {
        // String.replace is literal and case-sensitive and removes every occurrence. Text with
        // different case or spacing passes through unchanged.
        return select.replace("select * from " + tbl + " where", "");
    }
}
