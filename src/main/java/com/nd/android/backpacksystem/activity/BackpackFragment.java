/*
 * Hosts a two-page ViewPager, one page holding the backpack item list (MybagFragment) and the
 * other the item log (ItemLogFragment), with a SwitchView header kept in step with the pager.
 * initView runs from onActivityCreated, after onCreateView has inflated the layout. It builds the
 * pages, in reverse order for right-to-left languages, plus a page-change listener that syncs the
 * switch, stops audio, refreshes the item log once and sends analytics events. Child fragments
 * report themselves back through onAttach, so the fields and the adapter keep pointing at the live
 * instances. A user picked in another screen returns through onActivityResult and opens the
 * send-item dialog for the item last clicked in the backpack list.
 */
package com.nd.android.backpacksystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.BaseSkinPageFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.backpacksystem.fragment.ItemLogFragment;
import com.nd.android.backpacksystem.fragment.MybagFragment;
import com.nd.android.backpacksystem.helper.CommUtil;
import com.nd.android.backpacksystem.helper.ToastUtils;
import com.nd.android.backpacksystem.listener.OnFragmentListener;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.widget.SendItemActionDialog;
import com.nd.android.backpacksystem.widget.SwitchView;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  背包fragment
 *  包含礼记和背包包裹页面
 *
 */

public class BackpackFragment extends BaseSkinPageFragment implements OnFragmentListener {

	private ViewPager mViewPager;

	private MybagFragment mybagFragment;

	private ItemLogFragment itemLogFragment;

	private BackpackFragmentAdapter mAdapter;

