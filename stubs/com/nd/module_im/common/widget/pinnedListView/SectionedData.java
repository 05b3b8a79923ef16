// Stand-in for the IM module's pinned-list section model (package absent from the first commit), written from its
// callers: the group list and the group member list, which pass one title per row in display order.
package com.nd.module_im.common.widget.pinnedListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SectionedData {
    private final List<Section> mSections = new ArrayList<>();
    private final int[] mSectionOfPosition;

    /**
     * @param rowTitles      one title per row, rows already in display order
     * @param useFirstLetter true: a row is filed under the upper-cased first character of its title
     */
    public SectionedData(String[] rowTitles, boolean useFirstLetter) {
        int count = rowTitles == null ? 0 : rowTitles.length;
        mSectionOfPosition = new int[count];
        Section current = null;
        for (int position = 0; position < count; position++) {
            String title = rowTitles[position] == null ? "" : rowTitles[position];
            if (useFirstLetter && title.length() > 0) {
                title = title.substring(0, 1).toUpperCase(Locale.getDefault());
            }
            if (current == null || !current.mTitle.equals(title)) {
                current = new Section(title, position);
                mSections.add(current);
            }
            current.mEnd = position;
            mSectionOfPosition[position] = mSections.size() - 1;
        }
    }

    public Section[] getSections() {
        return mSections.toArray(new Section[mSections.size()]);
    }

    public int getPositionForSection(int section) {
        if (mSections.isEmpty()) {
            return 0;
        }
        return mSections.get(Math.max(0, Math.min(section, mSections.size() - 1))).mStart;
    }

    public int getSectionForPosition(int position) {
        if (mSectionOfPosition.length == 0) {
            return 0;
        }
        return mSectionOfPosition[Math.max(0, Math.min(position, mSectionOfPosition.length - 1))];
    }

    /** A run of consecutive rows under one title. */
    public static class Section {
        private final String mTitle;
        private final int mStart;
        private int mEnd;

        Section(String title, int start) {
            mTitle = title;
            mStart = start;
            mEnd = start;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getStart() {
            return mStart;
        }

        public int getEnd() {
            return mEnd;
        }

        @Override
        public String toString() {
            return mTitle;
        }
    }
}
