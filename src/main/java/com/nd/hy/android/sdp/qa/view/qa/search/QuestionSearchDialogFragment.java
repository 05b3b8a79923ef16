/*
 * Shows a dialog where the user types a question title and sees matching existing questions while
 * typing. Every text change updates the confirm button and starts a fresh search from page 0.
 * Results come back through `remoteData`, which drops any response whose key no longer equals
 * `currentSearchKey`; otherwise it appends to `mDatas` and the intermediary and advances
 * `pageIndex`. Scrolling to the end calls `loadMore`, which reuses `remoteData` with the same key
 * while `isLoadMore` blocks repeat requests. Confirm can run a censor check before `doConfirm`
 * hands `currentSearchKey` to the `OnConfirmListener` and dismisses; tapping a result opens its
 * detail screen.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.censor.GlobalCensorDelegate;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.module_texteditor_censor_plugin.sdk.DefaultCensorDialogBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class QuestionSearchDialogFragment extends BaseDialogFragment implements View.OnClickListener,SearchTitleResultIntermediary.OnItemClickListener {
    public static final String TAG = QuestionSearchDialogFragment.class.getSimpleName();
    private static final int FIRST_INDEX = 0;
    /**
     * Number of questions requested per page; `pageIndex` counts pages, not items.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Upper limit on title length: the length filter enforces it, and `changeConfirmState` warns
     * once the text reaches it.
     */
    private static final int TITLE_MAX_WORD=50;
    private SwipeRefreshLayout mSrlSearch;
    private TextView mTvBack;
    private TextView mTvConfirm;
    private CensorTextEditor mEtTitle;
    private RecyclerView mRvList;
    private LinearLayout mLlList;
    private SearchTitleResultIntermediary mIntermediary;
    /**
     * List used by the scroll and "no more" checks; `remoteData` adds the same items here and to
     * the intermediary so the two stay in step.
     */
    private List<QuestionList.QuestionItem> mDatas = new ArrayList<>();
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private TextView     tvFooter;
    private View footerView;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    private LinearLayoutManager layoutManager;
    /**
     * True while a load-more request is in flight. `onRefreshComplete` clears it on both success
     * and failure, so `onScrolled` can request again.
     */
    private boolean isLoadMore;
    /**
     * Index of the next page to request. `startSearch` resets it to `FIRST_INDEX`, and it is
     * incremented after each accepted response.
     */
    private int pageIndex = FIRST_INDEX;
    /**
     * Total reported by the server for the current key; it is compared with `mDatas.size()` to
     * decide whether more pages exist.
     */
    private int totalCount;
    /**
     * Starts as the title from the arguments, then `startSearch` overwrites it with the latest
     * text. Responses are matched against it, and it is the value passed on confirm.
     */
    @Restore("question_title")
    private String currentSearchKey;
    private OnConfirmListener confirmListener;
    @Restore("from")
    private String from;

    /**
     * Receives the typed title when the user confirms.
     */
    public interface OnConfirmListener{
        void onConfirm(String content);
    }

    public QuestionSearchDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static QuestionSearchDialogFragment newInstance(String questionTitle,String from) {
        QuestionSearchDialogFragment fragment = new QuestionSearchDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("question_title",questionTitle);
        bundle.putString("from",from);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @SuppressWarnings({"unchecked", "deprecation"})

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views and listeners must be set up before `setText`, because setting the text fires
        // `afterTextChanged`, which at once runs a search for the prefilled title.
        initView();
        initEvent();
        if (!TextUtils.isEmpty(currentSearchKey)){
            mEtTitle.setText(currentSearchKey);
        }
        openSoftInput();

    }

    /**
     * Focuses the title editor and opens the keyboard 500 ms later, posted on the root view.
     */
    private void openSoftInput(){
        getView().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                mEtTitle.setFocusable(true);
                mEtTitle.setFocusableInTouchMode(true);
                mEtTitle.requestFocus();
                InputMethodManageUtil.openSoftInput(getContext(),mEtTitle);
            }
        }, 500);
    }

    private void initEvent(){
        mTvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

        mEtTitle.addTextChangedListener(new TextWatcher() {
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
                // Every edit both updates the button and restarts the search. Typing "abc" sends
                // three requests, and only the response whose key equals the current text "abc" is
                // applied.
                changeConfirmState(s.toString());
                startSearch(s.toString());
            }
        });
        // The filter stops input beyond 50 characters, so the text can reach 50 but never exceed
        // it.
        InputFilter[] filters = {new InputFilter.LengthFilter(TITLE_MAX_WORD)};
        mEtTitle.setFilters(filters);

        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The count covers header rows plus intermediary items but not the footer. With 10
                // results and no header, `totalItemCount` is 10, and loading can start once
                // position 9 or later is visible.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount()
                        + mAdapter.getHeaderCount();
                // A further page is requested only when no request is in flight and fewer items
                // are held than the total, for example 10 held of 23.
                if (lastVisibleItem >= totalItemCount - 1
                        && !isLoadMore
                        && totalCount > mDatas.size()) {
                    loadMore();
                }
            }
        });
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                // Hides the keyboard once the list is dragged; returning false leaves the touch to
                // the RecyclerView so it still scrolls.
                if (action == MotionEvent.ACTION_MOVE){
                    InputMethodManageUtil.hideSoftInput(getContext(),mEtTitle);
                }
                return false;
            }
        });
    }

    private void changeConfirmState(String content){
        // Confirm is enabled only when the text has at least one non-whitespace character.
        mTvConfirm.setEnabled(!TextUtils.isEmpty(content.trim()));

        // Since the filter caps input at 50, this warning shows whenever the text sits at exactly
        // 50 characters, including on later edits that keep it there.
        if (content.length() >= TITLE_MAX_WORD){
            showMessage(getString(R.string.ele_qa_content_too_long));
        }
    }

    private void startSearch(String content){
        // The key is recorded before any request so that stale responses can be recognised. Empty
        // text hides the list and stops the spinner but leaves `mDatas` as it was.
        currentSearchKey = content;
        if (TextUtils.isEmpty(content)){
            mSrlSearch.setRefreshing(false);
            mLlList.setVisibility(View.GONE);
        }else{
            // A new non-empty key always restarts at the first page.
            pageIndex  = FIRST_INDEX;
            mLlList.setVisibility(View.VISIBLE);
            mSrlSearch.setRefreshing(true);
            remoteData(content);
        }
    }

    private void remoteData(final String content){
        // Requests page `pageIndex` of `PAGE_SIZE` questions for `content`. Success and failure
        // are handled by the two actions below.
        bindLifecycle(getDataLayer().getQaService().searchQuestionList(null, 1, content, null, pageIndex, PAGE_SIZE, null)).subscribe(new Action1<QuestionList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(QuestionList questionList) {
                // A response for an earlier key is ignored entirely, spinner state included,
                // because a newer request is already running.
                if (content.equals(currentSearchKey)) {
                    totalCount = questionList.getTotal();

                    onRefreshComplete();
                    //刷新数据
                    if (pageIndex == FIRST_INDEX) {
                        mDatas.clear();
                        mIntermediary.setDatas(mDatas);
                    }

                    if (questionList.getQuestionItemList()!=null){
                        mDatas.addAll(questionList.getQuestionItemList());
                        mIntermediary.addData(questionList.getQuestionItemList());
                    }
                    mAdapter.notifyDataSetChanged();
                    pageIndex++;
                    showNoMoreViewIfNeed();

                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                // Failure clears loading state without advancing `pageIndex`, so a later scroll to
                // the end asks for the same page again.
                onRefreshComplete();
                showMessage(throwable.getMessage());
            }
        });
    }

    private void showNoMoreViewIfNeed() {
        // The footer switches to "no more" only when something was loaded and every item the
        // server reported is held. An empty result leaves the footer hidden by
        // `onRefreshComplete`.
        if (mDatas.size() >= totalCount && !mDatas.isEmpty()) {
            showNoMoreView();
        }
    }

    private void onRefreshComplete(){
        // Shared by the success and failure paths. It resets the in-flight flag, the footer and
        // the spinner together.
        isLoadMore=false;
        hideFooterLoading();
        mSrlSearch.setRefreshing(false);
    }

    private void initView(){
        mTvBack = (TextView) getViewWithoutButterKnife(R.id.tv_left_cancel);
        mTvConfirm = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_right_confirm);
        mEtTitle = (CensorTextEditor) getViewWithoutButterKnife(R.id.et_title);
        mSrlSearch = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.srl_search);
        mRvList = (RecyclerView) getViewWithoutButterKnife(R.id.rv_search_list);
        mLlList = (LinearLayout) getViewWithoutButterKnife(R.id.ll_list);
        // Pull-to-refresh is disabled; the layout serves only as a progress spinner driven through
        // `setRefreshing`.
        mSrlSearch.setEnabled(false);
        mSrlSearch.setColorSchemeResources(R.color.color14);
        initRecyclerView();

        AccessibilityUtils.changeAccessibilityType(mTvBack, Button.class.getName());
        AccessibilityUtils.changeAccessibilityType(mTvConfirm, Button.class.getName());

        // The editor checks its text through the default censor delegate and highlights flagged
        // words in the configured color.
        mEtTitle.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mEtTitle.setCheckStragtegy(17);
        mEtTitle.setCensorHighlightTextColor(EleQaConfig.getInstance().getSensitiveHighlightColor());
    }

    private void loadMore() {
        BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001002002002", "1");
        isLoadMore = true;
        showFooterLoading();
        // Uses the stored key and the current `pageIndex`, so the request continues the same
        // search with the next page.
        remoteData(currentSearchKey);
    }

    /**
     * 显示尾部loading
     */
    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * 显示没有更多的FooterView
     */
    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    /**
     * 隐藏尾部loading
     */
    private void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }


    private void initRecyclerView() {
        // The footer must exist before the adapter is built, so that it can be attached as the
        // adapter's footer.
        initFooterView();
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new SearchTitleResultIntermediary(getContext(), mDatas,this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addFooter(footerView);
        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(layoutManager);
    }
    /**
     * 初始化footerView
     */
    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    @Override
    public void onClick(final View v) {
        final Context context = getContext();
        switch (v.getId()){
            case R.id.tv_left_cancel:
                dismiss();
                break;
            case R.id.ele_qa_tv_right_confirm:

                // With censor checks on, confirmation waits for the asynchronous result. Clean
                // text confirms at once, and REPLACE mode asks in a dialog before confirming.
                // FORBID_PROMPT or FORBID_HIGHLIGHT only show an error, and any other intercepting
                // mode does nothing.
                boolean censorCheckEnable = EleQaConfig.getInstance().isCensorCheckEnable();
                if (censorCheckEnable) {
                    mEtTitle.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCensorStart() {

                        }

                        @Override
                        public void onCensorResult(CensorResult censorResult) {
                            if (!censorResult.isShouldIntercept()) {
                                //无敏感词，正常走流程
                                doConfirm();
                                return;
                            }
                            if ("REPLACE".equals(censorResult.getCensorMode())) {
                                DefaultCensorDialogBuilder.censorReplaceDialog(context, getString(R.string.ele_qa_censor_replace_remind), new Runnable() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void run() {
                                        //确认按钮点击回调
                                        doConfirm();
                                    }
                                }).show();

                            } else if ("FORBID_PROMPT".equals(censorResult.getCensorMode()) || "FORBID_HIGHLIGHT".equals(censorResult.getCensorMode())) {
                                //拦截显示，提示内容含有敏感词
                                showMessage(getResources().getString(R.string.ele_qa_censor_request_content_error));
                            }
                        }

                        @Override
                        public void onCensorFailure(Throwable throwable) {
                            // A failed check leaves the dialog open and only shows an error
                            // message.
                            showMessage(getString(R.string.ele_qa_censor_check_error));
                        }
                    });
                }else{
                    doConfirm();
                }


                break;
        }


    }

    private void doConfirm(){
        // The listener is optional; the dialog is dismissed either way.
        if (confirmListener != null)
            confirmListener.onConfirm(currentSearchKey);

        dismiss();
    }

    @Override
    public void onItemClick(QuestionList.QuestionItem questionItem) {
        // Logs the click with the origin, tagged as a similar-question click, then opens the
        // detail screen with the same origin.
        Map<String, String> cloudParams = new HashMap<>();
        cloudParams.put("from", from);
        cloudParams.put("from_where", "similarQuestion");
        BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003002", "1", cloudParams);
        QuestionDetailActivity.launch(getContext(), questionItem,from);
    }
}
