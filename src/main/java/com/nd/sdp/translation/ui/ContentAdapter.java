/*
 * Shows the items of all blocks as one flat scrolling list with single selection. setData flattens
 * the blocks, in order, into unFoldData and maps each block name to its block. A row finds its
 * block through the item's block name and shows the header only on the block's first item. A click
 * from a ContentHolder reaches setItemSelected, which moves the selected flag and tells the
 * content listener. setData must run before any row is bound, and it does not notify the view.
 */
package com.nd.sdp.translation.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示适配器（用于相同类型的数据展示）
 */
public class ContentAdapter<T extends Filtrable> extends RecyclerView.Adapter<ContentHolder> {

    // 选中项
    protected int selectPosition;

    // 项目选中回调函数
    public interface ContentSelectListener<T> {
        void onContentSelected(T targetLanguage);
    }

    // 设置list的data
    public void setData(List<Block<T>> data) {
        // Both structures are reused across calls and cleared, so a new data set fully replaces
        // the old one.
        if (unFoldData == null) {
            unFoldData = new ArrayList<>();
        } else {
            unFoldData.clear();
        }

        if (blockMap == null) {
            blockMap = new HashMap<>();
        } else {
            blockMap.clear();
        }

        int lenBlock = data.size();
        for (int i = 0; i < lenBlock; i++) {
            Block<T> block = data.get(i);
            int lenList = block.size();
            for (int j = 0; j < lenList; j++) {
                unFoldData.add(block.get(j));
            }
            // Blocks with the same index share one key: the later block wins the map entry, while
            // the items of both still appear in the flat list.
            blockMap.put(block.index, block);
        }
    }

    protected LayoutInflater inflater;

    protected ContentSelectListener<T> contentSelectListener;

    protected List<T> unFoldData;

    protected Map<String, Block<T>> blockMap;

    protected ContentHolder.OnItemSelectListener onItemSelectListener = new ContentHolder.OnItemSelectListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemSelect(int position) {
            setItemSelected(position);
        }
    };

    protected List<Block<T>> blocks = new ArrayList<>();

    public ContentAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.translation_language_item, parent, false);
        ContentHolder holder = new ContentHolder(view);
        holder.setItemSelectListener(onItemSelectListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, int position) {
        T data = unFoldData.get(position);
        Block<T> block = getDataBlock(data);
        // equals decides whether this row starts its block; for example, with block A holding a1
        // and a2, only a1's row gets the title A.
        if (data.equals(block.get(0))) {
            holder.setData(data, block.getIndex());
        } else {
            holder.setData(data, null);
        }
    }

    @Override
    public int getItemCount() {
        return unFoldData != null ? unFoldData.size() : 0;
    }

    public Block<T> getDataBlock(T data) {
        return blockMap.get(data.getBlockName());
    }

    /**
     * Matches by reference, not by equals, and returns -1 when the object is not in the flat list.
     */
    public int getDataIndex(T data) {
        int len = unFoldData.size();
        for (int i = 0; i < len; i++) {
            if (unFoldData.get(i) == data) {
                return i;
            }
        }
        return -1;
    }

    protected void setItemSelected(int position) {
        // selectPosition starts at 0 and may be out of range after new data, so the old row is
        // cleared only when it still exists.
        if (selectPosition >= 0 && selectPosition < unFoldData.size()) {
            unFoldData.get(selectPosition).selected = false;
            notifyItemChanged(selectPosition);
        }
        selectPosition = position;
        // A negative position, such as RecyclerView's no-position value, only clears the old
        // selection.
        if (position >= 0) {
            unFoldData.get(position).selected = true;
            notifyItemChanged(position);
        }

        // The listener is only called with unFoldData.get(position) when position is not negative.
        if (contentSelectListener != null && position >= 0) {
            contentSelectListener.onContentSelected(unFoldData.get(position));
        }
    }

    public void setContentSelectListener(ContentSelectListener listener) {
        this.contentSelectListener = listener;
    }

    public List<Block<T>> getBlocks() {
        return blocks;
    }
}
