/*
 * Builds an Rx pipeline that uploads benchmark files not yet recorded in the local database. The
 * benchmark list comes from BenchmarkManger and is filtered against the database by file path,
 * keeping only the first entry per md5. Each remaining file is read and parsed from JSON into a
 * CollectLoadCostBean, and non-empty beans are emitted one by one. Each bean is stored through
 * insertOrReplace and then posted through LoadCostDao, so each subscriber receives one response
 * per uploaded file.
 */
package com.nd.sdp.loadercostmonitor.out;

import android.content.Context;
import android.support.annotation.Nullable;

import com.torsavio.smartbaseutils.utils.FileUtil;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.nd.apm.PlutoApmConfig;
import com.nd.sdp.loadercostmonitor.database.AppDatabase;
import com.nd.sdp.loadercostmonitor.database.Benchmark;
import com.nd.sdp.loadercostmonitor.database.BenchmarkDao;
import com.nd.sdp.loadercostmonitor.in.BenchmarkManger;
import com.nd.sdp.loadercostmonitor.out.bean.CollectLoadCostBean;
import com.nd.sdp.loadercostmonitor.out.bean.source.SCollectLoadCostBean;
import com.nd.sdp.loadercostmonitor.out.dao.CollectLoadCostReq;
import com.nd.sdp.loadercostmonitor.out.dao.CollectLoadCostResp;
import com.nd.sdp.loadercostmonitor.out.dao.LoadCostDao;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 上传文件事业层表示
 *
 */

public class CollectLoadCostPresenter {
    private LoadCostDao loadCostDao;//上传文件dao
    private JackJsonParser jackJsonParse = new JackJsonParser();
    private String TAG = "CollectLoadCostPresenter";

