// Stand-in for DBFlow's ModelContainerAdapter: the generated X_Container of a model, registered with its database
// (nothing here reads models through containers; it names the model's table and class).
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public abstract class ModelContainerAdapter<TModel> {

    private final DatabaseDefinition databaseDefinition;

    public ModelContainerAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    public abstract String getTableName();

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }
}
