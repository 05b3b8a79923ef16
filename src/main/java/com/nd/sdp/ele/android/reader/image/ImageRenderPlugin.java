/*
 * Keeps a view pager and the reader's current page in step. The adapter makes one image view per
 * document page and loads it with Glide. Selecting a pager item reports position + 1 to the reader
 * as the page, and a page change made elsewhere moves the pager to pageNumber - 1. The pager is
 * found when the view is bound; a document opened before that is applied at binding, and one
 * opened after is applied in onAfterDocOpen.
 */
package com.nd.sdp.ele.android.reader.image;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.reader.image.widget.HackyViewPager;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

/**
 * Shows an image document a page at a time in the pager {@code reader_view}: swiping turns the
 * reader's page, and a page turned elsewhere moves the pager.
 */
public class ImageRenderPlugin extends ReaderPlugin {
    private HackyViewPager mPager;

    public ImageRenderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View convertView) {
        super.onBindView(convertView);
        onRenderBindView(convertView);
    }

    public void onRenderBindView(View rootView) {
        mPager = (HackyViewPager) rootView.findViewById(R.id.reader_view);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions count from 0 and pages from 1, so position 2 is page 3.
                gotoPageNumber(position + 1);
            }
        });
        // The document may have opened before the view was bound, so it is applied now.
        if (getDocument() != null) {
            onAfterDocOpen(getDocument());
        }
    }

    /** The page shown, counted from 1. */
    public int getPageNumber() {
        return getCurrentPageNumber();
    }

    @Override
    public void onAfterDocOpen(Document document) {
        super.onAfterDocOpen(document);
        // A document opened before binding is applied later by onRenderBindView.
        if (mPager == null) {
            return;
        }
        mPager.setAdapter(new PagesAdapter(document));
        // A page number of 0 or less means no page yet, and the pager stays on its first item.
        if (getCurrentPageNumber() > 0) {
            mPager.setCurrentItem(getCurrentPageNumber() - 1, false);
        }
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);
        // After a swipe, the page change arrives with the pager already on that item, so the guard
        // skips it; only a page turned elsewhere moves the pager, without animation.
        if (mPager != null && mPager.getCurrentItem() != pageNumber - 1) {
            mPager.setCurrentItem(pageNumber - 1, false);
        }
    }

    private static class PagesAdapter extends PagerAdapter {
        private final Document mDocument;

        PagesAdapter(Document document) {
            mDocument = document;
        }

        @Override
        public int getCount() {
            // One pager item per document page.
            return mDocument.getPageList().size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Page page = mDocument.getPageList().get(position);
            // A page given by its bare file name lies under the document's address.
            String url = page.getPageUrl();
            // For example, doc URI "docs/a/" with page "p1.png" gives "docs/a/p1.png"; the two are
            // joined as they stand, while URLs with a scheme or an absolute path are left
            // unchanged.
            if (mDocument.getDocUri() != null && !url.contains("://") && !url.startsWith("/")) {
                url = mDocument.getDocUri() + url;
            }
            Glide.with(container.getContext()).load(url).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The item object is the view itself, as isViewFromObject expects.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
