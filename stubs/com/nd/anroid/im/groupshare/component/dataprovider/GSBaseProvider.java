// Stand-in for the group-share plug-in's data providers (com.nd.anroid.im.groupshare.component.dataprovider),
// absent from the sources: what its key-value providers have in common (text answers only).
package com.nd.anroid.im.groupshare.component.dataprovider;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A key-value provider of the plug-in that answers getString only.
 */
abstract class GSBaseProvider extends KvDataProviderBase {

    /** The plug-in's component id, the prefix of its providers' names. */
    static final String COMPONENT_ID = "com.nd.sdp.component.groupshareplug-in";

    private final List<String> mFilters = new ArrayList<>();

    @Override
    public List<String> getProviderFilter() {
        return mFilters;
    }

    @Override
    public Integer getInt(String pKey) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String pKey) throws NumberFormatException {
        return null;
    }

    @Override
    public Float getFloat(String pKey) throws NumberFormatException {
        return null;
    }
}
