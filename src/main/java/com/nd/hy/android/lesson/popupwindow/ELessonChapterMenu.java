/*
 * Popup menu listing a course's resource tree, using a knowledge adapter for a
 * PlatformKnowledgeTree and a chapter adapter otherwise. While open it listens on EventBus: one
 * event refreshes the adapter, another closes the popup, and dismiss unregisters the listener.
 * Before showing, it scrolls the list to the resource the adapter reports as currently playing.
 */
package com.nd.hy.android.lesson.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.adapter.ELessonMenuChapterAdapter;
import com.nd.hy.android.lesson.adapter.ELessonMenuKnowledgeAdapter;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.model.tree.PlatformKnowledgeTree;
import com.nd.hy.android.lesson.core.utils.TreeUtil;
import com.nd.hy.android.lesson.core.views.chapter.IMenuAdapter;
import com.nd.hy.android.lesson.core.views.widget.RecyclerViewDivider;

/**
 * 传进来的资源树可能是章节树，也可能是知识树
 */
public class ELessonChapterMenu extends PopupWindow {
    private ImageView ivClose;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private boolean isFromKnowledge = false;

    public ELessonChapterMenu(Context context, String courseId, PlatformResourceVo res, Object resourceTree) {
        super(context);
        // With a null tree the constructor stops here, leaving the popup with no content view and
        // not registered on EventBus.
        if (resourceTree == null) {
            return;
        }
        // Paired with the unregister in dismiss; the menu keeps receiving events until it is
        // dismissed.
        EventBus.registerAnnotatedReceiver(this);
        View contentView = LayoutInflater.from(context).inflate(R.layout.e_lesson_pw_chapter_menu, null);
        ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.e_lesson_rv_list);
        // Any non-null tree that is not a knowledge tree is cast to PlatformChapterTree, so
        // callers must pass one of these two types or the cast throws.
        if(resourceTree instanceof PlatformKnowledgeTree){
            mAdapter = new ELessonMenuKnowledgeAdapter(courseId,res, (PlatformKnowledgeTree)resourceTree);
        }else{
            mAdapter = new ELessonMenuChapterAdapter(courseId,res, (PlatformChapterTree)resourceTree);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 分割线
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, context.getResources().getColor(R.color.ele_lesson_plug_menu_cutline)));
        mRecyclerView.setAdapter(mAdapter);

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Outside touch, focus and a non-null background together let a tap outside or the back
        // key close the popup; the transparent drawable provides that background without drawing
        // anything.
        setOutsideTouchable(true);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        setBackgroundDrawable(dw);
    }

    /**
     * Adapters implementing IMenuAdapter reload through updateByRx; other adapters ignore the
     * event.
     */
    @ReceiveEvents(name = {"com.nd.hy.android.platform.course.NotifyChapterAdapter"})
    private void notifyChapterAdapter() {
        if (mAdapter instanceof IMenuAdapter) {
            ((IMenuAdapter) mAdapter).updateByRx();
        }
    }

    @Override
    @ReceiveEvents(name = {"com.nd.hy.android.platform.course.DismissMenuPop"})
    public void dismiss() {
        EventBus.unregisterAnnotatedReceiver(ELessonChapterMenu.this);
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Scrolling happens before super.showAtLocation so the list opens already positioned at
        // the playing resource.
        if (mAdapter instanceof IMenuAdapter) {
            PlatformResourceVo resourceVo = ((IMenuAdapter) mAdapter).getCurrentPlayRes();
            TreeUtil.helpScrollToResNode(mRecyclerView,(IMenuAdapter)mAdapter,resourceVo);
        }
        super.showAtLocation(parent, gravity, x, y);
    }


}
