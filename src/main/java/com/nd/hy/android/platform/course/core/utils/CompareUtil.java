/*
 * Checks whether two StudyTabItem lists hold equal items in the same order, using each item's
 * equals.
 */
package com.nd.hy.android.platform.course.core.utils;

import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.List;

public class CompareUtil {
    public static boolean twoListCompareUtil (List<StudyTabItem> firstList,List<StudyTabItem> scList){
        if (firstList.size() != scList.size()) {
            return false;
        }
        if (firstList.size() > 0 && scList.size() > 0) {
            for (int i = 0; i < firstList.size(); ++i) {
                if (! firstList.get(i).equals(scList.get(i))) {
                    return false;
                }
            }
            return true;
        }
        // Two empty lists reach here and count as not equal.
        return false;
    }
}
