package com.nd.android.weiboui.fragment.microblogList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.dao.microblog.bean.MicroblogBestSignIds;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.MicroblogListTask;
import com.nd.android.weiboui.PageTypeHelper;
import com.nd.android.weiboui.adapter.BaseMicroblogAdapter;
import com.nd.android.weiboui.adapter.MicroblogSelectAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.SocialCommonToastUtil;
import utils.SocialErrorMsgHelper;

/**
 * 精选列表
 */
public class BestSignMicroblogListFragment extends BaseMicroblogListFragment {

	public boolean hasContent = true;

	/**
	 * Selection period code read from "sign_best_type": 0 to 3 map to the keys week, month,
	 * quarter and year, and 10 means week plus month.
	 */
	private int signBestType;

	private MicroblogSelectAdapter adapter;

	public interface SelectionListener {
		void setConfirmEnabled(boolean enabled);
	}

	/**
	 * Requests 20 items from the current offset, restricted to the scope and the time range passed
	 * to newInstance; the nested "params" map is always put, even when it is empty.
	 */
	@Override
	public void onBuildTaskParam(MicroblogTaskParam taskParam) {
		Bundle args = getArguments();

		taskParam.extraValue = WeiboConfig.getCurrentUid();

		taskParam.pageSize = 20;
		taskParam.offset = pageOffset;
		taskParam.extraParams = new ArrayMap<>(5);
		taskParam.extraParams.put("start_time", args.getString("start_time"));
		taskParam.extraParams.put("end_time", args.getString("end_time"));

		taskParam.extraParams.put("scope_type", args.getString("scope_type"));
		taskParam.extraParams.put("scope_id", args.getString("scope_id"));

		// 扩展字段，用于标识请求的精选周期
		Map<String, String> params = new ArrayMap<>();
		// Type 0 and 10 both give an empty string, so "period_best" is left out for them; types 1
		// to 3 shift down by one, so type 2 sends "1".
		String periodBest = toPeriodBest(signBestType);
		if (!TextUtils.isEmpty(periodBest)) {
			params.put("period_best", periodBest);
		}
		taskParam.extraParams.put("params", params);
	}

	/**
	 * SignBestType 映射 periodBest
	 */
	public static String toPeriodBest(int signBestType) {
		String periodBest = "";
		switch (signBestType) {
			case 0:
				return periodBest;
			case 1:
				periodBest = "0";
				break;
			case 2:
				periodBest = "1";
				break;
			case 3:
				periodBest = "2";
				break;
			case 10:
				break;
		}
		return periodBest;
	}

