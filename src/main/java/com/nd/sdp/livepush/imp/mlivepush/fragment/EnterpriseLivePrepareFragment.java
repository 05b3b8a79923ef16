/*
 * Prepare screen for an enterprise live broadcast, built on LivePrepareFragment. It uploads a
 * cropped banner through the inherited presenter and decides whether the start button may begin
 * pushing. When the host activity implements IPushMainWorker, it owns the current Broadcast.
 * Banner uploads and the info editor read that Broadcast from the host, and a successful upload
 * writes the new banner id back through synchronizeBroadcast. Starting a live refetches the
 * broadcast first, so the choice between starting, asking to force-take the stream or refusing
 * rests on fresh server status rather than the cached copy.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.crop.entity.ICropResult;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.core.mlivepush.dao.GetBroadcastInfoDao;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.core.mlivepush.presenter.LivePrepareFragmentContract;
import com.nd.sdp.livepush.imp.base.BaseFragment;
import com.nd.sdp.livepush.imp.liveinfo.ui.EditLiveInfoActivity;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushMainWorker;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushPrepareWorker;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import rx.functions.Action1;

public class EnterpriseLivePrepareFragment extends LivePrepareFragment implements View.OnClickListener, LivePrepareFragmentContract.View, IPushPrepareWorker {

    /**
     * Stores the begin time string and slot length in the argument bundle under ARG_BEGIN_MILLIS
     * and ARG_SLOT_TIME.
     */
    public static BaseFragment newInstance(String timeMillis, long slotTime) {
        BaseFragment fragment = new EnterpriseLivePrepareFragment();
        Bundle args = new Bundle();
        args.putString("ARG_BEGIN_MILLIS", timeMillis);
        args.putLong("ARG_SLOT_TIME", slotTime);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sl_mpush_fragment_live_prepare_enterprise, container, false);
    }

    @Override
    public void onBannerSelectedResult(Intent data) {
        // The path of the cropped file, not the original photo, is what gets uploaded.
        ICropResult iCropResult = PhotoPickerManger.getCropResultFromActivityResult(data);
        String imagePath = iCropResult.getCropPath();
        // The progress indicator stays up until the presenter answers with uploadBannerSuccess or
        // uploadBannerFail, and both hide it again.
        pbUploadBanner.setVisibility(View.VISIBLE);
        presenter.uploadBanner(((IPushMainWorker)act).getBroadcast(), imagePath);
    }

    @Override
    public void uploadBannerSuccess(String banner) {

        pbUploadBanner.setVisibility(View.GONE);
        RemindUtils.instance.showMessage(act, R.string.sl_update_live_info_banner_success);
        // The returned banner value is an id, so it is turned into a download URL before the image
        // loader shows it.
        ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(banner), ivEditBanner);
        if(act instanceof IPushMainWorker) {
            Broadcast b = ((IPushMainWorker) act).getBroadcast();
            // Setting the id on the host's broadcast and syncing it keeps the host copy in step,
            // so a later edit or start sees the new banner.
            b.setBanner_id(banner);
            ((IPushMainWorker) act).synchronizeBroadcast(b);
        }

    }

    @Override
    public void uploadBannerFail() {
        pbUploadBanner.setVisibility(View.GONE);
        RemindUtils.instance.showMessage(act, R.string.sl_update_live_info_banner_fail);
    }

    @Override
    public void uploadBannerAndStartLivePush(String banner) {

    }

    @Override
    public void uploadBannerAndExit(String banner) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back finishes the activity alone and then reports that pushing has ended; without a main
        // worker nothing happens.
        if (id == R.id.iv_back) {
            if (null != iPushMainWorker) {
                iPushMainWorker.iOnlyFinishActivity();
                iPushMainWorker.iDisplayCallPushIsEnd();
            }
        } else if (id == R.id.iv_edit_info) {

            if (act instanceof IPushMainWorker) {
                Broadcast b = ((IPushMainWorker) act).getBroadcast();
                // Opens the info editor with the host's current broadcast; 10236 is the request
                // code its result returns under.
                EditLiveInfoActivity.startThisActivityForResult(act, b, 10236);
            }

        } else if (id == R.id.btn_start_live) {
            //直播可能被其他端占用，点击开始直播时重新请求直播信息，判断是否真的在直播
            VLCEventDao.onEvent("vlpc_live_living", "开始直播");
            if (act instanceof IPushMainWorker) {
                Broadcast broadcast = ((IPushMainWorker) act).getBroadcast();
                GetBroadcastInfoDao dao = new GetBroadcastInfoDao(String.valueOf(broadcast.getBid()));
                // A failed refetch shows a load error in the error callback, and no live start
                // happens.
                dao.getObservable(null)
                        .subscribe(new Action1<Broadcast>() {
                            @Override
                            public void call(Broadcast broadcast) {
                                // Status 1 is treated as already live, so plat decides the
                                // outcome: 0 and 1 ask whether to force-take, labelled PC or IOS;
                                // 2 starts directly; 3 only shows a takeover toast; any other plat
                                // does nothing.
                                if (broadcast.getBroadcast_status() == 1) {
                                    if (broadcast.getPlat() == 0) {
                                        showForceOpenDialog("PC");
                                    } else if (broadcast.getPlat() == 1) {
                                        showForceOpenDialog("IOS");
                                    } else if (broadcast.getPlat() == 2) {
                                        // Both this path and the not-live path start with argument
                                        // 0 and only when isCanPush is set and a main worker
                                        // exists; the forced start from the dialog passes 1
                                        // instead.
                                        if (isCanPush) {
                                            if (iPushMainWorker != null) {
                                                iPushMainWorker.iPrepareCallMainStartLive( 0);
                                            }
                                        }
                                    } else if (broadcast.getPlat() == 3) {
                                        Toast.makeText(act, R.string.sl_push_takeover_by_plat_manage, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (isCanPush) {
                                        if (iPushMainWorker != null) {
                                            iPushMainWorker.iPrepareCallMainStartLive( 0);
                                        }

                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                RemindUtils.instance.showMessage(act, R.string.sl_my_zone_live_info_edit_load_error);
                            }
                        });

            }
        } else {
            // Any other view id is left to the parent's click handling.
            super.onClick(v);

        }

    }

    private void showForceOpenDialog(final String plat) {

        // The plat label fills the placeholder in the localized string, e.g. "IOS" for plat 1.
        String str = String.format(getResources().getString(R.string.sl_push_force_open_push), plat);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(act)
                .negativeColorRes(R.color.color14)
                .positiveColorRes(R.color.color14);
        MaterialDialog dialog = builder
                .content(str)
                .negativeText(R.string.live_push_common_cancel)
                .positiveText(R.string.live_push_common_sure)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        // A confirmed force start passes 1 to the main worker. The dismiss sits
                        // inside this check, so with isCanPush false the dialog stays open.
                        if (isCanPush) {
                            if (iPushMainWorker != null) {
                                iPushMainWorker.iPrepareCallMainStartLive( 1);
                            }
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .build();
        // With cancel disabled, back presses and outside taps do not close the dialog, leaving the
        // two buttons as the only way out.
        dialog.setCancelable(false);
        try {
            // Any exception thrown while showing is swallowed, so a failed show leaves the screen
            // as it was.
            dialog.show();
        } catch (Exception e) {

        }
    }
}
