/*
 * Builds a DBFlow database definition for six model tables. The constructor first points each
 * model class at this definition in the shared holder. Then, for each model, it adds the class to
 * the model list, maps its table name string to the class and installs its generated adapter,
 * which receives both the holder and this definition. The remaining overrides return fixed values
 * for the database name, version and storage options.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.e.train.certification.data.db.ETrainCertificationDatabase;
import com.nd.hy.e.train.certification.data.model.TrainActionRule;
import com.nd.hy.e.train.certification.data.model.TrainActionRule_Adapter;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainCourse_Adapter;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro_Adapter;
import com.nd.hy.e.train.certification.data.model.TrainInfoItem;
import com.nd.hy.e.train.certification.data.model.TrainInfoItem_Adapter;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam_Adapter;
import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainProgress_Adapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * This is generated code. Please do not modify. All interaction should be done through
 * {@link com.raizlabs.android.dbflow.config.DatabaseDefinition}.
 */
public final class ETrainCertificationDatabaseETrainCertificationDatabase_Database extends DatabaseDefinition {
    public ETrainCertificationDatabaseETrainCertificationDatabase_Database(DatabaseHolder holder) {
        super();
        // Lets the holder resolve any of these six model classes to this definition, so lookups by
        // model class reach this database.
        holder.putDatabaseForTable(TrainIntroExam.class, this);
        holder.putDatabaseForTable(TrainProgress.class, this);
        holder.putDatabaseForTable(TrainInfoIntro.class, this);
        holder.putDatabaseForTable(TrainInfoItem.class, this);
        holder.putDatabaseForTable(TrainCourse.class, this);
        holder.putDatabaseForTable(TrainActionRule.class, this);
        models.add(TrainIntroExam.class);
        // Here each table name equals the model's simple class name, so a lookup by the string
        // "TrainCourse" returns TrainCourse.class.
        modelTableNames.put("TrainIntroExam", TrainIntroExam.class);
        modelAdapters.put(TrainIntroExam.class, new TrainIntroExam_Adapter(holder, this));
        models.add(TrainProgress.class);
        modelTableNames.put("TrainProgress", TrainProgress.class);
        modelAdapters.put(TrainProgress.class, new TrainProgress_Adapter(holder, this));
        models.add(TrainInfoIntro.class);
        modelTableNames.put("TrainInfoIntro", TrainInfoIntro.class);
        modelAdapters.put(TrainInfoIntro.class, new TrainInfoIntro_Adapter(holder, this));
        models.add(TrainInfoItem.class);
        modelTableNames.put("TrainInfoItem", TrainInfoItem.class);
        modelAdapters.put(TrainInfoItem.class, new TrainInfoItem_Adapter(holder, this));
        models.add(TrainCourse.class);
        modelTableNames.put("TrainCourse", TrainCourse.class);
        modelAdapters.put(TrainCourse.class, new TrainCourse_Adapter(holder, this));
        models.add(TrainActionRule.class);
        modelTableNames.put("TrainActionRule", TrainActionRule.class);
        modelAdapters.put(TrainActionRule.class, new TrainActionRule_Adapter(holder, this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class getAssociatedDatabaseClassFile() {
        return ETrainCertificationDatabase.class;
    }

    @Override
    public final boolean isForeignKeysSupported() {
        // False keeps SQLite foreign key enforcement off, so references between these tables are
        // not checked.
        return false;
    }

    @Override
    public final boolean isInMemory() {
        // False keeps the database in a file on the device rather than only in memory.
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
        // DBFlow compares 5 with the version stored for the existing database. A higher value
        // makes the next open run an upgrade, and this class registers no migrations for it.
        return 5;
    }

    @Override
    public final String getDatabaseName() {
        return "ETrainCertificationDatabase";
    }
}
