/*
 * Loads video info for one user, course, resource and lesson, either from the video_info_vo table
 * of LessonDatabase through DBFlow or from the client API. network fetches from the server and, in
 * doOnNext, stamps each non-null reply with this store's four ids and saves it, so later bind or
 * query calls, which filter on those same four columns, find that row. bind returns an Observable
 * built by DbflowBrite on that table, while query reads one row once per subscription. networkUrl
 * requests playable URLs separately and does not cache them.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.VideoInfoVo;
import com.nd.hy.android.lesson.data.model.VideoInfoVo_Table;
import com.nd.hy.android.lesson.data.model.VideoUrlVo;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 描述:获取VideoInfo
 */
public class VideoInfoVoStore extends BaseCourseStore<VideoInfoVo> {

    /**
     * mType and mQuality are used only by networkUrl, while the four ids key both the requests and
     * the cached row.
     */
    private String mBusinessCourseId;
    private String mResourceId;
    private String mUserId;
    private String mLessonId;
    private int mType;
    private int mQuality;

    public VideoInfoVoStore(String businessCourseId,String resourceId,String userId,String lessonId,int quality,int type) {
        mBusinessCourseId = businessCourseId;
        mResourceId = resourceId;
        mUserId = userId;
        mLessonId = lessonId;
        mQuality = quality;
        mType = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static VideoInfoVoStore get(String businessCourseId,String resourceId,String userId,String lessonId,int quality,int type){
        return new VideoInfoVoStore(businessCourseId,resourceId,userId,lessonId,quality,type);
    }

    @Override
    public Observable<VideoInfoVo> bind() {
        return DbflowBrite.Query.from("LessonDatabase","video_info_vo",VideoInfoVo.class)
                .sql(createQueryObj().getQuery())
                .querySingle();
    }

    @Override
    public Observable<VideoInfoVo> query() {
        // defer delays the database read until subscription, so each subscriber sees the row
        // present at that moment rather than when query was called; DBFlow's querySingle yields
        // null when no row matches, and just passes that null on.
        return Observable.defer(new Func0<Observable<VideoInfoVo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<VideoInfoVo> call() {
                return Observable.just(createQueryObj().querySingle());
            }
        });
    }

    @Override
    public Observable<VideoInfoVo> network() {
        return getClientApi().videos(mBusinessCourseId,mResourceId,mLessonId)
                .doOnNext(new Action1<VideoInfoVo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(VideoInfoVo videoInfoVo) {
                        // A null reply is not saved, since saveToDisk calls setters on the object.
                        if(videoInfoVo!=null){
                          saveToDisk(videoInfoVo);
                        }
                    }
                });
    }

    public Observable<List<VideoUrlVo>> networkUrl(){
        // videoUrls takes a list of types, so the single configured type is wrapped; for example,
        // an mType of 2 is sent as [2], together with mQuality and the fixed string "aes".
        List<Integer> type = new ArrayList<>();
        type.add(mType);
        return getClientApi().videoUrls(mBusinessCourseId,mResourceId,type,mQuality,"aes");
    }

    @Override
    public void saveToDisk(VideoInfoVo data) {
        // The reply's ids are overwritten with this store's ids before saving so that the row
        // matches createQueryObj's filter; otherwise bind and query could miss it.
        data.setUserId(mUserId);
        data.setBusinessCourseId(mBusinessCourseId);
        data.setResourceId(mResourceId);
        data.setLessonId(mLessonId);
        DbflowBrite.save(data);
    }


    /**
     * All four conditions must match, so a row saved for another user, course, resource or lesson
     * is never returned here.
     */
    private BaseModelQueriable<VideoInfoVo> createQueryObj(){
        return new Select()
                .from(VideoInfoVo.class)
                .where(VideoInfoVo_Table.business_course_id.eq(mBusinessCourseId))
                .and(VideoInfoVo_Table.resource_id.eq(mResourceId))
                .and(VideoInfoVo_Table.user_id.eq(mUserId))
                .and(VideoInfoVo_Table.lesson_id.eq(mLessonId));
    }
}
