/*
 * Serves as the public entry point of the tag SDK, a single instance created eagerly when the
 * class loads. Each method fills in the tenant id from CmpConfigUtil and delegates to
 * TagDaoManager, so callers supply only filters and paging.
 */
package com.nd.sdp.tag_sdk;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.tag_sdk.bean.TagDimensions;
import com.nd.sdp.tag_sdk.bean.Tags;
import com.nd.sdp.tag_sdk.utils.CmpConfigUtil;

public class TagSdkManager {

    private static final TagSdkManager ourInstance = new TagSdkManager();

    public static TagSdkManager getInstance() {
        return ourInstance;
    }

    private TagSdkManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取标签维度信息
     */
    public TagDimensions getTagDimensions(int offset, int limit) throws Exception {
        // The tenant id is read again on every call, so a config change applies to the next
        // request.
        return TagDaoManager.getTagDimensions(CmpConfigUtil.getTenantId(), offset, limit);
    }

    /**
     * 获取标签信息，该接口描述根据字段不同，可混用查询
     *
     * @param tagDimensionId   按标签维度ID(主键)查询
     * @param tagDimensionName 按标签维度名称查询
     * @param tagName          按标签名称查询
     * @param tagStatus        按标签状态查询
     * @param tagIds           批量标签查询。 例如：1,2,99,100，查出标签ID为1,2,99,100的所有标签。
     * @param offset           这次调用实例的偏移量。
     * @param limit            这次调用返回的实例的最大个数。
     */
    public Tags getTags(long tagDimensionId, String tagDimensionName, String tagName, int tagStatus, long[] tagIds, int offset, int limit) throws Exception {
        // A zero id or an empty name is left out of the query. A null or empty tagIds array is
        // left out too. tagStatus is always sent, so callers must pass a value the server accepts.
        return TagDaoManager.getTags(CmpConfigUtil.getTenantId(), tagDimensionId, tagDimensionName, tagName, tagStatus, tagIds, offset, limit);
    }

}
