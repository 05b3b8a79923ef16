/*
 * Stand-in for the maker's IM common library's picture viewer: full-screen pictures (by address)
 * that the user pages through, opened at a given one.
 */
package com.nd.android.sdp.im.common.lib.pictureviewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhotoViewPagerActivity extends Activity {
    private static final String KEY_URLS = "photo_urls";
    private static final String KEY_POSITION = "photo_position";

    public static void startPhotoViewer(Activity activity, ArrayList<String> urls, int position) {
        Intent intent = new Intent(activity, PhotoViewPagerActivity.class);
        intent.putStringArrayListExtra(KEY_URLS, urls);
        intent.putExtra(KEY_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(KEY_URLS);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoViewPagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageLoader.getInstance().displayImage(urls.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        pager.setCurrentItem(getIntent().getIntExtra(KEY_POSITION, 0));
    }
}
