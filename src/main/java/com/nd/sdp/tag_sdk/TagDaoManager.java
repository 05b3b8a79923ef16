/*
 * Acts as a package-private static bridge that creates a fresh DAO for every call and returns the
 * object it parses. DAO exceptions, network or parsing alike, pass straight through to
 * TagSdkManager.
 */
package com.nd.sdp.tag_sdk;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.tag_sdk.bean.TagDimensions;
import com.nd.sdp.tag_sdk.bean.Tags;
import com.nd.sdp.tag_sdk.dao.GetTagDimensionsDao;
import com.nd.sdp.tag_sdk.dao.GetTagsDao;

public class TagDaoManager {

    public TagDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No DAO is cached, so calls share no request state.
     */
    static TagDimensions getTagDimensions(String tenantId, int offset, int limit) throws Exception {
        GetTagDimensionsDao dao = new GetTagDimensionsDao();
        return dao.get(tenantId, offset, limit);
    }

    /**
     * All filter arguments are passed through unchanged. GetTagsDao decides which of them reach
     * the query string.
     */
    static Tags getTags(String tenantId, long tagDimensionId, String tagDimensionName, String tagName,
                        int tagStatus, long[] tagIds, int offset, int limit) throws Exception {
        GetTagsDao dao = new GetTagsDao();
        return dao.get(tenantId, tagDimensionId, tagDimensionName, tagName, tagStatus, tagIds, offset, limit);
    }
}
