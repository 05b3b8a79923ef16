// Stand-in for the search widget SDK's section package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.section;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按添加顺序依次展示各 Section 的 Adapter
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    /** 每个 Section 可用的类型数 */
    private static final int TYPES_PER_SECTION = 1000;

    private final LinkedHashMap<String, Section> mSections = new LinkedHashMap<>();
    /** 类型编号对应的 Section，类型编号在 Section 移除后不再复用 */
    private final Map<Integer, Section> mTypeSections = new LinkedHashMap<>();
    private final Map<Section, Integer> mSectionTypeBase = new LinkedHashMap<>();
    private int mNextTypeBase = 0;

    public void addSection(String tag, Section section) {
        Section old = mSections.put(tag, section);
        if (old != null) {
            mSectionTypeBase.remove(old);
        }
        mSectionTypeBase.put(section, mNextTypeBase);
        mNextTypeBase += TYPES_PER_SECTION;
    }

    public Section getSection(String tag) {
        return mSections.get(tag);
    }

    public void removeSection(String tag) {
        Section section = mSections.remove(tag);
        if (section != null) {
            mSectionTypeBase.remove(section);
        }
    }

    public void removeAllSections() {
        mSections.clear();
        mSectionTypeBase.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : mSections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Section section : new ArrayList<>(mSections.values())) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int base = mSectionTypeBase.get(section);
                int type;
                int offset = position - start;
                if (section.hasHeader() && offset == 0) {
                    type = base + TYPE_HEADER;
                } else if (section.hasFooter() && offset == total - 1) {
                    type = base + TYPE_FOOTER;
                } else {
                    type = base + TYPE_ITEM + section.getItemViewType(getPositionInSection(section, offset));
                }
                mTypeSections.put(type, section);
                return type;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    private static int getPositionInSection(Section section, int offset) {
        return section.hasHeader() ? offset - 1 : offset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = mTypeSections.get(viewType);
        int kind = viewType % TYPES_PER_SECTION;
        if (kind == TYPE_HEADER) {
            return section.onCreateHeaderViewHolder(parent);
        }
        if (kind == TYPE_FOOTER) {
            return section.onCreateFooterViewHolder(parent);
        }
        return section.onCreateItemViewHolder(parent, kind - TYPE_ITEM);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : mSections.values()) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                if (section.hasHeader() && offset == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else if (section.hasFooter() && offset == total - 1) {
                    section.onBindFooterViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, getPositionInSection(section, offset));
                }
                return;
            }
            start += total;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Section section = mTypeSections.get(holder.getItemViewType());
        if (section != null) {
            section.onViewRecycled(holder);
        }
    }
}
