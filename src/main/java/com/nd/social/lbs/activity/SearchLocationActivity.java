/*
 * Lets the user look up places by text with the platform Geocoder and return one to the caller.
 * onCreate fills the search box from the keyword extra. The search button runs a geocoding query
 * on an io thread, and the results come back on the main thread. There, places and adapter are
 * refilled in step, so a list position indexes the matching Address. Tapping a row sets RESULT_OK
 * with that place's fields and finishes.
 */
package com.nd.social.lbs.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.social.lbs.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 搜索地点（cmp://com.nd.social.lbs/SearchLocation[?keyword=]）：按关键字查找地点（系统的地理编码），
 * 选中的地点作为结果返回：latitude、longitude、address、country。
 */
public class SearchLocationActivity extends CommonBaseCompatActivity {

    /**
     * Kept parallel to adapter: entry i is the Address whose first address line is shown in row i.
     */
    private final List<Address> places = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText keywordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lbs_search_location_activity);
        keywordView = (EditText) findViewById(R.id.lbs_search_keyword);
        // A missing extra gives null, which leaves the box empty.
        keywordView.setText(getIntent().getStringExtra("keyword"));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.lbs_search_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Address place = places.get(position);
                // getAddressLine(0) and getCountryName may return null; such values are put as
                // null extras.
                setResult(RESULT_OK, new Intent().putExtra("latitude", place.getLatitude())
                        .putExtra("longitude", place.getLongitude()).putExtra("address", place.getAddressLine(0))
                        .putExtra("country", place.getCountryName()));
                finish();
            }
        });
        findViewById(R.id.lbs_search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(keywordView.getText().toString().trim());
            }
        });
    }

    private void search(final String keyword) {
        Observable.fromCallable(new Callable<List<Address>>() {
            @Override
            public List<Address> call() throws Exception {
                // Asks for at most 10 matches. This is a blocking lookup, hence the io scheduler.
                // An IOException from Geocoder goes to the error action below.
                return new Geocoder(SearchLocationActivity.this).getFromLocationName(keyword, 10);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Address>>() {
            @Override
            public void call(List<Address> found) {
                // Both lists are cleared before they are refilled, so rows from an earlier search
                // never point at a new search's addresses.
                places.clear();
                adapter.clear();
                for (Address place : found) {
                    places.add(place);
                    adapter.add(place.getAddressLine(0));
                }
                // A search with no matches shows lbs_unknow_err, unlike a thrown failure, which
                // shows lbs_net_err.
                if (places.isEmpty()) {
                    ToastUtils2.showToast(SearchLocationActivity.this, R.string.lbs_unknow_err);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils2.showToast(SearchLocationActivity.this, R.string.lbs_net_err);
            }
        });
    }
}
