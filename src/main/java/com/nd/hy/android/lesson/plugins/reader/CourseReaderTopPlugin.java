/*
 * Adds a title bar to the document reader with two buttons: one opens a menu of course actions and
 * the other opens a chapter list. onAppStart takes the course info and the resource from the
 * reader player's arguments. onCreated then shows the bar and wires the buttons. Both popups are
 * built on first use from those values and then cached. A menu tap dismisses the popup and picks
 * Q&A, notes, feedback or share by the item's icon id. The course-data listener callbacks do no
 * work.
 */
package com.nd.hy.android.lesson.plugins.reader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.adapter.ELessonMenuAdapter;
import com.nd.hy.android.lesson.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.utils.BizViewUtil;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.ComponentHelper;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseLoginValidateUtil;
import com.nd.hy.android.lesson.core.utils.CourseViewUtil;
import com.nd.hy.android.lesson.core.utils.NoteUtil;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.data.ELessonMenuItem;
import com.nd.hy.android.lesson.data.model.BizParam;
import com.nd.hy.android.lesson.data.model.NoteOtherData;
import com.nd.hy.android.lesson.plugins.helper.ChapterTreeHelper;
import com.nd.hy.android.lesson.popupwindow.ELessonChapterMenu;
import com.nd.hy.android.lesson.popupwindow.ELessonReadMenuPW;
import com.nd.hy.android.lesson.utils.ActivityLaunchUtil;
import com.nd.hy.android.lesson.utils.ShareUtils;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.plugins.ReaderNotePlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseReaderTopPlugin extends ReaderNotePlugin implements OnPlatformDataListener {

    /**
     * Both are read from the player's argument bundle in onAppStart and stay null if the player,
     * the bundle or the key is missing, so every action below checks them before use.
     */
    private PlatformCourseInfo mCourseInfo;
    private PlatformResource mResource;
    private ImageView mIvMenu;
    private ImageView mIvChapter;
    private ELessonReadMenuPW mELessonReadMenuPW;
    private ELessonChapterMenu mChapterMenu;
    /**
     * Kept as a plain Object because it is only handed on to the chapter menu; a null tree hides
     * the chapter button.
     */
    private Object mChapterTree;

    public CourseReaderTopPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAppStart() {
        super.onAppStart();

        ReaderPlayer player = getReaderPlayer();
        if (player != null) {
            Bundle bundle = player.getArguments();
            if (bundle != null) {
                // Bundle keys are the simple class names, "PlatformCourseInfo" and
                // "PlatformResource"; an absent key leaves the field null.
                mCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
                mResource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            }
        }
    }

    private Map<String, Map> getBizViewConfig() {
        // Returns the "courseinfo_biz_view" entry of the course's extra data through an unchecked
        // cast, or null with no course info; the result decides whether the Q&A and note items
        // appear.
        return mCourseInfo != null ? (Map<String, Map>) mCourseInfo.getExData().get("courseinfo_biz_view") : null;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The bar is shown before its buttons are looked up and their listeners set.
        show();

        initView();
        initListener();
    }

    private void initView() {
        mIvMenu = (ImageView) findViewById(R.id.e_lesson_plug_menu);
        mIvChapter = (ImageView) findViewById(R.id.e_lesson_plug_chapter);
        // With no resource the knowledge flag passes as false.
        mChapterTree = ChapterTreeHelper.getChapterTree(mResource != null && mResource.isFromKnowledge());
        // 没有章节菜单则不Show
        if (mChapterTree == null) {
            mIvChapter.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mIvMenu.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                showMenu();
            }
        });

        mIvChapter.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
               showChapter();
            }
        });
    }

    private void showMenu() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // The popup is built once and then reused, so the menu items reflect the config and
        // components as they were on the first tap. With no course info it stays null, and no
        // menu is shown.
        if (mELessonReadMenuPW == null && mCourseInfo != null) {
            List<ELessonMenuItem> menuItems = new ArrayList<>();

            // Items are added in a fixed order (Q&A, notes, share, feedback), each only when its
            // condition holds; Q&A and notes also need both the biz-view switch and the component
            // to be present.
            if (BizViewUtil.faqEnabled(getBizViewConfig()) && ComponentHelper.isQaComponentExist()) {
                menuItems.add(new ELessonMenuItem(R.drawable.e_lesson_plug_menu_qa, R.string.e_lesson_questions_answers));
            }
            if (BizViewUtil.noteEnabled(getBizViewConfig()) && ComponentHelper.isNoteComponentExist()) {
                menuItems.add(new ELessonMenuItem(R.drawable.e_lesson_plug_menu_note, R.string.e_lesson_notes));
            }

            if (ShareUtils.isShowShare(mCourseInfo)) {
                menuItems.add(new ELessonMenuItem(R.drawable.e_lesson_plug_menu_share, R.string.e_lesson_share));
            }

            if (ComponentHelper.isFeedbackComponentExist()) {
                menuItems.add(new ELessonMenuItem(R.drawable.e_lesson_plug_menu_feedback, R.string.e_lesson_feedback));
            }

            // The popup is still built when every condition fails, so it can open with an empty
            // list.
            mELessonReadMenuPW = new ELessonReadMenuPW(context, menuItems);
            mELessonReadMenuPW.setOnMenuItemClick(new ELessonMenuAdapter.OnMenuItemClick() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void OnMenuItemClick(ELessonMenuItem lessonMenuItem) {
                    clickMenuItem(lessonMenuItem);
                }
            });
        }

        if (mELessonReadMenuPW == null) {
            return;
        }

        float offXDp = context.getResources().getDimension(R.dimen.e_lesson_plug_title_bar_offx);
        float offYDp = context.getResources().getDimension(R.dimen.e_lesson_plug_title_bar_offy);
        int offX = CourseViewUtil.dpToPx(context, offXDp);
        int offY = CourseViewUtil.dpToPx(context, offYDp);
        // The X offset is negated, so the popup shifts left of the menu button, and the Y offset
        // moves it down.
        mELessonReadMenuPW.showAsDropDown(mIvMenu, -offX, offY);
    }

    private void clickMenuItem(ELessonMenuItem lessonMenuItem) {
        // This runs only from the popup's own click callback, so the popup field is already set.
        mELessonReadMenuPW.dismiss();

        int iconResId = lessonMenuItem.getIconResId();
        // Items are matched by icon resource id rather than by title, so a new menu item needs its
        // own branch here; an icon that matches no branch does nothing.
        if (iconResId == R.drawable.e_lesson_plug_menu_qa) {
            qa();
        } else if (iconResId == R.drawable.e_lesson_plug_menu_note) {
            openNote();
        } else if (iconResId == R.drawable.e_lesson_plug_menu_feedback) {
            feedback();
        } else if (iconResId == R.drawable.e_lesson_plug_menu_share) {
            share();
        }
    }

    private void openNote() {
        //判断是否已登录
        if (UCManagerUtil.isUserLogin() == false) {
            Context context = getContext();
            // The login dialog needs a support FragmentManager, so with any other kind of context
            // the tap is silently dropped.
            if (context == null || context instanceof FragmentActivity == false) {
                return;
            }
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            CourseLoginValidateUtil.showLoginDialog(fragmentManager);
            return;
        }

        ReaderPlayer player = getReaderPlayer();
        if (mCourseInfo == null || mResource == null || player == null) {
            return;
        }

        // The note target id combines the resource's type with its resource id through NoteUtil.
        NoteUtil.Target target = new NoteUtil.Target(NoteUtil.TargetType.RESOURCE, mResource.getType());
        String targetId = NoteUtil.formatTagetId(target, mResource.getResourceId());
        String targetName = mResource.getTitle();
        String bizKey = mCourseInfo.getCourseId();
        String resourceId = mResource.getResourceId();
        int resourceType = mResource.getOriginalType();
        // The note is tied to the page being read: on page 3 of a 12-page document, businessId is
        // 3 and total is 12.
        long businessId = player.getCurrentPageNumber();
        long total = player.getPageCount();

        BizParam param = new BizParam(bizKey, resourceId, resourceType, businessId);
        NoteOtherData noteOtherData = new NoteOtherData();
        noteOtherData.setTotal(total);
        noteOtherData.setResourceName(mResource.getTitle());
        Gson gson = new Gson();
        String contextId = NoteUtil.getContextId(mCourseInfo);
        // The page-level BizParam goes out as JSON under the "course2_biz_view" business key, with
        // the page count carried in the extra data.
        CmpLaunchUtil.cmpLaunchAddNote(getContext(), targetId, targetName, "course2_biz_view", gson.toJson(param),
            NoteUtil.getBizUrl(), contextId, noteOtherData);
    }

    private void feedback() {
        // The analytics event is recorded before the resource check, so it is counted even when no
        // feedback screen opens.
        CourseAnalyticsUtil.ele2CourseFeedback();

        if (mResource == null) {
            return;
        }
        // Feedback is filed under "business_course_resource" with type "document", keyed by the
        // resource id and title.
        CmpLaunchUtil.toFeedback(getContext(), "business_course_resource", "document", mResource.getResourceId(),
                mResource.getTitle());
    }

    private void qa() {
        ReaderPlayer player = getReaderPlayer();
        if (mCourseInfo == null || mResource == null || player == null) {
            return;
        }

        long pageNum = player.getCurrentPageNumber();
        // The Q&A screen opens for the page currently shown in the reader.
        ActivityLaunchUtil.launchQaActivity(getContext(), mCourseInfo, mResource, pageNum);
    }

    private void share() {
        // Sharing goes ahead only when ShareUtils' login check passes.
        if (ShareUtils.loginValidate(getContext())) {
            ShareUtils.doShare(getContext(), mCourseInfo, mResource);
        }
    }

    private void showChapter() {
        // With no course info the chapter button does nothing.
        if (getContext() == null || mCourseInfo == null) {
            return;
        }

        if (mChapterMenu == null) {
            // The menu keeps the resource and tree captured here; later changes to either are not
            // reflected.
            PlatformResourceVo resourceVo = ResTransformUtil.mapToResourceVo(mResource);
            // The menu is cached with the resource and tree captured on first open.
            mChapterMenu = new ELessonChapterMenu(getContext(), mCourseInfo.getCourseId(), resourceVo,
                    mChapterTree);
        }

        // It is placed at the top-right with zero offset.
        mChapterMenu.showAtLocation(mIvMenu, Gravity.RIGHT | Gravity.TOP, 0, 0);
    }

    /**
     * The course and catalog callbacks do nothing, and both before-error hooks return false.
     */
    @Override
    public void onCourseUpdate(PlatformCourseInfo platformResource) {
    }

    @Override
    public boolean onBeforeCourseError(Throwable throwable) {
        return false;
    }

    @Override
    public void onCourseError(Throwable throwable) {

    }

    @Override
    public void onCatalogUpdate(PlatformChapterTree platformCatalogVo) {

    }

    @Override
    public boolean onBeforeCatalogError(Throwable throwable) {
        return false;
    }

    @Override
    public void onCatalogError(Throwable throwable) {

    }
}
