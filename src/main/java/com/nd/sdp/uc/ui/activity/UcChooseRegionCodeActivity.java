/*
 * Lets the user pick a region dialing code and returns it to the caller. The list is fetched from
 * the configured UC base URL plus "country_codes" on an RxJava io thread. Each entry is turned
 * into a SortModel keyed by the first letter of its "order" field, sorted, and shown with a letter
 * side bar and a search filter. A tap returns the numeric code and display name, and a load
 * failure closes the page.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.adapter.SortAdapter;
import com.nd.sdp.uc.ui.bean.SortModel;
import com.nd.sdp.uc.ui.view.SlideBar;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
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

public class UcChooseRegionCodeActivity extends UcBaseActivity {
    private static final String TAG = "UcChooseRegionCodeActivity";

    /**
     * Built in initViews over mSortList; updateListView swaps in either the full list or a
     * filtered one.
     */
    private SortAdapter sortAdapter;
    /**
     * Always holds the full sorted list; filterData reads from it and never changes it.
     */
    private List<SortModel> mSortList = new ArrayList<>();
    private ListView mListView;
    /**
     * Kept so onDestroy can stop the load and its callbacks once the page is gone.
     */
    private Subscription mGetRegionCodeSubscription;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private Comparator<SortModel> comparator = new Comparator<SortModel>() {

        @Override
        public int compare(SortModel o1, SortModel o2) {

            // Same letter sorts by spell; otherwise "@" goes first and "#" last, and other letters
            // sort by spell. For example, an entry with "@" comes before one with "A", and one
            // with "#" comes after one with "Z".
            if (TextUtils.equals(o1.getFirstLetter(), o2.getFirstLetter())) {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
                // 该字母首次出现的位置
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                // -1 means no entry starts with that letter, so the list is not moved.
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
        TextView dialog = (TextView) findViewById(R.id.module_wallet_country_select_tip);
        slideBar.setTextView(dialog);
        mListView = (ListView) findViewById(android.R.id.list);
        mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SortModel model = (SortModel) sortAdapter.getItem(position);
                Intent intent = new Intent();
                // Plus signs are stripped before parsing, so "+44" is returned as 44; the value
                // must then be digits or Integer.valueOf throws.
                intent.putExtra("RegionCode", Integer.valueOf(model.getValue().replace("+", "")));
                intent.putExtra("RegionDisplayName", model.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        sortAdapter = new SortAdapter(this, mSortList);
        mListView.setAdapter(sortAdapter);
    }

    private void initData() {
        showDialog();
        // Network and parsing run on Schedulers.io(); the list is delivered on the main thread,
        // where the adapter is updated.
        mGetRegionCodeSubscription = Observable.create(new Observable.OnSubscribe<List<SortModel>>() {
            @Override
            public void call(Subscriber<? super List<SortModel>> subscriber) {
                List<SortModel> sortList = new ArrayList<>();
                IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.uc_component");
                String ucConfigBaseUrl = configBean.getProperty("UCConfigBaseUrl", "");
                // The path is appended directly to the base URL, so the configured base must
                // supply any separator; an unset base gives just "country_codes".
                String apiConfigUrl = ucConfigBaseUrl + "country_codes";
                ClientResource clientResource = new ClientResource(apiConfigUrl);
                // The request is sent with the no-auth options, so it does not depend on a
                // logged-in user.
                clientResource.setOptions(UCUtil.getNoAuthOption());
                UCUtil.addUcColl(clientResource);
                try {
                    String result = clientResource.get();
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String name = jsonObject.getString("name");
                        String value = jsonObject.getString("country_code");
                        // getString throws when a key is missing, so one malformed entry fails the
                        // whole load.
                        String order = jsonObject.getString("order");
                        // The section letter is the first character of the upper-cased order, for
                        // example "zhongguo" gives "Z"; an empty order or a non-letter first
                        // character, such as "1", gives "#".
                        String letters = "#";
                        if (!TextUtils.isEmpty(order)) {
                            order = order.toUpperCase();
                            letters = order.substring(0, 1);
                            if (!letters.matches("[A-Z]")) {
                                letters = "#";
                            }
                        }
                        SortModel sortModel = new SortModel(name, letters, value, order);
                        sortList.add(sortModel);
                    }
                    Collections.sort(sortList, comparator);
                } catch (ResourceException | JSONException e) {
                    Logger.e(TAG, "" + e.getMessage());
                    // Rethrown unchecked so the failure reaches the error action, which closes the
                    // page.
                    throw new RuntimeException(e);
                }
                subscriber.onNext(sortList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SortModel>>() {
                    @Override
                    public void call(List<SortModel> s) {
                        // Cleared before adding, so a null or empty result leaves an empty list.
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
                        // Any load failure closes the dialog, shows a toast and finishes the page.
                        dismissDialog();
                        GlobalToast.showToast(UcChooseRegionCodeActivity.this,
                                getString(R.string.uc_component_failed_to_load_data), Toast.LENGTH_SHORT);
                        finish();
                        Logger.e(TAG, "" + throwable.getMessage());
                    }
                });
    }

    /**
     * An empty query restores the full list. Otherwise an entry is kept when its name contains the
     * query as typed, or its spell or sort letters start with the upper-cased query; for example
     * "c" matches entries whose spell starts with "C".
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mSortList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : mSortList) {
                String name = sortModel.getName();
                if (name.contains(filterStr) ||
                        sortModel.getSpell().startsWith(filterStr.toUpperCase()) ||
                        sortModel.getSortLetters().startsWith(filterStr.toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        sortAdapter.updateListView(filterDateList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.uc_component_activity_choose_region_code_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering already
                // happens on each text change.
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
        // Unsubscribing after a destroy keeps the callbacks from touching the adapter, the dialog
        // or finish.
        if(mGetRegionCodeSubscription!=null){
            mGetRegionCodeSubscription.unsubscribe();
            mGetRegionCodeSubscription = null;
        }
    }
}
