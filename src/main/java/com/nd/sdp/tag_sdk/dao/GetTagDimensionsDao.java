/*
 * Fetches one page of tag dimensions for a tenant, limited to the tag dimension group of the
 * current institution known to the org SDK. It builds the URL by hand, has the base class attach a
 * tag token for it, then issues a GET with the no-authorization option and lets RestDao parse the
 * body into TagDimensions.
 */
package com.nd.sdp.tag_sdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.tag_sdk.bean.TagDimensions;
import com.nd.sdp.tag_sdk.utils.CmpConfigUtil;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.InstitutionInfo;
import com.nd.social3.org.Org;

/**
 * 获取标签维度数据自定义接口dao
 */
public class GetTagDimensionsDao extends TagTokenRestDao<TagDimensions> {

    public GetTagDimensionsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TagDimensions get(String tenantId, int offset, int limit) throws Exception {
        IOrgManager orgManager = Org.getIOrgManager();
        InstitutionInfo institutionInfo = orgManager.getInstitutionInfo();
        // Without institution info the group id is 0, and unlike GetTagsDao it is still sent as
        // tag_dimension_group_id=0.
        long currentInstitutionTagGroupId = institutionInfo == null ? 0 : institutionInfo.getTagDimensionGroupId();
        // With tenant t1, group 5, offset 0 and limit 20, the result is host +
        // "/t1/tag_dimensions?tag_dimension_group_id=5&$offset=0&$limit=20".
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append("/").append(tenantId);
        builder.append("/").append("tag_dimensions");
        builder.append("?tag_dimension_group_id=").append(currentInstitutionTagGroupId);
        builder.append("&$offset=").append(offset);
        builder.append("&$limit=").append(limit);
        String url = builder.toString();
        appendToken(url, "GET");
        return this.get(url, null, getEntityClass(), getNoAuthOption());
    }

    @Override
    protected String getResourceUri() {
        return CmpConfigUtil.getHost();
    }
}
