/*
 * Tells whether two tab lists hold equal items in the same order; unequal sizes, or two empty
 * lists, give false, and a null list throws NullPointerException.
 */
package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CompareUtil {
    public CompareUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean twoListCompareUtil(List<StudyTabItem> firstList, List<StudyTabItem> scList) {
        if (firstList.size() != scList.size()) {
            return false;
        }
        if (firstList.size() > 0 && scList.size() > 0) {
            for (int i = 0; i < firstList.size(); i++) {
                // Relies on StudyTabItem.equals, so what counts as equal is defined by that class.
                if (!firstList.get(i).equals(scList.get(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
