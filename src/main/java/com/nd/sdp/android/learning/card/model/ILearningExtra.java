package com.nd.sdp.android.learning.card.model;

import android.content.Context;

import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * The business data a learning card carries besides its common fields: it gives the card's view model.
 */
public interface ILearningExtra {

    TempViewModel getViewModel(Context context, LearningUnit unit);
}
