// Stand-in for MessageSearchBuilder of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.core.im.search;

import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.impl.IMMessage;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.Observable;
import rx.functions.Func0;

/**
 * MessageSearchBuilder of the IM SDK: searches the messages kept on this device through their search index
 * ({@link MessageSearchDb}), the latest first, in one conversation or in all, a page from the offset. The IM
 * stand-in server keeps no index, so a search "from the server" reads the same index.
 */
public class MessageSearchBuilder implements IMessageSearchBuilder {
    private IMessageSearchFilter mFilter;
    private String mConversationId;
    private long mOffset;
    private int mLimit;

    @Override
    public IMessageSearchBuilder filter(IMessageSearchFilter filter) {
        mFilter = filter;
        return this;
    }

    @Override
    public IMessageSearchBuilder fromServer() {
        return this;
    }

    @Override
    public IMessageSearchBuilder inConversation(String conversationId) {
        mConversationId = conversationId;
        return this;
    }

    @Override
    public IMessageSearchBuilder offset(int offset) {
        mOffset = offset;
        return this;
    }

    @Override
    public IMessageSearchBuilder limit(int limit) {
        mLimit = limit;
        return this;
    }

    @Override
    public IMessageSearchBuilder offset(long offset) {
        mOffset = offset;
        return this;
    }

    @Override
    public Observable<ISearchResult> search(final String keyword) {
        return Observable.defer(new Func0<Observable<ISearchResult>>() {
            @Override
            public Observable<ISearchResult> call() {
                final List<ISearchedMessage> page = new ArrayList<>();
                int skipped = 0;
                for (String[] hit : MessageSearchDb.search(keyword, mConversationId)) {
                    IMMessage message = MessageDbOperator.getMessageByLocalMsgId(hit[0], hit[1]);
                    IConversation conversation = _IMManager.instance.getConversation(hit[0]);
                    if (message == null || conversation == null) {
                        continue;
                    }
                    SearchedMessage searched = new SearchedMessage(MessageTransfer.translate(message), conversation);
                    if (mFilter != null && !mFilter.isValid(searched)) {
                        continue;
                    }
                    if (skipped++ < mOffset) {
                        continue;
                    }
                    page.add(searched);
                    if (mLimit > 0 && page.size() >= mLimit) {
                        break;
                    }
                }
                return Observable.<ISearchResult>just(new ISearchResult() {
                    @Override
                    public int getOffset() {
                        return 0;
                    }

                    @Override
                    public List<ISearchedMessage> getSearchedMessageList() {
                        return page;
                    }
                });
            }
        });
    }

    private static class SearchedMessage implements ISearchedMessage {
        private final ISDPMessage mMessage;
        private final String mConversationId;
        private String mChatterUri;
        private EntityGroupType mEntityGroupType;

        SearchedMessage(ISDPMessage message, IConversation conversation) {
            mMessage = message;
            mConversationId = conversation.getConversationId();
            mChatterUri = conversation.getChatterURI();
            mEntityGroupType = EntityGroupType.getType(conversation.getEntityGroupTypeValue());
        }

        @Override
        public String getChatterUri() {
            return mChatterUri;
        }

        @Override
        public String getConversationId() {
            return mConversationId;
        }

        @Override
        public EntityGroupType getEntityGroupType() {
            return mEntityGroupType;
        }

        @Override
        public ISDPMessage getMessage() {
            return mMessage;
        }

        @Override
        public boolean isFromServer() {
            return false;
        }

        @Override
        public void setChatterUri(String chatterUri) {
            mChatterUri = chatterUri;
        }

        @Override
        public void setEntityGroupType(EntityGroupType entityGroupType) {
            mEntityGroupType = entityGroupType;
        }
    }
}
