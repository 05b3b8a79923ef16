/*
 * Opens a course note screen and fills it with one CourseNoteFragment. The two launch methods put
 * the course details into Intent extras under the same keys that the fields name in their @Restore
 * annotations, and onBaseCreate builds the fragment from those fields. The full launch sets
 * is_show_interior_add_btn to true and adds the context and biz extras. The short launch sets it
 * to false and adds none of them. That flag alone picks which CourseNoteFragment.newInstance
 * variant onBaseCreate calls, while the title is read straight from the Intent extras.
 */
package com.nd.ele.android.note.pages.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.base.BaseActivity;
import com.nd.ele.android.note.util.ContextUtil;
import com.nd.hy.android.commons.data.Restore;

@SuppressWarnings("all")
public class CourseNoteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Compared against the caller's courseStudyYet string; because the constant is the receiver of
     * equals, a null argument gives false rather than throwing.
     */
    private static final String HAS_STUDY = "1";
    public static final String HIDE_ADD_BTN="1";

    @Restore("is_show_interior_add_btn")
    private boolean isShowInteriorAddBtn=true;//是否要求内部显示添加笔记按钮，默认需要显示
    @Restore("target_id")
    private String mTargetId;
    @Restore("target_name")
    private String mTargetName;
    @Restore("course_study_yet")
    private boolean mCourseStudyYet;
    @Restore("context_id")
    private String mContextId;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("biz_param")
    private String mBizParam;
    @Restore("biz_view")
    private String mBizView;

    /**
     * 启动新建页面的方法
     *
     * @param context
     * @param targetId 课程id
     * @param targetName 课程名称
     * @param courseStudyYet 课程是否已学习，"1" 表示已学习
     * @param contextId 每次需要给的唯一标识信息
     * @param bizUrl 业务地址
     * @param bizParam 业务的状态信息，例如播放到了多少
     * @param bizView 负责定位的JS交互方法
     */
    public static void launch(Context context, String targetId, String targetName,
                              String courseStudyYet, String contextId, String bizUrl,String bizParam,String bizView) {
        Intent intent = new Intent(context, CourseNoteActivity.class);
        intent.putExtra("target_id", targetId);
        intent.putExtra("target_name", targetName);
        // Only the exact string "1" becomes true; "0", "" or null all become false, so the
        // activity only ever holds a boolean.
        intent.putExtra("course_study_yet", HAS_STUDY.equals(courseStudyYet));
        intent.putExtra("is_show_interior_add_btn",true);
        intent.putExtra("context_id",contextId);
        intent.putExtra("biz_url",bizUrl);
        intent.putExtra("biz_param",bizParam);
        intent.putExtra("biz_view",bizView);

        // A start from a context that is not an Activity, such as an application or service
        // context, needs FLAG_ACTIVITY_NEW_TASK or Android refuses to start the activity.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     *
     * @param context
     * @param targetId 课程id
     * @param targetName 课程名称
     * @param courseStudyYet 课程是否已学习，"1" 表示已学习
     */
    public static void launch(Context context, String targetId, String targetName,
                              String courseStudyYet){
        Intent intent = new Intent(context, CourseNoteActivity.class);
        intent.putExtra("target_id", targetId);
        intent.putExtra("target_name", targetName);
        intent.putExtra("course_study_yet", HAS_STUDY.equals(courseStudyYet));
        // False here makes onBaseCreate use the shorter newInstance call; the biz and context
        // extras are never put in this variant.
        intent.putExtra("is_show_interior_add_btn", false);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_activity_course;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        findViewById(R.id.ele_note_iv_cancel).setOnClickListener(this);
        TextView tvCenter = (TextView) findViewById(R.id.ele_note_tv_center);
        // With no extras the title view keeps whatever text the layout gives it.
        if (bundle != null) {
            tvCenter.setText(bundle.getString("target_name"));
        }

        FragmentTransaction tf = getSupportFragmentManager()
                .beginTransaction();
        CourseNoteFragment fragment =null;
        if(isShowInteriorAddBtn){
            fragment=CourseNoteFragment.newInstance(mTargetId,mCourseStudyYet,mBizUrl, mTargetName, mContextId, mBizParam, mBizView);
        }else {
            // Passes null in the biz URL position and no context id, biz param or biz view.
            fragment=CourseNoteFragment.newInstance(mTargetId,mCourseStudyYet,null, mTargetName,false);

        }
        fragment.setInnerShowTargetName(true);
        tf.add(R.id.vg_container_content, fragment);
        tf.commit();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ele_note_iv_cancel) {
            finish();
        }
    }
}
