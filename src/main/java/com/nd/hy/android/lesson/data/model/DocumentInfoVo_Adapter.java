/*
 * Maps DocumentInfoVo objects to and from rows of the `document_info_vo` SQLite table for the
 * DBFlow ORM. Writes go through either ContentValues (bindToInsertValues) or a prepared statement
 * (bindToInsertStatement plus the INSERT text), and reads go through loadFromCursor on a model
 * from newInstance. Column objects and name lookup come from DocumentInfoVo_Table. Four list or
 * object fields are stored as TEXT through converter instances that this adapter owns. A row is
 * identified by the four-column key that getCreationQuery declares and getPrimaryConditionClause
 * matches, which exists uses to count matching rows.
 */
package com.nd.hy.android.lesson.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.lesson.data.model.converter.StringListConverter;
import com.nd.hy.android.lesson.data.serializable.AttachmentVo;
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

public final class DocumentInfoVo_Adapter extends ModelAdapter<DocumentInfoVo> {

    /**
     * These four converters are created once per adapter and reused by every write and read path.
     * Writes call getDBValue, reads call getModelValue, so a TEXT column only round-trips if the
     * converter's two methods agree on the format.
     */
    private final StringListConverter stringListConverter = new StringListConverter();

    private final AttachmentVo.AttachmentVoListConverter attachmentVoListConverter = new AttachmentVo.AttachmentVoListConverter();

    private final DocumentInfoVo.DocumentFileVo.DocumentFileVoListConverter documentFileVoListConverter = new DocumentInfoVo.DocumentFileVo.DocumentFileVoListConverter();

    private final DocumentInfoVo.CategoriesBean.CategoriesBeanConverter categoriesBeanConverter = new DocumentInfoVo.CategoriesBean.CategoriesBeanConverter();

    
    /**
     * Only databaseDefinition reaches the superclass; the shown body makes no other use of
     * databaseHolder.
     */
    public DocumentInfoVo_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Class<DocumentInfoVo> getModelClass() {
        return DocumentInfoVo.class;
    }

    @Override
    public final String getTableName() {
        // The backticks match the quoting in every query string below, so the name can be spliced
        // into SQL as is.
        return "`document_info_vo`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return DocumentInfoVo_Table.getAllColumnProperties();
    }

    /**
     * Every one of the 19 columns is written, including the four key columns. A null nullable
     * field is stored with putNull, so the key is present with SQL NULL instead of being absent.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, DocumentInfoVo model) {
        if (model.getUserId() != null) {
            values.put(DocumentInfoVo_Table.user_id.getCursorKey(), model.getUserId());
        } else {values.putNull(DocumentInfoVo_Table.user_id.getCursorKey());}
        if (model.getBusinessCourseId() != null) {
            values.put(DocumentInfoVo_Table.business_course_id.getCursorKey(), model.getBusinessCourseId());
        } else {values.putNull(DocumentInfoVo_Table.business_course_id.getCursorKey());}
        if (model.getResourceId() != null) {
            values.put(DocumentInfoVo_Table.resource_id.getCursorKey(), model.getResourceId());
        } else {values.putNull(DocumentInfoVo_Table.resource_id.getCursorKey());}
        if (model.getUuid() != null) {
            values.put(DocumentInfoVo_Table.uuid.getCursorKey(), model.getUuid());
        } else {values.putNull(DocumentInfoVo_Table.uuid.getCursorKey());}
        if (model.getTitle() != null) {
            values.put(DocumentInfoVo_Table.title.getCursorKey(), model.getTitle());
        } else {values.putNull(DocumentInfoVo_Table.title.getCursorKey());}
        if (model.getShowType() != null) {
            values.put(DocumentInfoVo_Table.show_type.getCursorKey(), model.getShowType());
        } else {values.putNull(DocumentInfoVo_Table.show_type.getCursorKey());}
        if (model.getPlayFormat() != null) {
            values.put(DocumentInfoVo_Table.play_format.getCursorKey(), model.getPlayFormat());
        } else {values.putNull(DocumentInfoVo_Table.play_format.getCursorKey());}
        // The numeric fields are put with no null check, so each always gets a value.
        values.put(DocumentInfoVo_Table.page_count.getCursorKey(), model.getPageCount());
        values.put(DocumentInfoVo_Table.page_width.getCursorKey(), model.getPageWidth());
        values.put(DocumentInfoVo_Table.page_height.getCursorKey(), model.getPageHeight());
        // A null list skips the converter and stores NULL. If the converter itself returns null
        // for a non-null list, NULL is stored too.
        String hosts = model.getHosts() != null ? stringListConverter.getDBValue(model.getHosts()) : null;
        if (hosts != null) {
            values.put(DocumentInfoVo_Table.hosts.getCursorKey(), hosts);
        } else {values.putNull(DocumentInfoVo_Table.hosts.getCursorKey());}
        String files = model.getFiles() != null ? documentFileVoListConverter.getDBValue(model.getFiles()) : null;
        if (files != null) {
            values.put(DocumentInfoVo_Table.files.getCursorKey(), files);
        } else {values.putNull(DocumentInfoVo_Table.files.getCursorKey());}
        String attachments = model.getAttachments() != null ? attachmentVoListConverter.getDBValue(model.getAttachments()) : null;
        if (attachments != null) {
            values.put(DocumentInfoVo_Table.attachments.getCursorKey(), attachments);
        } else {values.putNull(DocumentInfoVo_Table.attachments.getCursorKey());}
        values.put(DocumentInfoVo_Table.current_pos.getCursorKey(), model.getCurrentPos());
        // The boolean is stored as 1 or 0 because the column is INTEGER; loadFromCursor turns it
        // back with == 1.
        values.put(DocumentInfoVo_Table.skippable.getCursorKey(), model.getIsSkippable() ? 1 : 0);
        values.put(DocumentInfoVo_Table.skippable_pos.getCursorKey(), model.getSkippablePos());
        values.put(DocumentInfoVo_Table.page_require_time.getCursorKey(), model.getPageRequireTime());
        values.put(DocumentInfoVo_Table.real_time.getCursorKey(), model.getRealTime());
        String categories = model.getCategories() != null ? categoriesBeanConverter.getDBValue(model.getCategories()) : null;
        if (categories != null) {
            values.put(DocumentInfoVo_Table.categories.getCursorKey(), categories);
        } else {values.putNull(DocumentInfoVo_Table.categories.getCursorKey());}
    }

    /**
     * Updates and inserts write the same full column set, key columns included, so this simply
     * reuses the insert binding.
     */
    @Override
    public final void bindToContentValues(ContentValues values, DocumentInfoVo model) {
        this.bindToInsertValues(values, model);
    }

