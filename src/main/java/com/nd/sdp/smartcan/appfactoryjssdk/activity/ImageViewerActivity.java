/*
 * Shows a swipeable gallery of zoomable images whose URLs come from the launching intent, starting
 * at a given index, and lets the user save the current image to a download folder. onCreate first
 * derives a cache directory, from the "sd_cache_dir" extra or from external storage plus the
 * package name. It then initializes the shared image loader if nothing else has, and builds
 * display options with a 50 MB disk cache in that directory. It creates one PhotoView per URL and
 * hands both lists to the adapter, which loads each image when its page is instantiated. The
 * toolbar title follows the selected page. Saving looks up the loader's disk-cache file for the
 * current URL and copies it into a "download" directory beside the cache.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.io.FileUtils;
import com.nd.smartcan.selfimageloader.CsImageLoader;
import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;
import com.nd.smartcan.selfimageloader.core.CsImageLoaderConfiguration;
import com.nd.smartcan.webview.CustomViewpager;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片查看器
 */
public class ImageViewerActivity extends CommonBaseCompatActivity implements ViewPager.OnPageChangeListener{

    /**
     * Pager found in the inflated layout; its current item indexes mImgList when saving.
     */
    private CustomViewpager mImageViewer;
    private Toolbar mToolbar;
    /**
     * Image URLs from the "img_list" extra; position i holds the URL shown by the view at position
     * i in the adapter.
     */
    private List<String> mImgList;
    /**
     * Optional base directory from the intent; when null, both the cache and download paths fall
     * back to external storage plus the package name.
     */
    private String mSdCache;
    /**
     * Set by initCacheDir, which must run before any disk cache is built from it.
     */
    private String mCacheDir;

    /**
     * Used both to display images and to look up their disk-cache file when saving, so the lookup
     * uses the same cache the images were written to.
     */
    private CsDisplayImageOptions displayImageOption;

    public ImageViewerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Zero-based start page; defaults to 0 when the extra is absent.
        int index = getIntent().getIntExtra("index", 0);
        mSdCache = getIntent().getStringExtra("sd_cache_dir");

        // Must come before the option builders below, which all read mCacheDir.
        initCacheDir();

        // The loader is a process-wide singleton, so the configuration below only applies if no
        // earlier code has initialized it; otherwise the existing configuration stays.
        if (!CsImageLoader.getInstance().isInited()) {
            CsDisplayImageOptions mCsDisplayImageOptions = new CsDisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .discCache(new TotalSizeLimitedDiscCache(new File(mCacheDir), 50 * 1024 * 1024))
                    .build();
            // The global disk cache sits in the app cache directory from StorageUtils, while the
            // default display options point at mCacheDir; 50 * 1024 * 1024 is 52,428,800 bytes.
            CsImageLoaderConfiguration configuration = new CsImageLoaderConfiguration.Builder(getApplicationContext())
                    .discCache(new TotalSizeLimitedDiscCache(StorageUtils.getCacheDirectory(getApplicationContext()), 50 * 1024 * 1024))
                    .defaultCsDisplayImageOptions(mCsDisplayImageOptions)
                    .build();
            CsImageLoader.getInstance().init(configuration);
        }

        // Inflating through a themed inflater gives the layout's views the CommonBase theme
        // whatever theme the activity itself has.
        LayoutInflater inflater = StyleUtils.getThemeInflater(this, R.style.CommonBase_Theme);
        View contentView = inflater.inflate(R.layout.webview_wrapper_activity_image_viewer, null);
        this.setContentView(contentView);

        displayImageOption = new CsDisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .discCache(new TotalSizeLimitedDiscCache(new File(mCacheDir), 50 * 1024 * 1024))
                .build();

        mImageViewer = (CustomViewpager) findViewById(R.id.vp_image_viewer);
        // The caller must supply this list; the loop below iterates it directly.
        mImgList = getIntent().getStringArrayListExtra("img_list");

        List<View> mImgViewList = new ArrayList<>();
        // Views start empty; each one is only given an image when the adapter instantiates its
        // page.
        for (String imgUrl : mImgList) {
            PhotoView mImg = new PhotoView(this);
            mImgViewList.add(mImg);
        }

        // Runs after mImgList is set, because it calls onPageSelected, which reads the list size
        // to build the title.
        initActionBar(index);

