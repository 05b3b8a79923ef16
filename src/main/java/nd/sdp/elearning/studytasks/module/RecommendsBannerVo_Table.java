// Generated-style DBFlow column properties of table `RecommendsBannerVo` (RecommendsBannerVo).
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
 * Holds one query property per column of `RecommendsBannerVo`. The adapter and queries use these
 * to name columns in conditions and projections.
 */
public final class RecommendsBannerVo_Table {
  /**
   * Lets a content provider turn a column name into its property. It goes through getProperty, so
   * the same quoting and error rules apply.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return RecommendsBannerVo_Table.getProperty(columnName);
    }
  };

  public static final Property<String> banner_id = new Property<>(RecommendsBannerVo.class, "banner_id");

  public static final Property<String> title = new Property<>(RecommendsBannerVo.class, "title");

  public static final Property<String> cover = new Property<>(RecommendsBannerVo.class, "cover");

  public static final Property<String> link = new Property<>(RecommendsBannerVo.class, "link");

  /**
   * Builds a new array on each call, so a caller may change it without affecting others.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{banner_id,title,cover,link};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first makes bare and backticked names both match: "title" becomes "`title`", which
    // hits the second case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`banner_id`":  {
        return banner_id;
      }
      case "`title`":  {
        return title;
      }
      case "`cover`":  {
        return cover;
      }
      case "`link`":  {
        return link;
      }
      // Any name not among the four columns, including one from another table, ends here.
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