	public static BestSignMicroblogListFragment newInstance(String scopeType,
			String scopeId, String startTime, String endTime, int maxCount,
			int minCount, int signBestType) {
		Bundle args = new Bundle();
		args.putSerializable(
				"ListFragmentParam",
				ListFragmentParam.createBestSignParam(ViewConfig
						.createBestSignListConfig()));

		args.putString("scope_id", scopeId);
		args.putString("scope_type", scopeType);
		args.putString("start_time", startTime);
		args.putString("end_time", endTime);
		args.putInt("max_count", maxCount);
		args.putInt("min_count", minCount);
		args.putInt("sign_best_type", signBestType);

		BestSignMicroblogListFragment fragment = new BestSignMicroblogListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void readArguments(Bundle savedInstanceState) {
		super.readArguments(savedInstanceState);
		signBestType = getArguments().getInt("sign_best_type");
	}

	/**
	 * Keeps the ids of items whose bestPeriod map has a non-empty value for every key; an item
	 * with no map, or missing any one key, is dropped.
	 */
	@NonNull
	private List<String> filterBestIds(boolean isPullRefresh,
			List<MicroblogInfoExt> microblogInfoExtList, String... keys) {
		List<String> ids = new ArrayList<>();

		// A null key array, which getBestPeriodKeys returns for unknown types, gives no ids at
		// all.
		if (microblogInfoExtList != null && keys != null) {
			for (int i = 0, size = microblogInfoExtList.size(); i < size; i++) {
				MicroblogInfoExt mbe = microblogInfoExtList.get(i);
				boolean bIsSet = true;
				for (String key : keys) {
					Object value = null;
					if (mbe.getBestPeriod() != null) {
						value = mbe.getBestPeriod().get(key);
					}
					if (value == null
							|| (value instanceof String && TextUtils
									.isEmpty((String) value))) {
						bIsSet = false;
						break;
					}
				}
				if (bIsSet) {
					ids.add(mbe.getId());
				}
			}
		}

		// 设置有无内容
		if (microblogInfoExtList != null && !microblogInfoExtList.isEmpty()) {
			if (ids.isEmpty()) {
				hasContent = false;
			} else {
				hasContent = true;
			}
		} else if (isPullRefresh) {
			hasContent = true;
		}

		return ids;
	}

	@Override
	protected void onTaskFinished(
			boolean isPullRefresh, MicroblogListTask microblogListTask) {
		super.onTaskFinished(isPullRefresh, microblogListTask);
		// Stops unless the task reports that progress was dismissed, and also when there is no
		// timeline list, so the selection state is left untouched.
		if (!microblogListTask.dismissProgress()) {
			return;
		}
		if (microblogListTask.getTimelineList() == null) {
			return;
		}

		if (getActivity() instanceof SelectionListener) {
			// 更新已选状态
			int localCount = 0;
			if (microblogAdapter.getDataList() != null) {
				localCount = microblogAdapter.getDataList().size();
			}

			// Counts raw items before filtering, so hasMore stays true while the server still
			// returns pages even when none of them were preselected.
			int getSize = microblogListTask.getTimelineList().getItems().size();
			List<String> ids = filterBestIds(isPullRefresh,
					microblogListTask.getTimelineList().getItems(),
					getBestPeriodKeys(signBestType));

			long periodTime = 0;
			// An end_time that is missing or not numeric leaves periodTime at 0 for the period
			// check.
			try {
				periodTime = Long.parseLong(getArguments().getString(
						"end_time"));
			} catch (NumberFormatException ignore) {
			}
			long nextPeriodTime = PageTypeHelper.getNextPeriodTime(periodTime,
					signBestType);
			boolean canChange = PageTypeHelper.isWithinPeriod(nextPeriodTime,
					signBestType);

			// Confirm is enabled only while the next period is still open and at least one item
			// was already in the adapter before this page.
			if (getActivity() instanceof SelectionListener) {
				((SelectionListener) getActivity()).setConfirmEnabled(canChange
						&& localCount != 0);
			}
			adapter.setCanChange(canChange);
			// Ids already marked for the period are shown as selected, and isPullRefresh is passed
			// along with them.
			adapter.setSelectedIds(ids, isPullRefresh);

			hasMore = getSize != 0;
		}
	}

	/**
	 * 根据类型获取需要过滤的精选Key
	 */
	public static String[] getBestPeriodKeys(int signBestType) {
		// Unknown types return null, which filterBestIds treats as matching nothing.
		switch (signBestType) {
			case 0:
				return new String[] { "week" };
			case 1:
				return new String[] { "month" };
			case 2:
				return new String[] { "quarter" };
			case 3:
				return new String[] { "year" };
			case 10:
				return new String[] { "week", "month" };
		}
		return null;

	}

	@Override
	protected BaseMicroblogAdapter createAdapter() {
		adapter = new MicroblogSelectAdapter(activity, listParam.viewConfig);
		adapter.setMaxCount(getArguments().getInt("max_count"));
		return adapter;
	}

	@Override
	protected List<MicroblogInfoExt> getLocalMicroblogs() {
		return null;
	}


	/**
	 * Despite its name, this only returns the number of selected ids, or 0 before the adapter
	 * exists.
	 */
	public int buildTaskParam() {
		return adapter != null ? adapter.getSelectedIds().size() : 0;
	}

	public void confirmSelection() {
		final int minCount = getArguments().getInt("min_count");
		final int selectedCount = buildTaskParam();
		int maxCount = getArguments().getInt("max_count");

		// Too few selected shows the single-choice message only when both bounds are 1; otherwise
		// the message gets min and selected counts. Too many shows max and selected counts. A
		// valid count asks for confirmation before submitting.
		if (selectedCount < minCount) {
			int msgResId;
			if (minCount == 1 && maxCount == 1) {
				msgResId = R.string.weibo_please_choose_best_only_one;
			} else {
				msgResId = R.string.weibo_please_choose_best_more_than_one;
			}
			String message = String
					.format(getString(msgResId), minCount, selectedCount);
			SocialCommonToastUtil.display(getActivity(), message);
		} else if (selectedCount > maxCount) {
			SocialCommonToastUtil.display(getActivity(), String.format(
					getActivity().getString(
							R.string.weibo_please_choose_best_beyond_max),
					maxCount, selectedCount));
		} else {
			new MaterialDialog.Builder(getActivity())
					.content(String
							.format(getString(R.string.weibo_choose_multil_best_tip),
									selectedCount))
					.negativeText(R.string.weibo_cancel)
					.positiveText(R.string.weibo_confirm)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog materialDialog,
								@NonNull DialogAction dialogAction) {
							materialDialog.dismiss();
							submitSelection();
						}
					}).build().show();
		}
	}

	/**
	 * Sends the selection on the io scheduler and handles the result on the main thread. Types 0
	 * to 3 send a request carrying the period; type 10 sends only the ids.
	 */
	public void submitSelection() {
		final ProgressDialog dialog = WeiboUiUtils.createWaitDialog(getActivity());
		dialog.show();
		Single.create(new Single.OnSubscribe<Object>() {
			@Override
			public void call(SingleSubscriber<? super Object> singleSubscriber) {
				try {
					// Any other type calls neither onSuccess nor onError, so the wait dialog is
					// never dismissed.
					switch (signBestType) {
						case 0:
						case 1:
						case 2:
						case 3:
							MicroblogBestSignIds request = new MicroblogBestSignIds();
							request.setPeriod(signBestType);
							request.setObjectIds(adapter.getSelectedIds());
							singleSubscriber.onSuccess(MicroblogServiceFactory.INSTANCE.getMicroblogService().setBestMicroblog(request));
							break;
						case 10:
							singleSubscriber.onSuccess(MicroblogServiceFactory.INSTANCE.getMicroblogService().setBestMicroblog(adapter.getSelectedIds()));
							break;
					}
				} catch (DaoException e) {
					singleSubscriber.onError(e);
				}

			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleSubscriber<Object>() {
					@Override
					public void onSuccess(Object value) {
						dialog.dismiss();
						SocialCommonToastUtil.display(getActivity(), R.string.weibo_choose_best_success);
						// On success the host activity returns RESULT_OK and closes.
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
					}

					@Override
					public void onError(Throwable error) {
						dialog.dismiss();
						// Only DaoException errors are shown to the user; other errors just
						// dismiss the dialog.
						if (error instanceof DaoException) {
							SocialErrorMsgHelper.toastDaoErrorMsg(getActivity(), (DaoException) error);
						}
					}
				});
	}

}