        mImageViewer.setAdapter(new AdvAdapter(mImgList, mImgViewList));
        mImageViewer.setOnPageChangeListener(this);
        // The title for this index was already set in initActionBar, so it is right even before
        // any page-change callback arrives.
        mImageViewer.setCurrentItem(index);
    }

    /**
     * Returns true when the directory already exists or mkdirs succeeds, false otherwise. For
     * example, a base of "/sdcard/app" gives "/sdcard/app/cache".
     */
    private boolean initCacheDir() {
        int result = 0;
        if (mSdCache != null) {
            mCacheDir = mSdCache + "/cache";
        } else {
            mCacheDir = Environment.getExternalStorageDirectory().getPath() + "/" + getApplication().getPackageName() + "/cache";
        }

        File mFileRoot = new File(mCacheDir);
        if (!mFileRoot.exists() && !mFileRoot.mkdirs()) {
            result = 1;
        }
        if (result == 0) {
            return true;
        }
        return false;
    }

    private void initActionBar(int index) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // Sets the initial title on the toolbar before it becomes the support action bar.
        onPageSelected(index);

        setSupportActionBar(mToolbar);
        // Shows the up arrow, whose click arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position is zero-based, so position 2 of five images shows "3/5".
        String title = (position + 1) + "/" + mImgList.size();
        mToolbar.setTitle(title);
    }

    @Override
    public void onPageScrollStateChanged(int state){
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_wrapper_action_bar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, the save item copies the current image, and any other item goes to
        // the superclass; handled items return true.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        } else if (item.getItemId() == R.id.action_save_to_device) {
            int index = mImageViewer.getCurrentItem();
            String url = mImgList.get(index);
            // If the image has not been cached on disk yet, this file may not exist, and the copy
            // then reports false. No toast is shown in that case.
            File mImgCacheFile = CsImageLoader.getInstance().getDiscCacheFile(url, displayImageOption);
            saveCacheImageFileToSDCacheDir(mImgCacheFile);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Picks the target directory the same way initCacheDir does but with "/download", and names
     * the copy after the cache file plus ".png". For example, a cache file named "abc" becomes
     * ".../download/abc.png". An empty target file is created first. If creating it throws
     * IOException, the method logs and returns with no toast.
     */
    private void saveCacheImageFileToSDCacheDir(File mImgCacheFile) {
        String mCacheFileDir;
        if (mSdCache != null) {
            mCacheFileDir = mSdCache + "/download";
        } else {
            mCacheFileDir = Environment.getExternalStorageDirectory().getPath() + "/" + getApplication().getPackageName() + "/download";
        }

        File mFileRoot = new File(mCacheFileDir);
        File mFile = new File(mCacheFileDir + "/" + mImgCacheFile.getName() + ".png");

        if (!mFileRoot.exists()) {
            // The mkdirs result is not checked; if the directory still cannot be made,
            // createNewFile below throws IOException and the method returns.
            mFileRoot.mkdirs();
        }
        if (!mFile.exists()) {
            try {
                mFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        // The listener allows replacing the target. It was created just above, so it always
        // exists before the copy runs.
        boolean result = FileUtils.copyFile(mImgCacheFile, mFile, new FileUtils.OnReplaceListener(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onReplace() {
                return true;
            }
        });
        // The outcome is logged either way; only a successful copy goes on to the toast.
        Log.i("ImageViewerActivity", "saveCacheImageFileToSDCacheDir result " + result);
        if (!result) {
            return;
        }
        Resources res = getResources();
        // The message is the localized string followed directly by the full target path.
        String msg = res.getString(R.string.webview_wrapper_save_to_device_toast) + mFile.toString();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Pairs each URL with its pre-built view by index; views and URLs have equal length because
     * onCreate builds one view per URL.
     */
    private final class AdvAdapter extends PagerAdapter {
        private List<View> views = null;
        private List<String> imgs = null;

        public AdvAdapter(List<String> imgs, List<View> views){
            this.imgs = imgs;
            this.views = views;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Only detaches the view; the PhotoView stays in the list and is re-added if the page is
         * instantiated again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Attaches the stored view and starts loading its URL with the shared options each time
         * the page is created. It returns the view itself as the page key, which isViewFromObject
         * relies on.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);

            String url = imgs.get(position);
            ImageView url1= (ImageView) views.get(position);
            CsImageLoader.getInstance().displayImage(url, url1, displayImageOption, null);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view as its key.
            return view == object;
        }
    }
}
