/*
 * Binds one page of an album list to a RecyclerView through PortfoliosAdapter. The page-taking
 * constructor copies the albums and stores the page index. onCreateView reads both back from the
 * saved Bundle only if the list is still null, as it is after a no-argument rebuild. It then calls
 * initData, which cuts out the page and sets the adapter.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.adapter.PortfoliosAdapter;
import com.nd.module_cloudalbum.ui.fragments.abs.CloudalbumAbsFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page of albums, eight per page, in a four-column staggered grid; the albums and the
 * page index come from the constructor and are kept in the saved state for a recreated fragment.
 */
public class CloudalbumProfoliosFragment extends CloudalbumAbsFragment {
    private List<Album> dataList;
    private int position;
    private RecyclerView mRecyclerView;
    public CloudalbumProfoliosFragment(){}

    @SuppressLint("ValidFragment")
    public CloudalbumProfoliosFragment(List<Album> data, int position){
        // Copies into a new list so later changes to the caller's list do not change this page;
        // data must not be null.
        List<Album> albumList = new ArrayList<>();
        albumList.clear();
        albumList.addAll(data);
        this.dataList = albumList;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    //初始化数据
    private void initData() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);

        List<Album> list = new ArrayList<>();
        // With no albums no adapter is set, so the grid stays blank.
        if(dataList != null && !dataList.isEmpty()){
            // The page spans indices position*8 up to but not including (position+1)*8. For
            // example, page 1 of 13 albums gets indices 8 to 12, and a page past the end gets an
            // empty list.
            for(int i=position*8; i<dataList.size(); i++){
                if(i < (position+1)*8){
                    list.add(dataList.get(i));
                }
            }

            // mOwnerUri, mOwnerType and the photo task come from the base class, which fills them
            // in its onCreate before this view is made.
            PortfoliosAdapter albumAdapter = new PortfoliosAdapter(getActivity(), list, mOwnerUri, mOwnerType, getPhotoTask());
            mRecyclerView.setAdapter(albumAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cloudalbum_main_portfolios, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_porfolios);
        // Both fields are restored together, so the saved index always matches the saved list.
        if (dataList == null && savedInstanceState != null) {
            dataList = savedInstanceState.getParcelableArrayList("cloudalbum_key_album_list");
            position = savedInstanceState.getInt("cloudalbum_key_page_position");
        }

        initData();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (dataList != null) {
            // putParcelableArrayList takes an ArrayList, hence the copy; Album must be Parcelable
            // for this to save.
            outState.putParcelableArrayList("cloudalbum_key_album_list", new ArrayList<>(dataList));
        }
        outState.putInt("cloudalbum_key_page_position", position);
        super.onSaveInstanceState(outState);
    }

}
