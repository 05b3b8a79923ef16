/*
 * Maps a PageResultCertificateVo to the columns user_id, type_id, count and items of
 * page_result_certificate_vo. The items list is stored as JSON text: it is written with
 * JsonColumn.toJson and read back as a list of CertificateVo. A row is keyed by the pair user_id
 * and type_id, so one user keeps a separate row for each list. getPrimaryConditionClause, exists
 * and the CREATE statement all use that pair.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.core.type.TypeReference;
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

import java.util.List;

/**
 * This is generated code. Please do not modify
 * (table page_result_certificate_vo: the cached first page of a certificate list, one row a user and list (type_id); lists are kept as JSON text).
 */
public final class PageResultCertificateVo_Adapter extends ModelAdapter<PageResultCertificateVo> {

  public PageResultCertificateVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PageResultCertificateVo> getModelClass() {
    return PageResultCertificateVo.class;
  }

  @Override
  public final String getTableName() {
    return "`page_result_certificate_vo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PageResultCertificateVo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PageResultCertificateVo model) {
    // A null user_id or type_id becomes SQL NULL. Because both are key columns, a page saved
    // without them gets a null key part.
    String refuser_id = model.getUserId();
    if (refuser_id != null) {
      values.put(PageResultCertificateVo_Table.user_id.getCursorKey(), refuser_id);
    } else {
      values.putNull(PageResultCertificateVo_Table.user_id.getCursorKey());
    }
    String reftype_id = model.getTypeId();
    if (reftype_id != null) {
      values.put(PageResultCertificateVo_Table.type_id.getCursorKey(), reftype_id);
    } else {
      values.putNull(PageResultCertificateVo_Table.type_id.getCursorKey());
    }
    // count is a primitive int, so it is always written, as 0 when unset.
    values.put(PageResultCertificateVo_Table.count.getCursorKey(), model.getCount());
    // A null list gives NULL, an empty list gives "[]", and a serialization failure throws
    // IllegalStateException from toJson.
    String refitems = JsonColumn.toJson(model.getItems());
    if (refitems != null) {
      values.put(PageResultCertificateVo_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull(PageResultCertificateVo_Table.items.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, PageResultCertificateVo model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PageResultCertificateVo model, int start) {
    // Positions follow the INSERT order user_id, type_id, count, items: with start 0 these are
    // parameters 1 to 4, and the two must stay in step.
    String refuser_id = model.getUserId();
    if (refuser_id != null) {
      statement.bindString(start + 1, refuser_id);
    } else {
      statement.bindNull(start + 1);
    }
    String reftype_id = model.getTypeId();
    if (reftype_id != null) {
      statement.bindString(start + 2, reftype_id);
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, model.getCount());
    // Same JSON conversion as the ContentValues path, so both write paths store identical text.
    String refitems = JsonColumn.toJson(model.getItems());
    if (refitems != null) {
      statement.bindString(start + 4, refitems);
    } else {
      statement.bindNull(start + 4);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PageResultCertificateVo model) {
    // An offset of 0 binds the four values to parameters 1 to 4.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `page_result_certificate_vo`(`user_id`,`type_id`,`count`,`items`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `page_result_certificate_vo`(`user_id`,`type_id`,`count`,`items`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The composite key makes user "u1" with type_id "mine" and "u1" with another type_id two
    // rows, while a second plain INSERT of the same pair breaks the key.
    return "CREATE TABLE IF NOT EXISTS `page_result_certificate_vo`(`user_id` TEXT,`type_id` TEXT,`count` INTEGER,`items` TEXT, PRIMARY KEY(`user_id`,`type_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PageResultCertificateVo model) {
    // Columns are read by name; a missing or NULL string column gives null and a missing or NULL
    // count gives 0.
    int indexuser_id = cursor.getColumnIndex("user_id");
    model.setUserId(indexuser_id != -1 && !cursor.isNull(indexuser_id) ? cursor.getString(indexuser_id) : null);
    int indextype_id = cursor.getColumnIndex("type_id");
    model.setTypeId(indextype_id != -1 && !cursor.isNull(indextype_id) ? cursor.getString(indextype_id) : null);
    int indexcount = cursor.getColumnIndex("count");
    model.setCount(indexcount != -1 && !cursor.isNull(indexcount) ? cursor.getInt(indexcount) : 0);
    int indexitems = cursor.getColumnIndex("items");
    // Text that fails to parse yields a null list because fromJson returns null on error; the
    // TypeReference keeps CertificateVo as the element type.
    model.setItems(indexitems != -1 && !cursor.isNull(indexitems)
        ? JsonColumn.fromJson(cursor.getString(indexitems), new TypeReference<List<CertificateVo>>() {}) : null);
  }

  @Override
  public final boolean exists(PageResultCertificateVo model, DatabaseWrapper wrapper) {
    // Counts the rows matching both user_id and type_id; any count above 0 means the row exists.
    return new Select(Method.count()).from(PageResultCertificateVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PageResultCertificateVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Both conditions are joined with AND, so a row is found only when the user and the list both
    // match.
    clause.and(PageResultCertificateVo_Table.user_id.eq(model.getUserId()));
    clause.and(PageResultCertificateVo_Table.type_id.eq(model.getTypeId()));
    return clause;
  }

  @Override
  public final PageResultCertificateVo newInstance() {
    return new PageResultCertificateVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // An unknown column name throws IllegalArgumentException from the table class.
    return PageResultCertificateVo_Table.getProperty(name);
  }
}
