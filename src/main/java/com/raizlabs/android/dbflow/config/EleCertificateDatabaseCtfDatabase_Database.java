/*
 * Defines the DBFlow database CtfDatabase for four certificate model tables, with a single
 * migration. The constructor registers each model class with the holder and attaches the
 * CertificateDetailVo migration under version 2. It then records each model's table name and
 * generated adapter. The remaining overrides keep the database on disk, with foreign keys, backup
 * and consistency checks switched off.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.elearnig.certificate.sdk.db.EleCertificateDatabase;
import com.nd.hy.elearnig.certificate.sdk.db.Migration_2_CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo_Adapter;
import com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo;
import com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo_Adapter;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateTypeVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateTypeVo_Adapter;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo_Adapter;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.migration.Migration;

import java.util.ArrayList;
import java.util.List;

/**
 * This is generated code. Please do not modify. All interaction should be done through
 * {@link com.raizlabs.android.dbflow.config.DatabaseDefinition}.
 */
public final class EleCertificateDatabaseCtfDatabase_Database extends DatabaseDefinition {
    public EleCertificateDatabaseCtfDatabase_Database(DatabaseHolder holder) {
        super();
        holder.putDatabaseForTable(PageResultCertificateTypeVo.class, this);
        holder.putDatabaseForTable(CertificateDetailVo.class, this);
        holder.putDatabaseForTable(PageResultCertificateVo.class, this);
        holder.putDatabaseForTable(DBAreaInfo.class, this);
        // The list goes into migrationMap before it is filled. The map holds the same list object,
        // so the later add still lands under key 2.
        List<Migration> certificateDetailVo_2 = new ArrayList<Migration>();
        migrationMap.put(2, certificateDetailVo_2);
        // Migrations run for versions above the stored one, up to the current one. A device on
        // version 1 runs this step when upgrading to 3, while a device already on 2 skips it.
        certificateDetailVo_2.add(new Migration_2_CertificateDetailVo(CertificateDetailVo.class));
        models.add(PageResultCertificateTypeVo.class);
        // Three tables use snake_case names that differ from their classes, such as
        // page_result_certificate_type_vo, while DBAreaInfo keeps its class name.
        modelTableNames.put("page_result_certificate_type_vo", PageResultCertificateTypeVo.class);
        modelAdapters.put(PageResultCertificateTypeVo.class, new PageResultCertificateTypeVo_Adapter(holder, this));
        models.add(CertificateDetailVo.class);
        modelTableNames.put("certificate_detail_vo", CertificateDetailVo.class);
        modelAdapters.put(CertificateDetailVo.class, new CertificateDetailVo_Adapter(holder, this));
        models.add(PageResultCertificateVo.class);
        modelTableNames.put("page_result_certificate_vo", PageResultCertificateVo.class);
        modelAdapters.put(PageResultCertificateVo.class, new PageResultCertificateVo_Adapter(holder, this));
        models.add(DBAreaInfo.class);
        modelTableNames.put("DBAreaInfo", DBAreaInfo.class);
        modelAdapters.put(DBAreaInfo.class, new DBAreaInfo_Adapter(holder, this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class getAssociatedDatabaseClassFile() {
        return EleCertificateDatabase.class;
    }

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

    @Override
    public final int getDatabaseVersion() {
        // Version 3 sits above the migration key 2, so upgrades from version 1 pick up the
        // CertificateDetailVo migration.
        return 3;
    }

    @Override
    public final String getDatabaseName() {
        // The database is named CtfDatabase, which differs from the associated class
        // EleCertificateDatabase returned above.
        return "CtfDatabase";
    }
}
