// The lecture module's course-type helper (its package holds no file of the sources): the label shown for a
// lecturer's resource by its unit type (open course, training, other resources).
package nd.sdp.elearning.lecture.util;

import android.content.Context;

import com.nd.app.factory.zjyx.R;

public final class CourseTypeUtil {

    private CourseTypeUtil() {
    }

    public static String getCourseType(Context context, String unitType) {
        if ("opencourse_2".equals(unitType)) {
            return context.getString(R.string.lecture_course_type_open_course);
        }
        if ("auxo_train".equals(unitType)) {
            return context.getString(R.string.lecture_course_type_train);
        }
        return context.getString(R.string.lecture_course_type_other);
    }
}
