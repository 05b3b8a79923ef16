/*
 * Exposes do-not-disturb for one conversation by delegating to the shared
 * NoDisturbManager.INSTANCE. Observer registration is passed straight through, while setting and
 * reading the flag use the id from getConversationId, which comes from the
 * AbstractConversationBusiness base built on the conversation given to the constructor.
 */
package nd.sdp.android.im.core.noDisturb;

import android.support.annotation.Keep;

import com.nd.android.coresdk.business.AbstractConversationBusiness;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

/**
 * 免打扰实现<strong>NO_PROGUARD</strong>
 */
@Keep
public class NoDisturbImpl extends AbstractConversationBusiness implements NoDisturb {
    public NoDisturbImpl(IIMConversation conv) {
        super(conv);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void addNoDisturbObserver(INoDisturbObserver observer) {
        NoDisturbManager.INSTANCE.addNoDisturbObserver(observer);
    }

    @Override
    public void removeNoDisturbObserver(INoDisturbObserver observer) {
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(observer);
    }

    /**
     * Returns the manager's result for this conversation unchanged.
     */
    @Override
    public boolean setNoDisturb(boolean isNoDisturb) {
        return NoDisturbManager.INSTANCE.setNoDisturb(getConversationId(), isNoDisturb);
    }

    @Override
    public boolean isNoDisturb() {
        return NoDisturbManager.INSTANCE.isNoDisturb(getConversationId());
    }
}
