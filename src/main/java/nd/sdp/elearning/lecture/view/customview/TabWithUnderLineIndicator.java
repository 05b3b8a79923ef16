/*
 * A tab strip for a ViewPager: one equally weighted tab per page title above a sliding underline
 * bar that is one tab wide. setViewPager must be called first; it reads the FragmentPagerAdapter,
 * builds the tabs and registers this view as the page listener. Each selection recolours all tabs
 * and then highlights the chosen one. The bar is sized and added on the first onDraw, once the
 * measured width is known, and then moved with setTranslationX as the pager scrolls. Page events
 * are forwarded to an optional outside listener.
 */
package nd.sdp.elearning.lecture.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;


public class TabWithUnderLineIndicator extends LinearLayout implements PageIndicator {
    FragmentPagerAdapter adapter;
    private float width; //父布局的宽度
    private int tabWidth; //每个tab的宽度
    private int displayWidth; //显示滑块的宽度
    private LinearLayout tabContainView;//放置文字的linerlayout
    private LinearLayout slideContainView;//放置滑块的linerlayout
    private View slideView; //显示的滑块
    private int tabTextNormalColor; //默认tab文字颜色
    private int tabTextChooseColor; //选中tab文字颜色
    private int count; //fragment数量
    private int tabUnderlineColor; //下划线颜色
    private float textSize; //文字大小
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Tab views keyed by page index; addTab fills this map, and setCurrentItem and getTabAt look
     * tabs up here.
     */
    private Map<Integer, View> tabViews = new HashMap<>();

    public TabWithUnderLineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // The attributes are read after init, which is fine because tabs are only inflated later
        // in addTab, after textSize and the colours are known.
        initArri(attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init() {
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lecture_view_indicator, this);
        tabContainView = (LinearLayout) view.findViewById(R.id.tabcontainer_view);
        slideContainView = (LinearLayout) view.findViewById(R.id.slidecontainer_view);

        slideView = new View(getContext());

        setWillNotDraw(false);
    }

    private void initArri(AttributeSet attrs) {
        // Attributes are read by index from the LectureIndicator styleable. Each falls back to
        // black, or to 20 pixels for the text size, when it is absent.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LectureIndicator);
        //字体大小
        textSize = typedArray.getDimension(2, 20);
        //默认字体颜色
        tabTextNormalColor = typedArray.getColor(1, getResources().getColor(R.color.black));
        //选择颜色
        tabTextChooseColor = typedArray.getColor(0, getResources().getColor(R.color.black));
        //下划线颜色
        tabUnderlineColor = typedArray.getColor(3, getResources().getColor(R.color.black));

        // The TypedArray goes back to the system pool here and must not be read afterwards.
        typedArray.recycle();
    }

    @Override
    public void notifyDataSetChanged() {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scales the pager offset from page pixels to this view's width, using the pager's
        // width as the page width.
        float percent = width / (float) mViewPager.getWidth();
        // For example, with the pager 1080 px wide, this view 540 px wide and 3 tabs, tabWidth is
        // 180 and percent is 0.5. At position 1 with a 540 px offset the bar sits at 540*0.5/3 +
        // 180 = 270, halfway between tabs 1 and 2. Before the first onDraw, width and tabWidth are
        // still 0.
        slideView.setTranslationX(positionOffsetPixels * percent / count + tabWidth * position);
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }

    /**
     * Returns the smaller of the two screen dimensions, which is the portrait width whatever the
     * current orientation.
     */
    public static int getPhoneWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        if (metrics.widthPixels < metrics.heightPixels) {
            return metrics.widthPixels;
        }
        return metrics.heightPixels;
    }

    @Override
    public void onPageSelected(int position) {
        // Recolours the tabs before forwarding the event, so an outside listener already sees the
        // new highlight.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    /**
     * Set on the first real draw so the bar is sized and added only once; later size changes leave
     * its width as it was.
     */
    boolean isAdded;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returns early in edit mode, so the bar is never added in the layout preview.
        if (isInEditMode() || isAdded) {
            return;
        }
        isAdded = true;
        width = getMeasuredWidth();

        // Integer division: a 1000 px strip with 3 tabs gives 333 per tab and leaves 1 px unused.
        tabWidth = getMeasuredWidth() / count;
        displayWidth = tabWidth;
        // Starts the bar under the pager's current item, so a position set before the first draw
        // is still shown correctly.
        slideView.setTranslationX(tabWidth * mViewPager.getCurrentItem());

        LayoutParams lp = new LayoutParams(displayWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // displayWidth equals tabWidth here, so the left margin is 0; a narrower bar would be
        // centred in its tab.
        lp.setMargins((tabWidth - displayWidth) / 2, 0, 0, 0);
        slideView.setBackgroundColor(tabUnderlineColor);
        slideContainView.addView(slideView, lp);
    }

    @Override
    public void setViewPager(ViewPager view) {
        mViewPager = view;
        // The cast needs a FragmentPagerAdapter; any other adapter type throws ClassCastException,
        // and a missing adapter reaches the IllegalStateException below.
        adapter = (FragmentPagerAdapter) view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        view.addOnPageChangeListener(this);

        // Tabs are built once from the adapter's current count and titles.
        initData(adapter);
        // The highlight is set only after the tabs exist, because setCurrentItem looks them up in
        // tabViews.
        setCurrentItem(0);
    }

    private void initData(PagerAdapter adapter) {
        count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title);
        }
    }

    private void addTab(final int i, CharSequence title) {
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout
                .lecture_view_item_indicator, null);
        final TextView titleTv = (TextView) tabView.findViewById(R.id.title_tv);
        tabView.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The tap only moves the pager; the highlight then follows through onPageSelected.
                mViewPager.setCurrentItem(i);
            }
        });

        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX rather than sp.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleTv.setText(title);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 on every tab splits the container equally, which matches the width / count used
        // for the bar.
        lp.weight = 1;
        tabContainView.addView(tabView, lp);

        tabViews.put(i, tabView);

    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // The pager is moved and the tab highlighted explicitly; ViewPager does not report a
        // selection when the item is already current, and setViewPager has just highlighted tab 0.
        view.setCurrentItem(initialPosition);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // setViewPager must have been called first.
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // Every tab is reset to the normal colour first so that only one stays highlighted. Each
        // tab layout must contain both title_tv and count_tv.
        for (Map.Entry<Integer, View> entry : tabViews.entrySet()) {
            View tabView = entry.getValue();
            TextView titleTv = (TextView) tabView.findViewById(R.id.title_tv);
            TextView countTv = (TextView) tabView.findViewById(R.id.count_tv);
            titleTv.setTextColor(tabTextNormalColor);
            countTv.setTextColor(tabTextNormalColor);
        }
        // item must be the index of an existing tab; otherwise tabView is null here.
        View tabView = tabViews.get(item);
        TextView titleTv = (TextView) tabView.findViewById(R.id.title_tv);
        TextView countTv = (TextView) tabView.findViewById(R.id.count_tv);
        titleTv.setTextColor(tabTextChooseColor);
        countTv.setTextColor(tabTextChooseColor);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one outside listener is kept; each call replaces the previous one.
        mListener = listener;
    }

    public TextView getTabAt(int position) {
        // Returns the tab's count_tv so callers can set a per-tab count. The position must have a
        // tab.
        View view = tabViews.get(position);
        final TextView countTv = (TextView) view.findViewById(R.id.count_tv);
        return countTv;
    }

    public int getTabCount() {
        return tabViews.size();
    }
}
