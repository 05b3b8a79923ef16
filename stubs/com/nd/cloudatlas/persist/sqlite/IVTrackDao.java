// Stand-in for the binding DAO contract of the maker's CloudAtlas SDK (com.nd.cloudatlas.persist.sqlite).
package com.nd.cloudatlas.persist.sqlite;

import com.nd.cloudatlas.data.vtrack.BindingEvent;

import java.util.List;

public interface IVTrackDao {
    int insertBindingEvents(List<BindingEvent> bindingEvents);

    int clearBindingEvents();

    List<BindingEvent> queryBindingEvents();
}