    /**
     * Statement parameters are 1-based and offset by start, with each field taking the next slot
     * in the order of getInsertStatementQuery. For example, with start 0, user_id binds at 1,
     * page_count at 8, hosts at 11 and categories at 19, matching the 19 placeholders. Reordering
     * a field here without reordering the column list would write values into the wrong columns.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DocumentInfoVo model, int start) {
        if (model.getUserId() != null) {
            statement.bindString(start + 1, model.getUserId());
        } else {statement.bindNull(start + 1);}
        if (model.getBusinessCourseId() != null) {
            statement.bindString(start + 1 + 1, model.getBusinessCourseId());
        } else {statement.bindNull(start + 1 + 1);}
        if (model.getResourceId() != null) {
            statement.bindString(start + 1 + 1 + 1, model.getResourceId());
        } else {statement.bindNull(start + 1 + 1 + 1);}
        if (model.getUuid() != null) {
            statement.bindString(start + 1 + 1 + 1 + 1, model.getUuid());
        } else {statement.bindNull(start + 1 + 1 + 1 + 1);}
        if (model.getTitle() != null) {
            statement.bindString(start + 1 + 1 + 1 + 1 + 1, model.getTitle());
        } else {statement.bindNull(start + 1 + 1 + 1 + 1 + 1);}
        if (model.getShowType() != null) {
            statement.bindString(start + 1 + 1 + 1 + 1 + 1 + 1, model.getShowType());
        } else {statement.bindNull(start + 1 + 1 + 1 + 1 + 1 + 1);}
        if (model.getPlayFormat() != null) {
            statement.bindString(start + 1 + 1 + 1 + 1 + 1 + 1 + 1, model.getPlayFormat());
        } else {statement.bindNull(start + 1 + 1 + 1 + 1 + 1 + 1 + 1);}
        // The numeric and boolean fields bind through bindLong with no null branch, the same as in
        // the ContentValues path.
        statement.bindLong(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1, model.getPageCount());
        statement.bindLong(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1, model.getPageWidth());
        statement.bindLong(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1, model.getPageHeight());
        String hosts = model.getHosts() != null ? stringListConverter.getDBValue(model.getHosts()) : null;
        if (hosts != null) {
            statement.bindString(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1, hosts);
        } else {statement.bindNull(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1);}
        String files = model.getFiles() != null ? documentFileVoListConverter.getDBValue(model.getFiles()) : null;
        if (files != null) {
            statement.bindString(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1, files);
        } else {statement.bindNull(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1);}
        String attachments = model.getAttachments() != null ? attachmentVoListConverter.getDBValue(model.getAttachments()) : null;
        if (attachments != null) {
            statement.bindString(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1, attachments);
        } else {statement.bindNull(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1);}
        statement.bindLong(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1, model.getCurrentPos());
        statement.bindLong(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1, model.getIsSkippable() ? 1 : 0);
        statement.bindLong(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1, model.getSkippablePos());
        statement.bindLong(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1, model.getPageRequireTime());
        statement.bindLong(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1, model.getRealTime());
        String categories = model.getCategories() != null ? categoriesBeanConverter.getDBValue(model.getCategories()) : null;
        if (categories != null) {
            statement.bindString(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1, categories);
        } else {statement.bindNull(start + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1 + 1);}
    }

    /**
     * Start 0 puts the first field at parameter 1.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, DocumentInfoVo model) {
        this.bindToInsertStatement(statement, model, 0);
    }

    /**
     * The column order and the 19 placeholders must stay in step with bindToInsertStatement.
     * getCompiledStatementQuery returns the same text.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `document_info_vo`(`user_id`,`business_course_id`,`resource_id`,`uuid`,`title`,`show_type`,`play_format`,`page_count`,`page_width`,`page_height`,`hosts`,`files`,`attachments`,`current_pos`,`skippable`,`skippable_pos`,`page_require_time`,`real_time`,`categories`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `document_info_vo`(`user_id`,`business_course_id`,`resource_id`,`uuid`,`title`,`show_type`,`play_format`,`page_count`,`page_width`,`page_height`,`hosts`,`files`,`attachments`,`current_pos`,`skippable`,`skippable_pos`,`page_require_time`,`real_time`,`categories`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The composite PRIMARY KEY spans user_id, business_course_id, resource_id and uuid. IF
        // NOT EXISTS lets this run against an existing table without failing.
        return "CREATE TABLE IF NOT EXISTS `document_info_vo`(`user_id` TEXT,`business_course_id` TEXT,`resource_id` TEXT,`uuid` TEXT,`title` TEXT,`show_type` TEXT,`play_format` TEXT,`page_count` INTEGER,`page_width` INTEGER,`page_height` INTEGER,`hosts` TEXT,`files` TEXT,`attachments` TEXT,`current_pos` INTEGER,`skippable` INTEGER,`skippable_pos` INTEGER,`page_require_time` INTEGER,`real_time` INTEGER,`categories` TEXT, PRIMARY KEY(`user_id`,`business_course_id`,`resource_id`,`uuid`));";
    }

    /**
     * Columns are found by name, so the cursor's column order does not matter. If a column is
     * missing (index -1) or is SQL NULL, the field is set to null, 0 or false, so a reused model
     * never keeps a stale value from an earlier row.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, DocumentInfoVo model) {
        int index_user_id = cursor.getColumnIndex("user_id");
        if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
            model.setUserId(cursor.getString(index_user_id));
        } else {
            model.setUserId(null);
        }
        int index_business_course_id = cursor.getColumnIndex("business_course_id");
        if (index_business_course_id != -1 && !cursor.isNull(index_business_course_id)) {
            model.setBusinessCourseId(cursor.getString(index_business_course_id));
        } else {
            model.setBusinessCourseId(null);
        }
        int index_resource_id = cursor.getColumnIndex("resource_id");
        if (index_resource_id != -1 && !cursor.isNull(index_resource_id)) {
            model.setResourceId(cursor.getString(index_resource_id));
        } else {
            model.setResourceId(null);
        }
        int index_uuid = cursor.getColumnIndex("uuid");
        if (index_uuid != -1 && !cursor.isNull(index_uuid)) {
            model.setUuid(cursor.getString(index_uuid));
        } else {
            model.setUuid(null);
        }
        int index_title = cursor.getColumnIndex("title");
        if (index_title != -1 && !cursor.isNull(index_title)) {
            model.setTitle(cursor.getString(index_title));
        } else {
            model.setTitle(null);
        }
        int index_show_type = cursor.getColumnIndex("show_type");
        if (index_show_type != -1 && !cursor.isNull(index_show_type)) {
            model.setShowType(cursor.getString(index_show_type));
        } else {
            model.setShowType(null);
        }
        int index_play_format = cursor.getColumnIndex("play_format");
        if (index_play_format != -1 && !cursor.isNull(index_play_format)) {
            model.setPlayFormat(cursor.getString(index_play_format));
        } else {
            model.setPlayFormat(null);
        }
        // Numeric columns are read with getInt and default to 0 when NULL or absent.
        int index_page_count = cursor.getColumnIndex("page_count");
        if (index_page_count != -1 && !cursor.isNull(index_page_count)) {
            model.setPageCount(cursor.getInt(index_page_count));
        } else {
            model.setPageCount(0);
        }
        int index_page_width = cursor.getColumnIndex("page_width");
        if (index_page_width != -1 && !cursor.isNull(index_page_width)) {
            model.setPageWidth(cursor.getInt(index_page_width));
        } else {
            model.setPageWidth(0);
        }
        int index_page_height = cursor.getColumnIndex("page_height");
        if (index_page_height != -1 && !cursor.isNull(index_page_height)) {
            model.setPageHeight(cursor.getInt(index_page_height));
        } else {
            model.setPageHeight(0);
        }
        // The stored TEXT is decoded by the same converter that encoded it in the write paths.
        int index_hosts = cursor.getColumnIndex("hosts");
        if (index_hosts != -1 && !cursor.isNull(index_hosts)) {
            model.setHosts(stringListConverter.getModelValue(cursor.getString(index_hosts)));
        } else {
            model.setHosts(null);
        }
        int index_files = cursor.getColumnIndex("files");
        if (index_files != -1 && !cursor.isNull(index_files)) {
            model.setFiles(documentFileVoListConverter.getModelValue(cursor.getString(index_files)));
        } else {
            model.setFiles(null);
        }
        int index_attachments = cursor.getColumnIndex("attachments");
        if (index_attachments != -1 && !cursor.isNull(index_attachments)) {
            model.setAttachments(attachmentVoListConverter.getModelValue(cursor.getString(index_attachments)));
        } else {
            model.setAttachments(null);
        }
        int index_current_pos = cursor.getColumnIndex("current_pos");
        if (index_current_pos != -1 && !cursor.isNull(index_current_pos)) {
            model.setCurrentPos(cursor.getInt(index_current_pos));
        } else {
            model.setCurrentPos(0);
        }
        int index_skippable = cursor.getColumnIndex("skippable");
        if (index_skippable != -1 && !cursor.isNull(index_skippable)) {
            // Only a stored 1 reads as true; 0 or any other integer reads as false.
            model.setIsSkippable(cursor.getInt(index_skippable) == 1);
        } else {
            model.setIsSkippable(false);
        }
        int index_skippable_pos = cursor.getColumnIndex("skippable_pos");
        if (index_skippable_pos != -1 && !cursor.isNull(index_skippable_pos)) {
            model.setSkippablePos(cursor.getInt(index_skippable_pos));
        } else {
            model.setSkippablePos(0);
        }
        int index_page_require_time = cursor.getColumnIndex("page_require_time");
        if (index_page_require_time != -1 && !cursor.isNull(index_page_require_time)) {
            model.setPageRequireTime(cursor.getInt(index_page_require_time));
        } else {
            model.setPageRequireTime(0);
        }
        int index_real_time = cursor.getColumnIndex("real_time");
        if (index_real_time != -1 && !cursor.isNull(index_real_time)) {
            model.setRealTime(cursor.getInt(index_real_time));
        } else {
            model.setRealTime(0);
        }
        int index_categories = cursor.getColumnIndex("categories");
        if (index_categories != -1 && !cursor.isNull(index_categories)) {
            model.setCategories(categoriesBeanConverter.getModelValue(cursor.getString(index_categories)));
        } else {
            model.setCategories(null);
        }
    }

    /**
     * Counts rows whose four key columns equal the model's values and reports whether the count is
     * above zero.
     */
    @Override
    public final boolean exists(DocumentInfoVo model, DatabaseWrapper wrapper) {
        return new Select(Method.count())
        .from(DocumentInfoVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    /**
     * The four equality conditions are joined with AND and mirror the PRIMARY KEY in
     * getCreationQuery, so update, delete and exists all target the single row with this key.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(DocumentInfoVo model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(DocumentInfoVo_Table.user_id.eq(model.getUserId()));
        clause.and(DocumentInfoVo_Table.business_course_id.eq(model.getBusinessCourseId()));
        clause.and(DocumentInfoVo_Table.resource_id.eq(model.getResourceId()));
        clause.and(DocumentInfoVo_Table.uuid.eq(model.getUuid()));
        return clause;
    }

    /**
     * Returns an empty model that loadFromCursor can then fill.
     */
    @Override
    public final DocumentInfoVo newInstance() {
        return new DocumentInfoVo();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Unknown names throw IllegalArgumentException from DocumentInfoVo_Table.getProperty.
        return DocumentInfoVo_Table.getProperty(name);
    }
}
