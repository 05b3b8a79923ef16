/*
 * Implements every exhibit operation over HTTP by pairing each method with its own DAO class: add,
 * edit, list, my list, vote, delete exhibit, delete application and vote matches. Each call
 * constructs a new DAO, invokes one method and returns its result. The service therefore holds no
 * state between calls and needs no call order. A DaoException from any DAO propagates to the
 * caller uncaught.
 */
package com.nd.sdp.social3.conference.repository.production;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.sdp.social3.conference.entity.exhibits.VoteMatches;
import com.nd.sdp.social3.conference.repository.http.production.AddExhibitsDao;
import com.nd.sdp.social3.conference.repository.http.production.DeleteApplyExhibitsDao;
import com.nd.sdp.social3.conference.repository.http.production.DeleteExhibitsDao;
import com.nd.sdp.social3.conference.repository.http.production.EditApplyExhibitsDao;
import com.nd.sdp.social3.conference.repository.http.production.ExhibitsListDao;
import com.nd.sdp.social3.conference.repository.http.production.MyExhibitsListDao;
import com.nd.sdp.social3.conference.repository.http.production.VoteExhibitsDao;
import com.nd.sdp.social3.conference.repository.http.production.VoteMatchesDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class ProductionHttpService implements IProductionBiz {

    public ProductionHttpService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Products and extFields reach AddExhibitsDao.addProduct as given; the returned ApplyExhibits
     * is passed back without checks.
     */
    @Override
    public ApplyExhibits addExhibits(String bizContextId, String selectionId, List<Product> products, Map<String, String> extFields) throws DaoException {
        AddExhibitsDao dao = new AddExhibitsDao();
        return dao.addProduct(bizContextId, selectionId, products, extFields);
    }

    /**
     * Works like addExhibits, but productId picks the application to change through
     * EditApplyExhibitsDao.editProduct.
     */
    @Override
    public ApplyExhibits editApplyExhibits(String bizContextId, String selectionId, String productId, List<Product> products, Map<String, String> extFields) throws DaoException {
        EditApplyExhibitsDao dao = new EditApplyExhibitsDao();
        return dao.editProduct(bizContextId, selectionId, productId, products, extFields);
    }

    /**
     * Page and limit go to ExhibitsListDao unchanged; no null-to-empty conversion happens here.
     */
    @Override
    public List<Exhibits> getExhibitsList(String bizContextId, String selectionId, int page, int limit) throws DaoException {
        ExhibitsListDao dao = new ExhibitsListDao();
        return dao.queryProductList(bizContextId, selectionId, page, limit);
    }

    /**
     * Returns the string from VoteExhibitsDao.voteProduct as is.
     */
    @Override
    public String voteExhibits(String bizContextId, String selectionId, String productId) throws DaoException {
        VoteExhibitsDao dao = new VoteExhibitsDao();
        return dao.voteProduct(bizContextId, selectionId, productId);
    }

    /**
     * Returns nothing: success is signalled only by the absence of a DaoException.
     */
    @Override
    public void deleteExhibits(String bizContextId, String selectionId, String productId) throws DaoException {
        DeleteExhibitsDao dao = new DeleteExhibitsDao();
        dao.deleteExhibits(bizContextId, selectionId, productId);
    }

    /**
     * Uses DeleteApplyExhibitsDao, a different class from the one deleteExhibits uses, even though
     * both expose a method named deleteExhibits.
     */
    @Override
    public void deleteApplyExhibits(String bizContextId, String selectionId, String productId) throws DaoException {
        DeleteApplyExhibitsDao dao = new DeleteApplyExhibitsDao();

        dao.deleteExhibits(bizContextId, selectionId, productId);
    }

    /**
     * Mirrors getExhibitsList but queries MyExhibitsListDao, whose elements are untyped here.
     */
    @Override
    public List<Object> getMyApplyExhibitsList(String bizContextId, String selectionId, int page, int limit) throws DaoException {
        MyExhibitsListDao dao = new MyExhibitsListDao();
        return dao.queryProductList(bizContextId, selectionId, page, limit);
    }

    /**
     * Forwards uid unchanged as a long to VoteMatchesDao.getVoteMatches and returns its
     * VoteMatches as is.
     */
    @Override
    public VoteMatches getVoteMatches(String bizContextId, String selectionId, long uid) throws DaoException {
        VoteMatchesDao dao = new VoteMatchesDao();
        return dao.getVoteMatches(bizContextId, selectionId, uid);
    }
}
