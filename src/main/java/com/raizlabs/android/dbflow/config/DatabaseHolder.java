// Stand-in for DBFlow's DatabaseHolder (the base of the generated *GeneratedDatabaseHolder classes): which database
// each model's table is in, the databases by name and by their @Database class, and the type converters.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lookup tables from model class, database name and database class to a definition, plus type
 * converters by class. Generated definitions fill them through putDatabaseForTable, and the
 * getters return null on a miss.
 */
public abstract class DatabaseHolder {

    /**
     * Holds one entry per model class.
     */
    protected final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();

    protected final Map<String, DatabaseDefinition> databaseNameMap = new HashMap<>();

    protected final Map<Class<?>, DatabaseDefinition> databaseClassLookupMap = new HashMap<>();

    /**
     * A converter class registered twice keeps the later one.
     */
    protected final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }

    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databaseClassLookupMap.get(databaseClass);
    }

    public DatabaseDefinition getDatabase(String databaseName) {
        return databaseNameMap.get(databaseName);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        // Built from the name map, so each database name appears once, and the list is a fresh
        // copy.
        return new ArrayList<>(databaseNameMap.values());
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseDefinitionMap.put(table, databaseDefinition);
        // A database with several tables is put into the name and class maps once per table, each
        // time replacing the entry with the same definition.
        databaseNameMap.put(databaseDefinition.getDatabaseName(), databaseDefinition);
        databaseClassLookupMap.put(databaseDefinition.getAssociatedDatabaseClassFile(), databaseDefinition);
    }
}
