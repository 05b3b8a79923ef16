// Stand-in for the maker's photo viewer (com.nd.android.sdp.common.photoviewpager), absent from the sources:
// the viewer as a page laid over the caller's screen, showing the pictures one at a time, swiped sideways.
package com.nd.android.sdp.common.photoviewpager;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListenerV2;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewPagerFragment extends Fragment {
    private List<Info> mInfos = new ArrayList<>();
    private int mPosition;
    private OnViewCreatedListenerV2 mOnViewCreatedListenerV2;
    private RelativeLayout mRoot;

    static PhotoViewPagerFragment newInstance(List<? extends Info> infos, int position) {
        PhotoViewPagerFragment fragment = new PhotoViewPagerFragment();
        fragment.mInfos = new ArrayList<>(infos);
        fragment.mPosition = position;
        return fragment;
    }

    /** Called once the viewer's page is made (at once when it is made already). */
    public void setOnViewCreatedListenerV2(OnViewCreatedListenerV2 listener) {
        mOnViewCreatedListenerV2 = listener;
        if (mRoot != null && listener != null) {
            listener.onViewCreated(mRoot);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = new RelativeLayout(getActivity());
        mRoot.setBackgroundColor(Color.BLACK);
        mRoot.setClickable(true);
        ViewPager pager = new ViewPager(getActivity());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mInfos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                ImageView view = new ImageView(getActivity());
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                show(view, mInfos.get(position).getShowUrl());
                parent.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }
        });
        pager.setCurrentItem(mPosition);
        mRoot.addView(pager, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mOnViewCreatedListenerV2 != null) {
            mOnViewCreatedListenerV2.onViewCreated(mRoot);
        }
    }

    private static void show(ImageView view, String url) {
        if (url == null) {
            return;
        }
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(uri.toString(), view);
        } else {
            view.setImageURI(uri);
        }
    }
}
