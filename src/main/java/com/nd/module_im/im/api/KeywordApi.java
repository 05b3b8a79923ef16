/*
 * Fetches the keyword sync answer for a sequence id: the id goes into the query string, and the
 * body is read as a KeywordSync through the group SDK's ClientResource.
 */
package com.nd.module_im.im.api;

import com.nd.module_im.im.bean.KeywordSync;

import nd.sdp.android.im.contact.group.dao.ClientResource;
import nd.sdp.android.im.contact.group.GroupFactory;

/**
 * The IM service's keyword list: GET {base}/keywords/actions/sync?seq_id=N.
 */
public class KeywordApi {
    public KeywordSync getKeywordSync(long seqId) throws Exception {
        return new ClientResource(GroupFactory.getBaseUrl() + "/keywords/actions/sync?seq_id=" + seqId)
                .get(KeywordSync.class);
    }
}
