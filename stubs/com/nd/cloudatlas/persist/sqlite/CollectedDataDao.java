// Stand-in for the collected-data DAO contract of the maker's CloudAtlas SDK (com.nd.cloudatlas.persist.sqlite).
package com.nd.cloudatlas.persist.sqlite;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.DeviceInfo;
import com.nd.cloudatlas.data.Error;
import com.nd.cloudatlas.data.Event;
import com.nd.cloudatlas.data.LoginHis;
import com.nd.cloudatlas.data.SessionStatus;

public interface CollectedDataDao {
    long insertSessionStatus(SessionStatus sessionStatus);

    long insertLoginHis(LoginHis loginHis);

    long insertEvent(Event event);

    long insertError(Error error);

    long insertDeviceInfo(DeviceInfo deviceInfo);

    int count();

    CollectedData query();

    void delete(CollectedData collectedData);
}
