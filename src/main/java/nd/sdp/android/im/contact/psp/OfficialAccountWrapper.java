package nd.sdp.android.im.contact.psp;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.core.OAComFactory;

/**
 * OfficialAccountWrapper of the IM SDK: an official account by its uri among the user's accounts, or by its id from
 * the official-account server.
 */
public class OfficialAccountWrapper {
    public static OfficialAccountDetail getOfficialAccountByUri(String uri) {
        return MyOfficialAccounts.INSTANCE.getPspInfoByUri(uri);
    }

    public static OfficialAccountDetail getPspInfoFromNet(long pspId) throws ResourceException {
        return OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri())
                .getOfficialAccountInfo(pspId);
    }
}
