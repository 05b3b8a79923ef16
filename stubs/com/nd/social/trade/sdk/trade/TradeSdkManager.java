/*
 * Stand-in for the maker's trade SDK (com.nd.social.trade.sdk.trade): reads orders and statistics of
 * a business from the trade server named by the host's settings.
 */
package com.nd.social.trade.sdk.trade;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.trade.bean.OrderInfo;
import com.nd.social.trade.sdk.trade.bean.TradeConfigParam;

public final class TradeSdkManager {

    private static final TradeSdkManager INSTANCE = new TradeSdkManager();

    private ITradeSdkConfig mConfig;

    private TradeSdkManager() {
    }

    public static TradeSdkManager getInstance() {
        return INSTANCE;
    }

    public void init(ITradeSdkConfig config) {
        mConfig = config;
    }

    public TradeService getTradeService() {
        return new TradeService();
    }

    public QueryService getQueryService() {
        return new QueryService();
    }

    private String baseUrl(TradeConfigParam param) throws DaoException {
        String uri = mConfig == null ? null : mConfig.getTradeUri();
        if (uri == null || uri.isEmpty()) {
            throw new DaoException(0, "trade_url is not set");
        }
        if (!uri.endsWith("/")) {
            uri += "/";
        }
        return uri + param.getBizFlag() + "/";
    }

    private static final class Dao extends RestDao<Object> {
        @Override
        protected String getResourceUri() {
            return "";
        }
    }

    /** Orders of a business. */
    public final class TradeService {
        public OrderInfo getOrderInfo(TradeConfigParam param, String orderId) throws DaoException {
            return new Dao().get(baseUrl(param) + "orders/" + orderId, null, OrderInfo.class);
        }
    }

    /** Statistics (counts, sums) of a business, by key. */
    public final class QueryService {
        public String queryStatistics(TradeConfigParam param, String key) throws DaoException {
            JsonNode node = new Dao().get(baseUrl(param) + "statistics/" + key, null, JsonNode.class);
            return node == null || node.get("value") == null ? null : node.get("value").asText();
        }
    }
}
