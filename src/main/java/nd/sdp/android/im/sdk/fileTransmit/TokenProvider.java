package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;

import nd.sdp.android.im.core.common.token.ITokenGetter;
import nd.sdp.android.im.core.common.token.TokenException;
import nd.sdp.android.im.reconstruct.ITokenProviderFactory;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;

/**
 * The content service's token to download a conversation's file (by its dentry id): asked through the token
 * provider factory registered (service loader) for the conversation's type, one-to-one or group.
 */
public class TokenProvider {
    public static final TokenProvider INSTANCE = new TokenProvider();

    /** Emits the token, or an error when the conversation has no token getter or the server gives none. */
    public Observable<TokenInfo> getTokenByConversationId(String conversationId, Object dentryId, TransmitFileType fileType) {
        return getTokenByConversationId(conversationId, dentryId == null ? null : dentryId.toString(), fileType);
    }

    public Observable<TokenInfo> getTokenByConversationId(String conversationId, String dentryId, TransmitFileType fileType) {
        try {
            ITokenGetter getter = getTokenGetter(conversationId, dentryId, fileType);
            if (getter != null) {
                return getter.getToken();
            }
        } catch (IllegalArgumentException e) {
            return Observable.error(new TokenException(e.getMessage(), e));
        }
        return Observable.error(new TokenException("no token getter for conversation " + conversationId));
    }

    /** The token, or null when there is none. */
    public TokenInfo getTokenSync(String conversationId, Object dentryId, TransmitFileType fileType) {
        try {
            ITokenGetter getter = getTokenGetter(conversationId, dentryId == null ? null : dentryId.toString(), fileType);
            return getter == null ? null : getter.getTokenSync();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The getter of the factory registered for the conversation's type (null: no such conversation or factory). */
    private ITokenGetter getTokenGetter(String conversationId, String dentryId, TransmitFileType fileType) {
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation == null) {
            return null;
        }
        EntityGroupType type = EntityGroupType.getType(conversation.getEntityGroupTypeValue());
        for (ITokenProviderFactory factory : ServiceLoaderUtils.getFromServiceLoader(ITokenProviderFactory.class)) {
            if (factory.getType() == type) {
                return factory.getTokenGetter(conversationId, IGetToken.TokenType.DOWNLOAD_ID.toString(), fileType,
                        dentryId);
            }
        }
        return null;
    }
}
