/*
 * Immutable key made of template id, uid and extra params. Two keys match only when the uid and
 * template id are equal and EntMapUtil.mapEqual accepts the two params maps.
 */
package com.nd.sdp.userinfoview.sdk;

import java.util.Map;

/**
 * 用户资料缓存的键：模板、用户、扩展参数
 */
public final class UserDataInfoKey {

    private final String mTemplateId;
    private final long mUid;
    /**
     * Stored as passed, so changing the map after the key sits in a hash map changes its hash.
     */
    private final Map<String, String> mExtParams;

    public UserDataInfoKey(String templateId, long uid, Map<String, String> extParams) {
        mTemplateId = templateId;
        mUid = uid;
        mExtParams = extParams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserDataInfoKey)) {
            return false;
        }
        UserDataInfoKey that = (UserDataInfoKey) o;
        return mUid == that.mUid
                && (mTemplateId == null ? that.mTemplateId == null : mTemplateId.equals(that.mTemplateId))
                && com.nd.ent.EntMapUtil.mapEqual(mExtParams, that.mExtParams);
    }

    @Override
    public int hashCode() {
        int result = mTemplateId == null ? 0 : mTemplateId.hashCode();
        result = 31 * result + (int) (mUid ^ (mUid >>> 32));
        // Null and empty params both hash to 0, so they land in the same bucket.
        return 31 * result + (mExtParams == null || mExtParams.isEmpty() ? 0 : mExtParams.hashCode());
    }
}
