/*
 * Keeps a date range for activity statistics and loads the statistics for it. The range defaults
 * to the first of the current month at 00:00:00 through today at 23:59:59. getStatistics fetches
 * the summary and the first page of activities together on an IO thread. queryStatisticsActivity
 * fetches later pages from a given offset. Both calls report success or failure through
 * mStatisticsResponse, so an observer of that LiveData alone cannot tell which call finished.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.Statistics;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.sdp.social3.conference.repository.http.statistics.GetStatisticsActivityListDao;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

public class StatisticsViewModel extends BasicViewModel{

    /**
     * Page size for both activity queries, so each request returns at most 10 activities.
     */
    private static final int LIMIT = 10;

    public static final String TAG = "statistics";

    public MutableLiveData<Date> mBeginTimeLiveData;
    public MutableLiveData<Date> mEndTimeLiveData;
    public MutableLiveData<Statistics> mStatisticsLiveData;
    public MutableLiveData<GetStatisticsActivityListDao.Result> mStatisticsActivityLiveData;
    public MutableLiveData<Response> mStatisticsResponse;
    public MutableLiveData<Response> mStatisticsActivityResponse;

    public StatisticsViewModel(@NonNull Application application) {
        super(application);
        mBeginTimeLiveData = new MutableLiveData<>();
        mEndTimeLiveData = new MutableLiveData<>();
        mStatisticsLiveData = new MutableLiveData<>();
        mStatisticsActivityLiveData = new MutableLiveData<>();
        mStatisticsResponse = new MutableLiveData<>();
        mStatisticsActivityResponse = new MutableLiveData<>();
        //时间类型的默认值
        Calendar beginCal = Calendar.getInstance();
        // Only the day is moved here and setBeginTime clears the time fields. If it is now the
        // 15th at 14:30, the range becomes the 1st at 00:00:00 through the 15th at 23:59:59.
        beginCal.set(Calendar.DAY_OF_MONTH, 1);
        setBeginTime(beginCal);
        Calendar endCal = Calendar.getInstance();setEndTime(endCal);
    }

    /**
     * Changes the hour, minute and second of the caller's Calendar object itself and ignores null.
     * It uses setValue, so it must be called on the main thread.
     */
    public void setBeginTime(Calendar calendar) {
        if (calendar != null) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            this.mBeginTimeLiveData.setValue(calendar.getTime());
        }
    }

    /**
     * Like setBeginTime, but it moves the time to the last second of that day so the whole end day
     * falls inside the range.
     */
    public void setEndTime(Calendar calendar) {
        if (calendar != null) {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            this.mEndTimeLiveData.setValue(calendar.getTime());
        }
    }

    /**
     * Makes two repository calls one after the other on Schedulers.io(). The activity query always
     * starts at offset 0. If either call throws, Observable.create routes the exception to the
     * error consumer and neither LiveData is updated.
     */
    public void getStatistics(String bizCtxID, long beginTime, long endTime) {
        Log.d(TAG, "Get statistics start");
        Observable.create(emitter -> {
            Statistics statistics = RepositoryManager.getRepository().getStatisticsRepository().getStatistics(bizCtxID,
                    "activity", beginTime, endTime);
            GetStatisticsActivityListDao.Result result = RepositoryManager.getRepository().getStatisticsRepository().queryStatisticsActivity(bizCtxID,
                    "activity", 0, LIMIT, beginTime, endTime, true);
            // postValue is needed here because this lambda runs on the IO thread; setValue would
            // be rejected off the main thread.
            mStatisticsActivityLiveData.postValue(result);
            mStatisticsLiveData.postValue(statistics);
            emitter.onNext(statistics);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> mStatisticsResponse.setValue(new Response()), o -> {
                            Throwable throwable = o;
                            Log.e(TAG, "Get statistics fail.", throwable);
                            mStatisticsResponse.setValue(instance(throwable));
                        });
    }

    /**
     * Loads one page of LIMIT activities starting at offset, with the last argument false unlike
     * the first-page call. The result replaces the value in mStatisticsActivityLiveData rather
     * than being merged with earlier pages.
     */
    public void queryStatisticsActivity(String bizCtxID, long beginTime, long endTime, int offset) {
        Log.d(TAG, "Query statistics activities start, offset = " + offset);
        Observable.create(emitter -> {
            GetStatisticsActivityListDao.Result result = RepositoryManager.getRepository().getStatisticsRepository()
                    .queryStatisticsActivity(bizCtxID, "activity", offset, LIMIT, beginTime, endTime,
                            false);
            emitter.onNext(result);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(o -> {
                            // The cast is needed because Observable.create is untyped here; the
                            // emitter only ever emits a Result.
                            GetStatisticsActivityListDao.Result result = (GetStatisticsActivityListDao.Result) o;
                            mStatisticsActivityLiveData.setValue(result);
                            mStatisticsResponse.setValue(new Response());
                        }, o -> {
                            Throwable throwable = o;
                            Log.e(TAG, "Query statistics activities fail.", throwable);
                            mStatisticsResponse.setValue(instance(throwable));
                        }
                );
    }
}
