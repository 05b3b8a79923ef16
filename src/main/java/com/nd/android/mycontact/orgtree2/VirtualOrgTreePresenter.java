/*
 * Roots the tree at the virtual organization: the root is a locally built Organization carrying
 * the virtual id and name, and the top-level list comes from vorgManager with parent id 0.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

public class VirtualOrgTreePresenter extends BaseVOrgTreePresenter {

	public VirtualOrgTreePresenter(VOrgTreeView view) {
		super(view);
	}

	@Override
	protected Organization getCurrentOrganization() throws Exception {
		Organization o = new Organization();
		o.setOrgId(VORGManager.getInstance().getVOrganizationId());
		o.setOrgName(VORGManager.getInstance().getVORGName());
		return o;
	}

	@Override
	protected List<Organization> getSubOrganizations(Organization root) throws Exception {
		return vorgManager.getSubOrganization(0, -1, 0);
	}

}
