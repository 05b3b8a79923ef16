// Stand-in for DBFlow's TypeConverter: turns a model field's value into the value its column stores, and back.
package com.raizlabs.android.dbflow.converter;

public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
