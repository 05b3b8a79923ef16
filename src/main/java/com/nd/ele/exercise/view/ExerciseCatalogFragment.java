/*
 * Lists a course's exercise tags, catalog chapters by default, using the course id from the
 * arguments. Loading runs through the api client with a state view that offers retry. The tags are
 * kept in mTags in the same order as the adapter rows. A tap reports analytics, posts the chosen
 * chapter on the EventBus and opens StartExerciseActivity for that tag. A scroll event selects the
 * row of a given chapter id.
 */
package com.nd.ele.exercise.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.exercise.config.EventKeys;
import com.nd.ele.exercise.model.ExerciseTag;
import com.nd.ele.exercise.model.StartExerciseParam;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.utils.ExerciseAnalyticsUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.ele.common.widget.model.CommonEmptyDataException;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The exercise catalog of a course (class name from event GetCatalogFragmentClass; argument
 * course_id): its chapters with their question counts. A tap tells the course page the chosen
 * chapter (CatalogSelectChapter) and opens the exercise on it; CatalogScrollToPosition scrolls to
 * a chapter.
 */
public class ExerciseCatalogFragment extends BaseFragment {

    public static final String ARG_COURSE_ID = "course_id";

    /**
     * Protected so that subclasses such as the knowledge list reuse the course id.
     */
    protected String mCourseId;
    /**
     * Kept aligned with the adapter rows: row i shows mTags.get(i). Both the click handler and the
     * scroll handler rely on this.
     */
    private final List<ExerciseTag> mTags = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    private StateViewManager mManager;

    public static ExerciseCatalogFragment newInstance(String courseId) {
        return withCourse(new ExerciseCatalogFragment(), courseId);
    }

    /**
     * Generic, so a subclass factory gets back its own type with the same course_id argument.
     */
    protected static <F extends ExerciseCatalogFragment> F withCourse(F fragment, String courseId) {
        Bundle args = new Bundle();
        args.putString(ARG_COURSE_ID, courseId);
        fragment.setArguments(args);
        return fragment;
    }

    /** The kind of tags listed: catalog chapters here. */
    protected String getTagType() {
        return ExerciseTag.TYPE_CATALOG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_fragment_tag_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // With no arguments the course id is null, and that null is passed on to the api request.
        mCourseId = getArguments() == null ? null : getArguments().getString(ARG_COURSE_ID);
        mListView = (ListView) findViewById(R.id.lv_exercise_tags);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes straight into mTags, which is valid only while the
                // adapter was filled from the same list.
                onTagClick(mTags.get(position));
            }
        });
        // Retry reruns the whole load, loading view included.
        mManager = StateViewManager.with(mListView).retry(new RetryListener() {
            @Override
            public void onRetry() {
                loadTags();
            }
        }).build();
        loadTags();
    }

    private void loadTags() {
        mManager.showLoading();
        ServiceManager.INSTANCE.getApiClient().getExerciseTags(mCourseId, getTagType())
                .compose(this.<List<ExerciseTag>>applyIoSchedulers())
                .subscribe(new Action1<List<ExerciseTag>>() {
                    @Override
                    public void call(List<ExerciseTag> tags) {
                        // A null or empty list shows the empty state. mTags and the adapter keep
                        // whatever a previous load left in them.
                        if (tags == null || tags.isEmpty()) {
                            ErrorHandlerUtil.handlerErrorView(new CommonEmptyDataException(getString(R.string.ele_exercise_no_tags)), mManager);
                            return;
                        }
                        // mTags and the adapter rows are rebuilt together, in the same order, so
                        // their indexes stay aligned.
                        mTags.clear();
                        mTags.addAll(tags);
                        mAdapter.clear();
                        for (ExerciseTag tag : tags) {
                            mAdapter.add(getString(R.string.ele_exercise_tag_item, tag.getTitle(), tag.getQuestionCount()));
                        }
                        mManager.showContent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorHandlerUtil.handlerErrorView(throwable, mManager);
                    }
                });
    }

    /**
     * Records the chapter choice, posts the chapter id for the course page, and only then opens
     * the exercise on it.
     */
    protected void onTagClick(ExerciseTag tag) {
        ExerciseAnalyticsUtil.selectChapterClick(mCourseId, tag.getTagId(), null);
        MapScriptable params = new MapScriptable();
        params.put(EventKeys.PARAM_EXTRA_CHAPTER_ID, tag.getTagId());
        EventBus.postEvent(EventKeys.EVENT_EXERCISE_CATALOG_SELECT_CHAPTER, params);
        startTagExercise(tag);
    }

    protected void startTagExercise(ExerciseTag tag) {
        // The tag id becomes the tag value, and the type comes from getTagType, so a subclass's
        // own tags start exercises of its own kind.
        StartExerciseActivity.startActivity(getActivity(), new StartExerciseParam.Builder()
                .setCourseId(mCourseId)
                .setTitle(tag.getTitle())
                .setTagType(getTagType())
                .setTagValue(tag.getTagId())
                .build());
    }

    /** Scrolls the list to the chapter named by chapter_id. */
    @ReceiveEvents(name = EventKeys.EVENT_CATALOG_SCROLL_TO_POSITION)
    public void onScrollToPosition(MapScriptable params) {
        // A null param map or a missing chapter id does nothing. The match uses equals, so an
        // Integer 5 never matches a tag id of "5".
        Object chapterId = params == null ? null : params.get(EventKeys.PARAM_EXTRA_CHAPTER_ID);
        // A linear search: the first tag with that id is selected.
        for (int i = 0; chapterId != null && i < mTags.size(); i++) {
            if (chapterId.equals(mTags.get(i).getTagId())) {
                mListView.setSelection(i);
                return;
            }
        }
    }
}
