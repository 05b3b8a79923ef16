package nd.sdp.elearning.lecture.view.customview;

import android.support.v4.view.ViewPager;

/**
 * A tab strip bound to a ViewPager: it follows the pager's pages and lets the pager's own listener hear them too.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
