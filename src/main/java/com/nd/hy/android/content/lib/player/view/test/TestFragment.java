/*
 * Test form that reads a resource id and a content library id from two text fields. On a button
 * press, it opens the content player with them.
 */
package com.nd.hy.android.content.lib.player.view.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.content.lib.player.base.BaseFragment;
import com.nd.hy.android.content.lib.player.view.ContentPlayerActivity;

import org.apache.http.util.TextUtils;

public class TestFragment extends BaseFragment {

    private EditText etResId;

    private EditText etContLibId;

    /**
     * Arguments are an empty bundle, since the fragment takes no input.
     */
    public static TestFragment newInstance(){
        Bundle args =  new Bundle();
        TestFragment fragment = new TestFragment();
        fragment.setArguments(args);
        return  fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_content_lib_test_fragment;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        etResId = (EditText) findViewCall(R.id.et_resource_id);
        etContLibId = (EditText) findViewCall(R.id.et_library_content_id);

        ((Button)findViewCall(R.id.bt_player)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String resId = etResId.getText().toString();
                String contentLib = etContLibId.getText().toString();
                // Both fields must be non-empty, otherwise the press does nothing. Whitespace-only
                // text passes this check and is sent as is.
                if (!TextUtils.isEmpty(resId) && !TextUtils.isEmpty(contentLib)) {
                    // getActivity() returns null once the fragment is detached, and in that case
                    // ContentPlayerActivity.startActivity does nothing.
                    ContentPlayerActivity.startActivity(getActivity(), resId, contentLib);
                }
            }
        });
    }

}
