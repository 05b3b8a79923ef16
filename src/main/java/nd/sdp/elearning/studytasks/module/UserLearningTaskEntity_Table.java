// Generated-style DBFlow column properties of table `UserLearningTaskEntity` (UserLearningTaskEntity).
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
 * Holds the query property of each column of `UserLearningTaskEntity`, typed to match the model:
 * LongProperty for user_id, IntProperty for task_status and count.
 */
public final class UserLearningTaskEntity_Table {
  /**
   * Content provider hook that resolves names through getProperty, with the same quoting and error
   * rules.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return UserLearningTaskEntity_Table.getProperty(columnName);
    }
  };

  public static final LongProperty user_id = new LongProperty(UserLearningTaskEntity.class, "user_id");

  public static final IntProperty task_status = new IntProperty(UserLearningTaskEntity.class, "task_status");

  public static final IntProperty count = new IntProperty(UserLearningTaskEntity.class, "count");

  /**
   * Typed by the model's list, while the column itself stores the converter's JSON text.
   */
  public static final Property<List<UserLearningTaskVo>> items = new Property<>(UserLearningTaskEntity.class, "items");

  /**
   * Returns a new array, in the insert column order, on each call.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{user_id,task_status,count,items};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting lets both "count" and "`count`" select the count property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`user_id`":  {
        return user_id;
      }
      case "`task_status`":  {
        return task_status;
      }
      case "`count`":  {
        return count;
      }
      case "`items`":  {
        return items;
      }
      // Names of other tables' columns fall through to here and raise an exception.
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
