/*
 * Fetches the parent node ids of an organization node with one REST GET.
 */
package com.nd.android.mycontact.http;

import com.nd.android.mycontact.bean.OrgNodeParents;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

public class ClientResourceTool {

    public ClientResourceTool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Binds org_id and node_id into the URL template (UCBaseUrl is not bound here) and
     * deserializes the reply into OrgNodeParents; request or server failures surface as
     * ResourceException.
     */
    public static OrgNodeParents getNodeParents(long orgId , long nodeId) throws ResourceException {
        String url="${UCBaseUrl}/organizations/${org_id}/orgnodes/${node_id}/parents";
        ClientResource cr=new ClientResource(url);
        cr.bindArgument("org_id",orgId);
        cr.bindArgument("node_id",nodeId);

        return cr.get(OrgNodeParents.class);
    }


}
