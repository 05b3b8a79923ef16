/*
 * Implements IResourceService by building a new ResourceListDao bound to the given cmpId on every
 * call, so nothing is cached and no two calls share a DAO.
 */
package com.nd.social.rbacsdk.service.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbacsdk.dao.ResourceListDao;
import com.nd.social.rbacsdk.service.IResourceService;

public class ResourceService implements IResourceService {

    public ResourceService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ResourceListDao getResourceListDao(long cmpId) {
        return new ResourceListDao(cmpId);
    }
}
