package nd.sdp.android.im.core.orm.messageDb;

import android.database.Cursor;

import com.nd.android.coresdk.common.orm.frame.DbUtils;

/**
 * Reads entities from the rows of a query that the IM database ran (e.g. the picture-key table joined with the
 * messages).
 */
public class CursorUtil {
    /** The entity of the cursor's current row, its fields set from the row's columns of the same names. */
    public static <T> T getEntity(DbUtils db, String tableName, Cursor cursor, Class<T> entityType) {
        return db.read(cursor, entityType);
    }
}
