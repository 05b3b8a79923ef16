/*
 * Fetches the chain of parent nodes of one org node over REST, synchronously, and maps the
 * response to ExpandPath; checked exceptions propagate undeclared through SneakyThrows.
 */
package com.nd.android.mycontact.remote;

import com.nd.android.mycontact.bean.ExpandPath;
import com.nd.smartcan.core.restful.ClientResource;

import lombok.SneakyThrows;

public class ParentNodeLoader {

    @SneakyThrows
    public static ExpandPath loadParents(long orgId, long nodeId) {
        ClientResource resorce = new ClientResource("${UCBaseUrl}/organizations/${org_id}/orgnodes/${node_id}/parents");
        resorce.bindArgument("org_id", orgId);
        resorce.bindArgument("node_id", nodeId);
        return  resorce.get(ExpandPath.class);
    }
}
