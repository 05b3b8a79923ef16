// Stand-in for the StickyGridHeaders library (com.tonicartos.widget.stickygridheaders): a grid that shows each
// section's header on a row of its own before the section's items (headers scroll with the grid instead of sticking).
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickyGridHeadersGridView extends GridView {

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyGridHeadersBaseAdapter) {
            super.setAdapter(new SectionedAdapter((StickyGridHeadersBaseAdapter) adapter));
        } else {
            super.setAdapter(adapter);
        }
    }

    private int columns() {
        int columns = getNumColumns();
        return columns > 0 ? columns : 1;
    }

    /** Each section: its header cell, blank cells to the row's end, the items, blank cells to the row's end. */
    private class SectionedAdapter extends BaseAdapter {

        private static final int HEADER = -1;
        private static final int FILLER = -2;

        private final StickyGridHeadersBaseAdapter mDelegate;
        /** For each cell: {item position or HEADER or FILLER, section}. */
        private final List<int[]> mCells = new ArrayList<>();

        SectionedAdapter(StickyGridHeadersBaseAdapter delegate) {
            mDelegate = delegate;
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    build();
                    notifyDataSetChanged();
                }
            });
            build();
        }

        private void build() {
            mCells.clear();
            int columns = columns();
            int item = 0;
            for (int header = 0; header < mDelegate.getNumHeaders(); header++) {
                mCells.add(new int[]{HEADER, header});
                pad(columns);
                for (int i = 0; i < mDelegate.getCountForHeader(header); i++) {
                    mCells.add(new int[]{item++, header});
                }
                pad(columns);
            }
        }

        private void pad(int columns) {
            while (mCells.size() % columns != 0) {
                mCells.add(new int[]{FILLER, -1});
            }
        }

        @Override
        public int getCount() {
            return mCells.size();
        }

        @Override
        public Object getItem(int position) {
            int[] cell = mCells.get(position);
            return cell[0] >= 0 ? mDelegate.getItem(cell[0]) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return mCells.get(position)[0] >= 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] cell = mCells.get(position);
            if (cell[0] == HEADER) {
                // Header and item views are made anew on every call and convertView is never
                // passed on, unlike the library, which hands cached views back for reuse.
                return mDelegate.getHeaderView(cell[1], null, parent);
            }
            if (cell[0] == FILLER) {
                View filler = new View(parent.getContext());
                filler.setMinimumHeight(1);
                return filler;
            }
            return mDelegate.getView(cell[0], null, parent);
        }
    }
}
