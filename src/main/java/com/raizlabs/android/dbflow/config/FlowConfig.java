// Stand-in for DBFlow's FlowConfig: the application context and the generated database holders to load.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings for FlowManager.init: the context and the holder classes to load, collected by Builder.
 */
public final class FlowConfig {

    private final Context context;
    private final Set<Class<? extends DatabaseHolder>> databaseHolders;

    private FlowConfig(Builder builder) {
        context = builder.context;
        databaseHolders = builder.databaseHolders;
    }

    public Context getContext() {
        return context;
    }

    /**
     * These are classes, not instances; FlowManager creates each one.
     */
    public Set<Class<? extends DatabaseHolder>> getDatabaseHolders() {
        return databaseHolders;
    }

    public static class Builder {

        private final Context context;
        /**
         * A set, so adding the same holder class twice loads it only once.
         */
        private final Set<Class<? extends DatabaseHolder>> databaseHolders = new HashSet<>();

        public Builder(Context context) {
            // The application context is kept so the config holds no Activity or Service; when
            // getApplicationContext returns null, the given context is used.
            Context application = context.getApplicationContext();
            this.context = application != null ? application : context;
        }

        public Builder addDatabaseHolder(Class<? extends DatabaseHolder> databaseHolderClass) {
            databaseHolders.add(databaseHolderClass);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
