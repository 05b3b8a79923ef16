/*
 * Shows a dialog built in code: a list of the user's reason tags and an OK button. afterCreate
 * fetches the tags and marks each one selected if it matches a tag passed to showDialog. Tapping a
 * row flips that row's selection. OK collects the ids of the selected tags and works out the
 * question id: the given one, or the supplied observable when it is empty. It then sends the ids
 * to the wrong question service. On completion it stores each picked tag in
 * WrongReasonsCacheManager and dismisses. afterCreate's callback uses mAdapter, and isSelected
 * reads mSelectedTags; both are set in createView.
 */
package com.nd.ele.android.exp.wq.selectreason;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.ele.android.exp.core.data.manager.WrongReasonsCacheManager;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.ele.android.exp.wq.model.WrongReasonItem;
import com.nd.ele.android.exp.wq.utils.WqDataConvertUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Lets the user pick the wrong reasons of one wrong question from the user's reason tags, the
 * reasons the question has already ticked, and saves the picked tags on the question.
 */
public class SelectReasonDialogFragment extends BaseWqDialogFragment {

    private static final String TAG = "SelectReasonDialogFragment";
    private static final String WQ_ID = "wq_id";
    private static final String SELECTED_TAGS = "selected_tags";

    private String mWqId;
    private ArrayList<UserTag> mSelectedTags;
    private Observable<String> mGetWrongQuestionId;
    private SelectReasonAdapter mAdapter;

    /**
     * getWrongQuestionId gives the question's id when wqId is empty (the question is not in the
     * wrong question book yet).
     */
    public static void showDialog(FragmentManager fragmentManager, String wqId, List<UserTag> tagList,
                                  Observable<String> getWrongQuestionId) {
        SelectReasonDialogFragment fragment = new SelectReasonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WQ_ID, wqId);
        // A null list becomes an empty one, so isSelected can loop over mSelectedTags without a
        // null check. The list is wrapped in an ArrayList because putSerializable needs a
        // Serializable type and List is not one.
        bundle.putSerializable(SELECTED_TAGS, tagList == null ? new ArrayList<UserTag>() : new ArrayList<>(tagList));
        fragment.setArguments(bundle);
        // The observable is kept on the instance, not in the arguments. A fragment rebuilt from
        // its arguments has this field null, so saveSelectedReasons then falls back to
        // Observable.just(mWqId).
        fragment.mGetWrongQuestionId = getWrongQuestionId;
        fragment.show(fragmentManager, TAG);
    }

    @Override
    protected int getLayoutId() {
        // No layout resource is given; createView builds the whole view tree in code.
        return 0;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWqId = getArguments().getString(WQ_ID);
        mSelectedTags = (ArrayList<UserTag>) getArguments().getSerializable(SELECTED_TAGS);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SelectReasonAdapter();
        mAdapter.setWrongReasonItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the clicked view's tag holds its WrongReasonItem. The flip
                // changes that item object, and the adapter is told so it can redraw the row.
                WrongReasonItem item = (WrongReasonItem) v.getTag();
                item.setSelected(!item.isSelected());
                mAdapter.updateSelected(item);
                mAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Height 0 with weight 1 makes the list take only the space left over, so the OK button
        // added below it stays on screen.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button btnConfirm = new Button(getContext());
        btnConfirm.setText(android.R.string.ok);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelectedReasons();
            }
        });
        root.addView(btnConfirm);
        return root;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The user's tags are fetched on the io scheduler and handed back on the main thread,
        // where the adapter can be touched.
        getDataLayer().getWqService().getUserTags(UcManagerUtil.getUserIdLong(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserTag>>() {
                    @Override
                    public void call(List<UserTag> userTags) {
                        List<WrongReasonItem> items = new ArrayList<>();
                        // A null response gives an empty list instead of a crash.
                        if (userTags != null) {
                            for (UserTag userTag : userTags) {
                                // A tag starts ticked when it matches a tag passed in, compared by
                                // id, or by text when neither tag has an id.
                                items.add(new WrongReasonItem(userTag, isSelected(userTag)));
                            }
                        }
                        mAdapter.setData(items);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the message is shown, and the list stays empty.
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Linear scan over the passed tags for each fetched tag.
     */
    private boolean isSelected(UserTag userTag) {
        for (UserTag selectedTag : mSelectedTags) {
            if (WqDataConvertUtil.userTagIsEqual(userTag, selectedTag)) {
                return true;
            }
        }
        return false;
    }

    private void saveSelectedReasons() {
        final List<UserTag> selectedTags = new ArrayList<>();
        final List<String> tagIds = new ArrayList<>();
        // Only rows whose item is currently selected are saved; their tags go to the cache and
        // their ids to the service.
        if (mAdapter.getData() != null) {
            for (WrongReasonItem item : mAdapter.getData()) {
                if (item.isSelected()) {
                    selectedTags.add(item.getUserTag());
                    tagIds.add(item.getUserTag().getId());
                }
            }
        }
        // Examples: mWqId "q1" gives just("q1"); an empty mWqId with an observable given uses that
        // observable; an empty mWqId with no observable still sends just(mWqId).
        Observable<String> wqId = !TextUtils.isEmpty(mWqId) || mGetWrongQuestionId == null
                ? Observable.just(mWqId) : mGetWrongQuestionId;
        wqId.flatMap(new Func1<String, Observable<Void>>() {
            @Override
            public Observable<Void> call(String questionId) {
                // All selected ids go in one call, with null as the second argument.
                return getDataLayer().getWqService().updateWrongQuestionTag(questionId, null, tagIds);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    // The service emits Void, so onNext has nothing to do; completion is the
                    // success signal.
                    @Override
                    public void call(Void aVoid) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the cache is left as it was and the dialog stays open.
                        showMessage(throwable.getMessage());
                    }
                }, new rx.functions.Action0() {
                    @Override
                    public void call() {
                        for (UserTag userTag : selectedTags) {
                            // The cache is written only after the update completed, so it holds
                            // only tags the server accepted.
                            WrongReasonsCacheManager.getInstance().putWrongReason(userTag.getId(), userTag.getTagValue());
                        }
                        // dismissAllowingStateLoss does not throw if the result arrives after the
                        // activity's state was saved.
                        dismissAllowingStateLoss();
                    }
                });
    }
}