	private View mRootView;

	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                        @Nullable Bundle savedInstanceState) {
        // The root view is kept so findViewById below can look up header and pager views; it is
        // inflated without attaching because the framework adds the returned view to container
        // itself.
        mRootView = inflater.inflate(R.layout.bp_activity_backpack, container,
                false);
        return mRootView;
    }

    /**
     * Lookups go through mRootView, so this only works after onCreateView has run; before that
     * mRootView is null.
     */
    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    @Override
    @RbacUpdate(componentIds = {"com.nd.social.backpack"})
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView runs here, after onCreateView, so findViewById has a root view to search.
        super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		Bundle bundle = getArguments();
		// Arguments may be absent; only the exact value "noneed" hides the back button, and any
		// other value, or none, wires it to finish the host activity.
		String needBackButton = bundle != null ? bundle
				.getString("key_need_back_button") : null;
		if ("noneed".equals(needBackButton)) {
			findViewById(R.id.btnHeaderLeft).setVisibility(View.GONE);
		} else {
			findViewById(R.id.btnHeaderLeft).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
                            getActivity().finish();
						}
					});
		}
        // 失效物品入口，按组件配置决定是否显示
        View invalidButton = findViewById(R.id.btnHeaderRight);
        // The invalid-items button is visible only when the backpack component exists and its
        // "showInvalidItemList" property is true; a missing component counts as false. The click
        // listener is attached either way.
        ComponentBase component = AppFactory.instance().getComponent("com.nd.social.backpack");
        boolean showInvalidItemList = component != null && component.getPropertyBool("showInvalidItemList", false);
        invalidButton.setVisibility(showInvalidItemList ? View.VISIBLE : View.GONE);
        invalidButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToInvalidActivity();
            }
        });
		switchView = (SwitchView) findViewById(R.id.bp_switch_view);
		switchView.setLeftTabText(getString(R.string.bp_header_tab_my_gift));
		switchView.setRightTabText(getString(R.string.bp_header_tab_backpack));
		switchView.getLeftView().setContentDescription(getString(R.string.bp_read_backpack_checked));
		switchView.getRightView().setContentDescription(getString(R.string.bp_read_backpack_checked));
        getActivity().setTitle(R.string.bp_header_tab_my_gift);
		switchView.setOnSwitchListener(new SwitchView.OnSwitchListener() {

			@Override
			public void onCheck(SwitchView switchView, SwitchView.Side side) {
				// Tapping a side of the switch moves the pager; when the page actually changes,
				// mPageChangeListener handles refresh and analytics for the new page.
				if (side == SwitchView.Side.LEFT) {
					BackpackFragment.this.switchView.getLeftView().setContentDescription(getString(R.string.bp_read_backpack_checked));
					BackpackFragment.this.switchView.getRightView().setContentDescription(getString(R.string.bp_read_backpack_checked));
					BackpackFragment.this.mViewPager.setCurrentItem(0);
                    getActivity().setTitle(R.string.bp_header_tab_backpack);
				} else if (side == SwitchView.Side.RIGHT) {
					BackpackFragment.this.switchView.getLeftView().setContentDescription(getString(R.string.bp_read_gift_checked));
					BackpackFragment.this.switchView.getRightView().setContentDescription(getString(R.string.bp_read_gift_checked));
					BackpackFragment.this.mViewPager.setCurrentItem(1);
                    getActivity().setTitle(R.string.bp_header_tab_my_gift);
				}
			}

		});
		// This fragment is passed to both children as their OnFragmentListener, and onAttach below
		// swaps in whatever instance they report.
		mybagFragment = MybagFragment.newInstance(this);
        itemLogFragment = ItemLogFragment.newInstance(this, false);
        // Each map holds exactly one key-to-fragment pair, the list order is the page order, and
        // the key lets updateFragment find the right slot later. Example: left-to-right gives
        // [mybag, itemLog], so page 0 is the backpack; right-to-left gives [itemLog, mybag].
        List<Map<String, Fragment>> fragmentMaps = new ArrayList<Map<String, Fragment>>(2);

        //这里要按照rtl判断下
        if (CommUtil.isRtlLanguage(getActivity())){
            Map<String, Fragment> itemLogMap = new HashMap<>();
            //礼记fragment
            itemLogMap.put(ItemLogFragment.FRAGMENT_KEY, itemLogFragment);
            fragmentMaps.add(itemLogMap);

            Map<String, Fragment> mybagMap = new HashMap<>();
            //背包fragment
            mybagMap.put(MybagFragment.FRAGMENT_KEY, mybagFragment);
            fragmentMaps.add(mybagMap);
        }else{
            Map<String, Fragment> mybagMap = new HashMap<>();
            //背包fragment
            mybagMap.put(MybagFragment.FRAGMENT_KEY, mybagFragment);
            fragmentMaps.add(mybagMap);

            Map<String, Fragment> itemLogMap = new HashMap<>();
            //礼记fragment
            itemLogMap.put(ItemLogFragment.FRAGMENT_KEY, itemLogFragment);
            fragmentMaps.add(itemLogMap);
        }


		// The adapter uses the activity's fragment manager and shares this same list, so later
		// updateFragment calls change what getItem returns.
		mAdapter = new BackpackFragmentAdapter(getActivity().getSupportFragmentManager(),
				fragmentMaps);

		mViewPager = (ViewPager) findViewById(R.id.bp_viewpager);
		// The listener is registered before the adapter and before setCurrentItem, so the initial
		// page change below reaches it.
		mViewPager.setOnPageChangeListener(mPageChangeListener);
		mViewPager.setAdapter(mAdapter);

        //rtl下，默认打开礼记页面,item_log_fragment
        if (CommUtil.isRtlLanguage(getActivity())){
            // In right-to-left mode the pager starts on page 1. Clearing mbInit makes
            // mPageChangeListener ignore the next onPageSelected call, the one expected from this
            // jump, so startup does not sync the switch, refresh the log or send an event from
            // there.
            mbInit = false;
            mViewPager.setCurrentItem(1);
        }else{
            mViewPager.setCurrentItem(0);
        }

		//进入我的背包，默认进入 我的礼物部分，所以记录这个事件
        CommUtil.sendCustomEvent(getContext(), "social_backpack_item_list");
	}

	private SwitchView switchView;

	/**
	 * Set false only for the right-to-left start above; onPageSelected treats false as skip this
	 * call once, then sets it back to true.
	 */
	private boolean mbInit = true;

	ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        // This flag belongs to the listener instance, so the item log is refreshed only the first
        // time its page is selected during the fragment's life; later selections keep the loaded
        // data.
        private boolean needRefresh = true;
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			if (!mbInit) {
				mbInit = true;
				return;
			}
			if (BackpackFragment.this.switchView == null) {
				return;
			}
			// Position is compared with the switch's LEFT value, and which fragment sits there
			// depends on the order built in initView, so the refresh and the two events swap
			// branches. Example: in left-to-right, selecting the right side reaches the item log,
			// calls refreshItemLog and sends "social_backpack_giftbox".
			if (position == SwitchView.Side.LEFT.value()) {
				BackpackFragment.this.switchView.switching(SwitchView.Side.LEFT);
                AudioRecordManager.stopPlayer();
                if (CommUtil.isRtlLanguage(getActivity())){
                    refreshItemLog();
                    CommUtil.sendCustomEvent(getContext(), "social_backpack_giftbox");
                }else{
                    CommUtil.sendCustomEvent(getContext(), "social_backpack_item_list");
                }
			} else {
				BackpackFragment.this.switchView.switching(SwitchView.Side.RIGHT);
                if (CommUtil.isRtlLanguage(getActivity())){
                    CommUtil.sendCustomEvent(getContext(), "social_backpack_item_list");
                }else{
                    refreshItemLog();
                    CommUtil.sendCustomEvent(getContext(), "social_backpack_giftbox");
                }
			}
		}

        /**
         * 页面被选中时，选中itemLogFragment时更新数据
         */
        private void refreshItemLog() {
            if (needRefresh){
                Logger.d("backpack", "onPageSelected, itemLogFragment hashCode: " + itemLogFragment.hashCode());
                itemLogFragment.onRefresh(getContext());
                needRefresh = false;
            }
        }
	};

	@Override
	public void onAttach(String key, Fragment fragment) {
		// Both key and type must match before a field is replaced. The adapter is updated for any
		// key, but only once initView has created it. Example: a re-created ItemLogFragment
		// reporting its key replaces itemLogFragment and its map entry, so refreshItemLog calls
		// the live instance.
		if (MybagFragment.FRAGMENT_KEY.equals(key) && fragment instanceof MybagFragment){
			mybagFragment = (MybagFragment) fragment;
            Logger.d("backpack", "onAttach MybagFragment,hashCode: " + mybagFragment.hashCode());
        } else if (ItemLogFragment.FRAGMENT_KEY.equals(key) && fragment instanceof ItemLogFragment){
			itemLogFragment = (ItemLogFragment) fragment;
            Logger.d("backpack", "onAttach itemLogFragment, hashCode: " + itemLogFragment.hashCode());
        }
		if (mAdapter != null){
			mAdapter.updateFragment(key, fragment);
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-cancelled results for request codes 1 and 2 are handled, and both take the same
        // path.
        if (resultCode!= Activity.RESULT_CANCELED&&(requestCode== 2||requestCode== 1)){
            if (data==null){
                ToastUtils.display(getContext(), R.string.bp_msg_empty_uid);
                return;
            }
            long mUid = UserAdapterHelper.getCurrentUserUid();
            String mUidString = data.getStringExtra("uid");
            // The single "uid" extra wins. If it is empty, the first entry of the "uids" list is
            // used, e.g. ["1001","1002"] gives 1001; an empty or missing list ends here without a
            // message.
            if (TextUtils.isEmpty(mUidString)){
                List<String> extras = data.getStringArrayListExtra("uids");
                mUidString = extras==null||extras.isEmpty()?null:extras.get(0);
                if (TextUtils.isEmpty(mUidString)) return;
            }
            // A uid that is not a number leaves mToUid at 0 and still goes on to the self-check
            // and the dialog.
            long mToUid = 0;
            try {
                mToUid = Long.parseLong(mUidString);
            } catch (NumberFormatException e) {
            }
            if (mUid==mToUid){
                ToastUtils.display(getContext(), R.string.bp_can_not_pick_yourself);
                return;
            }
            SendItemActionDialog dialog = new SendItemActionDialog(getContext(), R.style.dlg_my_gift) ;
            // This relies on mybagFragment still holding the item whose action dialog was open
            // when the picker started; that dialog is cancelled after the send dialog is shown.
            dialog.setData(mToUid, mybagFragment.getClickItemActionDialogItem().getItemId(), false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            mybagFragment.getClickItemActionDialog().cancel();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioRecordManager.stopPlayer();
        // Leaving this screen stops audio and clears the shared BackpackSystemData singleton.
        BackpackSystemData.INSTANCE.clearData();
    }

    /**
     * Opens InvalidActivity from the header's right button; the RbacCheck annotation ties the call
     * to the open_invalid_item code of the backpack component.
     */
    @RbacCheck(code = "com.nd.social.backpack.open_invalid_item", componentId = "com.nd.social.backpack")
    private void goToInvalidActivity() {
		Intent intent = new Intent(getActivity(), InvalidActivity.class);
		startActivity(intent);
	}

    @Override
    public void onResume() {
        super.onResume();
        // An analytics session "homePage" spans each resume-to-pause period, and the begin and end
        // calls stay paired.
        CommUtil.beginSession(getContext(), "homePage");
    }

    @Override
    public void onPause() {
        super.onPause();
        CommUtil.endSession(getContext(), "homePage");
    }

}
