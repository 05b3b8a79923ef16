/*
 * Stand-in for the my-study lists' click listener (com.nd.hy.android.elearning.mystudy.view.mystudy, absent from
 * the sources): a list page hears a unit tapped, its last course tapped, and the "load more" footer tapped.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;

public interface EleStudyMineOnClickListener {

    void onItemClick(EleStudyListItem eleStudyListItem);

    void onItemLastCourseClick(EleStudyListItem eleStudyListItem);

    void onBottomLoadMoreClick();
}