    /**
     * 获取loadercost cid数据上传对象
     *
     * @param context ctx
     * @param config  配置选项
     * @return CollectLoadCostResp
     */
    public Observable<CollectLoadCostResp> getCollectLoadCostListObservable(final Context context, final PlutoApmConfig config) {
        // The dao is stored in a field on every call, and the last flatMap reads that field when
        // it builds each request.
        loadCostDao = new LoadCostDao(context, config);
        return Observable.create(new Observable.OnSubscribe<List<Benchmark>>() {
            @Override
            public void call(Subscriber<? super List<Benchmark>> subscriber) {
                List<Benchmark> benchmarks = getBenchmark(context);
                // Null arrives only when BenchmarkManger itself returns null; an empty list still
                // goes through onNext and simply produces no uploads.
                if (benchmarks != null) {
                    subscriber.onNext(benchmarks);
                } else {
                    subscriber.onError(new Exception("no data ..."));
                }
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<List<Benchmark>, Observable<List<CollectLoadCostBean>>>() {
            @Override
            public Observable<List<CollectLoadCostBean>> call(final List<Benchmark> benchmarks) {   //展开数据，并错误处理
                return Observable.create(new Observable.OnSubscribe<List<CollectLoadCostBean>>() {
                    @Override
                    public void call(Subscriber<? super List<CollectLoadCostBean>> subscriber) {
                        List<CollectLoadCostBean> loadCostBeans = new ArrayList<>();
                        // A file that fails to read or parse is printed and skipped, and the
                        // remaining benchmarks are still processed.
                        for (Benchmark b : benchmarks) {
                            try {
                                CollectLoadCostBean bean = benchmarks2LoadCosts(b);     //读取数据
                                // Null beans and beans reporting isEmpty are dropped, so they are
                                // neither uploaded nor recorded.
                                if (bean != null && !bean.isEmpty()) {
                                    loadCostBeans.add(bean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The list is emitted once, even when empty.
                        subscriber.onNext(loadCostBeans);
                        subscriber.onCompleted();
                    }
                });
            }
        }).flatMapIterable(new Func1<List<CollectLoadCostBean>, Iterable<CollectLoadCostBean>>() {
            @Override
            public Iterable<CollectLoadCostBean> call(List<CollectLoadCostBean> benchmarks) {
                // Flattens the list so that each bean gets its own request observable in the next
                // flatMap.
                return benchmarks;
            }
        }).flatMap(new Func1<CollectLoadCostBean, Observable<CollectLoadCostResp>>() {
            @Override
            public Observable<CollectLoadCostResp> call(CollectLoadCostBean collectLoadCostBean) {
                CollectLoadCostReq req = new CollectLoadCostReq(context, config, collectLoadCostBean);
                // The benchmark is stored when the request is built, before any response arrives.
                // A later getBenchmark call therefore finds its file path and skips it, whatever
                // the upload result.
                recordBenchmark(context, collectLoadCostBean);
                return loadCostDao.getObservable(req);              //执行网络请求
            }
        });
    }


    /**
     * 记录已处理的性能数据
     *
     * @param context                              ctx
     * @param collectLoadCostBean CollectLoadCostBean  解析获得的性能数据实体
     * @return long dbId                           数据库id
     */
    private long recordBenchmark(Context context, CollectLoadCostBean collectLoadCostBean) {
        // A null bean returns 0 without touching the database. Otherwise it returns the result of
        // insertOrReplace on the bean's target benchmark.
        return collectLoadCostBean != null ?
                AppDatabase.instance.getSession(context).getBenchmarkDao()
                        .insertOrReplace(collectLoadCostBean.getTargetBean()) : 0;
    }

    /**
     * 获取需要上传的网络请求性能数据列表
     *
     * @param context ctx
     * @return List<Benchmark>
     */
    @Nullable
    private List<Benchmark> getBenchmark(Context context) {
        // The result is null only when BenchmarkManger returns null; otherwise it is a list,
        // possibly empty.
        List<Benchmark> unDealBenchmarks = new ArrayList<Benchmark>();

        BenchmarkManger benchmarkManger = new BenchmarkManger();
        List<Benchmark> benchmarks = benchmarkManger.getBenchmarkList();
        // Holds the md5 of each benchmark accepted during this call. A benchmark whose path is
        // already in the database is skipped without adding its md5.
        ArrayList<String> md5s = new ArrayList<>();
        if (benchmarks == null) {
            unDealBenchmarks = null;
        } else {
            for (Benchmark b : benchmarks) { // 判断需要监测的文件路径数据是否已经处理了，没处理的话加入list中
                if (!md5s.contains(b.getMd5())) {
                    List<Benchmark> list = AppDatabase.instance.getSession(context).getBenchmarkDao().queryBuilder()
                            .where(BenchmarkDao.Properties.FilePath.eq(b.getFilePath())).list();
                    // Example: A (path p1, md5 m) and B (path p2, md5 m), neither in the database.
                    // A is added and m is recorded, so B is skipped even though its path differs.
                    if (list == null || list.size() == 0) {
                        unDealBenchmarks.add(b);
                        md5s.add(b.getMd5());
                    }
                }
            }
        }
        return unDealBenchmarks;
    }

    /**
     * 文件内容转数据实体
     *
     * @param benchmark 数据库实体
     * @return CollectLoadCostBean 数据实体
     * @throws IOException io exception
     */
    private CollectLoadCostBean benchmarks2LoadCosts(Benchmark benchmark) throws IOException {
        // Reads the whole file; an IOException propagates to the loop in the pipeline, which
        // catches it.
        String json = FileUtil.read2File(new File(benchmark.getFilePath()));
        SCollectLoadCostBean sclcb = jackJsonParse.parseObject(json, SCollectLoadCostBean.class);
        CollectLoadCostBean data = new CollectLoadCostBean();
        data.init(sclcb);
        // Links the parsed data back to its benchmark; recordBenchmark later stores this link.
        data.setTargetBean(benchmark);
        return data;
    }
}
