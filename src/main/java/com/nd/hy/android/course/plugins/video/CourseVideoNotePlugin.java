/*
 * Adds a notes button to the course video player and handles add-note and ask-question requests.
 * It receives the requests as button clicks or bus events. At app start it reads the course and
 * resource from the player's arguments and applies the per-course background-play setting.
 * onCreated shows the button only when notes are enabled in the course's "biz_view_config" and the
 * note component exists. For a logged-in user, a request pauses the player and passes the current
 * position in seconds on. Add-note sends it to the note component as JSON; the question request
 * sends it to the Q&A screen. Otherwise the player is paused and a login dialog is shown. Bus
 * events are handled only between onResume and onPause.
 */
package com.nd.hy.android.course.plugins.video;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.model.BizParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.course.utils.ActivityLaunchUtil;
import com.nd.hy.android.course.utils.BackgroundPlayUtil;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.ComponentUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.NoteHandleUtil;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.utils.BizViewUtil;
import com.nd.hy.android.platform.course.core.views.common.NoteUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.plugins.VideoNotePlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class CourseVideoNotePlugin extends VideoNotePlugin {


    /**
     * Stays null until onAppStart finds it in the player arguments; the note and question handlers
     * return early while it or resource is null.
     */
    private PlatformCourseInfo courseInfo;
    private PlatformResource resource;
    private TextView mTvNotes;

    public CourseVideoNotePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregisterAnnotatedReceiver(this);
    }


    @Override
    public void onAppStart() {
        super.onAppStart();
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            Bundle bundle = videoPlayer.getArguments();
            if (bundle != null) {
                // Both objects are stored in the arguments under their simple class names.
                courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
                resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());

                Context context = getContext();
                if (context != null && courseInfo != null) {
                    String courseId = courseInfo.getCourseId();
                    // The background-play choice is kept per course id.
                    boolean isBackgroundPlay = BackgroundPlayUtil.isBackgroundPlay(context, courseId);
                    setBackgroundPlay(isBackgroundPlay);
                }
            }
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        //笔记可用且笔记组件存在时显示
        if (BizViewUtil.noteEnabled(getBizViewConfig()) && ComponentUtil.isNoteComponentExist()) {
            show();
        } else {
            hide();
        }

        // The layout must contain this id; otherwise setting the listener throws.
        mTvNotes = (TextView) findViewById(R.id.e_course_notes);
        mTvNotes.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                addVideoNote();
            }
        });
    }

    private Map<String, Map> getBizViewConfig() {
        if (courseInfo != null) {
            // Takes the "biz_view_config" entry from the course's extra data, cast without
            // checking to a map of maps.
            return (Map<String, Map>) courseInfo.getExData().get("biz_view_config");
        } else {
            return null;
        }
    }


    @ReceiveEvents(name = "com.nd.sdp.android.e-course.AddVideoNote")
    private void addVideoNote() {
        EventBus.clearStickyEvents("com.nd.sdp.android.e-course.AddVideoNote");
        if (NoteHandleUtil.isNoteEnabled(courseInfo)) {
            if (UCManagerUtil.isUserLogin()) {
                if (courseInfo == null || resource == null) {
                    return;
                }
                VideoPlayer videoPlayer = getVideoPlayer();
                if (videoPlayer != null) {
                    // The player is paused before the note screen opens.
                    videoPlayer.pause();
                }

                // The note target id is built from the resource type and resource id; the resource
                // title is used as the target name.
                String targetId = NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.RESOURCE, resource.getType()), resource.getResourceId());
                String targetName = resource.getTitle();
                String component = "course_biz_view";

                String courseId = courseInfo.getCourseId();
                String resourceId = resource.getResourceId();
                int resourceType = resource.getOriginalType();
                // Positions are in milliseconds and are cut down to whole seconds, so 125 400 ms
                // becomes 125.
                long lastPostion = videoPlayer.getActiveVideo().getLastPosition() / 1000;
                BizParam csParam = new BizParam(courseId, resourceId, resourceType, lastPostion);

                Gson gson = new Gson();
                String content = gson.toJson(csParam);
                NoteOtherData noteOtherData = new NoteOtherData();
                // A new note is sent with a total of 0 and the resource title as its name.
                noteOtherData.setTotal(0);
                noteOtherData.setResourceName(resource.getTitle());

                String contextId = NoteUtil.getContextId(courseInfo);
                CmpLaunchUtil.cmpLaunchAddNote(getContext(), targetId, targetName, component, content, NoteUtil.getBizUrl(), contextId, noteOtherData);
            } else {
                Context context = getContext();
                if (context == null) {
                    return;
                }

                // The login dialog needs a support fragment manager, so any other kind of context
                // does nothing.
                if (!(context instanceof FragmentActivity)) {
                    return;
                }

                final VideoPlayer videoPlayer = getVideoPlayer();
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
                // Only the left button resumes playback; the other buttons leave the player
                // paused.
                CourseLoginValidateUtil.showLoginDialog(((FragmentActivity) context).getSupportFragmentManager(), new CommonConfirmDlg.OnBtnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void OnSingleClickListener() {

                    }

                    @Override
                    public void OnLeftClickListener() {
                        videoPlayer.play();
                    }

                    @Override
                    public void OnRightClickListener() {

                    }
                });
            }
        }
    }

    @ReceiveEvents(name = "com.nd.sdp.android.e-course.setBackgroundPlay")
    private void receiveBackgroundPlay(final boolean isBackgroundPlay) {
        // Lets another screen change background play at run time, on top of the per-course value
        // applied in onAppStart.
        EventBus.clearStickyEvents("com.nd.sdp.android.e-course.setBackgroundPlay");
        setBackgroundPlay(isBackgroundPlay);
    }

    private void setBackgroundPlay(boolean isBackgroundPlay) {
        final VideoPlayer videoPlayer = getVideoPlayer();
        // Does nothing when no player is attached.
        if (videoPlayer != null) {
            videoPlayer.setVideoBgPlay(isBackgroundPlay);
        }
    }

    @ReceiveEvents(name = "com.nd.sdp.android.e-course.CreateQuestion")
    private void creatVideoQuestion() {
        EventBus.clearStickyEvents("com.nd.sdp.android.e-course.CreateQuestion");
        if (!UCManagerUtil.isUserLogin()) {
            Context context = getContext();
            if (context == null) {
                return;
            }

            if (!(context instanceof FragmentActivity)) {
                return;
            }

            final VideoPlayer videoPlayer = getVideoPlayer();
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
            CourseLoginValidateUtil.showLoginDialog(((FragmentActivity) context).getSupportFragmentManager(), new CommonConfirmDlg.OnBtnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void OnSingleClickListener() {

                }

                @Override
                public void OnLeftClickListener() {
                    videoPlayer.play();
                }

                @Override
                public void OnRightClickListener() {

                }
            });
        } else {
            if (courseInfo == null || resource == null) {
                return;
            }
            VideoPlayer videoPlayer = getVideoPlayer();
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
            // The question is tied to the current position in whole seconds, for example 61 900 ms
            // becomes 61.
            long lastPosition = videoPlayer.getActiveVideo().getLastPosition() / 1000;
            ActivityLaunchUtil.launchQaActivity(getContext(), courseInfo, resource, lastPosition);
        }
    }
}
