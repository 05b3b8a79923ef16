/*
 * Stand-in for the course module's view-model converter (com.nd.hy.android.course.model.converter, absent from the
 * sources): turns a page of classmates into the rows of the classmates list: the user's real name (else nick name),
 * user number (the user id) and the user center's avatar address.
 */
package com.nd.hy.android.course.model.converter;

import android.text.TextUtils;

import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;
import com.nd.hy.android.lesson.data.model.CourseUserDisplayItem;
import com.nd.hy.android.lesson.model.CourseUserVM;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;

public class CourseUserConverter {

    private static final int AVATAR_SIZE = 80;

    public List<CourseUserVM> convertToList(CourseUserDisplay display) {
        List<CourseUserVM> rows = new ArrayList<>();
        for (CourseUserDisplayItem.UcUserDisplayEntity user : display.getItems()) {
            CourseUserVM row = new CourseUserVM();
            String realName = user.getOrgExinfo() == null ? null : user.getOrgExinfo().getRealName();
            row.name = TextUtils.isEmpty(realName) ? user.getNickName() : realName;
            row.userNumber = String.valueOf(user.getUserId());
            row.avatarUrl = CsManager.getRealAvatar(user.getUserId(), null, AVATAR_SIZE);
            rows.add(row);
        }
        return rows;
    }
}
