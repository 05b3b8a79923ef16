/*
 * Stand-in for the train module's Retrofit service (com.nd.hy.e.train.certification.data.service.api, absent from
 * the sources): the train gateway's requests that TrainCertificationManager and the stores make.
 */
package com.nd.hy.e.train.certification.data.service.api;

import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.ServerTime;
import com.nd.hy.e.train.certification.data.model.TrainActionRule;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainInfoList;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExamList;
import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.TraineeInfoList;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

public interface TrainCertificationApi {

    @GET("/v1/trains/search")
    Observable<TrainInfoList> getTrainInfoListByTagIds(@Query("page") int pageNO, @Query("size") int pageSize,
            @Query("tag_ids") List<String> tagIds, @Query("order_by") int orderBy, @Query("status") int status);

    @GET("/v1/trains/{train_id}")
    Observable<TrainInfoIntro> getTrainInfoIntro(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/progress")
    Observable<TrainProgress> getTrainProgress(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/courses")
    Observable<List<TrainCourse>> getTrainInfoCourses(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/exams")
    Observable<List<TrainIntroExam>> getTrainIntroExamList(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/exams/pages")
    Observable<TrainIntroExamList> getTrainIntroExamList(@Path("train_id") String trainId, @Query("page") int page,
            @Query("size") int pageSize);

    @GET("/v1/trains/{train_id}/trainees")
    Observable<TraineeInfoList> getTraineesPages(@Path("train_id") String trainId, @Query("page") int page,
            @Query("size") int pageSize, @Query("name") String name);

    @POST("/v1/trains/{train_id}/enroll")
    Observable<String> trainInfoEnroll(@Path("train_id") String trainId);

    @GET("/v1/projects/{project_id}/module_settings")
    Observable<ModuleSettings> getModuleSettings(@Path("project_id") int projectId);

    @GET("/v1/trains/{train_id}/user_courses")
    Observable<List<TrainCourse>> getTrainUserCourses(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/selected_courses")
    Observable<List<TrainCourse>> getTrainSelectedCourses(@Path("train_id") String trainId);

    @PUT("/v1/trains/{train_id}/selected_courses")
    Observable<String> setTrainSelectedCourses(@Path("train_id") String trainId, @Body List<String> courseIds);

    @GET("/v1/server_time")
    ServerTime getServerTime();

    @GET("/v1/trains/{train_id}/pre_trains")
    Observable<List<UserPreTrainInfo>> getPreTrains(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/unlock_info")
    Observable<TrainUnlockInfo> getUnlockInfo(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/action_rule")
    Observable<TrainActionRule> getActionRule(@Path("train_id") String trainId);

    @DELETE("/v1/trains/{train_id}/users/{user_id}")
    Observable<Void> quitTrain(@Path("train_id") String trainId, @Path("user_id") long userId);
}
