// Stand-in for DBFlow's DatabaseDefinition (the base of the generated *_Database classes): the models, table names,
// adapters and migrations of one database, and the SQLite database it opens (tables created from the adapters,
// migrations run on upgrade).
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of a generated database definition. Subclasses fill the protected maps in their
 * constructors and supply the settings; getWritableDatabase opens the SQLite file through an inner
 * helper that creates and upgrades tables from those maps.
 */
public abstract class DatabaseDefinition {

    /**
     * Migrations are keyed by the version they lead to; several can share a version and run in
     * list order.
     */
    protected final Map<Integer, List<Migration>> migrationMap = new HashMap<>();

    /**
     * Model classes in registration order. createTables follows this order, so a table another one
     * needs is created first only if it was registered first.
     */
    protected final List<Class<?>> models = new ArrayList<>();

    protected final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();

    /**
     * Maps a table name to its model class for getModelClassForName.
     */
    protected final Map<String, Class<?>> modelTableNames = new HashMap<>();

    protected final Map<Class<?>, ModelContainerAdapter> modelContainerAdapters = new HashMap<>();

    /**
     * Created lazily and replaced when the context changes; guarded by this object's lock.
     */
    private OpenHelper openHelper;

    public abstract Class getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean isInMemory();

    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    public List<Class<?>> getModelClasses() {
        return models;
    }

    public List<ModelAdapter> getModelAdapters() {
        // Returns a new list on each call, in the map's unspecified order; changing the list does
        // not change the definition.
        return new ArrayList<>(modelAdapters.values());
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        // Null when the class is not a table of this database.
        return modelAdapters.get(table);
    }

    public Class<?> getModelClassForName(String tableName) {
        return modelTableNames.get(tableName);
    }

    public Map<Integer, List<Migration>> getMigrations() {
        return migrationMap;
    }

    /** The database file's name ("name.db"); an in-memory database has none. */
    public String getDatabaseFileName() {
        // A database name of study gives study.db.
        return getDatabaseName() + ".db";
    }

    /** The open database (opened, created or upgraded on first use, and again for a new application context). */
    public synchronized DatabaseWrapper getWritableDatabase() {
        Context context = FlowManager.getContext();
        // Compared by identity: a different context object closes the old helper and builds a new
        // one, so the database is reopened with that context.
        if (openHelper == null || openHelper.context != context) {
            if (openHelper != null) {
                openHelper.close();
            }
            openHelper = new OpenHelper(context);
        }
        // SQLiteOpenHelper opens the file on this call and runs onCreate or onUpgrade first when
        // needed.
        return AndroidDatabase.from(openHelper.getWritableDatabase());
    }

    /** Closes the database; the next use opens it again. */
    public synchronized void destroy() {
        if (openHelper != null) {
            openHelper.close();
            // Cleared so the next getWritableDatabase builds a new helper.
            openHelper = null;
        }
    }

    private final class OpenHelper extends SQLiteOpenHelper {

        private final Context context;

        OpenHelper(Context context) {
            // A null file name makes SQLiteOpenHelper keep the database in memory.
            super(context, isInMemory() ? null : getDatabaseFileName(), null, getDatabaseVersion());
            this.context = context;
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            // Runs on every open, before onCreate or onUpgrade, so the setting holds for each
            // connection.
            db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(AndroidDatabase.from(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DatabaseWrapper database = AndroidDatabase.from(db);
            // Tables are created before the migrations, so tables added in the newer version exist
            // when those migrations run.
            createTables(database);
            // Steps through each version after the old one up to the new one: from 2 to 4 it runs
            // the migrations for 3 and then 4, skipping versions that have none.
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                List<Migration> migrations = migrationMap.get(version);
                if (migrations == null) {
                    continue;
                }
                for (Migration migration : migrations) {
                    // Each migration runs its pre step, its work and its post step, in that order,
                    // before the next one starts.
                    migration.onPreMigrate();
                    migration.migrate(database);
                    migration.onPostMigrate();
                }
            }
        }

        private void createTables(DatabaseWrapper database) {
            for (Class<?> model : models) {
                ModelAdapter adapter = modelAdapters.get(model);
                // Models without an adapter get no table.
                if (adapter != null) {
                    database.execSQL(adapter.getCreationQuery());
                }
            }
        }
    }
}
