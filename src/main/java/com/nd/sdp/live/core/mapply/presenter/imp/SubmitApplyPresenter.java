/*
 * Validates a live-broadcast application form supplied by the view and, if it passes, submits it
 * through a three-step reactive chain: fetch an upload token, upload any local images, then send
 * the request. The view is both the source of the org config and the request and the receiver of
 * every outcome. On a failed check it gets one specific error call; when the chain ends it gets
 * commitSuccess or commitFail. While uploadSubscription is non-null, new submissions are ignored,
 * and both terminal callbacks clear it.
 */
package com.nd.sdp.live.core.mapply.presenter.imp;

import com.torsavio.smartbaseutils.net.Retry;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.cs.CSHelper;
import com.nd.sdp.live.core.cs.GetAuthUploadDao;
import com.nd.sdp.live.core.cs.request.AuthUploadToken;
import com.nd.sdp.live.core.cs.request.GetAuthUploadRequest;
import com.nd.sdp.live.core.cs.response.GetAuthUploadResp;
import com.nd.sdp.live.core.mapply.dao.ApplySubmitDao;
import com.nd.sdp.live.core.mapply.dao.req.ApplySubmitRequest;
import com.nd.sdp.live.core.mapply.dao.resp.ApplySubmitResp;
import com.nd.sdp.live.core.mapply.presenter.ISubmitApplyFormContract;
import com.nd.sdp.live.core.play.entity.SlotTimes;
import com.nd.sdp.live.impl.base.uploadbar.ImageEntity;
import com.nd.sdp.live.impl.mapply.adapter.ApplyRemindTimeData;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;

