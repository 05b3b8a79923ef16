/*
 * Implements the data-layer training certification service by forwarding each call to the API
 * object from BaseManager's getApi(). Every Observable from the API goes back to the caller
 * untouched, so subscription, threading and error handling are left to the caller. getServerTime
 * is the one synchronous method: it fetches the server time, throws a localized
 * ETrainCertificationException when the response is null, and converts the value with
 * DateUtil.formatLong.
 */
package com.nd.hy.e.train.certification.data.service.manager;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.exception.ETrainCertificationException;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.ServerTime;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExamList;
import com.nd.hy.e.train.certification.data.model.TraineeInfoList;
import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.hy.e.train.certification.data.utils.DateUtil;

import java.util.List;

import rx.Observable;

public class TrainCertificationManager extends BaseManager implements DataLayer.TrainCertificationService {

    /**
     * Holds no state of its own; all calls go through the API that getApi() returns.
     */
    public TrainCertificationManager() {
    }

    @Override
    public Observable<TrainInfoList> getTrainInfoListByTagIds(int pageNO, int pageSize, List<String> tagIds, int orderBy, int status) {
        return getApi().getTrainInfoListByTagIds(pageNO, pageSize, tagIds, orderBy, status);
    }

    @Override
    public Observable<List<TrainCourse>> getTrainInfoCourses(String trainInfoId) {
        return getApi().getTrainInfoCourses(trainInfoId);
    }

    @Override
    public Observable<List<TrainIntroExam>> getTrainIntroExamList(String trainInfoId) {
        return getApi().getTrainIntroExamList(trainInfoId);
    }

    /**
     * Paged overload: it returns a TrainIntroExamList wrapper instead of the plain list returned
     * by the single-argument version.
     */
    @Override
    public Observable<TrainIntroExamList> getTrainIntroExamList(String trainInfoId, int page, int pageSize) {
        return getApi().getTrainIntroExamList(trainInfoId, page, pageSize);
    }


    @Override
    public Observable<TraineeInfoList> getTraineesPages(String trainInfoId, int page, int pageSize) {
        // The API's fourth argument is always passed as null, so callers of this interface cannot
        // set it.
        return getApi().getTraineesPages(trainInfoId, page, pageSize, null);
    }

    @Override
    public Observable<String> trainInfoEnroll(String trainInfoId) {
        return getApi().trainInfoEnroll(trainInfoId);
    }


    @Override
    public Observable<ModuleSettings> getModuleSettings(int projectId) {
        return getApi().getModuleSettings(projectId);
    }

    @Override
    public Observable<List<TrainCourse>> getTrainUserCourses(String trainInfoId) {
        return getApi().getTrainUserCourses(trainInfoId);
    }

    @Override
    public Observable<List<TrainCourse>> getTrainSelectedCourses(String trainId) {
        return getApi().getTrainSelectedCourses(trainId);
    }

    @Override
    public Observable<String> setTrainSelectedCourses(String trainId, List<String> courseIds) {
        return getApi().setTrainSelectedCourses(trainId, courseIds);
    }

    @Override
    public long getServerTime() {
        // Unlike the other methods, this returns a value directly rather than an Observable, so
        // the request runs on whichever thread calls getServerTime.
        ServerTime serverTime = getApi().getServerTime();
        // A null response becomes an exception whose message comes from a string resource, so
        // callers must catch ETrainCertificationException instead of checking for a sentinel time.
        if (serverTime == null) {
            throw new ETrainCertificationException(AppContextUtil.getString(R.string.ele_etc_server_time_error));
        }
        return DateUtil.formatLong(serverTime.getServerTime());
    }
}
