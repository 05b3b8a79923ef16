package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * The custom view of a tab of the task list: its title (status and count), bold while the tab is selected.
 */
public class TaskTabItem {

    private final View mTabView;
    private final TextView mTvTitle;

    public TaskTabItem(Context context) {
        mTabView = LayoutInflater.from(context).inflate(R.layout.el_task_tab_item, null);
        mTvTitle = (TextView) mTabView.findViewById(R.id.tv_tab_title);
    }

    public View getTabView() {
        return mTabView;
    }

    public void setTabTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTextSelect(boolean isSelect) {
        mTvTitle.setSelected(isSelect);
        mTvTitle.setTypeface(null, isSelect ? Typeface.BOLD : Typeface.NORMAL);
    }
}
