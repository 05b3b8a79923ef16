/*
 * One callback through which a presenter hands a view a whole ActListFragmentViewModel.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;
import com.nd.sdf.activityui.fragment.ActListFragmentViewModel;

/**
 * 接收从presenter传过来的数据
 */

public interface IViewPresenterCallback extends MVPView {

    void viewPresenterCallback(ActListFragmentViewModel viewModel);

}
