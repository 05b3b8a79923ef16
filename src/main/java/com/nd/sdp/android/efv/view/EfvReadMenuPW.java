/*
 * Shows a vertical menu for the reading page inside a popup window. The constructor inflates the
 * popup layout and gives its RecyclerView a divider, a linear layout manager and an EfvMenuAdapter
 * that holds the given items. It then sizes the window to its content. Item clicks go to the
 * listener passed to setOnMenuItemClick, which hands it on to the adapter.
 */
package com.nd.sdp.android.efv.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.efv.model.EfvMenuItem;
import com.nd.hy.android.lesson.core.views.widget.RecyclerViewDivider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 阅读页的菜单PopWindow
 *
 */

public class EfvReadMenuPW extends PopupWindow {

    private RecyclerView itemList;
    private EfvMenuAdapter efvMenuAdapter;

    /**
     * @param context  上下文
     * @param datas 菜单数据
     */
    public EfvReadMenuPW(Context context, List<EfvMenuItem> datas) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.efv_pw_read_menu, null);
        itemList = (RecyclerView) contentView.findViewById(R.id.efv_rv_list);
        itemList.addItemDecoration(new RecyclerViewDivider(context,
                0, 1, context.getResources().getColor(R.color.efv_white_15)));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        efvMenuAdapter = new EfvMenuAdapter(context);
        // The adapter keeps the caller's list reference rather than copying its items.
        efvMenuAdapter.setDatas(datas);
        itemList.setLayoutManager(linearLayoutManager);
        itemList.setAdapter(efvMenuAdapter);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With the background set below, these settings let a touch outside the window or the back
        // key close the popup.
        setOutsideTouchable(true);
        setFocusable(true);

        // The background is transparent, so only the inflated layout draws anything.
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        setBackgroundDrawable(dw);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must be called after construction, because the adapter only exists once the constructor has
     * run.
     */
    public void setOnMenuItemClick(EfvMenuAdapter.OnMenuItemClick mOnMenuItemClick) {
        efvMenuAdapter.setOnMenuItemClick(mOnMenuItemClick);
    }
}
