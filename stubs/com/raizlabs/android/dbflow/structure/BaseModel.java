// Stand-in for DBFlow's BaseModel: a model that saves, deletes and loads itself through its ModelAdapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel implements Model {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return FlowManager.getModelAdapter((Class<BaseModel>) getClass());
    }

    @Override
    public void save() {
        getModelAdapter().save(this);
    }

    @Override
    public void delete() {
        getModelAdapter().delete(this);
    }

    @Override
    public void update() {
        getModelAdapter().update(this);
    }

    @Override
    public void insert() {
        getModelAdapter().insert(this);
    }

    @Override
    public boolean exists() {
        return getModelAdapter().exists(this);
    }

    public void load() {
        getModelAdapter().load(this);
    }
}
