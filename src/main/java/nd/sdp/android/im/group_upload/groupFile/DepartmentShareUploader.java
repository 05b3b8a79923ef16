/*
 * Department-group variant of the group share upload. It keeps the parent's upload flow but builds
 * the remote path from tenant information that a key-value provider returns for the group id. Its
 * uploads carry the IM_DEPARTMENT_GROUP_SHARE biz tag.
 */
package nd.sdp.android.im.group_upload.groupFile;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@Service(IUploadProxy.class)
public class DepartmentShareUploader extends GroupShareUploader {
    private static final String TAG = "DepartmentShareUploader";

    public DepartmentShareUploader() {

    }

    @NonNull
    @Override
    protected String getRemotePath(IUploadFile pFile, String pGid) throws ProxyException {
        IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider(
                "com.nd.sdp.component.groupshareplug-in.TenantInfoTaker");
        if (provider == null) {
            throw new ProxyException("con't get data provider from com.nd.sdp.component" +
                    ".groupshareplug-in.TenantInfoTaker");
        }
        Log.d(TAG, "getRemotePath: " + provider);
        // The provider's value for this gid must be a JSON object string, and malformed JSON
        // becomes ProxyException. Its csDir value is joined to the file name with no separator, so
        // csDir /dept/7/ and name a.txt give /dept/7/a.txt.
        String tenantInfo = provider.getString(pGid);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(tenantInfo);
            Object csDir = jsonObject.opt("csDir");
            return csDir + pFile.getName();
        } catch (JSONException e) {
            throw new ProxyException(e);
        }
    }

    @Override
    public String getBiz() {
        return "IM_DEPARTMENT_GROUP_SHARE";
    }
}
