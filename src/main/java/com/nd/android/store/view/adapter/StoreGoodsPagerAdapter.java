/*
 * Supplies one FoShiGoodsListFragment per GoodsTagInfo to a ViewPager, created from the tag's id,
 * and gives each fragment the same refresh listener. Fragments are kept in a map by position so
 * callers can reach them through getFragmentAt. The FragmentManager tags of instantiated pages are
 * collected in fragmentTags. destroyItem does nothing, so pages that scroll away are never
 * detached.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.view.fragment.FoShiGoodsListFragment;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreGoodsPagerAdapter extends FragmentPagerAdapter {

	private Map<Integer, FoShiGoodsListFragment> fragments = new HashMap<>();
	private List<String> fragmentTags = new ArrayList<>();
	private List<GoodsTagInfo> tagInfos;
	private FoShiGoodsListFragment.OnRefreshListener refreshListener;

	public StoreGoodsPagerAdapter(FragmentManager fm,
            List<GoodsTagInfo> tags, FoShiGoodsListFragment.OnRefreshListener refreshListener) {
		super(fm);
		this.tagInfos = tags;
		this.refreshListener = refreshListener;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the FragmentManager holds no fragment under
		// this page's tag yet.
		FoShiGoodsListFragment fragment = FoShiGoodsListFragment
				.getInstance(this.tagInfos.get(position).getId());
		fragment.setOnRefreshListener(this.refreshListener);
		this.fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 直接不移除
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// super may return a fragment restored by the FragmentManager without ever calling
		// getItem, so the listener and the position map are set again here.
		Object object = super.instantiateItem(container, position);

		// Builds the tag in the same format FragmentPagerAdapter uses, from the container id and
		// getItemId, which defaults to the position. Each call appends, with no check for a tag
		// already present.
		fragmentTags.add(makeTabTag(container.getId(), getItemId(position)));

		if (object instanceof FoShiGoodsListFragment) {
			FoShiGoodsListFragment fragment = (FoShiGoodsListFragment) object;
			fragment.setOnRefreshListener(this.refreshListener);
			this.fragments.put(position, fragment);
		}

		return object;
	}

	private String makeTabTag(int resId, long itemId) {
		return "android:switcher:" + resId + ":" + itemId;
	}

	public FoShiGoodsListFragment getFragmentAt(int position) {
		if (fragments.containsKey(position)) {
			return fragments.get(position);
		}
		return null;
	}

	public List<String> getFragmentTags() {
		return fragmentTags;
	}

	@Override
	public int getCount() {
		// A null tag list gives no pages.
		return this.tagInfos != null ? this.tagInfos.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}

	public View createTabView(final Context context) {
		TextView view = new TextView(context);
		view.setMaxEms(4);
		view.setEllipsize(TextUtils.TruncateAt.END);
		view.setSingleLine(true);
		view.setGravity(Gravity.CENTER);
        view.setTextColor(CommonSkinUtils.getColor(context, R.color.navigation_title_second_color));
        // getDimensionPixelSize already returns pixels, so the size is set in COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimensionPixelSize(R.dimen.store_fontsize14));
		return view;
	}
}
