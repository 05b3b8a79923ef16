/*
 * DBFlow's table adapter for TrainInfoItem. It copies the three string fields id, title and
 * coverUrl between the model and ContentValues, prepared statements and cursors, and it builds the
 * lookup by id. Every column is TEXT and each field may be null. Adding a field means changing
 * each bind method, both INSERT strings, the CREATE query, loadFromCursor and TrainInfoItem_Table,
 * all in the same order.
 */
package com.nd.hy.e.train.certification.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is generated code. Please do not modify
 * (table TrainInfoItem: a train of a train list).
 */
public final class TrainInfoItem_Adapter extends ModelAdapter<TrainInfoItem> {

  public TrainInfoItem_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TrainInfoItem> getModelClass() {
    return TrainInfoItem.class;
  }

  @Override
  public final String getTableName() {
    return "`TrainInfoItem`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return TrainInfoItem_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TrainInfoItem model) {
    // Each null field is written as SQL NULL rather than left out, so all three columns always
    // appear.
    if (model.getId() != null) {
      values.put(TrainInfoItem_Table.id.getCursorKey(), model.getId());
    } else {
      values.putNull(TrainInfoItem_Table.id.getCursorKey());
    }
    if (model.getTitle() != null) {
      values.put(TrainInfoItem_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(TrainInfoItem_Table.title.getCursorKey());
    }
    if (model.getCoverUrl() != null) {
      values.put(TrainInfoItem_Table.coverUrl.getCursorKey(), model.getCoverUrl());
    } else {
      values.putNull(TrainInfoItem_Table.coverUrl.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, TrainInfoItem model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TrainInfoItem model, int start) {
    // Parameters are 1-based and offset by start. With start 0, id, title and coverUrl bind to the
    // first, second and third ? of the INSERT.
    if (model.getId() != null) {
      statement.bindString(start + 1, model.getId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getTitle() != null) {
      statement.bindString(start + 2, model.getTitle());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getCoverUrl() != null) {
      statement.bindString(start + 3, model.getCoverUrl());
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TrainInfoItem model) {
    // Binds from offset 0, so it matches the standalone INSERT statement.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TrainInfoItem`(`id`,`title`,`coverUrl`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TrainInfoItem`(`id`,`title`,`coverUrl`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key. The INSERT has no conflict clause, so inserting an id already stored
    // fails on the key instead of overwriting the row.
    return "CREATE TABLE IF NOT EXISTS `TrainInfoItem`(`id` TEXT,`title` TEXT,`coverUrl` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, TrainInfoItem model) {
    // A column the cursor lacks (index -1) and an SQL NULL both leave the field null, so partial
    // projections load without error.
    int indexid = cursor.getColumnIndex("id");
    model.setId(indexid != -1 && !cursor.isNull(indexid) ? cursor.getString(indexid) : null);
    int indextitle = cursor.getColumnIndex("title");
    model.setTitle(indextitle != -1 && !cursor.isNull(indextitle) ? cursor.getString(indextitle) : null);
    int indexcoverUrl = cursor.getColumnIndex("coverUrl");
    model.setCoverUrl(indexcoverUrl != -1 && !cursor.isNull(indexcoverUrl) ? cursor.getString(indexcoverUrl) : null);
  }

  @Override
  public final boolean exists(TrainInfoItem model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id, and a count above zero means the item is stored.
    return new Select(Method.count()).from(TrainInfoItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(TrainInfoItem model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The primary clause is the id alone, because it is the table's only key.
    clause.and(TrainInfoItem_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final TrainInfoItem newInstance() {
    return new TrainInfoItem();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    return TrainInfoItem_Table.getProperty(name);
  }
}
