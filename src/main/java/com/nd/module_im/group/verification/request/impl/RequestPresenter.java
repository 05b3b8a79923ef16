/*
 * Presenter of a join-request page and the upload session source for its picture tiles.
 * submitRequest reads the group id and message once and waits for the platter's uploads to finish.
 * It then calls joinGroup on the network scheduler and hands the result or error back to the page
 * on the main thread. addPickedPhotos turns picked paths into tiles that get this presenter as
 * their session provider. Every subscription goes into one composite, so release can cancel
 * pending requests.
 */
package com.nd.module_im.group.verification.request.impl;

import android.app.Activity;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_im.group.verification.platter.SessionProvider;
import com.nd.module_im.group.verification.platter.VerificationImageTile;
import com.nd.module_im.group.verification.request.RequestContract;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;

import java.io.File;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends a request to join a group: the attached pictures are uploaded first (through the
 * platter), then the request with the page's message goes to the group server.
 */
public class RequestPresenter implements RequestContract, SessionProvider {

    private final RequestCallback mCallback;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public RequestPresenter(RequestCallback callback) {
        mCallback = callback;
    }

    @Override
    public void submitRequest() {
        final long gid = mCallback.getGroupId();
        final String message = mCallback.getInputText();
        IPlatter platter = mCallback.getPlatter();
        // Without a platter, the chain starts from a single null list, so the join still runs
        // once. With a platter, toList waits until the completed-upload stream ends and then emits
        // all its items together.
        Observable<List<UploadProgress>> uploads = platter == null
                ? Observable.just((List<UploadProgress>) null)
                : platter.getUploadTileCompletedObservable().toList();
        Subscription subscription = uploads
                .observeOn(ImComExecutor.getInstance().getNetScheduler())
                .map(new Func1<List<UploadProgress>, GroupJoinResult>() {
                    @Override
                    public GroupJoinResult call(List<UploadProgress> progresses) {
                        try {
                            // The upload list is not read; the request carries only the group id
                            // and the message captured before the chain started.
                            return _IMManager.instance.getMyGroups().joinGroup(gid, message);
                        } catch (Exception e) {
                            // Exceptions are wrapped so map can throw them; the error handler
                            // below unwraps them again.
                            throw new RuntimeException(e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupJoinResult>() {
                    @Override
                    public void call(GroupJoinResult result) {
                        mCallback.onJoinResult(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A RuntimeException with a cause is unwrapped, so the page gets the error
                        // joinGroup threw. Other errors pass unchanged.
                        mCallback.onJoinError(throwable instanceof RuntimeException
                                && throwable.getCause() != null ? throwable.getCause() : throwable);
                    }
                });
        // Each submit adds its own subscription, so pressing confirm twice starts two independent
        // requests.
        mSubscriptions.add(subscription);
    }

    @Override
    public PickerConfig getPickerConfig(int maxCount) {
        return new PickerConfig.Builder().setMaxCount(maxCount).setVideo(false).build();
    }

    @Override
    public void addPickedPhotos(PhotoPickerResult result, BaseAddTile addTile, Activity activity,
                                ITileRemovedListener removedListener, String groupId) {
        String serviceName = TransmitConfig.getServiceName();
        IPlatter platter = mCallback.getPlatter();
        // Nothing changes when the picker returned no path list or the page has no platter.
        if (result == null || result.getPathList() == null || platter == null) {
            return;
        }
        // The add tile is taken out first so the new pictures land before it, then put back at the
        // end.
        platter.removeTile(addTile);
        for (String path : result.getPathList()) {
            platter.addTile(new VerificationImageTile(activity, removedListener, this, platter, new File(path), serviceName));
        }
        // The add tile returns only while fewer than three picture tiles exist. Two existing plus
        // one picked makes three, so it stays out.
        if (platter.getExistedTiles(VerificationImageTile.class).size() < 3) {
            platter.addTile(addTile);
        }
    }

    /**
     * The content service takes the pictures of a join request without a session of its own.
     */
    @Override
    public Observable<CSSession> getUploadSession() {
        // Each call emits one new empty session and completes.
        return Observable.just(new CSSession());
    }

    @Override
    public void release() {
        // clear unsubscribes pending requests but leaves the composite usable for later submits.
        mSubscriptions.clear();
    }
}
