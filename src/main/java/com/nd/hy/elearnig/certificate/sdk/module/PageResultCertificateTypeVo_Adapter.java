/*
 * Maps a PageResultCertificateTypeVo to the columns user_id, count and items of
 * page_result_certificate_type_vo. On write, JsonColumn.toJson turns the items list into JSON
 * text; on read, JsonColumn.fromJson parses it back as a list of CertificateTypeVo. user_id is the
 * only key, so each user has at most one row, and getPrimaryConditionClause and exists both find
 * rows by it.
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
 * (table page_result_certificate_type_vo: the cached first page of the certificate types, one row a user; lists are kept as JSON text).
 */
public final class PageResultCertificateTypeVo_Adapter extends ModelAdapter<PageResultCertificateTypeVo> {

  public PageResultCertificateTypeVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PageResultCertificateTypeVo> getModelClass() {
    return PageResultCertificateTypeVo.class;
  }

  @Override
  public final String getTableName() {
    // The quoted table name matches the name used in the SQL strings below.
    return "`page_result_certificate_type_vo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return PageResultCertificateTypeVo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PageResultCertificateTypeVo model) {
    String refuser_id = model.getUserId();
    if (refuser_id != null) {
      values.put(PageResultCertificateTypeVo_Table.user_id.getCursorKey(), refuser_id);
    } else {
      values.putNull(PageResultCertificateTypeVo_Table.user_id.getCursorKey());
    }
    // count is a primitive int and is always written; it is 0 when never set.
    values.put(PageResultCertificateTypeVo_Table.count.getCursorKey(), model.getCount());
    // toJson returns null for a null list, so the column gets NULL. An empty list is written as
    // "[]". If serialization fails, toJson throws IllegalStateException and the write stops.
    String refitems = JsonColumn.toJson(model.getItems());
    if (refitems != null) {
      values.put(PageResultCertificateTypeVo_Table.items.getCursorKey(), refitems);
    } else {
      values.putNull(PageResultCertificateTypeVo_Table.items.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, PageResultCertificateTypeVo model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PageResultCertificateTypeVo model, int start) {
    // Positions follow the INSERT column order user_id, count, items, so with start 0 they are
    // parameters 1 to 3.
    String refuser_id = model.getUserId();
    if (refuser_id != null) {
      statement.bindString(start + 1, refuser_id);
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, model.getCount());
    // Uses the same JSON conversion as the ContentValues path, so both write paths store the same
    // text.
    String refitems = JsonColumn.toJson(model.getItems());
    if (refitems != null) {
      statement.bindString(start + 3, refitems);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PageResultCertificateTypeVo model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `page_result_certificate_type_vo`(`user_id`,`count`,`items`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `page_result_certificate_type_vo`(`user_id`,`count`,`items`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // user_id alone is the primary key, so a second plain INSERT for the same user breaks the key.
    return "CREATE TABLE IF NOT EXISTS `page_result_certificate_type_vo`(`user_id` TEXT,`count` INTEGER,`items` TEXT, PRIMARY KEY(`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PageResultCertificateTypeVo model) {
    // A missing or NULL user_id loads as null, and a missing or NULL count loads as 0.
    int indexuser_id = cursor.getColumnIndex("user_id");
    model.setUserId(indexuser_id != -1 && !cursor.isNull(indexuser_id) ? cursor.getString(indexuser_id) : null);
    int indexcount = cursor.getColumnIndex("count");
    model.setCount(indexcount != -1 && !cursor.isNull(indexcount) ? cursor.getInt(indexcount) : 0);
    int indexitems = cursor.getColumnIndex("items");
    // fromJson returns null when the text fails to parse, and a NULL column also gives null, so a
    // null list can mean either case. The anonymous TypeReference keeps the element type, so
    // Jackson builds CertificateTypeVo objects rather than maps.
    model.setItems(indexitems != -1 && !cursor.isNull(indexitems)
        ? JsonColumn.fromJson(cursor.getString(indexitems), new TypeReference<List<CertificateTypeVo>>() {}) : null);
  }

  @Override
  public final boolean exists(PageResultCertificateTypeVo model, DatabaseWrapper wrapper) {
    // Counts the rows with the model's user_id; a count above 0 means the row exists.
    return new Select(Method.count()).from(PageResultCertificateTypeVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(PageResultCertificateTypeVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The only condition is on user_id, matching the table's single key column.
    clause.and(PageResultCertificateTypeVo_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final PageResultCertificateTypeVo newInstance() {
    return new PageResultCertificateTypeVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Unknown column names throw IllegalArgumentException from the table class.
    return PageResultCertificateTypeVo_Table.getProperty(name);
  }
}
