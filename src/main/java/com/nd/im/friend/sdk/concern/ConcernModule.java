/*
 * Connects the server calls in ConcernDaoManager to the local table in ConcernDbOperator, creating
 * the operator lazily from the SDK context on first use. initConcern pulls the full list page by
 * page and replaces the local table. synConcern applies incremental changes after a revision and
 * returns the revision to resume from. The remaining methods pass straight through to the dao
 * manager or the database operator.
 */
package com.nd.im.friend.sdk.concern;

import com.nd.im.friend.sdk.InnerContextProvider;
import com.nd.im.friend.sdk.concern.model.Concern;
import com.nd.im.friend.sdk.concern.model.ConcernListResult;
import com.nd.im.friend.sdk.concern.model.ConcernSyn;
import com.nd.im.friend.sdk.concern.model.ConcernSynResult;
import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.LinkedList;
import java.util.List;

/**
 * 关注Module
 */
public class ConcernModule {
    private ConcernDbOperator mDbOperator;

    private ConcernDbOperator getDbOperator() {
        if (mDbOperator == null) {
            mDbOperator = new ConcernDbOperator(InnerContextProvider.getContext());
        }
        return mDbOperator;
    }

    public Concern addConcern(String uri) throws ProxyException {
        return ConcernDaoManager.addConcern(uri);
    }

    public void saveConcernDbOnNotExist(Concern concern) {
        getDbOperator().saveOnNotExist(concern);
    }

    public void replaceConcernDb(Concern concern) {
        getDbOperator().replace(concern);
    }

    public boolean deleteConcern(String uri) throws ProxyException {
        return ConcernDaoManager.deleteConcern(uri);
    }

    public void removeConcernDb(String uri) {
        getDbOperator().delete(uri);
    }

    /**
     * 请求关注列表数据的一页
     * @param start
     * @param limit
     * @return
     * @throws ProxyException
     */
    private List<Concern> fetchConcernPage(long start, long limit) throws ProxyException {
        return ConcernDaoManager.getConcern(start, limit).concernList;
    }

    public void initConcern() throws ProxyException {
        List<Concern> concernList = new LinkedList<Concern>();

        // Pages of 100 start at offset 0. A server total of 250 arrives as 100, 100 and 50, and
        // the short last page stops the loop without a fourth request. A total of exactly 200
        // needs a third request, which comes back empty.
        long start = 0;
        long limit = 100;
        while (true) {
            List<Concern> subConcernList = fetchConcernPage(start, limit);
            if (subConcernList == null || subConcernList.size() == 0) {
                break;
            }
            concernList.addAll(subConcernList);
            if(subConcernList.size() < limit){
                break;
            }

            start += limit;
        }

        // clearAndSave returns early on an empty list, so the local rows are kept when the server
        // returns nothing.
        getDbOperator().clearAndSave(concernList);
    }

    public List<Concern> getAllConcernDb() {
        return getDbOperator().getAll();
    }

    public Concern getConcernDb(String uri) {
        return getDbOperator().get(uri);
    }

    public Concern getConcern(String uri) throws ProxyException {
        ConcernListResult result = ConcernDaoManager.getConcern(uri);
        if (result != null && result.concernList != null &&
                result.concernList.size() > 0) {
            // Only the first entry of the server's list is returned; null when the list is missing
            // or empty.
            return result.concernList.get(0);
        }
        return null;
    }

    public long synConcern(long rev) throws Exception {
        ConcernSynResult concernSynResult = null;
        // 同步增量数据
        long limit = 100;
        while (true) {
            concernSynResult = ConcernDaoManager.getConcernSyn(rev, limit);
            List<ConcernSyn> synList = concernSynResult.concernSyns;
            int synLen = synList.size();
            for (int i = 0; i < synLen; i++) {
                ConcernSyn syn = synList.get(i);
                Concern concern = syn.info;
                // Actions 1 and 2 both insert only when the uri is not stored yet, so an existing
                // row stays as stored. Action 3 deletes by uri, and any other action is ignored.
                switch (syn.action) {
                    case 1:
                    case 2:
                        getDbOperator().saveOnNotExist(concern);
                        break;
                    case 3:
                        if(concern != null){
                            getDbOperator().delete(concern.uri);
                        }
                        break;
                    default:
                        break;
                }
            }
            if (synLen == 0) {
                break;
            }
            // The next request starts from the revision of the last change in this batch. The loop
            // stops on an empty batch, which keeps the previous rev, or when the server sets end
            // to 1.
            rev = synList.get(synLen - 1).rev;
            if (concernSynResult.end == 1) {
                break;
            }
        }
        return rev;
    }
}
