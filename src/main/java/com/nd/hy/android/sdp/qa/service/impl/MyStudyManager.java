package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.data.CourseList;

import rx.Observable;

/**
 * The study server's service: the signed-in user's courses a question can be asked in.
 */
public class MyStudyManager extends BaseManager implements DataLayer.MyStudyService {

    @Override
    public Observable<CourseList> getMyCourses(int pageIndex, int pageSize) {
        return getMyStudyApi().getMyCourses(pageIndex, pageSize);
    }
}
