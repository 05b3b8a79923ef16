/*
 * Shows the detail content of an activity being published, reading and writing it through the
 * ActPublishViewModel shared with the host. Each change in the content LiveData either shows the
 * text, or shows an add prompt when it is empty. When the create-source flag is not 0, it shows a
 * notice that the content cannot be edited in the app. Tapping add, or calling editContent, opens
 * the content editor with the current text. An OK result is written back into the LiveData, which
 * redraws the view through the same observer.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.ui.activity.ActPublishContentEditorActivity;
import com.nd.sdp.social3.activitypro.viewmodel.ActPublishViewModel;

public class PublishContentFragment extends BasicFragment implements View.OnClickListener{
    private static final  int REQUEST_CODE_CONTENT_EDIT = 1;
    private View mRootView;
    private ActPublishViewModel mPublishVm;
    private TextView mAddContent;
    private TextView mContent;
    private View mContentTip;
    private TextView mTvTips1;
    private TextView mTvTips2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so the observer below is registered only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_publish_content, container, false);
            mPublishVm = getViewModel(ActPublishViewModel.class);
            mContentTip = mRootView.findViewById(R.id.layout_content_tip);
            mTvTips1 = (TextView) mRootView.findViewById(R.id.tv_tips_1);
            mTvTips2 = (TextView) mRootView.findViewById(R.id.tv_tips_2);

            mAddContent = mRootView.findViewById(R.id.add_content);
            mContent = mRootView.findViewById(R.id.content);
            mAddContent.setOnClickListener(this);
            // The observer is tied to the host activity's lifecycle, not the fragment's.
            mPublishVm.mDetailsLiveData.observe(getActivity(), (CharSequence s) -> bindContent(s));
        }
        return mRootView;
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_content) {
            gotoContentEditorActivity();
        }
    }

    private void bindContent(CharSequence s) {
        Integer mCreateSource=mPublishVm.mCreateSourceFlagLD.getValue();
        // Only a flag of 0 allows editing here; a null flag also leads to the other-source notice.
        if(mCreateSource!=null&&mCreateSource==0){
            if(!StringUtil.isCharEmpty(s)){
                mContent.setText(s);
                showContent();
            }else {
                hideContent();
            }
        }else{
            showOtherSourceFlagView();
        }
    }

    //供外部调用，打开内容编辑页
    public void editContent() {
        gotoContentEditorActivity();
    }

    private void gotoContentEditorActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActPublishContentEditorActivity.class);
        CharSequence s=mPublishVm.mDetailsLiveData.getValue();
        // The text is passed only when non-empty, so the editor otherwise opens blank.
        if(!StringUtil.isCharEmpty(s))
            intent.putExtra("content",s );
        startActivityForResult(intent, REQUEST_CODE_CONTENT_EDIT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the editor request with an OK code are taken; a cancel leaves the
        // content unchanged.
        if (Activity.RESULT_OK  ==resultCode&&requestCode==REQUEST_CODE_CONTENT_EDIT) {
            CharSequence s =data.getStringExtra("content");
            // The text goes into the shared LiveData rather than the view; the observer set in
            // onCreateView then redraws it.
            mPublishVm.mDetailsLiveData.setValue(s);
        }
    }

    /**
     * Hides both the add button and the text and shows only the cannot-edit notice.
     */
    private void showOtherSourceFlagView(){
        mContentTip.setVisibility(View.VISIBLE);
        mTvTips1.setText(R.string.act_publish_cannot_edit_in_app);
        mTvTips2.setVisibility(View.GONE);
        mAddContent.setVisibility(View.GONE);
        mContent.setVisibility(View.GONE);
    }

    private void showContent(){
        mContentTip.setVisibility(View.GONE);
        mAddContent.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the tip block with its second line and the add button while hiding the empty text
     * view.
     */
    private void hideContent(){
        mContentTip.setVisibility(View.VISIBLE);
        mTvTips1.setText(R.string.act_publish_content_tip_1);
        mTvTips2.setVisibility(View.VISIBLE);
        mAddContent.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
    }
}
