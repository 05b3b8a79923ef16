package com.nd.smartcan.content.obj.download.dao;

import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.decrypt.Secretkey;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.List;

/**
 * Requests of the protected download: the dentry at a path, and the encryption and secret key
 * the protection service binds to a file for this client.
 */
public class DownloadRestDAO {

    /**
     * The Dentry at path (see CSClient.getByPath).
     */
    public Object getByPath(String serviceName, String path, IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        return CSClient.getByPath(serviceName, path, iGetToken, iGetSession);
    }

    /**
     * Asks the protection api of the service for the encryption of the file at path.
     */
    public Secretkey bindEncryption(String serviceName, String path) throws Exception {
        List<String> hosts = CsBaseManager.getProtectionApiHostsByServiceName(serviceName);
        String host = hosts != null && !hosts.isEmpty() ? CsBaseManager.toPreHost(hosts.get(0)) : "${ContentBaseUrl}";
        ClientResource cr = new ClientResource(host + "dentries/actions/bind_encryption?serviceName=" + serviceName
                + "&path=" + Utils.urlEncode(path));
        cr.setOptions(UploadRestDAO.getNoAuthOption());
        return ClientResourceUtils.stringToObj(cr.post(), Secretkey.class);
    }
}
