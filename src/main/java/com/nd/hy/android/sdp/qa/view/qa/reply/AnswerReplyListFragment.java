/*
 * Shows one answer and a paged list of its comments, backed by a RecyclerView with pull-to-refresh
 * and a loading/no-more footer. Pages of ten are fetched from the QA service into mDatas, a list
 * shared with AnswerReplyIntermediary; pageIndex, totalCount and isLoadMore decide when scrolling
 * asks for the next page. Long presses open an edit/delete dialog for the user's own items, and
 * like taps toggle the like on the server, then update the row. Bus events reload the list after a
 * new comment, drop a deleted comment, or close the activity with the answer as its result.
 * afterCreate must run findViews before initRecyclerView, since the adapter is attached to the
 * RecyclerView that findViews looks up.
 */
package com.nd.hy.android.sdp.qa.view.qa.reply;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.qa.CreatAnswerReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditQuestionDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.edit.EditOrDeleteDialog;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 回答以及评论
 */
public class AnswerReplyListFragment extends BaseFragment implements
        AnswerReplyIntermediary.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Its refreshing state also blocks load-more while a first-page reload is running.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The answer whose comments are listed. The key matches the one newInstance puts in the
     * arguments, and its reply count is kept in line with the server total and with local deletes.
     */
    @Restore("question_reply_item")
    public QuestionReplyList.ReplyItem replyItem;
    /**
     * Only forwarded as the "from" attribute of the analytics events for liking the answer.
     */
    @Restore("from")
    private String from;
    /**
     * The same list instance is given to the intermediary and passed again through setDatas after
     * every change. A reload clears it in place rather than replacing it.
     */
    private List<ReplyReturnVo> mDatas = new ArrayList<>();
    /**
     * Zero-based page to request next. It advances only when a page arrives, so a failed page is
     * asked for again on the next load.
     */
    private int pageIndex = 0;
    private static final int FIRST_INDEX = 0;
    /**
     * Total count reported by the last response. More pages are fetched only while it exceeds
     * mDatas.size().
     */
    private int totalCount;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AnswerReplyIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private View footerView;
    private static final int PAGE_SIZE = 10;
    /**
     * True from loadMore until the response or error arrives, so repeated scroll events do not
     * start overlapping page requests.
     */
    private boolean isLoadMore = false;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    private ImageView tv_back;

    private TextView tv_reply;

    public AnswerReplyListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_question_comment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views and listeners come first, then the adapter, then the first page.
        findViews();
        initRecyclerView();
        remoteDataFromService();
        // Any touch-down on the root clears the focused row. Returning false lets the touch
        // continue to normal handling.
        getView().getRootView().setOnTouchListener(new View.OnTouchListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
                }
                return false;
            }
        });
    }


    public static AnswerReplyListFragment newInstance(QuestionReplyList.ReplyItem replyItem,String from) {
        AnswerReplyListFragment fragment = new AnswerReplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_reply_item", replyItem);
        bundle.putString("from",from);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initRecyclerView() {


        // The footer is inflated without a parent, and only its inner rlFooter layout is added to
        // the adapter as the footer row.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);

        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());


        mIntermediary = new AnswerReplyIntermediary(getActivity(), mDatas, this, replyItem);
        // The screen width is given to the intermediary before the adapter wraps it, so rows can
        // size against it from the first bind.
        int ScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mIntermediary.setmScreenWidth(ScreenWidth);
        // The same layout manager goes to both the header/footer adapter and the RecyclerView.
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addFooter(rlFooter);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Restarts from the first page with the spinner shown. This path is shared by the first load,
     * pull-to-refresh and the new-comment event.
     */
    private void remoteDataFromService() {
        pageIndex = 0;
        swipeRefreshLayout.setRefreshing(true);
        requestReplyList();
    }

    private void requestReplyList() {
        // Captures the page number so the callback knows which page answered even if pageIndex
        // moves meanwhile.
        final int requestIndex = pageIndex;
        bindLifecycle(getDataLayer().getQaService().getAnswerReplyList(replyItem.getReplyId(), requestIndex, PAGE_SIZE))
                .subscribe(new Action1<AnswerReplyList>() {
                               {
                                   if (Boolean.FALSE) {
                                       System.out.println(Hack.class);
                                   }
                               }

                               @Override
                               public void call(AnswerReplyList questionReplyList) {
                                   // Clears the spinners and isLoadMore first, so the footer
                                   // starts hidden and is shown again below only as "no more
                                   // data".
                                   onRefreshComplete();
                                   // A first-page answer replaces the list instead of being
                                   // appended, so a refresh never duplicates rows.
                                   if (requestIndex == FIRST_INDEX) {
                                       mDatas.clear();
                                       mIntermediary.setDatas(mDatas);
                                   }
                                   if (questionReplyList.getReplyList() != null) {
                                       mDatas.addAll(questionReplyList.getReplyList());
                                       mIntermediary.setDatas(mDatas);
                                   }
                                   mAdapter.notifyDataSetChanged();
                                   // Example: with a total of 23, pages 0 and 1 give 20 rows, so
                                   // scrolling still loads; page 2 brings 23 and the no-more
                                   // footer appears.
                                   totalCount = questionReplyList.getTotal();
                                   replyItem.setReply_count(totalCount);
                                   // The next page is derived from the answered page, not
                                   // incremented, so it stays consistent with what was loaded.
                                   pageIndex = requestIndex + 1;
                                   showNoMoreViewIfNeed();
                               }
                           },
                        new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                // On failure the message is shown and the spinners stop, and
                                // pageIndex is left unchanged.
                                showMessage(throwable.getMessage());
                                onRefreshComplete();
                            }
                        });
    }

    private void showNoMoreViewIfNeed() {
        // An empty list never shows "no more data". With a total of 0, the footer stays hidden
        // after onRefreshComplete.
        if (mDatas.size() >= totalCount && !mDatas.isEmpty()) {
            showNoMoreView();
        }
    }

    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void hideFooterLoading() {
        // Hiding rlFooter hides both the loading and the no-more states.
        rlFooter.setVisibility(View.GONE);
    }


    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }


    private void findViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.ele_qa_srl_question_detail);
        recyclerView = (RecyclerView) getViewWithoutButterKnife(R.id.recycler_view);
        tv_back = (ImageView) getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        tv_reply = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_reply_answer);
        // The "reply to" label gets the author's name only when both the user info and its name
        // exist. Otherwise the layout's own text stays.
        if (replyItem.getUserInfo()!=null && replyItem.getUserInfo().getUcName()!=null) {
            // This text is later trimmed and handed to the create-comment dialog.
            tv_reply.setText(getString(R.string.ele_qa_reply_answer_for,replyItem.getUserInfo().getUcName()));
        }
        // Makes accessibility services announce the label as a button.
        AccessibilityUtils.changeAccessibilityType(tv_reply, Button.class.getName());

        tv_reply.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Clears row focus and records the click before the create-comment dialog opens
                // for this answer's reply id.
                mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
                BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001001", "1");
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreatAnswerReplyDialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public CreatAnswerReplyDialogFragment build() {
                        // The new comment is tied to the answer through its reply id.
                        return CreatAnswerReplyDialogFragment.newInstance(new CreateAnswerReplyVo(replyItem.getReplyId()),tv_reply.getText().toString().trim());
                    }
                }, CreateAndEditQuestionDialogFragment.TAG);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The footer is not counted. totalItemCount covers only the data rows plus
                // headers.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                // Loads only on a downward scroll that reaches the last data row, with no load or
                // refresh running and more rows on the server. Example: with one header and ten
                // rows, totalItemCount is 11, so position 10 visible triggers a load.
                if (dy > 0 && lastVisibleItem >= totalItemCount - 1 && !isLoadMore && !swipeRefreshLayout.isRefreshing() && totalCount > mDatas.size()) {
                    loadMore();
                }
            }
        });

        tv_back.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Records the back tap, then delegates to the activity's back handling.
                BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001004", "1");
                getActivity().onBackPressed();
            }
        });

        // Touch-down anywhere in the list clears row focus. Returning false keeps scrolling and
        // item clicks working.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
                }
                return false;
            }
        });

    }

    /**
     * Any new comment reloads the list from the first page, so it appears in server order.
     */
    @ReceiveEvents(name = "submit_answer_reply_success")
    private void onCreateReplySuccess(String content) {
        remoteDataFromService();
    }

    private void loadMore() {
        // The flag is set before the request so scroll events arriving meanwhile are ignored.
        isLoadMore = true;
        showFooterLoading();
        requestReplyList();
    }

    @Override
    public void onLongItemClick(QuestionReplyList.ReplyItem replyItem, int position) {
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        if (String.valueOf(replyItem.getUid()).contentEquals(UCManagerUtil.getUserId()) && !replyItem.isAnswerAccepted()) {
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<EditOrDeleteDialog>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public EditOrDeleteDialog build() {
                    // Built from the fragment's replyItem field through the no-argument
                    // buildEditReplyVo. Mode 0 here, against 1 for comments.
                    return EditOrDeleteDialog.newInstance(buildEditReplyVo(), 0);
                }
            }, CreateAndEditReplyDialogFragment.TAG);
        }
    }


    @ReceiveEvents(name = "delete_answer_reply_success")
    private void onDeleteReplySuccess(EditReplyVo editReplyVo) {
        mDatas.remove(editReplyVo.getIndex());
        replyItem.setReply_count(replyItem.getReply_count() - 1);
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Copies the answer's reply id, content, question id and index into the value the edit/delete
     * dialog uses.
     */
    private EditReplyVo buildEditReplyVo() {
        EditReplyVo editReplyVo = new EditReplyVo();
        editReplyVo.setReplyId(replyItem.getReplyId());
        editReplyVo.setContent(replyItem.getContent());
        editReplyVo.setQuestionId(replyItem.getQuestionId());
        editReplyVo.setIndex(replyItem.getIndex());
        return editReplyVo;
    }

    /**
     * Same as above for a comment, with the comment's own id as the reply id.
     */
    private EditReplyVo buildEditReplyVo(ReplyReturnVo replyItem) {
        EditReplyVo editReplyVo = new EditReplyVo();
        editReplyVo.setReplyId(replyItem.getId());
        editReplyVo.setContent(replyItem.getContent());
        editReplyVo.setQuestionId(replyItem.getQuestionId());
        editReplyVo.setIndex(replyItem.getIndex());
        return editReplyVo;
    }

    @Override
    public void onLongItemClick(final ReplyReturnVo replyItem, int position) {
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001003", "1");
        if (String.valueOf(replyItem.getReplyUserInfo().getUserId()).contentEquals(UCManagerUtil.getUserId())) {
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<EditOrDeleteDialog>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public EditOrDeleteDialog build() {
                    return EditOrDeleteDialog.newInstance(buildEditReplyVo(replyItem), 1);
                }
            }, CreateAndEditReplyDialogFragment.TAG);
        }
    }

    @Override
    public void onLikeAnswerClick(final ReplyReturnVo replyReturnVo, final int position) {
        // The current like state is captured once. The analytics id depends on its direction, and
        // the request asks for the opposite state.
        final boolean is_current_user_like = replyReturnVo.isCurrentUserLike();
        if (is_current_user_like) {
            BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001002001", "1");
        } else {
            BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001002", "1");
        }
        bindLifecycle(getDataLayer().getQaService().answerLikeAction(replyReturnVo.getId(), !is_current_user_like))
                .subscribe(new Action1<QuestionReplyList.ReplyItem>() {
                               {
                                   if (Boolean.FALSE) {
                                       System.out.println(Hack.class);
                                   }
                               }

                               @Override
                               public void call(QuestionReplyList.ReplyItem reply) {
                                   // The local state changes only after the server confirms.
                                   // On an error the row keeps its old state.
                                   replyReturnVo.setCurrentUserLike(!is_current_user_like);
                                   // Example: liked with 5 likes sends false; on success the row
                                   // shows not liked with 4.
                                   replyReturnVo.setLikeCount(is_current_user_like ? replyReturnVo.getLikeCount() - 1 : replyReturnVo.getLikeCount() + 1);
                                   // The new state is spoken to accessibility users.
                                   likeActionAccessibility(!is_current_user_like);
                                   // The row is looked up by item, since the list may have been
                                   // reloaded since the click.
                                   int index = mDatas.indexOf(replyReturnVo);
                                   // A row no longer in the list is not written back. The adapter
                                   // still redraws.
                                   if (index >= 0) {
                                       mDatas.set(index, replyReturnVo);
                                   }
                                   mIntermediary.setDatas(mDatas);
                                   mAdapter.notifyDataSetChanged();
                               }
                           },
                        new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                showMessage(throwable.getMessage());
                            }
                        });
    }

    @Override
    public void onLikeAnswerClick(final QuestionReplyList.ReplyItem questionItem, int position) {

        // Same toggle for the answer itself; both directions record the "from" attribute.
        final boolean is_current_user_like = questionItem.is_current_user_like();
        if (is_current_user_like) {
            Map<String, String> cloudParams = new HashMap<String, String>();
            cloudParams.put("from",from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003002005002001", "1",cloudParams);
        } else {
            Map<String, String> cloudParams = new HashMap<String, String>();
            cloudParams.put("from",from);
            // The like_from attribute is only added when liking, not when un-liking.
            cloudParams.put("like_from","question_detail");
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003002005002", "1",cloudParams);
        }
        bindLifecycle(getDataLayer().getQaService().answerLikeAction(questionItem.getReplyId(), !is_current_user_like))
                .subscribe(new Action1<QuestionReplyList.ReplyItem>() {
                               {
                                   if (Boolean.FALSE) {
                                       System.out.println(Hack.class);
                                   }
                               }

                               @Override
                               public void call(QuestionReplyList.ReplyItem reply) {
                                   questionItem.setIs_current_user_like(!is_current_user_like);
                                   questionItem.setLike_count(is_current_user_like ? questionItem.getLike_count() - 1 : questionItem.getLike_count() + 1);
                                   likeActionAccessibility(!is_current_user_like);
                                   // The field is replaced with the updated answer and handed to
                                   // the intermediary, then adapter position 0 is redrawn alone.
                                   replyItem = questionItem;
                                   mIntermediary.setReplyItem(questionItem);
                                   mAdapter.notifyItemChanged(0);
                               }
                           },
                        new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                showMessage(throwable.getMessage());
                            }
                        });
    }


    @Override
    public void onItemClick(int position) {
        // A plain tap only clears row focus.
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void likeActionAccessibility(boolean isPraise) {
        recyclerView.announceForAccessibility(getString(isPraise ? R.string.ele_qa_praise_success : R.string.ele_qa_cancel_praise));
    }

    @Override
    public void onRefresh() {
        remoteDataFromService();
    }

    @ReceiveEvents(name = "delete_reply_success")
    public void delectReply(){
        Intent it = new Intent();
        it.putExtra("answer",replyItem);
        getActivity().setResult(23,it);
        getActivity().finish();
    }


}
