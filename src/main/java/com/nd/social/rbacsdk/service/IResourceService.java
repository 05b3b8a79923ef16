/*
 * Declares one lookup that returns a ResourceListDao for a given cmpId.
 */
package com.nd.social.rbacsdk.service;

import com.nd.social.rbacsdk.dao.ResourceListDao;

public interface IResourceService {

    ResourceListDao getResourceListDao(long cmpId);
}
