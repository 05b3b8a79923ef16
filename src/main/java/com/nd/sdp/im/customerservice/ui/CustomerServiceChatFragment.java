/*
 * Plugs CustomerServiceChatPresenter into the group chat fragment and implements the presenter's
 * view callbacks. Loading shows one reused, non-cancellable progress dialog. Each success or
 * failure callback hides that dialog, and failures also show a short toast.
 */
package com.nd.sdp.im.customerservice.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.fragment.group.ChatFragment_Group;
import com.nd.sdp.im.customerservice.info.ServiceStatus;

/**
 * The chat of a customer-service group (CServiceGroupModel): the group chat with the customer
 * service's presenter, which loads the service state when the page starts and switches the
 * bottom menu between the AI and the human service.
 */
public class CustomerServiceChatFragment extends ChatFragment_Group implements ICustomerServiceChatPresenter.IView {
    @Override
    protected void initPresenter() {
        // One presenter serves as both the group and the chat presenter. It is attached to this
        // view before being shared, so its callbacks reach this fragment.
        mGroupPresenter = new CustomerServiceChatPresenter();
        mGroupPresenter.onViewAttached(this);
        mChatPresenter = mGroupPresenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Loading starts after the base setup of onActivityCreated. The cast relies on the
        // presenter created in initPresenter.
        super.onActivityCreated(savedInstanceState);
        ((ICustomerServiceChatPresenter) mGroupPresenter).loadCustomerServiceInfo();
    }

    @Override
    public void showLoading() {
        // Without an activity there is nothing to host the dialog, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getString(R.string.im_customer_service_loading));
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onLoadCustomerServiceSuccess(ServiceStatus status) {
        hideLoading();
    }

    @Override
    public void onLoadCustomerServiceError(Throwable e) {
        hideLoading();
        showFailure();
    }

    @Override
    public void onSwitchToCustomerServiceFailed(Throwable e) {
        hideLoading();
        showFailure();
    }

    @Override
    public void onSwitchToCustomerServiceSuccess() {
        hideLoading();
    }

    private void showFailure() {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.im_customer_service_loading_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
