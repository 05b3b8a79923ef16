// Stand-in for the emoticon module's database upgrade step (module_emotion, absent): a step that brings a
// database up to toNewVersion; a database helper runs the steps above the stored version in order.
package com.nd.module_emotion.smiley.sdk.manager.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class Upgrader {

    public final int toNewVersion;

    protected Upgrader(int toNewVersion) {
        this.toNewVersion = toNewVersion;
    }

    public abstract void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion);
}
