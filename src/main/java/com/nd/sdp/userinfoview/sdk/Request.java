/*
 * A fixed set of query inputs for user data: a template id, the StatusUid entries, and optional
 * extra params and item ids. Instances are built only through Builder, whose createRequest checks
 * the required fields. The fields are public and final, but the extras map is kept as passed in.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.ent.EntStringUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Request {
    /**
     * required 模板ID
     */
    public final String mTemplateId;
    /**
     * optional 参数携带
     */
    public final Map<String, String> mExtraParams;
    /**
     * required 请求信息集合
     */
    public final List<StatusUid> mStatusUids;
    /**
     * optional 要查询的itemId集合
     */
    public final List<String> mItemIdList;

    private Request(String templateId
            , Map<String, String> extraParams
            , List<StatusUid> statusUids
            , List<String> itemIdList) {
        this.mTemplateId = templateId;
        this.mExtraParams = extraParams;
        this.mStatusUids = statusUids;
        this.mItemIdList = itemIdList;
    }

    public List<StatusUid> getStatusUids() {
        return mStatusUids;
    }

    public static class Builder {
        private String mTemplateId;

        private Map<String, String> mExtraParams;

        private List<StatusUid> mStatusUids;

        private List<String> mItemIdList;

        public Builder() {
        }

        public Builder setTemplateId(String templateId) {
            this.mTemplateId = templateId;
            return this;
        }

        public Builder setExtraParams(Map<String, String> extraParams) {
            this.mExtraParams = extraParams;
            return this;
        }

        public Builder setStatusUids(List<StatusUid> uids) {
            // Collections.unmodifiableList returns a read-only view, so later changes to the
            // caller's list still show through it, and a null argument throws
            // NullPointerException.
            this.mStatusUids = Collections.unmodifiableList(uids);
            return this;
        }

        public Builder setItemIdList(List<String> itemIdList) {
            // Item ids are wrapped the same way, so null must not be passed here; to omit item
            // ids, simply don't call the setter.
            this.mItemIdList = Collections.unmodifiableList(itemIdList);
            return this;
        }

        public Request createRequest() {
            // A request needs a non-empty template id and at least one StatusUid, or UIVException
            // is thrown. Extra params and item ids may stay null.
            if (EntStringUtil.isEmpty(mTemplateId) || mStatusUids == null || mStatusUids.size() <= 0) {
                throw new UIVException("invalid request");
            }

            return new Request(mTemplateId, mExtraParams, mStatusUids, mItemIdList);
        }
    }
}
