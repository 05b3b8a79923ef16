// Stand-in for ActiveAndroid's Model (com.activeandroid, the maker's fork of ActiveAndroid, not on Maven Central):
// the base class of the persisted model classes.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A persisted model: save() stores the object (its fields, as JSON) in the app's model table under its class and
 * id; delete() removes it; Select reads them back.
 */
public abstract class Model {

    @JsonIgnore
    private Long mId;

    @JsonIgnore
    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    public final Long save() {
        try {
            ContentValues values = new ContentValues();
            values.put("type", getClass().getName());
            values.put("json", Select.MAPPER.writeValueAsString(this));
            SQLiteDatabase db = Select.database();
            if (mId == null) {
                mId = db.insert("models", null, values);
            } else {
                values.put("id", mId);
                db.replace("models", null, values);
            }
            return mId;
        } catch (Exception e) {
            throw new IllegalStateException("cannot save " + getClass().getName(), e);
        }
    }

    public final void delete() {
        if (mId != null) {
            Select.database().delete("models", "id = ?", new String[]{String.valueOf(mId)});
            mId = null;
        }
    }
}
