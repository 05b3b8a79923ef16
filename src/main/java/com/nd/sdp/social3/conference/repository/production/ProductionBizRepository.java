/*
 * Repository entry point for exhibit operations: adding and editing applications, listing exhibits
 * and my applications, voting, deleting, and reading vote matches. Each method forwards its
 * arguments unchanged to a ProductionHttpService created in the constructor. Behaviour, return
 * values and DaoException therefore come entirely from that service. Unlike the token and member
 * repositories, it does not extend Repository.
 */
package com.nd.sdp.social3.conference.repository.production;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.sdp.social3.conference.entity.exhibits.VoteMatches;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class ProductionBizRepository implements IProductionBiz {

    /**
     * Single backend for all eight operations; replacing it here redirects every call.
     */
    private IProductionBiz mHttpService;

    public ProductionBizRepository() {
        mHttpService = new ProductionHttpService();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ApplyExhibits addExhibits(String bizContextId, String selectionId, List<Product> products, Map<String, String> extFields) throws DaoException {
        return mHttpService.addExhibits(bizContextId, selectionId, products, extFields);
    }

    @Override
    public ApplyExhibits editApplyExhibits(String bizContextId, String selectionId, String productId, List<Product> products, Map<String, String> extFields) throws DaoException {
        return mHttpService.editApplyExhibits(bizContextId, selectionId, productId, products, extFields);
    }

    @Override
    public List<Exhibits> getExhibitsList(String bizContextId, String selectionId, int page, int limit) throws DaoException {
        return mHttpService.getExhibitsList(bizContextId, selectionId, page, limit);
    }

    /**
     * The interface names the third parameter exhibitsId; here it is called productId, but it is
     * passed through in the same position.
     */
    @Override
    public String voteExhibits(String bizContextId, String selectionId, String productId) throws DaoException {
        return mHttpService.voteExhibits(bizContextId, selectionId, productId);
    }

    /**
     * Same positional pass-through as voteExhibits: the id named productId here is the interface's
     * exhibitsId.
     */
    @Override
    public void deleteExhibits(String bizContextId, String selectionId, String productId) throws DaoException {
        mHttpService.deleteExhibits(bizContextId, selectionId, productId);
    }

    @Override
    public void deleteApplyExhibits(String bizContextId, String selectionId, String productId) throws DaoException {

        mHttpService.deleteApplyExhibits(bizContextId, selectionId, productId);
    }

    /**
     * The list is typed List<Object>, so callers must cast each element to whatever type the DAO
     * actually returns.
     */
    @Override
    public List<Object> getMyApplyExhibitsList(String bizContextId, String selectionId, int page, int limit) throws DaoException {
        return mHttpService.getMyApplyExhibitsList(bizContextId, selectionId, page, limit);
    }

    @Override
    public VoteMatches getVoteMatches(String bizContextId, String selectionId, long uid) throws DaoException {
        return mHttpService.getVoteMatches(bizContextId, selectionId, uid);
    }
}
