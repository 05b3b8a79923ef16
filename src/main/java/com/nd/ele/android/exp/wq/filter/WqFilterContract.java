/*
 * Declares the two sides of the wrong question filter. The presenter loads the counted tags and
 * keeps the chosen conditions. The view draws the tag list with its loading, refresh and error
 * states, and opens a date picker when asked.
 */
package com.nd.ele.android.exp.wq.filter;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.wq.model.FilterTag;

import java.util.Calendar;
import java.util.List;

/**
 * The wrong question filter: what its presenter asks of the dialog and what the dialog asks of its presenter.
 */
public interface WqFilterContract {

    interface View extends BaseView<Presenter> {

        void showFilterTags(List<FilterTag> filterTags);

        void refreshFilterTags();

        void setLoadingIndicator(boolean showLoading);

        void setRefreshing(boolean refreshing);

        void showErrorIndicator(Throwable throwable);

        boolean isAddedFragment();

        /**
         * The three dates are strings the presenter holds, and it passes null for a bound it does
         * not set.
         */
        void showTimepicker(String selectedDateStr, String minDateStr, String maxDateStr, FilterTag.FilterTagType type);
    }

    interface Presenter extends BasePresenter {

        void loadFilterTags();

        void reset();

        void onDone();

        void onFilterTagSelect(FilterTag filterTag);

        void setStartTime(Calendar startTime);

        void setEndTime(Calendar endTime);
    }
}
