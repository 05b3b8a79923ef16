// Stand-in for DBFlow's Migration: work run on a database when it is upgraded to the version it is registered for.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {

    void onPreMigrate();

    void migrate(DatabaseWrapper database);

    void onPostMigrate();
}
