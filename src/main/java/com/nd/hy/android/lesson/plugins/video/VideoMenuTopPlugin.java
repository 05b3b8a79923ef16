/*
 * Adds an overflow-menu button and a chapter button to the video player's top bar and routes their
 * taps to course features. onCreated binds both views and their click listeners, and onAppStart
 * then reads the course and resource from the player's argument bundle and recomputes the chapter
 * tree. The menu popup is built on first tap from the biz-view config and available components,
 * and each item tap is dispatched by its icon resource ID to Q&A, note, feedback or share. Note
 * and question requests also arrive as bus events, received only between onResume and onPause, and
 * both stop playback to ask for login when the user is signed out.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.adapter.ELessonMenuAdapter;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.utils.BizViewUtil;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.ComponentHelper;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseLoginValidateUtil;
import com.nd.hy.android.lesson.core.utils.CourseViewUtil;
import com.nd.hy.android.lesson.core.utils.NoteUtil;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.core.views.widget.CommonConfirmDlg;
import com.nd.hy.android.lesson.data.ELessonMenuItem;
import com.nd.hy.android.lesson.data.model.BizParam;
import com.nd.hy.android.lesson.data.model.NoteOtherData;
import com.nd.hy.android.lesson.plugins.helper.ChapterTreeHelper;
import com.nd.hy.android.lesson.popupwindow.ELessonChapterMenu;
import com.nd.hy.android.lesson.popupwindow.ELessonReadMenuPW;
import com.nd.hy.android.lesson.utils.ActivityLaunchUtil;
import com.nd.hy.android.lesson.utils.ShareUtils;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoMenuTopPlugin extends VideoPlugin {
    /**
     * Course and resource taken from the player's bundle in onAppStart; null until then, so every
     * feature method checks them before use.
     */
    private PlatformCourseInfo mCourseInfo;
    private PlatformResource mResource;
    private ImageView mIvMenu;
    private ImageView mIvChapter;

    private ELessonReadMenuPW mELessonReadMenuPW;
    /**
     * Opaque chapter tree passed straight to the chapter popup; null means no chapter button is
     * shown.
     */
    private Object mChapterTree;
    /**
     * Built once on first chapter tap and reused afterwards.
     */
    private ELessonChapterMenu mChapterMenu;

    public VideoMenuTopPlugin(PluginContext context, PluginEntry mainEntry) {
        super(context, mainEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
        initListener();
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            Bundle bundle = videoPlayer.getArguments();
            if (bundle != null) {
                mCourseInfo = (PlatformCourseInfo)bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
                mResource = (PlatformResource)bundle.getSerializable(PlatformResource.class.getSimpleName());
                // Recomputed here because mResource is now known, so the isFromKnowledge flag can
                // differ from the one used in initView.
                mChapterTree = ChapterTreeHelper.getChapterTree(
                        mResource == null ? false : mResource.isFromKnowledge());
                // Sets visibility both ways, unlike initView, which can only hide the button.
                mIvChapter.setVisibility(mChapterTree == null ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Returns the "courseinfo_biz_view" entry of the course's extra data, unchecked-cast to a map,
     * or null when no course info has been loaded; the menu's Q&A and note checks take this value.
     */
    private Map<String, Map> getBizViewConfig() {
        return mCourseInfo != null ? (Map)mCourseInfo.getExData().get("courseinfo_biz_view") : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is tied to the visible lifetime, so bus events sent while paused reach this
        // plugin only if they are sticky and still pending at the next resume.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onPause() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onPause();
    }

    @ReceiveEvents(name = "com.nd.sdp.android.e-course.AddVideoNote")
    private void addVideoNote() {
        // Clears the sticky event first so the same request is not delivered again on the next
        // registration, even when the checks below return early.
        EventBus.clearStickyEvents("com.nd.sdp.android.e-course.AddVideoNote");
        if (!NoteUtil.isNoteEnabled(mCourseInfo)) {
            return;
        }

        // A signed-out user gets a login dialog instead of the note editor; playback is paused
        // while it shows, and only the left button resumes it.
        if (!UCManagerUtil.isUserLogin()) {
            final Context context = getContext();
            if (context == null || !(context instanceof FragmentActivity)) {
                return;
            }
            final VideoPlayer videoPlayer = getVideoPlayer();
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
            CourseLoginValidateUtil.showLoginDialog(
                    ((FragmentActivity)context).getSupportFragmentManager(),
                    new CommonConfirmDlg.OnBtnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void OnLeftClickListener() {
                            videoPlayer.play();
                        }

                        @Override
                        public void OnSingleClickListener() {

                        }

                        @Override
                        public void OnRightClickListener() {

                        }
                    });

            return;
        }

        // Reached only when logged in; without both course and resource there is nothing to attach
        // the note to.
        if (mCourseInfo == null || mResource == null) {
            return;
        }

        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        // The note target combines the resource target type with the resource's type and ID.
        String target = NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.RESOURCE,
                mResource.getType()), mResource.getResourceId());
        String targetDescription = mResource.getTitle();
        String courseId = mCourseInfo.getCourseId();
        String resourceId = mResource.getResourceId();
        int resourceType = mResource.getOriginalType();
        // The last position is divided by 1000 and truncated, e.g. 65432 becomes 65, so the note
        // records whole seconds.
        long playTime = videoPlayer.getActiveVideo().getLastPosition() / 1000L;
        BizParam bizParam = new BizParam(courseId, resourceId, resourceType, playTime);
        NoteOtherData data = new NoteOtherData();
        data.setTotal(0L);
        data.setResourceName(mResource.getTitle());

        // The BizParam is sent as JSON under the "course2_biz_view" key, letting the note link
        // back to this course, resource and play time.
        Gson gson = new Gson();
        String contextId = NoteUtil.getContextId(mCourseInfo);
        CmpLaunchUtil.cmpLaunchAddNote(getContext(), target, targetDescription,
                "course2_biz_view", gson.toJson(bizParam), NoteUtil.getBizUrl(), contextId,
                data);
    }

    /**
     * Same login guard as addVideoNote but with no note-enabled check; creating a question needs
     * only a logged-in user with course and resource loaded.
     */
    @ReceiveEvents(name = "event_create_video_question")
    private void creatVideoQuestion() {
        EventBus.clearStickyEvents("event_create_video_question");
        // When signed out the player is paused and the login dialog's left button resumes it; the
        // other two buttons do nothing.
        if (!UCManagerUtil.isUserLogin()) {
            final Context context = getContext();
            if (context == null || !(context instanceof FragmentActivity)) {
                return;
            }
            final VideoPlayer videoPlayer = getVideoPlayer();
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
            CourseLoginValidateUtil.showLoginDialog(
                    ((FragmentActivity)context).getSupportFragmentManager(),
                    new CommonConfirmDlg.OnBtnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void OnLeftClickListener() {
                            videoPlayer.play();
                        }

                        @Override
                        public void OnSingleClickListener() {

                        }

                        @Override
                        public void OnRightClickListener() {

                        }
                    });
            return;
        }

        if (mCourseInfo == null || mResource == null) {
            return;
        }

        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.pause();
            // Play time is truncated to whole seconds, as in the note flow, before launching the
            // Q&A screen.
            long playTime = videoPlayer.getActiveVideo().getLastPosition() / 1000L;
            ActivityLaunchUtil.launchQaActivity(getContext(), mCourseInfo, mResource, playTime);
        }
    }

    private void initView() {
        mIvMenu = (ImageView)findViewById(R.id.e_lesson_plug_menu);
        mIvChapter = (ImageView)findViewById(R.id.e_lesson_plug_chapter);
        // Runs during onCreated, when mResource is still null unless set earlier, so false is
        // normally passed here.
        mChapterTree = ChapterTreeHelper.getChapterTree(
                mResource == null ? false : mResource.isFromKnowledge());
        // Only hides the button; onAppStart recomputes the tree and makes it visible again when
        // one exists.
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

    /**
     * Builds the popup once, then shows it below the menu button; later changes to course info or
     * config do not rebuild the item list.
     */
    private void showMenu() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (mELessonReadMenuPW == null) {
            // With no course info the popup is never created, and the menu is not shown.
            if (mCourseInfo != null) {
                List<ELessonMenuItem> items = new ArrayList<>();
                // Items are added in a fixed order: Q&A, notes, share, feedback; each needs both
                // its config flag (where used) and its component, so the list can be empty.
                if (BizViewUtil.faqEnabled(getBizViewConfig())
                        && ComponentHelper.isQaComponentExist()) {
                    items.add(new ELessonMenuItem(R.drawable.e_lesson_plug_menu_qa,
                            R.string.e_lesson_questions_answers));
                }

                if (BizViewUtil.noteEnabled(getBizViewConfig())
                        && ComponentHelper.isNoteComponentExist()) {
                    items.add(new ELessonMenuItem(R.drawable.e_lesson_plug_menu_note,
                            R.string.e_lesson_notes));
                }

                if (ShareUtils.isShowShare(mCourseInfo)) {
                    items.add(new ELessonMenuItem(R.drawable.e_lesson_plug_menu_share,
                            R.string.e_lesson_share));

                }

                if (ComponentHelper.isFeedbackComponentExist()) {
                    items.add(new ELessonMenuItem(R.drawable.e_lesson_plug_menu_feedback,
                            R.string.e_lesson_feedback));
                }
                mELessonReadMenuPW = new ELessonReadMenuPW(context, items);
                mELessonReadMenuPW.setOnMenuItemClick(new ELessonMenuAdapter.OnMenuItemClick() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void OnMenuItemClick(ELessonMenuItem item) {
                        clickMenuItem(item);
                    }
                });
            }
        }

        // Both offsets are dimension resources passed through dpToPx; the X offset is negated
        // below so the popup shifts left of the button's left edge.
        float offX = context.getResources().getDimension(R.dimen.e_lesson_plug_title_bar_offx);
        float offY = context.getResources().getDimension(R.dimen.e_lesson_plug_title_bar_offy);

        int xPix = CourseViewUtil.dpToPx(context, offX);
        int yPix = CourseViewUtil.dpToPx(context, offY);

        // Checked after the offsets because the popup stays null when course info was missing at
        // first tap.
        if (mELessonReadMenuPW == null) {
            return;
        }

        mELessonReadMenuPW.showAsDropDown(mIvMenu, -xPix, yPix);
    }

    /**
     * The popup is dismissed before dispatch; items are told apart only by icon resource ID, so
     * each menu entry needs a distinct drawable and unmatched IDs do nothing.
     */
    private void clickMenuItem(ELessonMenuItem item) {
        mELessonReadMenuPW.dismiss();
        int type = item.getIconResId();

        if (type == R.drawable.e_lesson_plug_menu_qa) {
            qa();
        } else if (type == R.drawable.e_lesson_plug_menu_note) {
            // Reuses the event handler directly, so the sticky-clear, note-enabled and login
            // checks all apply to a menu tap too.
            addVideoNote();
        } else if (type == R.drawable.e_lesson_plug_menu_feedback) {
            feedback();
        } else if (type == R.drawable.e_lesson_plug_menu_share) {
            share();
        }
    }

    private void feedback() {
        // The analytics call runs before the null check, so the tap is counted even when no
        // feedback page opens.
        CourseAnalyticsUtil.ele2CourseFeedback();
        if (mResource == null) {
            return;
        }
        CmpLaunchUtil.toFeedback(getContext(), "business_course_resource", "video",
                mResource.getResourceId(), mResource.getTitle());
    }

    private void qa() {
        VideoPlayer videoPlayer = getVideoPlayer();
        // Unlike the event-driven question flow, this path has no login check and returns silently
        // when the player is missing.
        if (mCourseInfo == null || mResource == null || videoPlayer == null) {
            return;
        }

        videoPlayer.pause();
        long playTime = videoPlayer.getActiveVideo().getLastPosition() / 1000L;
        ActivityLaunchUtil.launchQaActivity(getContext(), mCourseInfo, mResource, playTime);
    }

    private void share() {
        // Sharing proceeds only when the login check passes; course or resource may still be null
        // here.
        if (ShareUtils.loginValidate(getContext())) {
            ShareUtils.doShare(getContext(), mCourseInfo, mResource);
        }
    }

    private void showChapter() {
        if (getContext() == null || mCourseInfo == null) {
            return;
        }

        // Created with the course ID, resource and tree known at first tap; later taps reuse it
        // unchanged.
        if (mChapterMenu == null) {
            mChapterMenu = new ELessonChapterMenu(getContext(), mCourseInfo.getCourseId(),
                    ResTransformUtil.mapToResourceVo(mResource), mChapterTree);
        }

        // Anchored to the menu button's window at the top-right corner with no offset.
        mChapterMenu.showAtLocation(mIvMenu, Gravity.TOP | Gravity.RIGHT, 0, 0);
    }

}
