// Generated-style DBFlow column properties of table `user_sub_task_vo` (UserSubTaskVo).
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
 * Column properties of table user_sub_task_vo, used to build typed queries on UserSubTaskVo, plus
 * a lookup from a column name to its property. The name string given to each property must match
 * the table column exactly, because getProperty matches on those names.
 */
public final class UserSubTaskVo_Table {
  /**
   * Lets a content provider turn a column name into its property by delegating to getProperty, so
   * an unknown name throws here too instead of giving null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return UserSubTaskVo_Table.getProperty(columnName);
    }
  };

  public static final LongProperty user_id = new LongProperty(UserSubTaskVo.class, "user_id");

  public static final Property<String> task_id = new Property<>(UserSubTaskVo.class, "task_id");

  public static final Property<String> sub_task_id = new Property<>(UserSubTaskVo.class, "sub_task_id");

  public static final Property<String> name = new Property<>(UserSubTaskVo.class, "name");

  public static final Property<String> type = new Property<>(UserSubTaskVo.class, "type");

  public static final IntProperty status = new IntProperty(UserSubTaskVo.class, "status");

  public static final IntProperty period = new IntProperty(UserSubTaskVo.class, "period");

  public static final Property<Boolean> is_lock = new Property<>(UserSubTaskVo.class, "is_lock");

  public static final Property<Boolean> is_ended = new Property<>(UserSubTaskVo.class, "is_ended");

  public static final Property<String> link = new Property<>(UserSubTaskVo.class, "link");

  public static final Property<String> end_time = new Property<>(UserSubTaskVo.class, "end_time");

  public static final Property<String> tag = new Property<>(UserSubTaskVo.class, "tag");

  public static final Property<String> cover = new Property<>(UserSubTaskVo.class, "cover");

  /**
   * Builds a new array on each call, so one caller can change its copy without affecting another.
   * The order, user_id first and cover last, is the declared column order.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{user_id,task_id,sub_task_id,name,type,status,period,is_lock,is_ended,link,end_time,tag,cover};
  }

  public static BaseProperty getProperty(String columnName) {
    // Backtick-quotes the name unless it is already quoted, so "name" and "`name`" reach the same
    // case below. The cases therefore list only the quoted forms.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`user_id`":  {
        return user_id;
      }
      case "`task_id`":  {
        return task_id;
      }
      case "`sub_task_id`":  {
        return sub_task_id;
      }
      case "`name`":  {
        return name;
      }
      case "`type`":  {
        return type;
      }
      case "`status`":  {
        return status;
      }
      case "`period`":  {
        return period;
      }
      case "`is_lock`":  {
        return is_lock;
      }
      case "`is_ended`":  {
        return is_ended;
      }
      case "`link`":  {
        return link;
      }
      case "`end_time`":  {
        return end_time;
      }
      case "`tag`":  {
        return tag;
      }
      case "`cover`":  {
        return cover;
      }
      // Any name outside the thirteen columns ends here with an IllegalArgumentException, not a
      // null result, even when it is a valid column of another table.
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
