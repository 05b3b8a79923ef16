/*
 * Search entry screen that keeps a history of search words for each user and shop. iniView sets up
 * the search box, the history list and its clear footer. iniData then reads the shop id, loads the
 * history under a key built from the user and shop, and binds it to the list. Submitting a query
 * or tapping a history entry moves that word to the front, saves the list and opens the result
 * screen for the shop. onResume refocuses the box and forces the keyboard open after 200 ms.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.android.store.businiss.StoreConfigManager;
import com.nd.android.store.util.SearchRecordStore;
import com.nd.android.store.util.StatisticsManager;
import com.nd.android.store.view.adapter.KeywordsAdapter;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewStoreSearchActivity extends NewStoreBaseActivity {

	private static final String RECORD_KEY = "SEARCH_RECORD";
	private Toolbar mToolbar;
	private ListView mLvKeywords;
	private SkinSearchView mSearchView;
	private KeywordsAdapter mKeywordsAdapter;
	private View mFootClearView;
	private Button mBtnClear;
	/**
	 * Storage key for the history, built in iniSearchRecord from the user and shop.
	 */
	private String mRecordKey;

	private ArrayList<String> mSearchWordsList;
	/**
	 * Stays 0 when the intent carries no shop_id extra.
	 */
	private int shopId = 0;

	public NewStoreSearchActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_goods_search_activity);
		StatisticsManager.getInstance().onEvent(this, "social_shop_goodsSearch_view");
		iniView();
		iniData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSearchView.clearFocus();
		getWindow().getDecorView().getRootView()
				.postDelayed(new Runnable() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void run() { //延迟弹出键盘
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

						mSearchView.setFocusable(true);
			         	mSearchView.requestFocus();
					}
				}, 200);
	}

	private void iniData() {
		// shopId must be read before iniSearchRecord, because the record key includes it.
		shopId = getIntent().getIntExtra("shop_id",0);
		iniSearchRecord();
		mKeywordsAdapter = new KeywordsAdapter(this,mDeleteListener);
		mKeywordsAdapter.setKeywords(mSearchWordsList);
		mLvKeywords.setAdapter(mKeywordsAdapter);
		// The footer is added in iniView and hidden here when there is no history to clear.
		if (mSearchWordsList.size() == 0) {
			mFootClearView.setVisibility(View.GONE);
		}
		StoreConfigManager.getInstance().updateConfig(true);
	}

	private void iniSearchRecord() {
		if(!UserAdapterHelper.isGuestMode()){
			// The key joins the prefix, the user uid and the shop id as text, e.g. uid 42 and shop
			// 7 give SEARCH_RECORD427. Guests use 0 as the uid, giving SEARCH_RECORD07.
			mRecordKey = RECORD_KEY + UserAdapterHelper.getCurrentUserUid() + shopId;
		}else{
			mRecordKey = RECORD_KEY + "0" + shopId;
		}
		mSearchWordsList = SearchRecordStore.getInstance(this).loadRecords(mRecordKey);
		// Falls back to an empty list when nothing is stored, so the adapter and listeners always
		// get a list.
		if (mSearchWordsList == null) {
			mSearchWordsList = new ArrayList<String>();;
		}
	}

	private void iniView() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mLvKeywords = (ListView) findViewById(R.id.lv_store_keywords);
		setSupportActionBar(mToolbar);
		mSearchView=(SkinSearchView) findViewById(R.id.store_search);
		View closeButton = mSearchView.findViewById(R.id.search_close_btn);
		// Zero width keeps the search view's close button from taking space.
		closeButton.getLayoutParams().width = 0;
		mSearchView.setIconified(false);
		mSearchView.setQueryHint(getResources().getString(R.string.store_search_hint));
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("searchText",query);
				StatisticsManager.getInstance().onEvent(NewStoreSearchActivity.this, "market-app001003002",map);

				if (mSearchWordsList!=null) {
					// The footer shows again when the first non-blank word is added to an empty
					// history.
					if (mSearchWordsList.size() == 0 && !TextUtils.isEmpty(query.trim())) {
						mFootClearView.setVisibility(View.VISIBLE);
					}
					query = query.trim();
					if (!TextUtils.isEmpty(query)) {
						// Removing an existing copy before inserting at index 0 keeps each word in
						// the list once, with the most recent first.
						if (mSearchWordsList.contains(query)) {
							mSearchWordsList.remove(query);
						}
						mSearchWordsList.add(0, query);
						mKeywordsAdapter.setKeywords(mSearchWordsList);
						StoreSearchResultActivity.startActivityWithShopId(NewStoreSearchActivity.this,query,shopId);
					}
					// The list is saved even for a blank query, in which case the stored history
					// is unchanged.
					saveRecord();
					return true;
				}
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return false;
			}
		});

		mFootClearView=View.inflate(this,R.layout.store_search_keyword_foot, null);
		mBtnClear = (Button) mFootClearView.findViewById(R.id.btn_clear);
		mLvKeywords.addFooterView(mFootClearView);
		mBtnClear.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				StatisticsManager.getInstance().onEvent(NewStoreSearchActivity.this,"social_shop_goodsSearch_clearAll_click");
				if (mSearchWordsList != null) {
					mSearchWordsList.clear();
				}
				saveRecord();
				mFootClearView.setVisibility(View.GONE);
				mKeywordsAdapter.setKeywords(mSearchWordsList);
			}
		});
		mLvKeywords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The footer row sits at a position equal to the list size, so any position at or
				// past it is ignored.
				if (position < mSearchWordsList.size()) {
					String keyWord=mSearchWordsList.get(position);
					mSearchView.setQuery(mSearchWordsList.get(position),false);
					mSearchWordsList.remove(keyWord);
					mSearchWordsList.add(0,keyWord);
					mKeywordsAdapter.setKeywords(mSearchWordsList);

					saveRecord();
					StoreSearchResultActivity.startActivityWithShopId(NewStoreSearchActivity.this,keyWord,shopId);
				}
			}
		});
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return super.onSupportNavigateUp();
	}

	/**
	 * Writes the whole current list under mRecordKey, so the stored history always mirrors
	 * mSearchWordsList.
	 */
	private void saveRecord() {
		SearchRecordStore.getInstance(this).saveRecords(mRecordKey,mSearchWordsList);
	}


 	/**
 	 * Handles callbacks from KeywordsAdapter. After a deletion, the current mSearchWordsList is
 	 * saved. When the adapter reports the list empty, the clear footer is hidden.
 	 */
 	private KeywordsAdapter.DeleteListener mDeleteListener = new KeywordsAdapter.DeleteListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onDelete(int position) {
			saveRecord();
		}

		@Override
		public void onEmpty() {
			mFootClearView.setVisibility(View.GONE);
		}
	};
}
