/*
 * Stand-in for the maker's social common SDK: the short-URL service configuration a component hands in.
 */
package com.nd.social.commonsdk;

public interface IShortUrlConfig {
    String getBaseUrl();
}
