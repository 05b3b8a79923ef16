/*
 * Maps CertificateDetailVo to the certificate_detail_vo SQLite table for DBFlow. The insert query,
 * the compiled query, the creation query and both bind methods list the same 19 columns in the
 * same order, so adding a column means changing every one of them and loadFromCursor as well.
 * Writes go either through ContentValues keyed by each column's cursor key or through a statement
 * whose placeholders are bound at start+1 to start+19. Reads look each column up by name, so the
 * column order in the cursor does not matter. Rows are identified by the pair user_id and id.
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
 * (table certificate_detail_vo: a certificate's detail, one row a user and certificate; lists are kept as JSON text).
 */
public final class CertificateDetailVo_Adapter extends ModelAdapter<CertificateDetailVo> {

  public CertificateDetailVo_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CertificateDetailVo> getModelClass() {
    return CertificateDetailVo.class;
  }

  @Override
  public final String getTableName() {
    // The name is backtick-quoted, matching the quoted table name in the query strings below.
    return "`certificate_detail_vo`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Column properties, and the cursor keys used when binding, come from
    // CertificateDetailVo_Table.
    return CertificateDetailVo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CertificateDetailVo model) {
    // A null string is put as an explicit NULL rather than left out. Any update built from these
    // values therefore sets the column to NULL instead of keeping the old value.
    String refuser_id = model.getUserId();
    if (refuser_id != null) {
      values.put(CertificateDetailVo_Table.user_id.getCursorKey(), refuser_id);
    } else {
      values.putNull(CertificateDetailVo_Table.user_id.getCursorKey());
    }
    String refid = model.getId();
    if (refid != null) {
      values.put(CertificateDetailVo_Table.id.getCursorKey(), refid);
    } else {
      values.putNull(CertificateDetailVo_Table.id.getCursorKey());
    }
    String refname = model.getName();
    if (refname != null) {
      values.put(CertificateDetailVo_Table.name.getCursorKey(), refname);
    } else {
      values.putNull(CertificateDetailVo_Table.name.getCursorKey());
    }
    String refintroduction = model.getIntroduction();
    if (refintroduction != null) {
      values.put(CertificateDetailVo_Table.introduction.getCursorKey(), refintroduction);
    } else {
      values.putNull(CertificateDetailVo_Table.introduction.getCursorKey());
    }
    // Int fields cannot be null, so they are put directly. A value missing from the server JSON is
    // stored as 0.
    values.put(CertificateDetailVo_Table.is_auto_receive.getCursorKey(), model.getIsAutoReceive());
    values.put(CertificateDetailVo_Table.is_entity.getCursorKey(), model.getIsEntity());
    values.put(CertificateDetailVo_Table.project_id.getCursorKey(), model.getProjectId());
    String refphoto_url = model.getPhotoUrl();
    if (refphoto_url != null) {
      values.put(CertificateDetailVo_Table.photo_url.getCursorKey(), refphoto_url);
    } else {
      values.putNull(CertificateDetailVo_Table.photo_url.getCursorKey());
    }
    String refhtml = model.getHtml();
    if (refhtml != null) {
      values.put(CertificateDetailVo_Table.html.getCursorKey(), refhtml);
    } else {
      values.putNull(CertificateDetailVo_Table.html.getCursorKey());
    }
    values.put(CertificateDetailVo_Table.status.getCursorKey(), model.getStatus());
    String refrejected_reason = model.getRejectedReason();
    if (refrejected_reason != null) {
      values.put(CertificateDetailVo_Table.rejected_reason.getCursorKey(), refrejected_reason);
    } else {
      values.putNull(CertificateDetailVo_Table.rejected_reason.getCursorKey());
    }
    String refgenerate_time = model.getGenerateTime();
    if (refgenerate_time != null) {
      values.put(CertificateDetailVo_Table.generate_time.getCursorKey(), refgenerate_time);
    } else {
      values.putNull(CertificateDetailVo_Table.generate_time.getCursorKey());
    }
    String refexpress_number = model.getExpressNumber();
    if (refexpress_number != null) {
      values.put(CertificateDetailVo_Table.express_number.getCursorKey(), refexpress_number);
    } else {
      values.putNull(CertificateDetailVo_Table.express_number.getCursorKey());
    }
    String refexpress_name = model.getExpressName();
    if (refexpress_name != null) {
      values.put(CertificateDetailVo_Table.express_name.getCursorKey(), refexpress_name);
    } else {
      values.putNull(CertificateDetailVo_Table.express_name.getCursorKey());
    }
    // The condition list is stored as the text returned by JsonColumn.toJson. When that text is
    // null, the column is set to NULL.
    String refapply_condition_list = JsonColumn.toJson(model.getApplyConditionList());
    if (refapply_condition_list != null) {
      values.put(CertificateDetailVo_Table.apply_condition_list.getCursorKey(), refapply_condition_list);
    } else {
      values.putNull(CertificateDetailVo_Table.apply_condition_list.getCursorKey());
    }
    values.put(CertificateDetailVo_Table.need_upload_photo.getCursorKey(), model.getNeedUploadPhoto());
    values.put(CertificateDetailVo_Table.appraise_total.getCursorKey(), model.getAppraiseTotal());
    String refcustom_type = model.getCustomType();
    if (refcustom_type != null) {
      values.put(CertificateDetailVo_Table.custom_type.getCursorKey(), refcustom_type);
    } else {
      values.putNull(CertificateDetailVo_Table.custom_type.getCursorKey());
    }
    String refcertificate_number = model.getCertificateNumber();
    if (refcertificate_number != null) {
      values.put(CertificateDetailVo_Table.certificate_number.getCursorKey(), refcertificate_number);
    } else {
      values.putNull(CertificateDetailVo_Table.certificate_number.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, CertificateDetailVo model) {
    // Inserts and other content-value writes share this one mapping, so the user_id and id key
    // columns are always written too.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CertificateDetailVo model, int start) {
    // Positions are offset by start. With start 0, user_id binds to position 1 and
    // certificate_number to position 19, matching the column list in the insert query.
    String refuser_id = model.getUserId();
    if (refuser_id != null) {
      statement.bindString(start + 1, refuser_id);
    } else {
      statement.bindNull(start + 1);
    }
    String refid = model.getId();
    if (refid != null) {
      statement.bindString(start + 2, refid);
    } else {
      statement.bindNull(start + 2);
    }
    String refname = model.getName();
    if (refname != null) {
      statement.bindString(start + 3, refname);
    } else {
      statement.bindNull(start + 3);
    }
    String refintroduction = model.getIntroduction();
    if (refintroduction != null) {
      statement.bindString(start + 4, refintroduction);
    } else {
      statement.bindNull(start + 4);
    }
    // Int fields are bound with bindLong, which widens them without loss.
    statement.bindLong(start + 5, model.getIsAutoReceive());
    statement.bindLong(start + 6, model.getIsEntity());
    statement.bindLong(start + 7, model.getProjectId());
    String refphoto_url = model.getPhotoUrl();
    if (refphoto_url != null) {
      statement.bindString(start + 8, refphoto_url);
    } else {
      statement.bindNull(start + 8);
    }
    String refhtml = model.getHtml();
    if (refhtml != null) {
      statement.bindString(start + 9, refhtml);
    } else {
      statement.bindNull(start + 9);
    }
    statement.bindLong(start + 10, model.getStatus());
    String refrejected_reason = model.getRejectedReason();
    if (refrejected_reason != null) {
      statement.bindString(start + 11, refrejected_reason);
    } else {
      statement.bindNull(start + 11);
    }
    String refgenerate_time = model.getGenerateTime();
    if (refgenerate_time != null) {
      statement.bindString(start + 12, refgenerate_time);
    } else {
      statement.bindNull(start + 12);
    }
    String refexpress_number = model.getExpressNumber();
    if (refexpress_number != null) {
      statement.bindString(start + 13, refexpress_number);
    } else {
      statement.bindNull(start + 13);
    }
    String refexpress_name = model.getExpressName();
    if (refexpress_name != null) {
      statement.bindString(start + 14, refexpress_name);
    } else {
      statement.bindNull(start + 14);
    }
    // Uses the same JSON text as the ContentValues path, so both write paths store identical
    // column contents.
    String refapply_condition_list = JsonColumn.toJson(model.getApplyConditionList());
    if (refapply_condition_list != null) {
      statement.bindString(start + 15, refapply_condition_list);
    } else {
      statement.bindNull(start + 15);
    }
    statement.bindLong(start + 16, model.getNeedUploadPhoto());
    statement.bindLong(start + 17, model.getAppraiseTotal());
    String refcustom_type = model.getCustomType();
    if (refcustom_type != null) {
      statement.bindString(start + 18, refcustom_type);
    } else {
      statement.bindNull(start + 18);
    }
    String refcertificate_number = model.getCertificateNumber();
    if (refcertificate_number != null) {
      statement.bindString(start + 19, refcertificate_number);
    } else {
      statement.bindNull(start + 19);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CertificateDetailVo model) {
    // Offset 0 binds the 19 placeholders starting at position 1.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here fixes the bind positions above. user_id is the first placeholder and
    // certificate_number the nineteenth.
    return "INSERT INTO `certificate_detail_vo`(`user_id`,`id`,`name`,`introduction`,`is_auto_receive`,`is_entity`,`project_id`,`photo_url`,`html`,`status`,`rejected_reason`,`generate_time`,`express_number`,`express_name`,`apply_condition_list`,`need_upload_photo`,`appraise_total`,`custom_type`,`certificate_number`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to the insert query, so a compiled statement binds with the same positions.
    return "INSERT INTO `certificate_detail_vo`(`user_id`,`id`,`name`,`introduction`,`is_auto_receive`,`is_entity`,`project_id`,`photo_url`,`html`,`status`,`rejected_reason`,`generate_time`,`express_number`,`express_name`,`apply_condition_list`,`need_upload_photo`,`appraise_total`,`custom_type`,`certificate_number`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The composite key (user_id, id) allows one row per user for each certificate. IF NOT EXISTS
    // leaves an existing table and its rows as they are, so this query alone never adds a new
    // column to an older table.
    return "CREATE TABLE IF NOT EXISTS `certificate_detail_vo`(`user_id` TEXT,`id` TEXT,`name` TEXT,`introduction` TEXT,`is_auto_receive` INTEGER,`is_entity` INTEGER,`project_id` INTEGER,`photo_url` TEXT,`html` TEXT,`status` INTEGER,`rejected_reason` TEXT,`generate_time` TEXT,`express_number` TEXT,`express_name` TEXT,`apply_condition_list` TEXT,`need_upload_photo` INTEGER,`appraise_total` INTEGER,`custom_type` TEXT,`certificate_number` TEXT, PRIMARY KEY(`user_id`,`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, CertificateDetailVo model) {
    // getColumnIndex returns -1 when the cursor lacks a column, for example with a partial
    // projection. A missing or NULL column gives null for strings and 0 for ints, so such a row
    // still loads.
    int indexuser_id = cursor.getColumnIndex("user_id");
    model.setUserId(indexuser_id != -1 && !cursor.isNull(indexuser_id) ? cursor.getString(indexuser_id) : null);
    int indexid = cursor.getColumnIndex("id");
    model.setId(indexid != -1 && !cursor.isNull(indexid) ? cursor.getString(indexid) : null);
    int indexname = cursor.getColumnIndex("name");
    model.setName(indexname != -1 && !cursor.isNull(indexname) ? cursor.getString(indexname) : null);
    int indexintroduction = cursor.getColumnIndex("introduction");
    model.setIntroduction(indexintroduction != -1 && !cursor.isNull(indexintroduction) ? cursor.getString(indexintroduction) : null);
    int indexis_auto_receive = cursor.getColumnIndex("is_auto_receive");
    model.setIsAutoReceive(indexis_auto_receive != -1 && !cursor.isNull(indexis_auto_receive) ? cursor.getInt(indexis_auto_receive) : 0);
    int indexis_entity = cursor.getColumnIndex("is_entity");
    model.setIsEntity(indexis_entity != -1 && !cursor.isNull(indexis_entity) ? cursor.getInt(indexis_entity) : 0);
    int indexproject_id = cursor.getColumnIndex("project_id");
    model.setProjectId(indexproject_id != -1 && !cursor.isNull(indexproject_id) ? cursor.getInt(indexproject_id) : 0);
    int indexphoto_url = cursor.getColumnIndex("photo_url");
    model.setPhotoUrl(indexphoto_url != -1 && !cursor.isNull(indexphoto_url) ? cursor.getString(indexphoto_url) : null);
    int indexhtml = cursor.getColumnIndex("html");
    model.setHtml(indexhtml != -1 && !cursor.isNull(indexhtml) ? cursor.getString(indexhtml) : null);
    int indexstatus = cursor.getColumnIndex("status");
    model.setStatus(indexstatus != -1 && !cursor.isNull(indexstatus) ? cursor.getInt(indexstatus) : 0);
    int indexrejected_reason = cursor.getColumnIndex("rejected_reason");
    model.setRejectedReason(indexrejected_reason != -1 && !cursor.isNull(indexrejected_reason) ? cursor.getString(indexrejected_reason) : null);
    int indexgenerate_time = cursor.getColumnIndex("generate_time");
    model.setGenerateTime(indexgenerate_time != -1 && !cursor.isNull(indexgenerate_time) ? cursor.getString(indexgenerate_time) : null);
    int indexexpress_number = cursor.getColumnIndex("express_number");
    model.setExpressNumber(indexexpress_number != -1 && !cursor.isNull(indexexpress_number) ? cursor.getString(indexexpress_number) : null);
    int indexexpress_name = cursor.getColumnIndex("express_name");
    model.setExpressName(indexexpress_name != -1 && !cursor.isNull(indexexpress_name) ? cursor.getString(indexexpress_name) : null);
    int indexapply_condition_list = cursor.getColumnIndex("apply_condition_list");
    // The TypeReference carries the element type List<CommonVo>, which erasure would otherwise
    // lose. A NULL column leaves the list null, not empty.
    model.setApplyConditionList(indexapply_condition_list != -1 && !cursor.isNull(indexapply_condition_list)
        ? JsonColumn.fromJson(cursor.getString(indexapply_condition_list), new TypeReference<List<CommonVo>>() {}) : null);
    int indexneed_upload_photo = cursor.getColumnIndex("need_upload_photo");
    model.setNeedUploadPhoto(indexneed_upload_photo != -1 && !cursor.isNull(indexneed_upload_photo) ? cursor.getInt(indexneed_upload_photo) : 0);
    int indexappraise_total = cursor.getColumnIndex("appraise_total");
    model.setAppraiseTotal(indexappraise_total != -1 && !cursor.isNull(indexappraise_total) ? cursor.getInt(indexappraise_total) : 0);
    int indexcustom_type = cursor.getColumnIndex("custom_type");
    model.setCustomType(indexcustom_type != -1 && !cursor.isNull(indexcustom_type) ? cursor.getString(indexcustom_type) : null);
    int indexcertificate_number = cursor.getColumnIndex("certificate_number");
    model.setCertificateNumber(indexcertificate_number != -1 && !cursor.isNull(indexcertificate_number) ? cursor.getString(indexcertificate_number) : null);
  }

  @Override
  public final boolean exists(CertificateDetailVo model, DatabaseWrapper wrapper) {
    // Counts the rows that match both key columns; any count above zero means the model is already
    // stored.
    return new Select(Method.count()).from(CertificateDetailVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(CertificateDetailVo model) {
    // Both conditions are joined with AND, the same pair as the table's primary key. Matching on
    // id alone could hit another user's row.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(CertificateDetailVo_Table.user_id.eq(model.getUserId()));
    clause.and(CertificateDetailVo_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final CertificateDetailVo newInstance() {
    // Returns a model with no fields set, ready for loadFromCursor to fill.
    return new CertificateDetailVo();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Looks a column up by name through CertificateDetailVo_Table.
    return CertificateDetailVo_Table.getProperty(name);
  }
}
