/*
 * Returns a generated course list instead of a real lookup. Each call builds exactly 20 items
 * whatever pageSize is. Each item gets an id made from a fixed prefix plus the loop index and a
 * name numbered from the page position. The total count is always 50.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.config.ICourseService;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;

import java.util.ArrayList;
import java.util.List;

public class CourseService implements ICourseService {

    @Override
    public CourseList getCourseList(int pageIndex, int pageSize) {

        List<ModuleItem> moduleItemList = new ArrayList<ModuleItem>();

        for (int i = 0; i < 20; i++) {
            ModuleItem item = new ModuleItem();
            // Only i is appended, so page 0 and page 1 return the same 20 ids.
            item.setTargetId("a1592504-6a12-40cf-a948-910d4fe7008"+i);
            // The number is pageIndex * pageSize + i. For example, pageIndex 1 and pageSize 20
            // give 20 through 39.
            item.setTargetName(String.format(AppContextUtil.getString(R.string.ele_qa_test_course_x), pageIndex * pageSize + i));

            moduleItemList.add(item);
        }

        CourseList courseList = new CourseList();
        // The total stays 50 no matter how many items or pages are requested.
        courseList.setTotalCount(50);
        courseList.setCourseList(moduleItemList);

        return  courseList;
    }
}