import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SubmitApplyPresenter implements ISubmitApplyFormContract.Presenter {
    private ISubmitApplyFormContract.View callback;
    /**
     * Holds the running submit chain. A non-null value means a submission is pending or was
     * cancelled by destroy, and submitApply returns early in both cases.
     */
    private Subscription uploadSubscription;

    public SubmitApplyPresenter(ISubmitApplyFormContract.View callback) {
        this.callback = callback;
    }

    @Override
    public void destroy() {
        // Cancels a pending upload or submit so its callbacks are no longer delivered. The field
        // is left set, so later submitApply calls on this presenter return without doing anything.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
    }

    @Override
    public void submitApply() {
        // Ignores calls when there is no view or while a previous submission is still pending,
        // which prevents double submits from repeated calls.
        if (callback == null || uploadSubscription != null) {
            return;
        }

        OrgConfigResp orgConfigResp = callback.getOrgConfig();
        final ApplySubmitRequest applySubmitRequest = callback.getApplySubmitRequest();

        // Validation reports its own specific error to the view, so a false result needs no
        // further handling here.
        final boolean applySubmitRequestValid = checkApplySubmitRequest(applySubmitRequest, orgConfigResp);
        if (applySubmitRequestValid) {
            final GetAuthUploadDao getAuthUploadDao = new GetAuthUploadDao();

            // A normal upload token is requested even when the form has no local images; the
            // upload step then just passes the request through.
            GetAuthUploadRequest request = new GetAuthUploadRequest(IGetToken.TokenType.UPLOAD_NORMAL.name());

            uploadSubscription = getAuthUploadDao.getObservable(request)
                    .flatMap(new Func1<GetAuthUploadResp, Observable<ApplySubmitRequest>>() {
                        @Override
                        public Observable<ApplySubmitRequest> call(GetAuthUploadResp getAuthUploadResp) {
                            // Runs on the io scheduler and emits the same request object once
                            // every local image has a dentry id.
                            return getUploadObservable(getAuthUploadResp, applySubmitRequest);
                        }
                    })
                    .flatMap(new Func1<ApplySubmitRequest, Observable<ApplySubmitResp>>() {
                        @Override
                        public Observable<ApplySubmitResp> call(ApplySubmitRequest request) {
                            ApplySubmitDao dao = new ApplySubmitDao();
                            // Invoked only after the upload step has written dentry ids into the
                            // image entities, and before the request is sent.
                            request.setImage();
                            return dao.getObservable(request);
                        }
                    })
                    .subscribe(new Action1<ApplySubmitResp>() {
                                   @Override
                                   public void call(ApplySubmitResp applySubmitResp) {
                                       callback.commitSuccess();
                                       // Clearing the field on completion lets submitApply run
                                       // again; the error path below does the same.
                                       uploadSubscription = null;
                                   }
                               }
                            , new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    callback.commitFail();
                                    uploadSubscription = null;
                                }
                            });
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, calling the matching view
     * error method and returning false. Slot and watch-limit checks apply only when a config is
     * present and its live_limit is not -1. The checks on start time, duration, summary and
     * reminders run afterwards for every request that gets past the name check.
     */
    private boolean checkApplySubmitRequest(ApplySubmitRequest applySubmitRequest, OrgConfigResp orgConfigResp) {
        if (callback == null) {
            return false;
        }

        if (applySubmitRequest == null) {
            callback.commitErrorData();
            return false;
        } else if (applySubmitRequest.getName().length() == 0) {
            callback.commitNameError();
            return false;
        } else if (orgConfigResp != null && orgConfigResp.getLive_limit() != -1) {
            // These default hours are used when the config lists no slot with the matching order:
            // am 0 to 14, pm 10 to 24, all-day 0 to 24.
            long am_start = 0;
            long am_end = 14;
            long pm_start = 10;
            long pm_end = 24;

            long all_start = 0;
            long all_end = 24;
            List<SlotTimes> live_slot_times = orgConfigResp.getLive_slot_times();
            if (live_slot_times != null) {
                // Order 1 fills the am bounds, order 2 the pm bounds and order 0 the all-day
                // bounds. If several slots share an order, the last one in the list wins.
                for (int i = 0; i < live_slot_times.size(); i++) {
                    SlotTimes slotTimes = live_slot_times.get(i);
                    if (slotTimes.getOrder() == 1) {
                        am_start = slotTimes.getStart();
                        am_end = slotTimes.getEnd();
                    }
                    if (slotTimes.getOrder() == 2) {
                        pm_start = slotTimes.getStart();
                        pm_end = slotTimes.getEnd();
                    }

                    if (slotTimes.getOrder() == 0) {
                        all_start = slotTimes.getStart();
                        all_end = slotTimes.getEnd();
                    }

                }
            }

            // A slot_time of -1 means no slot was chosen.
            if (applySubmitRequest.getSlot_time() == -1) {
                callback.commitSlotTimeError();
                return false;
            }

            // The start hour must lie in [am_start, am_end), and the duration may not run past
            // am_end. For example, am_end 14 and a 12:30 start give end 840 and begin 750, so the
            // maximum is 90. Any duration above 90 is rejected and "90" is passed to the view.
            if (applySubmitRequest.getSlot_time() == 1 && applySubmitRequest.getBeginCalendar() != null) {
                if (applySubmitRequest.getBeginCalendar().getTime().getHours() >= am_end) {
                    callback.commitBeginCalendarError();
                    return false;
                } else if (applySubmitRequest.getBeginCalendar().getTime().getHours() < am_start) {
                    callback.commitBeginCalendarError();
                    return false;
                } else {
                    long end = am_end * 60;
                    long begin = applySubmitRequest.getBeginCalendar().getTime().getHours() * 60 + applySubmitRequest.getBeginCalendar().getTime().getMinutes();
                    long maxSlotTime = end - begin;
                    if (applySubmitRequest.getDuration() > maxSlotTime) {
                        callback.commitDurationError(String.valueOf(maxSlotTime));
                        return false;
                    }
                }
            } else if (applySubmitRequest.getSlot_time() == 2 && applySubmitRequest.getBeginCalendar() != null) {
                if (applySubmitRequest.getBeginCalendar().getTime().getHours() >= pm_end) {
                    callback.commitBeginCalendarError();
                    return false;
                } else if (applySubmitRequest.getBeginCalendar().getTime().getHours() < pm_start) {
                    callback.commitBeginCalendarError();
                    return false;
                } else {
                    long end = pm_end * 60;
                    long begin = applySubmitRequest.getBeginCalendar().getTime().getHours() * 60 + applySubmitRequest.getBeginCalendar().getTime().getMinutes();
                    long maxSlotTime = end - begin;
                    if (applySubmitRequest.getDuration() > maxSlotTime) {
                        callback.commitDurationError(String.valueOf(maxSlotTime));
                        return false;
                    }
                }
            } else if (applySubmitRequest.getSlot_time() == 0 && applySubmitRequest.getBeginCalendar() != null) {
                if (applySubmitRequest.getBeginCalendar().getTime().getHours() >= all_end) {
                    callback.commitBeginCalendarError();
                    return false;
                } else if (applySubmitRequest.getBeginCalendar().getTime().getHours() < all_start) {
                    callback.commitBeginCalendarError();
                    return false;
                } else {
                    long end = all_end * 60;
                    long begin = applySubmitRequest.getBeginCalendar().getTime().getHours() * 60 + applySubmitRequest.getBeginCalendar().getTime().getMinutes();
                    long maxSlotTime = end - begin;
                    if (applySubmitRequest.getDuration() > maxSlotTime) {
                        callback.commitDurationError(String.valueOf(maxSlotTime));
                        return false;
                    }
                }
            }

            // A watch limit of zero or less is rejected, with "0" passed as the bound.
            if (applySubmitRequest.getWatch_limit() <= 0) {
                callback.commitWatchLimitError("0");
                return false;
            }

            // The value passed back is the org's maximum; for example, a request for 500 against a
            // maximum of 200 reports "200".
            if (applySubmitRequest.getWatch_limit() > orgConfigResp.getLive_watch_limit()) {
                callback.commitWatchLimitError(String.valueOf(orgConfigResp.getLive_watch_limit()));
                return false;
            }

        }


        // The start must be strictly later than the device's current time. A null start also fails
        // here, including when the slot checks above were skipped.
        if (applySubmitRequest.getBeginCalendar() == null || applySubmitRequest.getBeginCalendar().compareTo(Calendar.getInstance()) <= 0) {
            callback.commitErrorStartTime();
            return false;
        } else if (applySubmitRequest.getDuration() == 0) {
            callback.commitErrorDuring();
            return false;
        } else if (applySubmitRequest.getSummary().length() == 0) {
            callback.commitSummaryError();
            return false;
        } else if (!ApplyRemindTimeData.RemindTimeType.NONE.getValue().equals(applySubmitRequest.getRemind_type()) && (applySubmitRequest.getRemind_users() == null || applySubmitRequest.getRemind_users().size() == 0)) {
            callback.commitRemindUserError();
            return false;
        } else if (applySubmitRequest.getRemind_users() != null && applySubmitRequest.getRemind_users().size() > 0 && ApplyRemindTimeData.RemindTimeType.NONE.getValue().equals(applySubmitRequest.getRemind_type())) {
            callback.commitRemindTimeError();
            return false;
        }

        // For orgs with no live limit, the request is normalised after validation to watch limit
        // -1 and slot 0, overwriting whatever the form held.
        if (orgConfigResp != null && orgConfigResp.getLive_limit() == -1L) {
            applySubmitRequest.setWatch_limit(-1L);
            applySubmitRequest.setSlot_time(0);

        }

        return true;
    }

    private Observable<ApplySubmitRequest> getUploadObservable(final GetAuthUploadResp resp, final ApplySubmitRequest request) {
        return Observable.create(new Observable.OnSubscribe<ApplySubmitRequest>() {
            @Override
            public void call(Subscriber<? super ApplySubmitRequest> subscriber) {
                // Each local image is uploaded in turn with one shared token; entities that are
                // not local are left untouched.
                List<ImageEntity> imageArray = request.getImageArray();
                AuthUploadToken token = new AuthUploadToken(resp);
                for (ImageEntity entity : imageArray) {
                    if (entity.isLocal()) {
                        try {
                            Dentry dentry = CSHelper.upload(entity.getFilePath(), token);
                            entity.setDentryId(dentry.getDentryId().toString());
                        } catch (Exception e) {
                            subscriber.onError(e);
                            e.printStackTrace();
                            return;
                        }
                    }
                }
                // The request is emitted only after every local upload has succeeded.
                subscriber.onNext(request);
                subscriber.onCompleted();
            }
        }).retry(new Retry(3)).subscribeOn(Schedulers.io());
    }
}
