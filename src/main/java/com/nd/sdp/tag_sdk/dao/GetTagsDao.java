/*
 * Fetches one page of tags for a tenant, combining optional filters into the query string. Paging
 * and tag_status are always sent. The group, dimension id, names and ids are added only when they
 * hold a value. As with dimensions, a token is attached for the URL before a GET that skips the
 * usual authorization, and RestDao parses the body into Tags.
 */
package com.nd.sdp.tag_sdk.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.tag_sdk.bean.Tags;
import com.nd.sdp.tag_sdk.utils.CmpConfigUtil;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.InstitutionInfo;
import com.nd.social3.org.Org;

/**
 * 获取标签数据自定义接口dao
 */
public class GetTagsDao extends TagTokenRestDao<Tags> {

    public GetTagsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Tags get(String tenantId, long tagDimensionId, String tagDimensionName, String tagName,
                    int tagStatus, long[] tagIds, int offset, int limit) throws Exception {
        IOrgManager orgManager = Org.getIOrgManager();
        InstitutionInfo institutionInfo = orgManager.getInstitutionInfo();
        long currentInstitutionTagGroupId = institutionInfo == null ? 0 : institutionInfo.getTagDimensionGroupId();
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append("/").append(tenantId);
        builder.append("/").append("tags");
        builder.append("?$offset=").append(offset);
        builder.append("&$limit=").append(limit);
        // A group id of 0, meaning no institution info or no group, removes the filter instead of
        // sending 0.
        if (currentInstitutionTagGroupId != 0) {
            builder.append("&tag_dimension_group_id=").append(currentInstitutionTagGroupId);
        }
        if (tagDimensionId != 0) {
            builder.append("&tag_dimension_id=").append(tagDimensionId);
        }
        // Names are URI-encoded so that spaces, '&' or non-ASCII text cannot break the query
        // string.
        if (!TextUtils.isEmpty(tagDimensionName)) {
            builder.append("&tag_dimension_name=").append(Uri.encode(tagDimensionName));
        }
        if (!TextUtils.isEmpty(tagName)) {
            builder.append("&tag_name=").append(Uri.encode(tagName));
        }
        // This is always appended, so zero is sent as a real status value.
        builder.append("&tag_status=").append(tagStatus);
        // Joins the ids with commas. For example, {1,2,99} appends "&tag_id=1,2,99", and {7}
        // appends "&tag_id=7". A null or empty array adds nothing.
        if (tagIds != null && tagIds.length != 0) {
            StringBuilder ids_str = new StringBuilder(tagIds[0] + "");
            int tagIds_lenth = tagIds.length;
            for (int i = 1; i < tagIds_lenth; i++) {
                ids_str.append("," + tagIds[i]);
            }
            builder.append("&tag_id=").append(ids_str);
        }
        String url = builder.toString();
        // The token is requested for the exact URL that is then sent, because appendToken reduces
        // it to the path.
        appendToken(url, "GET");
        return this.get(url, null, getEntityClass(), getNoAuthOption());
    }

    @Override
    protected String getResourceUri() {
        return CmpConfigUtil.getHost();
    }
}
