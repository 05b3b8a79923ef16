// Stand-in for the maker's virtual-organisation SDK (com.nd.android.smartcan.vorg, not in the first commit):
// keeps the virtual organisation that the UC component configures, written from its callers.
package com.nd.android.smartcan.vorg;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟组织：由 UC 组件按配置 v_org 设置，组织模块据此判断是否启用虚拟组织
 */
public final class VORGManager {

    private static final VORGManager sInstance = new VORGManager();

    private volatile String mVORGName = "";
    private volatile String mBaseUrl;
    private volatile boolean mLoginOnVORG;
    private volatile long mVOrgId;

    private VORGManager() {
    }

    public static VORGManager getInstance() {
        return sInstance;
    }

    /**
     * 设置虚拟组织名
     */
    public void initVORGManager(String vorgName) {
        mVORGName = vorgName == null ? "" : vorgName;
    }

    /**
     * 虚拟组织名，未设置时为 ""
     */
    public String getVORGName() {
        return mVORGName;
    }

    /**
     * 虚拟组织服务地址
     */
    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    /**
     * 是否在虚拟组织上登录
     */
    public void setLoginOnVORG(boolean loginOnVORG) {
        mLoginOnVORG = loginOnVORG;
    }

    /**
     * 虚拟组织 id：未设置虚拟组织时为 0；否则按名称向虚拟组织服务查询一次后缓存
     */
    public long getVOrganizationId() throws ResourceException {
        if (mVOrgId == 0 && mVORGName.length() > 0) {
            ClientResource resource = new ClientResource(base() + "virtual_organizations/${vorg_name}");
            resource.bindArgument("vorg_name", mVORGName);
            VOrg vorg = resource.get(VOrg.class);
            mVOrgId = vorg == null ? 0 : vorg.vorgId;
        }
        return mVOrgId;
    }

    /**
     * 虚拟组织下 parentOrgId 的下级组织（0 为顶层）；pageSize 为 -1 时取全部
     */
    public List<Organization> getSubOrganization(long parentOrgId, int pageSize, int pageNo)
            throws ResourceException {
        ClientResource resource = new ClientResource(base()
                + "virtual_organizations/${vorg_id}/organizations?parent_id=${parent_id}&$offset=${offset}&$limit=${limit}");
        resource.bindArgument("vorg_id", getVOrganizationId());
        resource.bindArgument("parent_id", parentOrgId);
        resource.bindArgument("offset", pageSize < 0 ? 0 : pageNo * pageSize);
        resource.bindArgument("limit", pageSize);
        return items(resource.get(Items.class));
    }

    /**
     * 按名称搜索虚拟组织下的组织
     */
    public List<Organization> searchOrganizations(String key, int offset, int limit) throws ResourceException {
        ClientResource resource = new ClientResource(base()
                + "virtual_organizations/${vorg_id}/organizations/actions/search?name=${name}&$offset=${offset}&$limit=${limit}");
        resource.bindArgument("vorg_id", getVOrganizationId());
        resource.bindArgument("name", key);
        resource.bindArgument("offset", offset);
        resource.bindArgument("limit", limit);
        return items(resource.get(Items.class));
    }

    private String base() {
        String base = mBaseUrl == null || mBaseUrl.length() == 0 ? "${UCBaseUrl}" : mBaseUrl;
        return base.endsWith("/") ? base : base + "/";
    }

    private static List<Organization> items(Items items) {
        return items == null || items.items == null ? new ArrayList<Organization>() : items.items;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VOrg {
        @JsonProperty("vorg_id")
        public long vorgId;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Items {
        @JsonProperty("items")
        public List<Organization> items;
    }
}
