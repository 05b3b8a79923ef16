package com.nd.sdp.social3.conference.repository.production;

import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.sdp.social3.conference.entity.exhibits.VoteMatches;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * Exhibit operations scoped by bizContextId and selectionId; every method reports failure as
 * DaoException. Paging uses page plus limit, not the offset plus limit of IActMemberBiz.
 * getMyApplyExhibitsList returns List<Object>, so callers must cast its entries. deleteExhibits
 * takes an exhibitsId, while deleteApplyExhibits takes a productId.
 */
public interface IProductionBiz {

    /**
     * 添加一个产品
     * @param bizContextId
     * @param selectionId
     * @param products
     * @param extFields
     * @return
     * @throws DaoException
     */
    ApplyExhibits addExhibits(String bizContextId, String selectionId, List<Product> products, Map<String, String> extFields) throws DaoException;

    /**
     * 编辑一个产品
     * @param bizContextId
     * @param selectionId
     * @param productId
     * @param products
     * @param extFields
     * @return
     * @throws DaoException
     */
    ApplyExhibits editApplyExhibits(String bizContextId, String selectionId, String productId, List<Product> products, Map<String, String> extFields) throws DaoException;

    /**
     * 获取参展列表
     * @param bizContextId
     * @param selectionId
     * @param page
     * @param limit
     * @return
     * @throws DaoException
     */
    List<Exhibits> getExhibitsList(String bizContextId, String selectionId, int page, int limit) throws DaoException;

    /**
     * 投票
     * @param bizContextId
     * @param selectionId
     * @param exhibitsId
     * @return
     * @throws DaoException
     */
    String voteExhibits(String bizContextId, String selectionId, String exhibitsId) throws DaoException;

    /**
     * 删除参展
     * @param bizContextId
     * @param selectionId
     * @param exhibitsId
     * @throws DaoException
     */
    void deleteExhibits(String bizContextId, String selectionId, String exhibitsId) throws DaoException;

    /**
     * 删除报名
     * @param bizContextId
     * @param selectionId
     * @param productId
     * @throws DaoException
     */
    void deleteApplyExhibits(String bizContextId, String selectionId, String productId) throws DaoException;

    /**
     * 获取我的产品
     * @param bizContextId
     * @param selectionId
     * @param page
     * @param limit
     * @return
     * @throws DaoException
     */
    List<Object> getMyApplyExhibitsList(String bizContextId, String selectionId, int page, int limit) throws DaoException;

    /**
     * 查看配票的参展
     * @param bizContextId
     * @param selectionId
     * @param uid
     * @return
     * @throws DaoException
     */
    VoteMatches getVoteMatches(String bizContextId, String selectionId, long uid) throws DaoException;
}
