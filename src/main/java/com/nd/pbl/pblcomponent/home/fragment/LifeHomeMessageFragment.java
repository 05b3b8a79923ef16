/*
 * Shows one short message line with an optional arrow, picked from a list of timed entries.
 * afterCreate wires the click handler and renders the copy saved in shared preferences. onResume
 * calls loadMascot, which fetches at most once every 10 seconds, saves the JSON and renders it.
 * setMascot stores the chosen entry as the text view's tag, and the click handler reads that tag
 * to open the entry's link or, when there is no link, to load again.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.MascotInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.io.IOException;

public class LifeHomeMessageFragment extends BaseFragment {
	private TextView message_text_view;
	private View message_arrow;

	@Override
	protected int getViewLayout() {
		return R.layout.starapp_life_fragment_message;
	}

	@Override
	protected void afterCreate(View rootView, Bundle savedInstanceState) {
		message_text_view = (TextView) findView(R.id.message_text_view);
		message_arrow = findView(R.id.message_arrow);
		message_text_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MascotInfo.Mascot mascot = (MascotInfo.Mascot)message_text_view.getTag();
				if (mascot != null && !TextUtils.isEmpty(mascot.getLink())) {
					URLParam.goPage(getContext(), mascot.getLink());
				} else {
					loadMascot();
				}
			}
		});

		SharedPreferencesUtil preference = new SharedPreferencesUtil(getContext(), "event_pblcomponent_mascot_store_name");
		String mascotStr = preference.getString("event_pblcomponent_mascot_store_key");
		// A missing or blank stored string renders nothing, and a parse error is ignored, so the
		// view stays blank until the network result arrives.
		if(mascotStr != null && mascotStr.trim().length() > 0){
			try {
				MascotInfo mascotInfo = JsonUtils.json2pojo(mascotStr, MascotInfo.class);
				setMascot(mascotInfo);
			} catch (IOException e) {
				//ignore
			}
		}
	}

	/**
	 * Starts at 0, so the first loadMascot call always passes the 10-second check.
	 */
	private long lastLoadTime;

	@Override
	public void onResume() {
		super.onResume();
		loadMascot();
	}

	private void loadMascot() {
		long now = System.currentTimeMillis();

		// Math.abs lets a clock that moved backwards still trigger a load once the gap passes 10
		// s; for example, a last load at 100000 and now at 105000 gives 5000, so the request is
		// skipped.
		if (Math.abs(now - lastLoadTime) > 10000) {
			lastLoadTime = now;
			CardCmd.getMascot(weakWrap(new StarCallBack<MascotInfo>() {
				@Override
				public void onSuccess(MascotInfo response) {
					if (response == null) {
						return;
					}
					// The result is saved and shown only while the fragment is still attached to
					// an activity that is not finishing.
					if (LifeHomeMessageFragment.this.isAdded()
							&& !LifeHomeMessageFragment.this.getActivity().isFinishing()) {
						try {
							SharedPreferencesUtil preference = new SharedPreferencesUtil(LifeHomeMessageFragment.this.getContext(),
									"event_pblcomponent_mascot_store_name");
							preference.putString("event_pblcomponent_mascot_store_key",
									JsonUtils.obj2json(response));

						} catch (Exception e) {
							//ignore
						}
						setMascot(response);
					}
				}
			}));
		}
	}

	private void setMascot(MascotInfo mascotInfo) {
		MascotInfo.Mascot mascot = null;

		if (mascotInfo != null && mascotInfo.getMascots() != null && mascotInfo.getMascots().length > 0) {
			long now = System.currentTimeMillis() / 1000;

			for (int i = 0; i < mascotInfo.getMascots().length; i++) {
				if (mascotInfo.getMascots()[i] == null) {
					continue;
				}
				long start = mascotInfo.getMascots()[i].getStartTime();
				long end = mascotInfo.getMascots()[i].getEndTime();

				// Both times are compared with now in seconds. A start given in milliseconds is
				// about 1000 times now, so its ratio is over 900 and it is divided by 1000; a
				// start given in seconds gives a ratio near 1 and is left as it is.
				if (now > 0 && start / now > 900) { //毫秒换算成秒
					start = start / 1000;
				}

				if (now > 0 && end / now > 900) { //毫秒换算成秒
					end = end / 1000;
				}

				// Picks the first entry with start strictly before now and an end in the future;
				// an end of 0 means the entry never expires.
				if (start < now && (end > now || end == 0)) {
					mascot = mascotInfo.getMascots()[i];
					break;
				}
			}
		}

		if (mascot != null) {
			message_text_view.setText(mascot.getMessage() == null ? "" : mascot.getMessage());
			message_text_view.setTag(mascot);
			if (!TextUtils.isEmpty(mascot.getLink())) {
				message_arrow.setVisibility(View.VISIBLE);
			} else {
				message_arrow.setVisibility(View.INVISIBLE);
			}

			if (getParentFragment() != null && getParentFragment() instanceof PblMeFragment) {
			}
		} else {
			// With no entry in its time window, the text, tag and arrow are cleared, so a click
			// triggers a new load.
			message_text_view.setText("");
			message_text_view.setTag(null);
			message_arrow.setVisibility(View.INVISIBLE);

			if (getParentFragment() != null && getParentFragment() instanceof PblMeFragment) {
			}
		}
	}
}
