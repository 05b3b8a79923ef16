/*
 * Loads the chapter tree of a course or teaching material on an io thread, then builds one
 * indented row per chapter on the main thread. Rows are added depth-first, so each chapter comes
 * right before its children. Tapping a row posts the chapter as a filter event and closes the
 * dialog. The subscription is dropped when the view is destroyed.
 */
package com.nd.ele.android.exp.wq.catalogue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.ele.android.exp.wq.model.TagType;
import com.nd.hy.android.commons.bus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The catalogue of the wrong question list: the chapters of its course or teaching material (wrong question
 * gateway), indented by depth, the selected one marked; picking a chapter hands it to the list (event
 * "ele_exp_wq_event_refresh_filter_catalogue", a "chapter" tag) and closes the dialog.
 */
public class WqCatalogueDialog extends BaseWqDialogFragment {

    /**
     * Used as the fragment tag when the dialog is shown.
     */
    public static final String TAG = WqCatalogueDialog.class.getName();
    /**
     * Argument key for the course or material whose chapters are loaded.
     */
    private static final String TAG_PARAM = "tag_param";
    /**
     * Argument key for the current chapter filter, which may be null.
     */
    private static final String SELECTED_PARAM = "selected_param";

    /**
     * The column that addChapter fills with rows, created in createView.
     */
    private LinearLayout mChapters;
    private Subscription mChaptersSubscription;

    /**
     * Both params are stored as Serializable arguments, so they come back after the fragment is
     * recreated.
     */
    public static WqCatalogueDialog newInstance(TagParam tagParam, TagParam selectedParam) {
        WqCatalogueDialog dialog = new WqCatalogueDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable(TAG_PARAM, tagParam);
        arguments.putSerializable(SELECTED_PARAM, selectedParam);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        // No layout id is given; createView builds the view tree in code.
        return 0;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ScrollView lets long chapter trees scroll, and it holds a single vertical column.
        ScrollView scrollView = new ScrollView(getContext());
        mChapters = new LinearLayout(getContext());
        mChapters.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mChapters);
        return scrollView;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // tagParam must be non-null, because its type is read straight away.
        TagParam tagParam = (TagParam) getArguments().getSerializable(TAG_PARAM);
        final TagParam selected = (TagParam) getArguments().getSerializable(SELECTED_PARAM);
        // Only the COURSE type name loads course chapters. Any other type, including null, loads
        // teaching material chapters.
        Observable<Chapter> chapters = TagType.COURSE.getName().equals(tagParam.getType())
                ? getDataLayer().getWqGatewayService().getCourseChapters(tagParam.getValue(), null)
                : getDataLayer().getWqGatewayService().getMaterialChapters(tagParam.getValue(), null);
        // The fetch runs on the io scheduler, and the rows are added on the main thread, because
        // that is where views may be touched.
        mChaptersSubscription = chapters
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Chapter>() {
                    @Override
                    public void call(Chapter root) {
                        // The root chapter itself gets no row; its children start at depth 0.
                        if (root != null && root.getChildren() != null) {
                            for (Chapter chapter : root.getChildren()) {
                                // With no selected param, the selected id is null, so no row is
                                // marked.
                                addChapter(chapter, 0, selected == null ? null : selected.getValue());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A load failure shows the error's message and leaves the column empty.
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops a late result from adding rows to a view that has been torn
        // down.
        if (mChaptersSubscription != null) {
            mChaptersSubscription.unsubscribe();
            mChaptersSubscription = null;
        }
        super.onDestroyView();
    }

    private void addChapter(final Chapter chapter, int depth, String selectedId) {
        TextView row = new TextView(getContext());
        row.setText(chapter.getTitle());
        // The indent grows by 32 px per level, so a depth-2 row has a left padding of 96. The
        // right side stays at 32 and the top and bottom at 24.
        row.setPadding(32 + depth * 32, 24, 32, 24);
        // A chapter with a null id is never marked as selected.
        row.setSelected(chapter.getId() != null && chapter.getId().equals(selectedId));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands a "chapter" TagParam holding this chapter's id to whoever listens for the
                // event.
                EventBus.postEvent("ele_exp_wq_event_refresh_filter_catalogue",
                        new TagParam().setType("chapter").setValue(chapter.getId()));
                // dismissAllowingStateLoss avoids the exception that dismiss throws once the
                // host's state has already been saved.
                dismissAllowingStateLoss();
            }
        });
        mChapters.addView(row);
        if (chapter.getChildren() != null) {
            for (Chapter child : chapter.getChildren()) {
                // The depth goes up by one for each level of nesting, and the same selected id is
                // passed down.
                addChapter(child, depth + 1, selectedId);
            }
        }
    }
}
