// Generated-style DBFlow column properties of table `pager_result_user_task_vo` (PagerResultUserTaskVo).
package nd.sdp.elearning.studytasks.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class PagerResultUserTaskVo_Table {
  /**
   * Maps a column name to its property through getProperty, so an unknown name throws here as
   * well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return PagerResultUserTaskVo_Table.getProperty(columnName);
    }
  };

  /**
   * The property types match the storage: user_id is long, task_status and total_count are int.
   */
  public static final LongProperty user_id = new LongProperty(PagerResultUserTaskVo.class, "user_id");

  public static final IntProperty task_status = new IntProperty(PagerResultUserTaskVo.class, "task_status");

  public static final IntProperty total_count = new IntProperty(PagerResultUserTaskVo.class, "total_count");

  /**
   * A plain property of the list; the adapter's converter stores its value as text.
   */
  public static final Property<List<UserTaskVo>> items = new Property<>(PagerResultUserTaskVo.class, "items");

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the columns of the adapter's insert query. A new array is built on each
    // call.
    return new IProperty[]{user_id,task_status,total_count,items};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names are quoted first, so both user_id and `user_id` match the backticked cases below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`user_id`":  {
        return user_id;
      }
      case "`task_status`":  {
        return task_status;
      }
      case "`total_count`":  {
        return total_count;
      }
      case "`items`":  {
        return items;
      }
      default:  {
        // Thrown for any name other than the four columns.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
