// Generated-style DBFlow column properties of table `user_task_vo` (UserTaskVo).
package nd.sdp.elearning.studytasks.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * Column properties of table user_task_vo. UserTaskVo_Adapter uses them to bind, match and list
 * columns, and callers use them to build queries. The ten names must equal the columns in the
 * adapter's creation query.
 */
public final class UserTaskVo_Table {
  /**
   * Gives content provider lookups the same name-to-property mapping as getProperty, including its
   * exception for an unknown name.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return UserTaskVo_Table.getProperty(columnName);
    }
  };

  /**
   * The long user_id and the String task_id together form the row key that the adapter's primary
   * condition compares.
   */
  public static final LongProperty user_id = new LongProperty(UserTaskVo.class, "user_id");

  public static final Property<String> task_id = new Property<>(UserTaskVo.class, "task_id");

  public static final Property<String> task_name = new Property<>(UserTaskVo.class, "task_name");

  public static final Property<String> task_cover = new Property<>(UserTaskVo.class, "task_cover");

  public static final IntProperty status = new IntProperty(UserTaskVo.class, "status");

  public static final IntProperty is_read = new IntProperty(UserTaskVo.class, "is_read");

  public static final IntProperty sub_task_count = new IntProperty(UserTaskVo.class, "sub_task_count");

  public static final Property<String> end_time = new Property<>(UserTaskVo.class, "end_time");

  public static final IntProperty order_require = new IntProperty(UserTaskVo.class, "order_require");

  public static final Property<String> task_intro = new Property<>(UserTaskVo.class, "task_intro");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call. Its order matches the column order of the adapter's insert
    // statement and bind methods.
    return new IProperty[]{user_id,task_id,task_name,task_cover,status,is_read,sub_task_count,end_time,order_require,task_intro};
  }

  public static BaseProperty getProperty(String columnName) {
    // For example, "is_read" becomes "`is_read`" and returns is_read. An already quoted name is
    // left as it is.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`user_id`":  {
        return user_id;
      }
      case "`task_id`":  {
        return task_id;
      }
      case "`task_name`":  {
        return task_name;
      }
      case "`task_cover`":  {
        return task_cover;
      }
      case "`status`":  {
        return status;
      }
      case "`is_read`":  {
        return is_read;
      }
      case "`sub_task_count`":  {
        return sub_task_count;
      }
      case "`end_time`":  {
        return end_time;
      }
      case "`order_require`":  {
        return order_require;
      }
      case "`task_intro`":  {
        return task_intro;
      }
      default:  {
        // Reached by any name outside the ten columns of user_task_vo, including columns that
        // exist only in other tables.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
