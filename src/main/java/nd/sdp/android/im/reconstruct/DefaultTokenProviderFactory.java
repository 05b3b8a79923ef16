/*
 * Builds the token getter for person-to-person transfers and reports EntityGroupType.P2P as the
 * type it serves.
 */
package nd.sdp.android.im.reconstruct;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.common.token.ITokenGetter;
import nd.sdp.android.im.core.common.token.PersonTokenGetter;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

@Service(ITokenProviderFactory.class)
@Keep
public class DefaultTokenProviderFactory implements ITokenProviderFactory {
    public DefaultTokenProviderFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ITokenGetter getTokenGetter(String id, String uid, TransmitFileType fileType, String accept) {
        // The code string is "serviceName=" followed by the configured transmit service name.
        String code = "serviceName=" + TransmitConfig.getServiceName();
        String fileTypeCode = "";
        // A null file type leaves fileTypeCode empty; otherwise the type value is turned into a
        // string by concatenation.
        if (fileType != null) {
            fileTypeCode = fileTypeCode + fileType.getType();
        }
        // Arguments reach PersonTokenGetter in this order: id, uid, file type code, accept, code.
        return new PersonTokenGetter(id, uid, fileTypeCode, accept, code);
    }

    @Override
    public EntityGroupType getType() {
        return EntityGroupType.P2P;
    }
}
