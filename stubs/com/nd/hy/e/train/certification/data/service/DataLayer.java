/*
 * Stand-in for the train module's data layer (com.nd.hy.e.train.certification.data.service, absent from the
 * sources): the train service that the pages' bases are injected with (TrainCertificationManager implements it).
 */
package com.nd.hy.e.train.certification.data.service;

import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExamList;
import com.nd.hy.e.train.certification.data.model.TraineeInfoList;

import java.util.List;

import rx.Observable;

public class DataLayer {

    private final TrainCertificationService mTrainCertificationService;

    public DataLayer(TrainCertificationService trainCertificationService) {
        mTrainCertificationService = trainCertificationService;
    }

    public TrainCertificationService getmTrainCertificationService() {
        return mTrainCertificationService;
    }

    public interface TrainCertificationService {

        Observable<TrainInfoList> getTrainInfoListByTagIds(int pageNO, int pageSize, List<String> tagIds, int orderBy, int status);

        Observable<List<TrainCourse>> getTrainInfoCourses(String trainInfoId);

        Observable<List<TrainIntroExam>> getTrainIntroExamList(String trainInfoId);

        Observable<TrainIntroExamList> getTrainIntroExamList(String trainInfoId, int page, int pageSize);

        Observable<TraineeInfoList> getTraineesPages(String trainInfoId, int page, int pageSize);

        Observable<String> trainInfoEnroll(String trainInfoId);

        Observable<ModuleSettings> getModuleSettings(int projectId);

        Observable<List<TrainCourse>> getTrainUserCourses(String trainInfoId);

        Observable<List<TrainCourse>> getTrainSelectedCourses(String trainId);

        Observable<String> setTrainSelectedCourses(String trainId, List<String> courseIds);

        long getServerTime();
    }
}
