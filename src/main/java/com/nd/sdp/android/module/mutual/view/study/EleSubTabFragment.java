/*
 * Lists Config.sStudyTypes as it stands when the view is built, keeping mItems in the same order
 * as the shown titles so that a tapped position maps back to its study type. A tap asks
 * ChannelFactory for the type's helper and swaps that helper's fragment into this tab's parent
 * container.
 */
package com.nd.sdp.android.module.mutual.view.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The "study all" tab: the project's study types (channels); a tap opens the channel's page through its helper.
 */
public class EleSubTabFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Parallel to the adapter's titles: index i here is row i of the list, refilled each time the
	 * view is created.
	 */
	private final List<ProjectStudyTypes.Item> mItems = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		List<String> titles = new ArrayList<>();
		mItems.clear();
		for (ProjectStudyTypes.Item item : Config.sStudyTypes) {
			mItems.add(item);
			// A missing or empty title shows the raw type string instead.
			titles.add(TextUtils.isEmpty(item.getTitle()) ? item.getType() : item.getTitle());
		}
		listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String type = mItems.get(position).getType();
		IChannelHelper channel = ChannelFactory.getChannel(type);
		Fragment fragment = channel == null ? null : channel.getChannelFragment(type);
		// Nothing happens when the type has no helper, the helper gives no fragment, or this view
		// is not inside a ViewGroup.
		if (fragment != null && getView() != null && getView().getParent() instanceof ViewGroup) {
			// The new fragment replaces this tab in its parent and is tagged and back-stacked by
			// type, so Back returns here. commitAllowingStateLoss does not throw after the state
			// was saved.
			getFragmentManager().beginTransaction()
					.replace(((ViewGroup) getView().getParent()).getId(), fragment, type)
					.addToBackStack(type)
					.commitAllowingStateLoss();
		}
	}
}
