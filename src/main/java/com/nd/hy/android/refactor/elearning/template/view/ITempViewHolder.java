package com.nd.hy.android.refactor.elearning.template.view;

import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;

/**
 * A card's view holder: shows a card model in its views.
 */
public interface ITempViewHolder {

    void populateView(TempViewModel model);
}
