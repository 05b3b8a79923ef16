/*
 * Returns a DBFlow select over a model table, first making sure DBFlow knows the table. It probes
 * FlowManager, and if that throws InvalidDBConfiguration, the failure is logged and initDb runs
 * the module's DbFlow setup before building the select.
 */
package nd.sdp.elearning.studytasks.utils;

import android.util.Log;

import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.InvalidDBConfiguration;
import com.raizlabs.android.dbflow.structure.Model;

import nd.sdp.elearning.studytasks.ElStudyTasksHelper;

public class SqlFromUtil {
    private static final String TAG = "SqlFromUtil";

    /**
     * 表未注册到数据库时先初始化DbFlow再查询
     */
    public static <TModel extends Model> From<TModel> from(Class<TModel> table) {
        boolean isSuccess = true;
        try {
            FlowManager.getDatabaseForTable(table);
        } catch (InvalidDBConfiguration e) {
            Log.d(TAG, "DB table:" + table.getName() + ", ERROR: " + e.getMessage());
            isSuccess = false;
        }

        return isSuccess ? new Select().from(table) : initDb(table);
    }

    /**
     * Synchronized so that concurrent first queries do not run the DbFlow setup at the same time.
     */
    private static synchronized <TModel extends Model> From<TModel> initDb(Class<TModel> table) {
        ElStudyTasksHelper.initDbFlow(AppContextUtils.getContext());
        return new Select().from(table);
    }
}
