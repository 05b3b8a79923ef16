/*
 * Maps the schema version a database is leaving to the one step object that migrates it to the
 * next version, and registers itself as the IDbUpgradeDispatcher service. A database at version 29
 * gets an UpgradeTo30; asked again with 30, it gets an UpgradeTo31. Each call builds a new step
 * object, and nothing is kept between calls.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo12;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo18;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo19;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo20;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo21;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo22;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo23;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo25;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo28;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo30;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo31;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo32;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo4;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo5;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo6;
import com.nd.android.coresdk.common.dbUpgrade.impl.upgrade.UpgradeTo7;
import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgradeDispatcher;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 描述 默认的数据库更新方案集合
 */
@Keep
@Service(IDbUpgradeDispatcher.class)
public class DefaultDbUpgradeDispatcher implements IDbUpgradeDispatcher {

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only places a reference
     * to Hack.class in the constructor. The same pattern recurs in the other classes below.
     */
    public DefaultDbUpgradeDispatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Picks the step by the version it starts from, so each case label is one less than the target
     * in the class name. For example, version 17 yields UpgradeTo18 and version 24 yields
     * UpgradeTo25.
     */
    @Override
    public IDbUpgrade getUpgrade(final int version) {
        IDbUpgrade upgrade;
        // Versions without a case (0-2, 7-10, 12-16, 23, 25-26, 28, and 32 or above) get null. The
        // caller must treat null as "no schema change for this step", so a new step needs a case
        // whose key is one below its target.
        switch (version) {
            case 3:
                upgrade = new UpgradeTo4();
                break;
            case 4:
                upgrade = new UpgradeTo5();
                break;
            case 5:
                upgrade = new UpgradeTo6();
                break;
            case 6:
                upgrade = new UpgradeTo7();
                break;
            case 11:
                upgrade = new UpgradeTo12();
                break;
            case 17:
                upgrade = new UpgradeTo18();
                break;
            case 18:
                upgrade = new UpgradeTo19();
                break;
            case 19:
                upgrade = new UpgradeTo20();
                break;
            case 20:
                upgrade = new UpgradeTo21();
                break;
            case 21:
                upgrade = new UpgradeTo22();
                break;
            case 22:
                upgrade = new UpgradeTo23();
                break;
            case 24:
                upgrade = new UpgradeTo25();
                break;
            case 27:
                upgrade = new UpgradeTo28();
                break;
            case 29:
                upgrade = new UpgradeTo30();
                break;
            case 30:
                upgrade = new UpgradeTo31();
                break;
            case 31:
                upgrade = new UpgradeTo32();
                break;
            default:
                upgrade = null;
                break;
        }
        // The highest key is 31, so no step leads past 32, which is the version
        // IMDbUtils.createDefaultIM opens the database with.
        return upgrade;
    }
}
