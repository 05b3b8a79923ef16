/*
 * Provides the search screen content: an editor with a clear button, and a child `QaListFragment`
 * in search mode that shows the results. A search runs only when the keyboard's search action
 * fires with non-blank text. That action calls `refreshData` on the list fragment and logs the
 * keyword. This fragment registers itself as the list fragment's refresh listener, so the list
 * drives the spinner back through `setRefresh` and `isRefreshing`.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * @des 问答搜索Fragment
 */

public class QuestionSearchFragment extends BaseFragment implements QaListFragment.OnRefreshListener, TextView.OnEditorActionListener {
    private SwipeRefreshLayout mSrlSearch;
    private ImageView mIvBack;
    private EditText mEtSearch;
    private ImageView mIvDelete;
    private QaListFragment listFragment;
    private FrameLayout mFlList;

    @Restore("from")
    private String from;

    public QuestionSearchFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The origin travels in the arguments and is later passed on to the list fragment.
     */
    public static QuestionSearchFragment newInstance(String from) {
        QuestionSearchFragment questionSearchFragment = new QuestionSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from",from);
        questionSearchFragment.setArguments(bundle);
        return questionSearchFragment;
    }
    @SuppressWarnings({"unchecked", "deprecation"})

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // `initView` must run first because the later steps use the views it binds. `initFragment`
        // creates `listFragment` before `initEvent` attaches the editor action that can call
        // `remoteData`.
        initView();
        initFragment();
        initEvent();
        openSoftInput();


    }

    private void openSoftInput(){
        getView().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.requestFocus();
                InputMethodManageUtil.openSoftInput(getContext(),mEtSearch);
            }
        }, 500);
    }

    private void initFragment(){
        // Reuses a list fragment already in the container, such as one the child fragment manager
        // restored, instead of creating a second one. Only a newly created one is switched to
        // search mode here.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null){
            listFragment = QaListFragment.newInstance(null, 1, null, false, 0,false,from);
            listFragment.setSearchMode();
        }
        // The `replace` runs for reused instances too, and the listener is set afterwards so that
        // either instance reports refresh state to this fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_list,listFragment).commit();
        listFragment.setRefreshListener(this);
    }

    private void remoteData(String key) {
        // The list fragment performs the request and shows the results; this fragment keeps no
        // result data of its own.
        listFragment.refreshData(1,null,key);
    }

    private void initEvent(){
        mIvBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                BuryPointUtil.dataFusionCommon(getContext(), "question_answer_my_study_person_center_app001001001001002", "1");
                // Logs the click, then leaves through the activity's own back handling.
                getActivity().onBackPressed();
            }
        });

        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the editor holds text.
                mIvDelete.setVisibility(s.length()>0?View.VISIBLE:View.GONE);
            }
        });
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Clearing the text hides the icon through the watcher but leaves the list
                // fragment's current results in place, since no search runs on empty text.
                mEtSearch.setText("");
            }
        });
    }

    private void initView(){
        mSrlSearch = (SwipeRefreshLayout) getView().findViewById(R.id.srl_search);
        mIvBack = (ImageView) getView().findViewById(R.id.ele_qa_iv_cancel);
        mEtSearch = (EditText) getView().findViewById(R.id.ele_et_keyword);
        mIvDelete = (ImageView) getView().findViewById(R.id.iv_delete);
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        mSrlSearch.setColorSchemeResources(R.color.color14);
        // Pull-to-refresh is off; the layout serves only as the spinner that `setRefresh`
        // controls.
        mSrlSearch.setEnabled(false);
        // Makes the keyboard show a search action, which `onEditorAction` handles.
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    @Override
    public void setRefresh(boolean isRefresh) {
        mSrlSearch.setRefreshing(isRefresh);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlSearch.isRefreshing();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The text is trimmed, so "  qa " searches for "qa", and blank input sends no request.
        if (EditorInfo.IME_ACTION_SEARCH == actionId){
            final String searchKey = v.getText().toString().trim();
            if (!TextUtils.isEmpty(searchKey)){
                remoteData(searchKey);
                Map<String, String> cloudParams = new HashMap<>();
                cloudParams.put("key_word", searchKey);
                BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_my_study_person_center_app001001001", "1", cloudParams);
                CloudAtlasUtil.eventSearch(getActivity(),searchKey);
            }
        }
        // Returns true for every action, search or not, so the editor treats each one as consumed.
        return true;
    }
}
