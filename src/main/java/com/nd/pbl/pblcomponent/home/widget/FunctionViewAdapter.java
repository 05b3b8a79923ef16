/*
 * Pages a FunctionInfo's function list for a ViewPager. Each page is a GridLayout built fresh in
 * instantiateItem, holding up to columns times rows items; the grid size comes from layout_info
 * when positive and is 4 by 2 otherwise. Tapping an item reports an analytics event when a
 * DataAnalytics was given, then opens its link with #uid# filled in. setData swaps the data, and
 * because getItemPosition returns POSITION_NONE, every existing page is rebuilt. getHeight lets
 * the host size the pager to its fullest page.
 */
package com.nd.pbl.pblcomponent.home.widget;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.DataAnalytics;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

/**
 * 功能格子的分页：每页 列数 x 行数 个功能（layout_info，缺省 4 x 2），点一项打开它的链接
 */
public class FunctionViewAdapter extends PagerAdapter {

    private static final int DEFAULT_COLUMNS = 4;
    private static final int DEFAULT_ROWS = 2;
    private static final int ITEM_HEIGHT_DP = 88;

    private FunctionInfo mInfo;
    private final DataAnalytics mDataAnalytics;

    public FunctionViewAdapter(FunctionInfo info, DataAnalytics dataAnalytics) {
        mInfo = info;
        mDataAnalytics = dataAnalytics;
    }

    public void setData(FunctionInfo info) {
        mInfo = info;
        notifyDataSetChanged();
    }

    private int getColumns() {
        FunctionInfo.LayoutInfo layout = mInfo == null ? null : mInfo.getLayoutInfo();
        // Zero or negative counts from the service fall back to the defaults, so the later
        // divisions by columns, or by columns times rows, never divide by zero.
        return layout != null && layout.getFuncColNum() > 0 ? layout.getFuncColNum() : DEFAULT_COLUMNS;
    }

    private int getRows() {
        FunctionInfo.LayoutInfo layout = mInfo == null ? null : mInfo.getLayoutInfo();
        return layout != null && layout.getFuncRowNum() > 0 ? layout.getFuncRowNum() : DEFAULT_ROWS;
    }

    private int getFuncCount() {
        return mInfo == null || mInfo.getFuncs() == null ? 0 : mInfo.getFuncs().length;
    }

    @Override
    public int getCount() {
        int perPage = getColumns() * getRows();
        // Ceiling division: 10 functions at 4 by 2, which is 8 per page, gives (10 + 7) / 8 = 2
        // pages. An empty list gives 0 pages.
        return (getFuncCount() + perPage - 1) / perPage;
    }

    /**
     * 高度：最满一页的行数
     */
    public int getHeight(Activity activity) {
        // Rows needed is the ceiling of functions over columns, capped at the rows per page. For
        // example, 10 functions in 4 columns need 3 rows, capped to 2, while 3 functions need 1.
        int rows = Math.min(getRows(), (getFuncCount() + getColumns() - 1) / getColumns());
        // At least one row is counted, so an empty list still yields 88 dp converted to pixels.
        return DisplayUtil.dip2px(activity, ITEM_HEIGHT_DP) * Math.max(rows, 1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridLayout page = new GridLayout(container.getContext());
        page.setColumnCount(getColumns());
        int perPage = getColumns() * getRows();
        // Before the container is laid out its width is 0, so the screen width is split among the
        // columns instead.
        int width = container.getWidth() > 0 ? container.getWidth() / getColumns()
                : container.getResources().getDisplayMetrics().widthPixels / getColumns();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Page p covers indexes from p times perPage up to the next page's start, cut at the end
        // of the list. With 10 functions and 8 per page, page 1 holds indexes 8 and 9.
        for (int i = position * perPage; i < Math.min(getFuncCount(), (position + 1) * perPage); i++) {
            final FunctionInfo.Function function = mInfo.getFuncs()[i];
            View item = inflater.inflate(R.layout.starapp_life_fragment_func_item, page, false);
            item.getLayoutParams().width = width;
            ((TextView) item.findViewById(R.id.text)).setText(function.getFuncTitle());
            // The icon is requested only when an Activity can be found from the container's
            // context; otherwise no image is loaded into the item.
            Activity activity = DisplayUtil.getActivity(container.getContext());
            if (activity != null) {
                GlideImageLoader.with(activity).loadImage(function.getFuncIcon(),
                        DisplayUtil.dip2px(activity, 40), (ImageView) item.findViewById(R.id.img), false);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDataAnalytics != null) {
                        mDataAnalytics.sendLinkOpenEvent(function.getFuncTitle(), function.getFuncUrl());
                    }
                    URLParam.goPage(v.getContext(), function.getFuncUrl());
                }
            });
            page.addView(item);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager destroy and recreate all pages after
        // notifyDataSetChanged, so new data or a changed grid size takes effect.
        return POSITION_NONE;
    }
}
