// Stand-in for the IM module's sectioned list adapter (package absent from the first commit), written from its
// callers (GroupListAdapter, GroupMemberListAdapter2): rows from getData()/getDataList(), sections from a
// SectionedData, scroll events passed on to a PinnedHeaderListView so that its header shows the top row's section.
package com.nd.module_im.common.widget.pinnedListView;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public abstract class PinnedSectionAdapter<T> extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener {
    private SectionedData mSectionedData;

    public PinnedSectionAdapter() {
    }

    /** The title of the section with the given index (an index into getSections()). */
    public abstract CharSequence getSectionTitle(int position);

    /** The rows; subclasses override this or getDataList(). */
    public List<T> getData() {
        return getDataList();
    }

    public List<T> getDataList() {
        return Collections.emptyList();
    }

    /** Whether a row matches a filter text; by default every row does. */
    public boolean matchesFilter(T data, CharSequence filterText) {
        return matchFilter(data, filterText);
    }

    public boolean matchFilter(T data, CharSequence filter) {
        return true;
    }

    public void setSections(SectionedData sectionedData) {
        mSectionedData = sectionedData;
    }

    public void setSectionedData(SectionedData sectionedData) {
        setSections(sectionedData);
    }

    @Override
    public int getCount() {
        List<T> data = getData();
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        List<T> data = getData();
        return data != null && position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return mSectionedData == null ? new Object[0] : mSectionedData.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return mSectionedData == null ? 0 : mSectionedData.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionedData == null ? 0 : mSectionedData.getSectionForPosition(position);
    }

    /**
     * Shows a row's section header only on the first row of its section: the given text, or the section's title
     * when the text is null; hidden on the other rows and when there are no sections.
     */
    public void bindSectionHeader(TextView headerView, String headerText, int position) {
        if (headerView == null) {
            return;
        }
        int section = getSectionForPosition(position);
        if (getSections().length == 0 || getPositionForSection(section) != position) {
            headerView.setVisibility(View.GONE);
            return;
        }
        headerView.setVisibility(View.VISIBLE);
        headerView.setText(headerText != null ? headerText : getSectionTitle(section));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView && mSectionedData != null && getSections().length > 0) {
            int listHeaders = ((PinnedHeaderListView) view).getHeaderViewsCount();
            int row = firstVisibleItem - listHeaders;
            ((PinnedHeaderListView) view).showPinnedHeader(row < 0 ? null : getSectionTitle(getSectionForPosition(row)));
        }
    }
}
