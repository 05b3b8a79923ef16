/*
 * Base screen that pairs a grouped content list with an index bar. A subclass supplies the layout,
 * loads data in initData and groups it in filtrate, and setData passes the same block list to both
 * adapters. Touching the bar converts a block number to the position of that block's first item
 * and scrolls there. A click on content is forwarded to onContentSelect.
 */
package com.nd.sdp.translation.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 索引搜索Fragment
 */
public abstract class IndexFragment<T extends Filtrable> extends CommonBaseFragment {

    // 列表适配器
    protected ContentAdapter<T> adapter;

    // 索引栏适配器
    protected IndexAdapter<T> indexAdapter;

    protected IndexBar index;

    protected RecyclerView recyclerView;

    protected List<Block<T>> blocks;

    public IndexFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout from getLayout must contain rv_index_list as a RecyclerView and
        // lv_index_index as an IndexBar.
        View view = inflater.inflate(getLayout(), null);
        adapter = new ContentAdapter<>(inflater);
        indexAdapter = new IndexAdapter<>(inflater);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_index_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        index = (IndexBar) view.findViewById(R.id.lv_index_index);
        index.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        recyclerView.setAdapter(adapter);
        index.setAdapter(indexAdapter);
        index.setOnSelectChangeListener(selectChangeListener);
        // 绑定选择回调函数
        adapter.setContentSelectListener(new ContentAdapter.ContentSelectListener<T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onContentSelected(T data) {
                onContentSelect(data);
            }
        });
        // Runs last, so a subclass that calls setData from initData finds both adapters and both
        // views ready.
        initData();
        return view;
    }

    // 获取索引位数据的起始位置
    public int getPosition(int blockIndex) {
        // Sums the sizes of the blocks before blockIndex; block sizes 3, 5 and 2 with blockIndex 2
        // give 8, the first item of the third block.
        int position = 0;
        for (int i = 0, len = blockIndex; i < len; i++) {
            position += blocks.get(i).size();
        }
        return position;
    }

    public void setData(List<T> data) {
        // Neither adapter is notified here; call notifyDataChange afterwards to redraw.
        blocks = filtrate(data);
        adapter.setData(blocks);
        indexAdapter.setData(blocks);
    }

    /**
     * 索引选择回调函数
     */
    protected IndexBar.OnSelectChangeListener selectChangeListener = new IndexBar.OnSelectChangeListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onChange(int index) {
            // 索引跳转操作
            int position = getPosition(index);
            recyclerView.smoothScrollToPosition(position);
        }
    };

    public void notifyDataChange() {
        adapter.notifyDataSetChanged();
        indexAdapter.notifyDataSetChanged();
    }

    // 内容选项选择操作(需要重写)
    protected void onContentSelect(T data) {

    }

    /**
     * The content adapter counts items and the index adapter counts blocks, so the index adapter
     * is notified of the block that holds the item.
     */
    public void notifyItemChange(int index) {
        adapter.notifyItemChanged(index);
        int position = 0;
        // With block sizes 3 and 5, item 4 passes block 0 at a running total of 3 and stops in
        // block 1 at a total of 8, so index row 1 is redrawn.
        for (int i = 0; blocks != null && i < blocks.size(); i++) {
            position += blocks.get(i).size();
            if (index < position) {
                indexAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    // 获得视图的布局(需要重写）
    protected abstract int getLayout();

    // 初始化数据（需要重写）
    protected abstract void initData();

    // 将可分块的数据分组(需要重写）
    protected abstract List<Block<T>> filtrate(List<T> data);

}
