/*
 * Hosts CommentListFragment in a container. onCreate adds the fragment once, building its
 * parameter from the intent.
 */
package com.nd.sdp.android.commentui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamExtraParamInfo;
import com.nd.sdp.android.commentui.bean.cmpparam.CommentListParamInfo;
import com.nd.sdp.android.commentui.fragment.CommentListFragment;

/**
 * 对象的评论列表页：参数为 "param"（CommentListParamInfo），或分开的 biz_type、object_id、org_id、vorg_id
 */
public class CommentListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity_container);
        setTitle(R.string.comment_module_name);
        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.comment_container, CommentListFragment.getInstance(getParamInfo()))
                    .commit();
        }
    }

    private CommentListParamInfo getParamInfo() {
        Object param = getIntent().getSerializableExtra("param");
        // A CommentListParamInfo under "param" wins; the separate extras are read only when it is
        // absent or of another type.
        if (param instanceof CommentListParamInfo) {
            return (CommentListParamInfo) param;
        }
        // The fallback carries only the biz type, the object id and the two org ids; object type,
        // uid and parent fields stay unset.
        CommentListParamInfo paramInfo = new CommentListParamInfo();
        paramInfo.setBizType(getIntent().getStringExtra("biz_type"));
        paramInfo.setObjectId(getIntent().getStringExtra("object_id"));
        CommentListParamExtraParamInfo extraParamInfo = new CommentListParamExtraParamInfo();
        // Missing org ids default to 0.
        extraParamInfo.setOrgId(getIntent().getLongExtra("org_id", 0));
        extraParamInfo.setVorgId(getIntent().getLongExtra("vorg_id", 0));
        paramInfo.setExtraParam(extraParamInfo);
        return paramInfo;
    }
}
