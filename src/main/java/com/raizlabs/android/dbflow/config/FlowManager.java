// Stand-in for DBFlow's FlowManager: loads the generated database holders named by FlowConfig (each module calls
// init with its own) and answers the database, adapter, table name and type converter of a model class.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.InvalidDBConfiguration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Static registry behind DBFlow. init merges the tables of each holder into one global holder, and
 * most lookups below read it, throwing InvalidDBConfiguration when a class or name is unknown;
 * getContext also fails until init has run.
 */
public class FlowManager {

    /**
     * Starts with a Boolean converter, which holders merged later can replace.
     */
    private static final GlobalDatabaseHolder globalDatabaseHolder = new GlobalDatabaseHolder();

    /**
     * Holder classes already loaded, so a holder named in two modules' configs is built and merged
     * only once.
     */
    private static final Set<Class<? extends DatabaseHolder>> loadedHolders = new HashSet<>();

    private static Context context;

    /** Keeps the context and loads the holders not loaded yet (init is called by each module that has tables). */
    public static synchronized void init(FlowConfig flowConfig) {
        // Each init replaces the context, so the last caller's context is used from then on;
        // getWritableDatabase reopens a database when the context differs.
        context = flowConfig.getContext();
        for (Class<? extends DatabaseHolder> holderClass : flowConfig.getDatabaseHolders()) {
            if (loadedHolders.contains(holderClass)) {
                continue;
            }
            try {
                // newInstance needs a public no-argument constructor; the holder's constructor
                // builds its database definitions.
                globalDatabaseHolder.add(holderClass.newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                // On failure the class is not marked loaded, so a later init tries it again;
                // holders already merged in this call stay merged.
                throw new RuntimeException("Cannot load the database holder " + holderClass.getName(), e);
            }
            // Marked only after a successful merge.
            loadedHolders.add(holderClass);
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("The FlowManager is not initialised: call FlowManager.init(FlowConfig)");
        }
        return context;
    }

    /**
     * Throws instead of returning null, so an unregistered model fails at its first use.
     */
    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition databaseDefinition = globalDatabaseHolder.getDatabaseForTable(table);
        if (databaseDefinition == null) {
            throw new InvalidDBConfiguration("Model object: " + table.getName()
                    + " is not registered with a Database. Did you forget to call FlowManager.init?");
        }
        return databaseDefinition;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition databaseDefinition = globalDatabaseHolder.getDatabase(databaseClass);
        if (databaseDefinition == null) {
            throw new InvalidDBConfiguration("Database: " + databaseClass.getName() + " is not a registered Database.");
        }
        return databaseDefinition;
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition databaseDefinition = globalDatabaseHolder.getDatabase(databaseName);
        if (databaseDefinition == null) {
            throw new InvalidDBConfiguration("The database " + databaseName + " is not registered.");
        }
        return databaseDefinition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        // Two lookups, first the model's database and then its adapter in that database; a miss in
        // either throws.
        ModelAdapter<T> adapter = getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
        if (adapter == null) {
            throw new InvalidDBConfiguration("Model object: " + modelClass.getName() + " has no ModelAdapter.");
        }
        return adapter;
    }

    /** The quoted table name of a model class. */
    public static String getTableName(Class<?> table) {
        // Throws InvalidDBConfiguration for a model that is not registered.
        return getModelAdapter(table).getTableName();
    }

    public static TypeConverter getTypeConverterForClass(Class<?> objectClass) {
        // Unlike the other lookups, this one returns null when no converter is registered.
        return globalDatabaseHolder.getTypeConverterForClass(objectClass);
    }

    /** All the holders loaded, as one. */
    private static final class GlobalDatabaseHolder extends DatabaseHolder {

        GlobalDatabaseHolder() {
            typeConverters.put(Boolean.class, new BooleanConverter());
        }

        void add(DatabaseHolder holder) {
            // putAll lets a later holder replace entries of an earlier one that share a model
            // class, name or database class.
            databaseDefinitionMap.putAll(holder.databaseDefinitionMap);
            databaseNameMap.putAll(holder.databaseNameMap);
            databaseClassLookupMap.putAll(holder.databaseClassLookupMap);
            typeConverters.putAll(holder.typeConverters);
        }
    }
}
