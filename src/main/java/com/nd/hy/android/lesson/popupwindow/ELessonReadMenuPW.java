/*
 * Popup window showing a flat list of read-menu items in a RecyclerView, sized to its content. The
 * constructor fills the adapter with the given items, and setOnMenuItemClick forwards a click
 * listener to that same adapter.
 */
package com.nd.hy.android.lesson.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.adapter.ELessonMenuAdapter;
import com.nd.hy.android.lesson.core.views.widget.RecyclerViewDivider;
import com.nd.hy.android.lesson.data.ELessonMenuItem;

import java.util.List;

public class ELessonReadMenuPW extends PopupWindow {
    private RecyclerView itemList;
    private ELessonMenuAdapter eLessonMenuAdapter;

    public ELessonReadMenuPW(Context context, List<ELessonMenuItem> datas) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.e_lesson_pw_read_menu, null);
        itemList = (RecyclerView) contentView.findViewById(R.id.e_lesson_rv_list);

        // 分割线
        itemList.addItemDecoration(new RecyclerViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, context.getResources().getColor(R.color.ele_lesson_plug_menu_cutline)));


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        eLessonMenuAdapter = new ELessonMenuAdapter(context);
        // Items are handed to the adapter before it is attached to the list, so the first layout
        // already shows them.
        eLessonMenuAdapter.setDatas(datas);
        itemList.setLayoutManager(linearLayoutManager);
        itemList.setAdapter(eLessonMenuAdapter);

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touch, focus and the transparent background let a tap outside or the back key
        // dismiss the popup.
        setOutsideTouchable(true);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        setBackgroundDrawable(dw);
    }

    /**
     * Can be called any time after construction, because the adapter is created in the
     * constructor.
     */
    public void setOnMenuItemClick(ELessonMenuAdapter.OnMenuItemClick mOnMenuItemClick) {
        eLessonMenuAdapter.setOnMenuItemClick(mOnMenuItemClick);
    }
}
