/*
 * Supplies a reader with a document for the current course resource, using either a finished local
 * download or a fresh server lookup. load reports start, then either hands a completed download
 * task to OfflineDocResourceGetter or fetches the document description off the main thread and
 * switches on its file type. PDF types start a download: MyDownLoadListener relays its progress
 * and, on completion, reloads the finished task through the local path. HTML5 and SVG types close
 * the player container and open a web view, while image types become a paged Document at once.
 */
package com.nd.hy.android.lesson.core.player.reader;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.resource.DocumentFileItem;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.player.ICoursePlayerContainer;
import com.nd.hy.android.lesson.core.player.provider.ResourceProvider;
import com.nd.hy.android.lesson.core.player.reader.html5.WebViewActivity;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.sdp.ele.android.download.core.ErrorType;
import com.nd.sdp.ele.android.download.core.SimpleDownloadListener;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DocContentProvider extends ContentProvider {
    /**
     * Held weakly so a pending server lookup does not keep the player alive; it is read only when
     * the image branch stores the document description in the player's arguments.
     */
    private WeakReference<ReaderPlayer> mReaderPlayer;
    private String mUserId;
    private ResourceProvider mResourceProvider;
    /**
     * One listener instance is reused for every download this provider starts; startDownload swaps
     * in the latest loading listener before each download.
     */
    private MyDownLoadListener mSimpleDownloadListener = new MyDownLoadListener();
    private ICoursePlayerContainer mContainer;

    public DocContentProvider(ReaderPlayer readerPlayer, String mUserId,
                              ICoursePlayerContainer container, ResourceProvider resourceProvider) {
        mReaderPlayer = new WeakReference<>(readerPlayer);
        this.mUserId = mUserId;
        this.mResourceProvider = resourceProvider;
        this.mContainer = container;
    }

    @Override
    public void load(final OnDocLoadingListener loadingListener) {
        // Start is reported before branching, whichever source ends up being used.
        loadingListener.onDocLoadingStart();
        DownloadTask task = mResourceProvider.getDownloadTask();
        // Only a task that exists and reports completion is read from disk; a missing or
        // unfinished task falls through to the server lookup.
        if (task != null && task.isCompleted()) {
            loadFromLocal(loadingListener, task);
            return;
        }
        loadFromRemote(loadingListener);
    }


    private void loadFromLocal(OnDocLoadingListener loadingListener, DownloadTask task) {
        // A new getter is built per call with the same user, provider and container, so the local
        // path reads file type and saved page from the same provider as the remote path.
        OfflineDocResourceGetter getter = new OfflineDocResourceGetter(mUserId, mResourceProvider, mContainer);
        getter.load(loadingListener, task);
    }

    private void loadFromRemote(final OnDocLoadingListener loadingListener) {
        // lastOrDefault(null) turns an empty result into a null emission, which the success
        // handler reports as a failure; the work runs on the io scheduler and callbacks arrive on
        // the main thread, where the container and activity are touched.
        mResourceProvider.getDataManager().getDocument(
                mResourceProvider.getPlatformCourseInfo().getCourseId(),
                mResourceProvider.getPlatformResource().getResourceId(), true,
                mResourceProvider.getPlatformResource().getType()).lastOrDefault(null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DocumentResource>() {
                               @Override
                               public void call(DocumentResource documentResource) {
                                   if (documentResource == null) {
                                       loadingListener.onDocLoadingFailed(new Exception());
                                       return;
                                   }
                                   OfflineDocResourceGetter.FileType fileType =
                                           OfflineDocResourceGetter.getFileType(documentResource);
                                   // The saved location is read once here; a negative value leaves
                                   // the Document at its default page, otherwise it is cast to
                                   // int.
                                   long curPage = mResourceProvider.getLocation();
                                   switch (fileType) {
                                       case PDF:
                                           // PDFs are not shown from the server; they are
                                           // downloaded first and opened from disk in
                                           // MyDownLoadListener.onComplete.
                                           startDownload(loadingListener);
                                           break;
                                       case HTML5:
                                           if (mContainer.getActivity() != null) {
                                               PlatformResource pr = mResourceProvider.getPlatformResource();
                                               // Example: first host h gives the URL
                                               // h/threescreen/index.html, since File.separator is
                                               // / on Android. The container is finished before the
                                               // web view starts, and progress 100 is the only
                                               // loading callback this branch sends.
                                               pr.setUrlLocation(documentResource.getHosts().get(0) + File.separator
                                                       + "threescreen/index.html");
                                               mContainer.finish();
                                               loadingListener.onDocLoading(100);
                                               WebViewActivity.start(mContainer.getActivity(), pr, true);
                                           }
                                           break;
                                       case SVG:
                                           if (mContainer.getActivity() != null) {
                                               PlatformResource pr = mResourceProvider.getPlatformResource();
                                               // The flag travels in the resource's extra data; the
                                               // URL is the first host joined directly, with no
                                               // separator, to the first file name of the first
                                               // file item.
                                               pr.getExData().put("is_svg_type", true);
                                               pr.setUrlLocation(documentResource.getHosts().get(0) + documentResource.getFileItems().get(0).getFileNames().get(0));
                                               mContainer.finish();
                                               loadingListener.onDocLoading(100);
                                               WebViewActivity.start(mContainer.getActivity(), pr, true);
                                           }
                                           break;
                                       case IMAGE:
                                       case IMAGEGROUP:
                                           Document doc = new Document(documentResource.getTitle());
                                           // The id joins the resource uuid and the user id with
                                           // an underscore, so the same resource gets a distinct
                                           // id per user.
                                           doc.setId(mResourceProvider.getPlatformResource().getUuid() + "_" + mUserId);
                                           doc.setDocType(Document.Type.IMAGE);
                                           List<DocumentFileItem> docFileItems = documentResource.getFileItems();
                                           DocumentFileItem imageFileItem = null;
                                           // The first file item whose type is image or
                                           // imagegroup, ignoring case, is used; a null list
                                           // leaves no item and ends in a failure.
                                           for (int i = 0; docFileItems != null && i < docFileItems.size(); i++) {
                                               DocumentFileItem docFileItem = docFileItems.get(i);
                                               if (docFileItem.getType().equalsIgnoreCase("image") || docFileItem.getType().equalsIgnoreCase("imagegroup")) {
                                                   imageFileItem = docFileItem;
                                                   break;
                                               }
                                           }
                                           if (imageFileItem != null) {
                                               // Pages hold only file names relative to this base
                                               // URI. Example: host h and file path docs/p give
                                               // h/docs/p/, with pages named like 1.jpg.
                                               doc.setDocUri(documentResource.getHosts().get(0) + File.separator
                                                       + imageFileItem.getFilePath() + File.separator);

                                               List<String> fileNames = imageFileItem.getFileNames();
                                               for (int i = 0; fileNames != null && i < fileNames.size(); i++) {
                                                   Page page = new Page();
                                                   page.setPageUrl(fileNames.get(i));
                                                   doc.addPage(page);
                                               }
                                               if (curPage >= 0) {
                                                   doc.setCurPage((int) curPage);
                                               }
                                               if (mReaderPlayer != null && mReaderPlayer.get() != null) {
                                                   // The full description is put into the player's
                                                   // arguments under repoExtraDataDocument; this is
                                                   // skipped once the weakly held player is gone.
                                                   mReaderPlayer.get().getArguments().putSerializable("repoExtraDataDocument", documentResource);
                                               }
                                               loadingListener.onDocLoadingComplete(doc);
                                           } else {
                                               loadingListener.onDocLoadingFailed(new Exception());
                                           }
                                           break;
                                       default:
                                           break;
                                   }
                               }
                           }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // The failure is posted to the main looper 100 ms later and carries only
                        // the original throwable's message, not its type or stack.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingListener.onDocLoadingFailed(new Exception(throwable.getMessage()));
                            }
                        }, 100);
                    }
                });
    }

    private void startDownload(OnDocLoadingListener loadingListener) {
        // Only the most recent loading listener receives events, because the shared listener keeps
        // a single reference.
        mSimpleDownloadListener.setOnDocLoadingListener(loadingListener);
        DownloadHelper.download(
                mResourceProvider.getPlatformCourseInfo(),
                ResTransformUtil.mapToResourceVo(mResourceProvider.getPlatformResource()),
                mSimpleDownloadListener);
    }

    /**
     * Relays download callbacks for this provider's resource to the current loading listener,
     * ignoring events whose task id differs from the provider's task.
     */
    public class MyDownLoadListener extends SimpleDownloadListener {
        private OnDocLoadingListener mOnDocLoadingListener;
        private DownloadTask mTask;

        public void setOnDocLoadingListener(OnDocLoadingListener loadingListener) {
            mOnDocLoadingListener = loadingListener;
        }

        @Override
        public void onProgress(long taskId, int progress) {
            beforeCheck();
            if (null != mTask&&mTask.getTaskId() == taskId) {
                // Progress is passed through unchanged, in whatever scale the download library
                // reports.
                mOnDocLoadingListener.onDocLoading(progress);
            }
        }

        @Override
        public void onComplete(long taskId) {
            beforeCheck();
            if (null != mTask&&mTask.getTaskId() == taskId)  {
                // The task is fetched again so the local loader sees it as it stands after
                // completion; the same loading listener then receives the local result.
                mTask  = mResourceProvider.getDownloadTask();
                loadFromLocal(mOnDocLoadingListener, mTask);
            }
        }

        @Override
        public void onError(long taskId, ErrorType errorType) {
            beforeCheck();
            if (null != mTask&&mTask.getTaskId() == taskId)  {
                // The error type's message becomes the failure message.
                mOnDocLoadingListener.onDocLoadingFailed(new Exception(errorType.getMessage()));
            }
        }

        // The download task may not exist yet when the listener is registered
        private void beforeCheck(){
            if (null == mTask){
                mTask = mResourceProvider.getDownloadTask();
            }
        }
    }
}
