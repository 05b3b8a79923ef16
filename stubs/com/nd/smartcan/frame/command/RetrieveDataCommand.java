/*
 * Stand-in for the maker's frame library's data-retrieving command: a command that fetches data for a
 * listener (its type T), e.g. through a cache DAO, instead of returning it.
 */
package com.nd.smartcan.frame.command;

import java.util.Map;

public abstract class RetrieveDataCommand<T> {

    /**
     * Fetches the data and hands it to the listener.
     *
     * @param forceRefresh true to skip cached data
     */
    public abstract void retrieveData(T listener, Map param, boolean forceRefresh);
}
