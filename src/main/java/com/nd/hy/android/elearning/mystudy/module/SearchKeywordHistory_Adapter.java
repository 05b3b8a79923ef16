/*
 * Maps SearchKeywordHistory to the ele_search_keyword table, whose two TEXT columns, user_id and
 * keyword, form a composite primary key. The ContentValues path and the statement path both write
 * the two values and store null as SQL NULL. loadFromCursor reads them back by name and falls back
 * to null. exists and getPrimaryConditionClause match a row only when both columns are equal.
 */
package com.nd.hy.android.elearning.mystudy.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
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
 */
public final class SearchKeywordHistory_Adapter extends ModelAdapter<SearchKeywordHistory> {

  /**
   * The holder argument is not used. The branch never runs because Boolean.FALSE unboxes to false;
   * it only names Hack.class.
   */
  public SearchKeywordHistory_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<SearchKeywordHistory> getModelClass() {
    return SearchKeywordHistory.class;
  }

  @Override
  public final String getTableName() {
    // The table name differs from the class name and is quoted with backticks for SQL.
    return "`ele_search_keyword`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SearchKeywordHistory_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SearchKeywordHistory model) {
    // Each of the two values is null-checked on its own, so a null user id with a set keyword
    // still writes both keys.
    if (model.getUserId() != null) {
      values.put(SearchKeywordHistory_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(SearchKeywordHistory_Table.user_id.getCursorKey());
    }
    if (model.getKeyword() != null) {
      values.put(SearchKeywordHistory_Table.keyword.getCursorKey(), model.getKeyword());
    } else {
      values.putNull(SearchKeywordHistory_Table.keyword.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, SearchKeywordHistory model) {
    // Updates rewrite both key columns, since the two columns are the whole row.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SearchKeywordHistory model, int start) {
    // Positions follow the insert query: start+1 is user_id and start+2 is keyword. With start 0
    // the user id fills the first placeholder and the keyword the second.
    if (model.getUserId() != null) {
      statement.bindString(start + 1, model.getUserId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getKeyword() != null) {
      statement.bindString(start + 2, model.getKeyword());
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SearchKeywordHistory model) {
    // Start 0 lines the two values up with the two placeholders.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order must match the bind positions; swapping them would store the keyword as the
    // user id.
    return "INSERT INTO `ele_search_keyword`(`user_id`,`keyword`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_search_keyword`(`user_id`,`keyword`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The composite key rejects a second row with the same non-null user and keyword, while the
    // same word under another user is a new row.
    return "CREATE TABLE IF NOT EXISTS `ele_search_keyword`(`user_id` TEXT,`keyword` TEXT, PRIMARY KEY(`user_id`,`keyword`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SearchKeywordHistory model) {
    // Columns are found by name, and a missing or NULL column gives a null field rather than an
    // old value.
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }
    int indexkeyword = cursor.getColumnIndex("keyword");
    if (indexkeyword != -1 && !cursor.isNull(indexkeyword)) {
      model.setKeyword(cursor.getString(indexkeyword));
    } else {
      model.setKeyword(null);
    }
  }

  @Override
  public final boolean exists(SearchKeywordHistory model, DatabaseWrapper wrapper) {
    // True when at least one row matches both the user id and the keyword.
    return new Select(Method.count()).from(SearchKeywordHistory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SearchKeywordHistory model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The two conditions are joined with and, so for user "u1" and keyword "math" only a row
    // holding both values matches. A row for "u1" with another keyword does not match.
    clause.and(SearchKeywordHistory_Table.user_id.eq(model.getUserId()));
    clause.and(SearchKeywordHistory_Table.keyword.eq(model.getKeyword()));
    return clause;
  }

  @Override
  public final SearchKeywordHistory newInstance() {
    return new SearchKeywordHistory();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Resolves a column name to its property through SearchKeywordHistory_Table.
    return SearchKeywordHistory_Table.getProperty(name);
  }
}
