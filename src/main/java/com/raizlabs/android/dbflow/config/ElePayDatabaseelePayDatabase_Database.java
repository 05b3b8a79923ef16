/*
 * Declares the persistent SQLite database that caches college, order, promotion and shopping-cart
 * records for the pay component. It follows the same pattern as the other definitions here: fixed
 * flags and version, then a constructor that routes each model class to this definition through
 * the DatabaseHolder and fills the inherited models, modelTableNames and modelAdapters registries.
 * Unlike the study database, it adds nothing to migrationMap.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.paycomponent.db.ElePayDatabase;
import com.nd.hy.android.elearning.paycomponent.module.CollegeInfo;
import com.nd.hy.android.elearning.paycomponent.module.CollegeInfo_Adapter;
import com.nd.hy.android.elearning.paycomponent.module.OrderListVo;
import com.nd.hy.android.elearning.paycomponent.module.OrderListVoV2;
import com.nd.hy.android.elearning.paycomponent.module.OrderListVoV2_Adapter;
import com.nd.hy.android.elearning.paycomponent.module.OrderListVo_Adapter;
import com.nd.hy.android.elearning.paycomponent.module.PagerResultPromotionSKU;
import com.nd.hy.android.elearning.paycomponent.module.PagerResultPromotionSKU_Adapter;
import com.nd.hy.android.elearning.paycomponent.module.PromotionAct;
import com.nd.hy.android.elearning.paycomponent.module.PromotionAct_Adapter;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartMashUpInfo;
import com.nd.hy.android.elearning.paycomponent.module.ShoppingCartMashUpInfo_Adapter;
import com.nd.sdp.imapp.fix.Hack;

public final class ElePayDatabaseelePayDatabase_Database extends DatabaseDefinition {

    @Override
    public final Class getAssociatedDatabaseClassFile() {
        return ElePayDatabase.class;
    }

    /**
     * Foreign-key enforcement stays off, so links between order and promotion rows are not checked
     * by SQLite.
     */
    @Override
    public final boolean isForeignKeysSupported() {
        return false;
    }

    @Override
    public final boolean isInMemory() {
        return false;
    }

    @Override
    public final boolean backupEnabled() {
        return false;
    }

    @Override
    public final boolean areConsistencyChecksEnabled() {
        return false;
    }

    /**
     * At version 2 with no migrationMap entries here, an upgrade from version 1 finds no migration
     * list registered by this definition.
     */
    @Override
    public final int getDatabaseVersion() {
        return 2;
    }

    /**
     * Serves as the file name; a different value would point at a separate database file.
     */
    @Override
    public final String getDatabaseName() {
        return "elePayDatabase";
    }

    public ElePayDatabaseelePayDatabase_Database(DatabaseHolder holder) {
        super();
        // Registers both OrderListVoV2 and OrderListVo; each is a separate table with its own
        // adapter below.
        holder.putDatabaseForTable(CollegeInfo.class, this);
        holder.putDatabaseForTable(OrderListVoV2.class, this);
        holder.putDatabaseForTable(PromotionAct.class, this);
        holder.putDatabaseForTable(OrderListVo.class, this);
        holder.putDatabaseForTable(ShoppingCartMashUpInfo.class, this);
        holder.putDatabaseForTable(PagerResultPromotionSKU.class, this);

        // Each table name string here equals the simple class name, and it is the key
        // modelTableNames uses to resolve a table name back to its class.
        this.models.add(CollegeInfo.class);
        this.modelTableNames.put("CollegeInfo", CollegeInfo.class);
        this.modelAdapters.put(CollegeInfo.class, new CollegeInfo_Adapter(holder, this));

        this.models.add(OrderListVoV2.class);
        this.modelTableNames.put("OrderListVoV2", OrderListVoV2.class);
        this.modelAdapters.put(OrderListVoV2.class, new OrderListVoV2_Adapter(holder, this));

        this.models.add(PromotionAct.class);
        this.modelTableNames.put("PromotionAct", PromotionAct.class);
        this.modelAdapters.put(PromotionAct.class, new PromotionAct_Adapter(holder, this));

        this.models.add(OrderListVo.class);
        this.modelTableNames.put("OrderListVo", OrderListVo.class);
        this.modelAdapters.put(OrderListVo.class, new OrderListVo_Adapter(holder, this));

        this.models.add(ShoppingCartMashUpInfo.class);
        this.modelTableNames.put("ShoppingCartMashUpInfo", ShoppingCartMashUpInfo.class);
        this.modelAdapters.put(ShoppingCartMashUpInfo.class, new ShoppingCartMashUpInfo_Adapter(holder, this));

        this.models.add(PagerResultPromotionSKU.class);
        this.modelTableNames.put("PagerResultPromotionSKU", PagerResultPromotionSKU.class);
        this.modelAdapters.put(PagerResultPromotionSKU.class, new PagerResultPromotionSKU_Adapter(holder, this));

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
