/*
 * Runs the screen where a host prepares an entertainment live broadcast before going on air.
 * `innerPresenter` loads the broadcast and category list, and its results fill the title, the
 * remaining-character counter and the category label. Before each action, the title and category
 * edits are copied into the presenter's current broadcast. Save, save-on-exit and start-live pass
 * that broadcast and `bannerPath` to the inherited `presenter`, whose `uploadBanner*` callbacks
 * end in finishing the activity or starting the push. Start-live first asks the server whether the
 * broadcast is already live on another platform.
 */
package com.nd.sdp.livepush.imp.mlivepush.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.crop.entity.ICropResult;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.livepush.core.liveinfo.bean.LiveCategory;
import com.nd.sdp.livepush.core.mlivepush.dao.GetBroadcastInfoDao;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.core.mlivepush.presenter.LiveEntertainmentPrepareContract;
import com.nd.sdp.livepush.core.mlivepush.presenter.imp.LiveEntertainmentPreparePresenter;
import com.nd.sdp.livepush.imp.base.BaseFragment;
import com.nd.sdp.livepush.imp.liveinfo.ui.ChooseLiveCategoryActivity;
import com.nd.sdp.livepush.imp.liveinfo.ui.EntertainmentEditLiveInfoActivity;
import com.nd.sdp.livepush.imp.mlivepush.inf.IPushMainWorker;
import com.nd.sdp.livepush.imp.mlivepush.utils.PushMainDialogBuilder;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import rx.functions.Action1;

