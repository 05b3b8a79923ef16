/*
 * Lets the user pick a country or region dialing code from a list fetched from the UC config
 * service. initData fetches "country_codes" on an IO thread through RxJava and turns each JSON
 * entry into a SortModel whose section letter comes from its "order" field. The list is sorted
 * with the comparator and delivered on the main thread into mSortList and SortAdapter. The
 * SlideBar jumps to the first row of a touched letter, the search view refilters mSortList on
 * every keystroke, and tapping a row returns the numeric code and display name as the activity
 * result. The subscription is released in onDestroy.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.ui.adapter.SortAdapter;
import com.nd.sdp.uc.ui.bean.SortModel;
import com.nd.sdp.uc.ui.view.SlideBar;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择国家/地区
 */

public class UcChooseRegionCodeActivity extends UcBaseActivity {

    private static final String TAG = "UcChooseRegionCodeActivity";
    private ListView mListView;
    private SortAdapter sortAdapter;
    /**
     * Puts "@" sections first and "#" sections last, ordering by spell within one of those
     * sections or between ordinary letters; e.g. "@" vs "A" gives -1, "B" vs "#" gives -1, and
     * "A"/"ALBANIA" vs "B"/"BELGIUM" compares the spells.
     */
    private Comparator<SortModel> comparator = new Comparator<SortModel>() {

        @Override
        public int compare(SortModel o1, SortModel o2) {
            if (("@".equals(o1.getFirstLetter()) || "#".equals(o1.getFirstLetter()))
                    && o1.getFirstLetter().equals(o2.getFirstLetter())) {
                return o1.getSpell().compareTo(o2.getSpell());
            } else if ("@".equals(o1.getFirstLetter()) || "#".equals(o2.getFirstLetter())) {
                return -1;
            } else if ("#".equals(o1.getFirstLetter()) || "@".equals(o2.getFirstLetter())) {
                return 1;
            } else {
                return o1.getSpell().compareTo(o2.getSpell());
            }
        }
    };
    private Subscription mGetRegionCodeSubscription;
    /**
     * The full unfiltered list; filterData always filters from it, so earlier filters do not
     * narrow later ones.
     */
    private List<SortModel> mSortList = new ArrayList<>();

    public UcChooseRegionCodeActivity() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.uc_component_activity_choose_region_code);

        initViews();
        initData();
    }

    private void initViews() {
        setTitle(R.string.uc_component_choose_region);
        SlideBar slideBar = (SlideBar) findViewById(R.id.sb);
        slideBar.setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }

            }
        });
        TextView dialog = (TextView) findViewById(R.id.module_wallet_country_select_tip);
        slideBar.setTextView(dialog);
        mListView = (ListView) findViewById(android.R.id.list);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SortModel model = (SortModel) sortAdapter.getItem(position);

                Intent intent = new Intent();
                // The leading "+" is removed before parsing, so a value of "+86" is returned as
                // the integer 86.
                intent.putExtra("RegionCode", Integer.valueOf(model.getValue().replace("+", "")));
                intent.putExtra("RegionDisplayName", model.getName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        sortAdapter = new SortAdapter(this, mSortList);
        mListView.setAdapter(sortAdapter);
    }

    private void initData() {
        showDialog();
        mGetRegionCodeSubscription = Observable.create(new Observable.OnSubscribe<List<SortModel>>() {
            @Override
            public void call(Subscriber<? super List<SortModel>> subscriber) {
                List<SortModel> sortList = new ArrayList<>();

                // With the empty default the URL is just "country_codes", which relies on the
                // service property being configured.
                String ucConfigBaseUrl = UcComponentUtils.getServiceProperty("UCConfigBaseUrl", "");
                String url = ucConfigBaseUrl + "country_codes";
                ClientResource clientResource = new ClientResource(url);
                clientResource.setOptions(UCUtil.getNoAuthOption());
                UCUtil.addUcColl(clientResource);
                try {
                    String regionCodes = clientResource.get();
                    JSONArray jsonArray = new JSONArray(regionCodes);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String countryName = jsonObject.getString("name");
                        String countryCode = jsonObject.getString("country_code");
                        String spell = jsonObject.getString("order");
                        // Empty or non-letter orders fall into "#", e.g. "china" becomes spell
                        // "CHINA" with section "C", while "1abc" gets "#".
                        String sortLetter = "#";
                        if (!TextUtils.isEmpty(spell)) {
                            spell = spell.toUpperCase();
                            sortLetter = spell.substring(0, 1);
                            if (!sortLetter.matches("[A-Z]")) {
                                sortLetter = "#";
                            }
                        }
                        SortModel sortModel = new SortModel(countryName, sortLetter, countryCode, spell);
                        sortList.add(sortModel);
                    }

                    Collections.sort(sortList, comparator);
                } catch (ResourceException | JSONException e) {
                    Logger.e(TAG, "" + e.getMessage());
                    // Rethrowing as RuntimeException routes the failure to the error action below,
                    // which shows a toast and closes the screen.
                    throw new RuntimeException(e);
                }

                subscriber.onNext(sortList);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SortModel>>() {
                    @Override
                    public void call(List<SortModel> s) {
                        // The shared list is refilled in place because the adapter was built on
                        // this same instance.
                        mSortList.clear();
                        if (s != null && !s.isEmpty()) {
                            mSortList.addAll(s);
                        }
                        sortAdapter.updateListView(mSortList);

                        dismissDialog();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissDialog();
                        GlobalToast.showToast(UcChooseRegionCodeActivity.this, getString(R.string.uc_component_failed_to_load_data), Toast.LENGTH_SHORT);
                        UcChooseRegionCodeActivity.this.finish();
                        Logger.e(TAG, "" + throwable.getMessage());
                    }
                });
    }

    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter restores the full list itself rather than a copy.
            filterDateList = mSortList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : mSortList) {
                String name = sortModel.getName();
                // The name must contain the text as typed, case-sensitive, while spell and section
                // letter are compared upper-cased, e.g. "ch" matches spell "CHINA".
                if (name.contains(filterStr) || sortModel.getSpell().startsWith(filterStr.toUpperCase())
                        || sortModel.getSortLetters().startsWith(filterStr.toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        sortAdapter.updateListView(filterDateList);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.uc_component_activity_choose_region_code_menu, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        //每次输入都进行一次查询
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behavior;
                // filtering already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterData(newText);
                return false;
            }
        });

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late result or error from updating or finishing an activity that
        // is already destroyed.
        if (mGetRegionCodeSubscription != null) {
            mGetRegionCodeSubscription.unsubscribe();
            mGetRegionCodeSubscription = null;
        }
    }
}
