/*
 * Hands out session getters for group and CNF entity groups. Each getter is created on its first
 * request and then cached in a field, so later requests for the same type get the same instance.
 * Any other type yields null. clear forwards to whichever getters already exist and keeps them, so
 * requests after clear still return the cached instances.
 */
package nd.sdp.android.im.reconstruct_biz_chat;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.common.session.impl.AbstractSessionGetter;
import nd.sdp.android.im.core.common.session.impl.CNFSessionGetter;
import nd.sdp.android.im.core.common.session.impl.GroupSessionGetter;
import nd.sdp.android.im.core.common.session.interfaceDeclare.ISessionGetter;
import nd.sdp.android.im.reconstruct.ISessionGetterFactory;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

@Service(ISessionGetterFactory.class)
@Keep
public class GroupSessionGetterFactory implements ISessionGetterFactory {

    /**
     * Both cached getters stay null until their type is first requested, which is why clear checks
     * each one for null.
     */
    private GroupSessionGetter mGroupSessionGetter;
    private CNFSessionGetter mCNFSessionGetter;

    public GroupSessionGetterFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ISessionGetter getSessionGetter(EntityGroupType pType) {
        AbstractSessionGetter abstractSessionGetter;
        if (pType == EntityGroupType.GROUP) {
            if (null == mGroupSessionGetter) {
                mGroupSessionGetter = new GroupSessionGetter();
            }
            abstractSessionGetter = mGroupSessionGetter;
        } else if (pType == EntityGroupType.CNF) {
            if (null == mCNFSessionGetter) {
                mCNFSessionGetter = new CNFSessionGetter();
            }
            abstractSessionGetter = mCNFSessionGetter;
        } else {
            // Callers must handle null for types other than GROUP and CNF.
            abstractSessionGetter = null;
        }
        return abstractSessionGetter;
    }

    @Override
    public void clear() {
        if (null != mGroupSessionGetter) {
            mGroupSessionGetter.clear();
        }

        if (null != mCNFSessionGetter) {
            mCNFSessionGetter.clear();
        }
    }
}
