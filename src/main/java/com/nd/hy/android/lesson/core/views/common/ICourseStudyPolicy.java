package com.nd.hy.android.lesson.core.views.common;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.views.content.BaseStudyViewHolder;

/**
 * How the course study page shows its catalog and which resources it opens itself (SimpleCourseStudyPolicy is the
 * default; a component may hand in its own through the study component).
 */
public interface ICourseStudyPolicy {

    int getItemLayoutId(ItemType itemType);

    BaseStudyViewHolder getViewHolderFromType(View rootView, ItemType itemType);

    boolean isSwipeRefreshEnabled();

    boolean isSupportOpenResource(PlatformResource resource);

    /** Opens a resource the page does not play itself; false when it is not handled. */
    boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource);

    boolean hasListHeader();

    void setFragmentManager(FragmentManager fragmentManager);

    /** Bit flags of what the catalog shows (bit 0: the divider below a chapter's last resource). */
    void setCatalogVisibleFlag(int catalogVisibleFlag);
}
