package com.nd.android.weiboui;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import java.util.List;

/**
 * The local microblog table (MicroblogInfoDao) under the names the posting service uses: a sent
 * microblog replaces its local copy, which is found by its local creation time.
 */
public class MicroblogSqlDao extends MicroblogInfoDao {

    /** removes the local copy of a post from the scope's timelines */
    public void deleteByLocalCreateAt(long localCreateAt, MicroblogScope scope, String bizCtxId) {
        deleteByTimestamp(localCreateAt, scope, bizCtxId);
    }

    /** keeps a sent microblog in the timelines of its scope */
    public void save(MicroblogInfoExt microblog, MicroblogScope scope, String bizCtxId) {
        insertNewMicroblog(microblog, scope, bizCtxId);
    }

    /** the current user's local copies of a post */
    public List<MicroblogInfoExt> queryByLocalCreateAt(long uid, long localCreateAt) {
        return queryByTimestamp(uid, localCreateAt);
    }
}
