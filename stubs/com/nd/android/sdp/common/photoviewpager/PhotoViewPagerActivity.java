// Stand-in for the maker's photo viewer (com.nd.android.sdp.common.photoviewpager), absent from the sources:
// shows the pages one at a time, swiped sideways; a video page plays its video in the player the device has.
package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewPagerActivity extends Activity {
    static final String EXTRA_INFOS = "infos";
    static final String EXTRA_POSITION = "position";
    /** The finish listener of the options the viewer was last opened with. */
    static PhotoViewOptions.OnFinishListener sOnFinishListener;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<Info> infos = (ArrayList<Info>) getIntent().getSerializableExtra(EXTRA_INFOS);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return infos == null ? 0 : infos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final Info info = infos.get(position);
                ImageView view = new ImageView(PhotoViewPagerActivity.this);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                show(view, info.getShowUrl());
                if (info instanceof VideoInfo) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            play(((VideoInfo) info).getVideoUrl());
                        }
                    });
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        setContentView(pager);
    }

    @Override
    public void finish() {
        super.finish();
        PhotoViewOptions.OnFinishListener listener = sOnFinishListener;
        sOnFinishListener = null;
        if (listener != null) {
            listener.onFinish();
        }
    }

    private static Uri toUri(String url) {
        return url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
    }

    private void show(ImageView view, String url) {
        if (url == null) {
            return;
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(toUri(url).toString(), view);
        } else {
            view.setImageURI(toUri(url));
        }
    }

    private void play(String videoUrl) {
        if (videoUrl == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(toUri(videoUrl), "video/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no video player on the device
        }
    }
}
