// Stand-in for DBFlow's (com.raizlabs.android.dbflow) Model interface: a row object that saves itself.
package com.raizlabs.android.dbflow.structure;

public interface Model {

    void save();

    void delete();

    void update();

    void insert();

    boolean exists();
}
