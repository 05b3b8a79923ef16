// Generated-style DBFlow adapter of table `RecommendsBannerVo` (RecommendsBannerVo): binds, loads and identifies its rows.
package nd.sdp.elearning.studytasks.module;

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
 * Maps RecommendsBannerVo objects to rows of the `RecommendsBannerVo` table and back, for DBFlow's
 * save, load and exists calls. Each of the four string fields is one TEXT column, and banner_id
 * alone is the primary key.
 */
public final class RecommendsBannerVo_Adapter extends ModelAdapter<RecommendsBannerVo> {

  /**
   * Passes the database definition to the base adapter, which ties this table to that database.
   */
  public RecommendsBannerVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RecommendsBannerVo> getModelClass() {
    return RecommendsBannerVo.class;
  }

  /**
   * The name is wrapped in backticks so it can go straight into SQL text. It matches the name used
   * in the insert and creation queries.
   */
  @Override
  public final String getTableName() {
    return "`RecommendsBannerVo`";
  }

  /**
   * The column order here is banner_id, title, cover, link, the same order as the insert query's
   * placeholders.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return RecommendsBannerVo_Table.getAllColumnProperties();
  }

  /**
   * Fills values keyed by each column's cursor key. A null field is written as an explicit SQL
   * NULL rather than left out, so writing these values clears that column instead of leaving it
   * unchanged.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, RecommendsBannerVo model) {
    if (model.getBannerId() != null) {
      values.put(RecommendsBannerVo_Table.banner_id.getCursorKey(), model.getBannerId());
    } else {
      values.putNull(RecommendsBannerVo_Table.banner_id.getCursorKey());
    }
    if (model.getTitle() != null) {
      values.put(RecommendsBannerVo_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(RecommendsBannerVo_Table.title.getCursorKey());
    }
    if (model.getCover() != null) {
      values.put(RecommendsBannerVo_Table.cover.getCursorKey(), model.getCover());
    } else {
      values.putNull(RecommendsBannerVo_Table.cover.getCursorKey());
    }
    if (model.getLink() != null) {
      values.put(RecommendsBannerVo_Table.link.getCursorKey(), model.getLink());
    } else {
      values.putNull(RecommendsBannerVo_Table.link.getCursorKey());
    }
  }

  /**
   * Updates use the same four columns as inserts, the primary key column included.
   */
  @Override
  public final void bindToContentValues(ContentValues values, RecommendsBannerVo model) {
    bindToInsertValues(values, model);
  }

  /**
   * SQLite statement parameters count from 1, so field k in column order goes to index start + k.
   * With start 0, cover binds to index 3. The start offset lets a caller place these four values
   * after parameters of its own.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RecommendsBannerVo model, int start) {
    if (model.getBannerId() != null) {
      statement.bindString(start + 1, model.getBannerId());
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getTitle() != null) {
      statement.bindString(start + 2, model.getTitle());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getCover() != null) {
      statement.bindString(start + 3, model.getCover());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getLink() != null) {
      statement.bindString(start + 4, model.getLink());
    } else {
      statement.bindNull(start + 4);
    }
  }

  /**
   * Starts at offset 0, so the values fill placeholders 1 to 4 of the compiled query.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, RecommendsBannerVo model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * INSERT OR REPLACE makes a save with an existing banner_id delete the old row and write the new
   * one. Every column then takes the model's current value, nulls included.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `RecommendsBannerVo`(`banner_id`,`title`,`cover`,`link`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `RecommendsBannerVo`(`banner_id`,`title`,`cover`,`link`) VALUES (?,?,?,?)";
  }

  /**
   * IF NOT EXISTS lets this run again without failing when the table already exists.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `RecommendsBannerVo`(`banner_id` TEXT,`title` TEXT,`cover` TEXT,`link` TEXT, PRIMARY KEY(`banner_id`));";
  }

  /**
   * Looks each column up by name instead of by position, so the cursor may come from a query with
   * any column order or with only some of the columns.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, RecommendsBannerVo model) {
    int indexbanner_id = cursor.getColumnIndex("banner_id");
    // getColumnIndex gives -1 for a column absent from the cursor. That case and a stored NULL
    // both set the field to null, so a reused model keeps no value from an earlier row.
    if (indexbanner_id != -1 && !cursor.isNull(indexbanner_id)) {
      model.setBannerId(cursor.getString(indexbanner_id));
    } else {
      model.setBannerId(null);
    }
    int indextitle = cursor.getColumnIndex("title");
    if (indextitle != -1 && !cursor.isNull(indextitle)) {
      model.setTitle(cursor.getString(indextitle));
    } else {
      model.setTitle(null);
    }
    int indexcover = cursor.getColumnIndex("cover");
    if (indexcover != -1 && !cursor.isNull(indexcover)) {
      model.setCover(cursor.getString(indexcover));
    } else {
      model.setCover(null);
    }
    int indexlink = cursor.getColumnIndex("link");
    if (indexlink != -1 && !cursor.isNull(indexlink)) {
      model.setLink(cursor.getString(indexlink));
    } else {
      model.setLink(null);
    }
  }

  /**
   * Counts the rows that match the primary key clause; any count above 0 means a row with this
   * banner_id is stored.
   */
  @Override
  public final boolean exists(RecommendsBannerVo model, DatabaseWrapper wrapper) {
    return new Select(Method.count()).from(RecommendsBannerVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Builds the single WHERE condition banner_id equals the model's id, which exists uses to find
   * this model's row.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(RecommendsBannerVo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(RecommendsBannerVo_Table.banner_id.eq(model.getBannerId()));
    return clause;
  }

  @Override
  public final RecommendsBannerVo newInstance() {
    return new RecommendsBannerVo();
  }

  /**
   * Resolves a column name to its property through the table class, which throws
   * IllegalArgumentException for names it does not know.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return RecommendsBannerVo_Table.getProperty(name);
  }
}
