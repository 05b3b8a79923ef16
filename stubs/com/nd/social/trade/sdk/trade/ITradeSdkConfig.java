/*
 * Stand-in for the maker's trade SDK (com.nd.social.trade.sdk.trade): the host's settings of the
 * trade server.
 */
package com.nd.social.trade.sdk.trade;

public interface ITradeSdkConfig {

    String getTradeUri();
}
