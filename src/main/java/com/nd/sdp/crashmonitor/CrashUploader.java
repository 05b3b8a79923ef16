/*
 * Uploads locally stored crash records one file at a time: each crash file's extra files are
 * zipped, a storage token is fetched for the zip's name, the zip is uploaded, and the resulting
 * URL is written into the parsed crash report before it is posted and the local file is deleted.
 * onUpload builds a single RxJava chain that starts on a new thread, and uploadSubscription keeps
 * a second chain from starting while one runs. The report and token DAOs are created lazily and
 * reused; the token DAO's file name is reset for each file just before its observable is taken.
 * Any error, including finding no crash files, ends the whole chain and clears the guard.
 */
package com.nd.sdp.crashmonitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.torsavio.smartbaseutils.utils.FileUtil;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.apm.MafLog;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.bridge.ILoaderBridge;
import com.nd.apm.collect.resp.CollectionResp;
import com.nd.apm.cs.CSHelper;
import com.nd.apm.cs.CSTokenUploadDao;
import com.nd.apm.cs.GetCSTokenDao;
import com.nd.apm.cs.bean.Dentry;
import com.nd.apm.cs.bean.GetTokenEntity;
import com.nd.sdp.crashmonitor.net.CrashCollectDao;
import com.nd.sdp.crashmonitor.net.CrashReportBean;
import com.nd.sdp.crashmonitor.net.CrashReportReq;
import com.nd.sdp.crashmonitor.net.GetCrashCSTokenDao;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class CrashUploader {

    /**
     * Created on first use by getCrashSendDao and then reused for every report.
     */
    private CrashCollectDao crashCollectDao = null;
    /**
     * Created once by getCSTokenDao; only its file name changes between files.
     */
    private GetCSTokenDao getCSTokenDao = null;

    /**
     * Supplies the PlutoApmConfig for tokens, zip names and reports; onUpload does nothing while
     * it is null.
     */
    private final ILoaderBridge bridge;

    /**
     * Non-null while an upload chain is running, so a second onUpload call does nothing. Both the
     * completion and the error callback reset it to null.
     */
    private Subscription uploadSubscription;

    /**
     * Turns the core content of a crash file into a CrashReportBean.
     */
    private JackJsonParser jackJsonParser = new JackJsonParser();

    public CrashUploader(ILoaderBridge bridge) {
        this.bridge = bridge;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized on this object, like the callbacks that reset uploadSubscription, so checking
     * and setting the guard cannot interleave with clearing it. The method returns as soon as the
     * chain is subscribed.
     */
    public synchronized void onUpload(final Context ctx) {
        if (bridge == null) {
            MafLog.log("CrashUploader on onUpload bridge is null");
            return;
        }
        if (null == uploadSubscription) {
            //遍历zip包,.crash文件
            uploadSubscription = getZipFileList(ctx).flatMap(new Func1<File, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(final File file) {
                    //压缩zip包，上传cs,拿到cs上的地址
                    return uploadCSObservable(ctx, file).flatMap(new Func1<Pair<Dentry, GetTokenEntity>, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Pair<Dentry, GetTokenEntity> arg) {
                            // If parsing fails, the exception is only printed and the unreadable
                            // local file is deleted without sending a report.
                            String content = CrashFileManager.getInstance().readCoreContent(file);
                            CrashReportBean bean = null;
                            try {
                                bean = jackJsonParser.parseObject(content, CrashReportBean.class);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (bean == null) {
                                return deleteFileObservable(file);
                            }
                            Dentry dentry = arg.first;
                            GetTokenEntity token = arg.second;
                            // A null or empty host is passed as "", and the zip URL is built from
                            // the host and the dentry id returned by the upload.
                            bean.setExtra_zip_path(CSHelper.getUrlByDentryID(TextUtils.isEmpty(token.getData().getHost()) ? "" : token.getData().getHost(),
                                    dentry.getDentry_id()));
                            //发送上传日志接口请求
                            final CrashReportReq request = new CrashReportReq(ctx, bridge.getPlutoApmConfig(), bean);
                            // The local file is deleted only after the report request emits a
                            // response; if the request fails, the file stays on disk and the error
                            // ends the chain.
                            return getCrashSendDao(ctx).getObservable(request).flatMap(new Func1<CollectionResp, Observable<Boolean>>() {
                                @Override
                                public Observable<Boolean> call(CollectionResp collectionResp) {
                                    return deleteFileObservable(file);
                                }
                            });
                        }
                    });
                }
            }).subscribeOn(Schedulers.newThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean resp) {
                    // Runs once per file that reaches deletion, with the delete result, which may
                    // be false.
                    MafLog.log("success");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Reached on the first failure of any step for any file; files not yet handled
                    // remain on disk for the next onUpload call.
                    MafLog.log(throwable.getMessage());
                    synchronized (CrashUploader.this) {
                        uploadSubscription = null;
                    }
                }
            }, new Action0() {
                @Override
                public void call() {
                    // The guard is cleared only once every file of this chain is done.
                    synchronized (CrashUploader.this) {
                        uploadSubscription = null;
                    }
                }
            });
        }
    }

    /**
     * Deletes the file or folder only when subscribed, then emits the delete result and completes.
     */
    private Observable<Boolean> deleteFileObservable(final File folder) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean result = FileUtil.deleteFile(folder);
                MafLog.log("delete file " + folder.getName() + ", result is " + result);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Chains three steps for one crash file: zip its extra files, fetch a token for the zip's
     * name, upload the zip, and emit the uploaded dentry paired with the token used.
     */
    private Observable<Pair<Dentry, GetTokenEntity>> uploadCSObservable(final Context ctx, final File file) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    //压缩zip包
                    String zipPath = CrashFileManager.getInstance().zipExtends(file);
                    // The emitted path is not read by the next step, which locates the zip again
                    // from the crash file.
                    subscriber.onNext(zipPath);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<String, Observable<Pair<Dentry, GetTokenEntity>>>() {
            @Override
            public Observable<Pair<Dentry, GetTokenEntity>> call(String s) {
                // Read from the bridge for each file, so the uid in the zip name follows the
                // current config.
                PlutoApmConfig config = bridge.getPlutoApmConfig();
                //获取需要上传的zip文件
                final File zipCrashExtendFile = CrashFileManager.getInstance().getExtendsZip(file);
                //获取需要上传的以生成的zip文件的名字
                final String originZipFileName = CrashFileManager.getInstance().getExtendsZipX(zipCrashExtendFile, config.getUid());
                //拿token
                return getCSTokenDao(ctx, config, originZipFileName).getObservable(null).flatMap(new Func1<GetTokenEntity, Observable<Pair<Dentry, GetTokenEntity>>>() {
                    @Override
                    public Observable<Pair<Dentry, GetTokenEntity>> call(GetTokenEntity getTokenEntity) {
                        //上传文件,以及刚才拿到的token，拿到resulst其实就是cs上文件的路径
                        return Observable.zip(new CSTokenUploadDao(getTokenEntity, zipCrashExtendFile, originZipFileName).getObservable(null), Observable.just(getTokenEntity), new Func2<Dentry, GetTokenEntity, Pair<Dentry, GetTokenEntity>>() {
                            @Override
                            public Pair<Dentry, GetTokenEntity> call(Dentry dentry, GetTokenEntity getTokenEntity) {
                                return new Pair<Dentry, GetTokenEntity>(dentry, getTokenEntity);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Emits the crash files from CrashFileManager one by one. A null or empty list becomes an
     * error instead of an empty stream, so the chain ends through the error callback, which clears
     * the upload guard.
     */
    private Observable<File> getZipFileList(final Context ctx) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<File>>() {
            @Override
            public void call(Subscriber<? super ArrayList<File>> subscriber) {
                ArrayList<File> zipCrash = CrashFileManager.getInstance().getIssueArray(ctx);
                if (ListUtils.isEmpty(zipCrash)) {
                    subscriber.onError(new Exception("no found crash in app..."));
                } else {
                    subscriber.onNext(zipCrash);
                }
                subscriber.onCompleted();
            }
        }).flatMapIterable(new Func1<ArrayList<File>, Iterable<File>>() {
            @Override
            public Iterable<File> call(ArrayList<File> files) {
                return files;
            }
        });
    }

    //上传异常日志
    private CrashCollectDao getCrashSendDao(final Context context) {
        // The Context from the first call is kept for later uploads.
        if (null == crashCollectDao) {
            crashCollectDao = new CrashCollectDao(context, bridge.getPlutoApmConfig());
        }
        return crashCollectDao;
    }

    //向cs获取token
    private GetCSTokenDao getCSTokenDao(final Context context, PlutoApmConfig config, String crashZipFileName) {
        if (null == getCSTokenDao) {
            getCSTokenDao = new GetCrashCSTokenDao(context, config);
        }
        // The name is overwritten on every call, so it applies to the observable taken right after
        // this returns.
        getCSTokenDao.setFileFullName(crashZipFileName);
        return getCSTokenDao;
    }
}
