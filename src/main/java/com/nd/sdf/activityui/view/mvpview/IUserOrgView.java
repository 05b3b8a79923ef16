/*
 * Two success and error pairs: ids arrive as a Long list and names as a String list.
 */
package com.nd.sdf.activityui.view.mvpview;

import com.nd.ent.presenter.MVPView;

import java.util.ArrayList;
import java.util.List;

public interface IUserOrgView extends MVPView {

    void handleOrgData(List<Long> list);

    void handleOrgDataError(String msg);


    void handleOrgName(ArrayList<String> list);

    void handleOrgNameError(String msg);

}
