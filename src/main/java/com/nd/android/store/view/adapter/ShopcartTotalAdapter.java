/*
 * Pages a list of total texts two per page in a ViewPager, with the first of each pair on top and
 * the second below. Page views are cached by position and rebound on every instantiateItem.
 * getItemPosition returns POSITION_NONE, so after setTexts every page is rebuilt with the new
 * texts.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;

/**
 * 购物车，总价Ticker适配器
 */
public class ShopcartTotalAdapter extends PagerAdapter {

    private Context context;
    private List<String> texts;
    private HashMap<Integer, ViewGroup> pageViews = new HashMap<>();
    private LayoutInflater inflater;

    public ShopcartTotalAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The page count is the text count halved and rounded up: 5 texts give 5/2+1 = 3 pages, 4
        // give 2, and none or null give 0.
        return texts == null ? 0 : (texts.size() % 2 == 0) ? texts.size() / 2 : texts.size() / 2 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only removes the view from the pager; the view stays cached in pageViews for reuse at
        // that position.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cache keeps one view per position, so a page is inflated at most once and rebound
        // each time it is shown.
        ViewGroup pageView = pageViews.get(position);
        if (pageView == null) {
            pageView = createPageView();
            pageViews.put(position, pageView);
        }

        bindPage(pageView, position);
        container.addView(pageView);
        return pageView;
    }

    private ViewGroup createPageView() {
        ViewGroup page = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.store_activity_shopcart_total_item, null);
        return page;
    }

    private void bindPage(ViewGroup container, int position) {
        TextView topView = (TextView) container.findViewById(R.id.tv_total_top);
        TextView bottomView = (TextView) container.findViewById(R.id.tv_total_bottom);

        // each page shows two texts
        int pos = position * 2;
        topView.setText(texts.get(pos));
        // With an odd number of texts the last page has no second text, and the bottom view is
        // cleared.
        if (pos + 1 < texts.size()) {
            bottomView.setText(texts.get(pos + 1));
        } else {
            bottomView.setText("");
        }
    }


}
