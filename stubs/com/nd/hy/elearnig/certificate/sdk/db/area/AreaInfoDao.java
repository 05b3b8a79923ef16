/*
 * Stand-in for the certificate module's area store (com.nd.hy.elearnig.certificate.sdk.db.area, absent from the
 * sources): caches the shipped areas in CtfDatabase's DBAreaInfo table with their version, and reads the provinces.
 */
package com.nd.hy.elearnig.certificate.sdk.db.area;

import com.nd.hy.elearnig.certificate.sdk.module.AreaInfoResult;
import com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo;
import com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo_Table;
import com.nd.hy.elearnig.certificate.sdk.utils.AreaInfoVersionWrapper;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

public class AreaInfoDao {

    private static final AreaInfoDao INSTANCE = new AreaInfoDao();

    public static AreaInfoDao getInstance() {
        return INSTANCE;
    }

    /** Replaces the cached areas by these, of this version. */
    public synchronized void doLocalCache(AreaInfoResult areaInfoResult, long version) {
        DbflowBrite.deleteAll(DBAreaInfo.class);
        DbflowBrite.save(DBAreaInfo.class, areaInfoResult.getItems());
        AreaInfoVersionWrapper.INSTANCE.setCurrentVersion(version);
    }

    /** The provinces: the areas without a parent. */
    public List<DBAreaInfo> queryProvList() {
        return new Select().from(DBAreaInfo.class).where(DBAreaInfo_Table.parent_id.isNull()).queryList();
    }
}
