/*
 * Registers a UserStrategy named "database-cursor", filed under the CRASH type, whose report extra
 * is the text CursorTrace.getAllRecord builds from its cursor records.
 */
package com.nd.sdp.databasemonitor;

import com.nd.apm.QCType;
import com.nd.pluto.apm.extend.strategy.UserStrategy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.databasemonitor.cursor.CursorTrace;
import com.nd.sdp.imapp.fix.Hack;

@Service(UserStrategy.class)
public class DatabaseStrategy implements UserStrategy {
    public DatabaseStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QCType getType() {
        return QCType.CRASH;
    }

    @Override
    public String getName() {
        return "database-cursor";
    }

    @Override
    public String getReportExtra() {
        // Read fresh on each call, so the text reflects the records at the moment a report asks
        // for it.
        return CursorTrace.getAllRecord();
    }
}