public class EntertainmentLivePrepareFragment extends LivePrepareFragment implements
		LiveEntertainmentPrepareContract.View, View.OnClickListener {

	/**
	 * Request code for the category picker; `onActivityResult` matches it to read the chosen
	 * `LiveCategory`.
	 */
	private static final int REQUEST_CATEGORY = 5555;
	/**
	 * Local path of the cropped banner set by `onBannerSelectedResult`; it stays null until a
	 * banner is picked and is passed to every upload call and to `isDataChange`.
	 */
	String bannerPath;
	String bid;
	TextView tvLiveCategory;
	TextView tvTitleNum;
	EditText etTitle;
	ImageView ivSave;
	private MaterialDialog saveAskDialog;

	/**
	 * 当前选中的分类
	 */
	LiveCategory currentCategory = null;

	/**
	 * Created in `onViewCreated`; it holds the current and init broadcasts, while the inherited
	 * `presenter` does the banner uploads.
	 */
	LiveEntertainmentPrepareContract.Presenter innerPresenter;

	public EntertainmentLivePrepareFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Only `ARG_BID` is read in this class; `slot_time` must be non-null because `putLong` unboxes
	 * it.
	 */
	public static BaseFragment newInstance(String bid, String beginTime, Long slot_time) {
		BaseFragment fragment = new EntertainmentLivePrepareFragment();
		Bundle args = new Bundle();
		args.putString("ARG_BID", bid);
		args.putString("ARG_BEGIN_MILLIS", beginTime);
		args.putLong("ARG_SLOT_TIME", slot_time);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sl_mpush_fragment_live_prepare_entertainment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 获取参数
		bid = getArguments().getString("ARG_BID");
		// 绑定控件id

		tvLiveCategory = (TextView) view.findViewById(R.id.tv_live_category);
		tvLiveCategory.setOnClickListener(this);
		tvTitleNum = (TextView) view.findViewById(R.id.tv_title_num);
		etTitle = (EditText) view.findViewById(R.id.et_title);
		// Counter shows 256 minus the title length, e.g. 10 characters gives 246; nothing here
		// clamps it, so a longer title shows a negative number.
		etTitle.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;

			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				tvTitleNum.setText(256 - temp.length() + "");
			}
		});
		ivSave = (ImageView) view.findViewById(R.id.iv_save);
		ivSave.setOnClickListener(this);
		// 下一步操作
		innerPresenter = new LiveEntertainmentPreparePresenter(this);
		// `String.valueOf` turns a missing bid into "null"; the page data comes back through
		// `initPageInfoSuccess` or `initPageInfoFail`.
		innerPresenter.requestPageData(String.valueOf(bid));
	}

	/**
	 * `currentCategory` is not set here, so back, save and start keep the broadcast's own catalog
	 * id until the user picks a category.
	 */
	@Override
	public void initPageInfoSuccess(Broadcast currentBroadcast, List<LiveCategory> items) {
		// 绑定数据
		etTitle.setText(currentBroadcast != null && !TextUtils.isEmpty(currentBroadcast.getName()) ? currentBroadcast
				.getName() : "");
		tvTitleNum.setText(256 - etTitle.getText().toString().length() + "");
		// Each matching catalog id rewrites the label, so the last match wins; with no match the
		// label keeps its layout text.
		for (LiveCategory category : items) {
			if (category.getCatalog_id() == currentBroadcast.getCatalog_id()) {
				tvLiveCategory.setText(getString(R.string.sl_push_click_category)+category.getName());
			}
		}
		// An empty presenter name is filled with the current user's display name on both the
		// current and init broadcasts, so that field matches in both; on error it stays empty.
		if(TextUtils.isEmpty(currentBroadcast.getPresenter())){
			NameCache.instance.getUserNameObservable(String.valueOf(SmartLiveSDPManager.instance.getCurrentUserID())).subscribe(new Action1<String>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void call(String s) {
					innerPresenter.getCurrentBroadcast().setPresenter(s);
					innerPresenter.getInitBroadcast().setPresenter(s);
				}
			}, new Action1<Throwable>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void call(Throwable throwable) {
				}
			});
		}
		notifyPushInitSuccess();

	}

	@Override
	public void initPageInfoFail(Throwable throwable) {

	}

	/**
	 * Back copies the edits into the current broadcast only, then asks to save if
	 * `isDataChange(bannerPath)` reports a change, otherwise finishes the activity.
	 */
	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.iv_back) {
			String name = etTitle.getText().toString();
			if (!TextUtils.isEmpty(name)) {
				innerPresenter.getCurrentBroadcast().setName(name);
			}
			if (currentCategory != null) {
				innerPresenter.getCurrentBroadcast().setCatalog_id(currentCategory.getCatalog_id());
			}
			if(innerPresenter.isDataChange(bannerPath)){
				askExit();
			}else{
				exitActivity();
			}

		} else if (i == R.id.tv_live_category) {
			ChooseLiveCategoryActivity.startThisActivityForResult(act, innerPresenter.getLiveCategoryRspEntity(),
					REQUEST_CATEGORY);

		} else if (i == R.id.iv_save) {
			// Controls stay disabled until `uploadBannerSuccess` or `uploadBannerFail` re-enables
			// them.
			enableLayout(false);
			pbUploadBanner.setVisibility(View.VISIBLE);
			// 保存
			String name = etTitle.getText().toString();
			if (!TextUtils.isEmpty(name)) {
				innerPresenter.getCurrentBroadcast().setName(name);
				// Save writes the edits into both the current and the init broadcast, whereas back
				// and start-live touch only the current one.
				innerPresenter.getInitBroadcast().setName(name);
			}
			if (currentCategory != null) {
				innerPresenter.getCurrentBroadcast().setCatalog_id(currentCategory.getCatalog_id());
				innerPresenter.getInitBroadcast().setCatalog_id(currentCategory.getCatalog_id());
			}

			presenter.uploadBanner(innerPresenter.getCurrentBroadcast(), bannerPath);

		} else if (i == R.id.iv_edit_info) {
			if (act instanceof IPushMainWorker) {
				Broadcast broadcast = ((IPushMainWorker) act).getBroadcast();
				// Request code 10236 is matched in `onActivityResult` to copy the edited video and
				// guest flags.
				EntertainmentEditLiveInfoActivity.startThisActivityForResult(act, broadcast, 10236);
			}
		} else if (i == R.id.btn_start_live) {//开始直播

            String name = etTitle.getText().toString();
            if (!TextUtils.isEmpty(name)) {
                innerPresenter.getCurrentBroadcast().setName(name);
            }
            if (currentCategory != null) {
                innerPresenter.getCurrentBroadcast().setCatalog_id(currentCategory.getCatalog_id());
            }
            // If the status is not 5 and nothing changed, the server is asked for the live state
            // before starting. Otherwise the changes and banner are uploaded first, and
            // `uploadBannerAndStartLivePush` starts the push.
            if (innerPresenter.getCurrentBroadcast().getBroadcast_status() != 5L&&
                    !innerPresenter.isDataChange(bannerPath)) {

                if (iPushMainWorker != null) {
                    Broadcast broadcast = ((IPushMainWorker) act).getBroadcast();

                    // Fetches the latest copy of the broadcast by bid so the check below sees the
                    // state another platform may have set.
                    new GetBroadcastInfoDao(String.valueOf(broadcast.getBid())).getObservable(null).subscribe(new Action1<Broadcast>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Broadcast broadcast) {
                            // Status 1 is commented as live. Plat 0 and 1 open the force-open
                            // dialog labelled "PC" or "IOS", plat 2 starts with argument 0, and
                            // plat 3 shows a toast. Any other plat value does nothing; any other
                            // status starts directly.
                            if(broadcast.getBroadcast_status() == 1L) {//正在直播
                                if(broadcast.getPlat() == 0L){
                                    showForceOpenDialog("PC");
                                }else if(broadcast.getPlat() == 1L){
                                    showForceOpenDialog("IOS");
                                }else if(broadcast.getPlat() == 2L){
                                    if (isCanPush && iPushMainWorker != null) {
                                        iPushMainWorker.iPrepareCallMainStartLive(0);
                                    }
                                }else if(broadcast.getPlat() == 3L){
                                    Toast.makeText(act, R.string.sl_push_takeover_by_plat_manage, Toast.LENGTH_SHORT).show();
                                }

                            }else {
                                if (isCanPush && iPushMainWorker != null) {
                                    iPushMainWorker.iPrepareCallMainStartLive(0);
                                }
                            }

                        }
					}, new Action1<Throwable>() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void call(Throwable throwable) {
							// On a failed fetch only a message is shown and the push does not
							// start.
							RemindUtils.instance.showMessage(act, R.string.sl_my_zone_live_info_edit_load_error);
						}
					});

                }
            } else {
                enableLayout(false);
                // Unlike save, this path leaves the progress bar as it is.
                presenter.uploadBannerAndStartLivePush(innerPresenter.getCurrentBroadcast(), bannerPath);
            }

        } else {
			super.onClick(view);
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user must press a button. Confirming starts with
	 * argument 1 and dismisses only when `isCanPush` holds; otherwise the dialog stays open. An
	 * exception from `show` is swallowed.
	 */
	private void showForceOpenDialog(String plat) {
		String content = String.format(getResources().getString(R.string.sl_push_force_open_push), plat);
		MaterialDialog.Builder builder = new MaterialDialog.Builder(act).negativeColorRes(R.color.color14)
				.positiveColorRes(R.color.color14);
		builder.content(content).negativeText(R.string.live_push_common_cancel)
				.positiveText(R.string.live_push_common_sure)
				.callback(new MaterialDialog.ButtonCallback() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);
						if (isCanPush) {
							if (iPushMainWorker != null) {
								iPushMainWorker.iPrepareCallMainStartLive(1);
							}
							dialog.dismiss();
						}
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						super.onNegative(dialog);
						dialog.dismiss();
					}
				});
		MaterialDialog dialog = builder.build();
		dialog.setCancelable(false);
		try{
			dialog.show();
		}catch (Exception e){
		}
	}

	/**
	 * Shows the uploaded banner from its content-service URL, stores the dentry id on the
	 * activity's broadcast, syncs it, confirms, then finishes the activity.
	 */
	@Override
	public void uploadBannerSuccess(String dentryId) {
		enableLayout(true);
		pbUploadBanner.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(dentryId), ivEditBanner);
		if (act instanceof IPushMainWorker) {
			Broadcast b = ((IPushMainWorker) act).getBroadcast();
			b.setBanner_id(dentryId);
			((IPushMainWorker) act).synchronizeBroadcast(b);
		}
		RemindUtils.instance.showMessage(act, R.string.sl_update_live_session_info_success);
		exitActivity();
	}

	@Override
	public void uploadBannerFail() {
		enableLayout(true);
		pbUploadBanner.setVisibility(View.GONE);
		RemindUtils.instance.showMessage(act, R.string.sl_update_live_info_fail);
	}

	/**
	 * Same banner update as after a save, but instead of exiting it starts the push with argument
	 * 0 and shows no message.
	 */
	@Override
	public void uploadBannerAndStartLivePush(String dentryId) {
		enableLayout(true);
		pbUploadBanner.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(dentryId), ivEditBanner);
		if (act instanceof IPushMainWorker) {
			Broadcast b = ((IPushMainWorker) act).getBroadcast();
			b.setBanner_id(dentryId);
			((IPushMainWorker) act).synchronizeBroadcast(b);
		}
		if (iPushMainWorker != null) {
			iPushMainWorker.iPrepareCallMainStartLive(0);
		}

	}

	/**
	 * Reached after the save chosen in `askExit`; the image path is not used.
	 */
	@Override
	public void uploadBannerAndExit(String imagePath) {
		exitActivity();
	}

	/**
	 * A null intent is ignored for every request code, including the ones the parent handles.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {
			if (requestCode == REQUEST_CATEGORY) {
				LiveCategory lc = ChooseLiveCategoryActivity.getLiveCategory(data);
				if (lc != null) {
					this.currentCategory = lc;
					tvLiveCategory.setText(getString(R.string.sl_push_click_category)+ currentCategory.getName());
				}
			} else if (requestCode == 10236) {
				// Only the video and guest flags are taken from the edited broadcast; its other
				// fields are dropped.
				if (data.hasExtra("INTENT_KEY_BROADCAST")) {
					Broadcast b = (Broadcast) data.getSerializableExtra("INTENT_KEY_BROADCAST");
					innerPresenter.getCurrentBroadcast().setIf_video(b.getIf_video());
					innerPresenter.getCurrentBroadcast().setIf_guest(b.getIf_guest());
				}
			} else {
				// Other request codes, such as the banner picker, go to the parent, and the
				// progress bar is hidden afterwards.
				super.onActivityResult(requestCode, resultCode, data);
				pbUploadBanner.setVisibility(View.GONE);

			}
		}
	}

	@Override
	public void onBannerSelectedResult(Intent data) {
		ICropResult cropResult = PhotoPickerManger.getCropResultFromActivityResult(data);
		bannerPath = cropResult.getCropPath();
		pbUploadBanner.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage("file://" + bannerPath, ivEditBanner);
	}

	/**
	 * Toggles all eight interactive controls, most of them inherited, so no second upload or
	 * navigation can start mid-request.
	 */
	private void enableLayout(boolean enable) {
		setViewEnable(ivEditBanner, enable);
		setViewEnable(tvLiveCategory, enable);
		setViewEnable(etTitle, enable);
		setViewEnable(ivSave, enable);
		setViewEnable(btnStartLive, enable);
		setViewEnable(ivBack, enable);
		setViewEnable(ivSwitchCamera, enable);
		setViewEnable(ivEditInfo, enable);
	}

	/**
	 * Does nothing when no dialog was built or it is already hidden.
	 */
	public void dismissSaveAskDialog() {
		if (saveAskDialog == null || !saveAskDialog.isShowing()) {
			return;
		}
		saveAskDialog.dismiss();
	}

	/**
	 * Any earlier dialog is closed first, so only one is shown. Save copies the edits and uploads,
	 * and its callback finishes the activity; cancel discards the edits and finishes at once.
	 */
	public void askExit() {

		if (saveAskDialog != null && saveAskDialog.isShowing()) {
			saveAskDialog.dismiss();
		}

		MaterialDialog.Builder builder = PushMainDialogBuilder.getDefaultBuild(getActivity());
		builder.title(R.string.sl_push_dialog_exit_without_save).negativeColorRes(R.color.color14)
				.negativeText(R.string.live_push_common_cancel).positiveColorRes(R.color.color14)
				.positiveText(R.string.live_push_common_save).callback(new MaterialDialog.ButtonCallback() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);
						pbUploadBanner.setVisibility(View.VISIBLE);
						String name = etTitle.getText().toString();
						if (!TextUtils.isEmpty(name)) {
							innerPresenter.getCurrentBroadcast().setName(name);
						}
						if (currentCategory != null) {
							innerPresenter.getCurrentBroadcast().setCatalog_id(currentCategory.getCatalog_id());
						}
						//存了banner就退出
						presenter.uploadBannerAndExit(innerPresenter.getCurrentBroadcast(), bannerPath);
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						super.onNegative(dialog);
						dialog.dismiss();
						exitActivity();
					}
				});

		saveAskDialog = builder.build();
		saveAskDialog.show();
	}

	/**
	 * When the fragment is detached `getActivity()` is null and nothing happens.
	 */
	private void exitActivity() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

}
