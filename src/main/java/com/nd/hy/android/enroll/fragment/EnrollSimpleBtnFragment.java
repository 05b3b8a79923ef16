package com.nd.hy.android.enroll.fragment;

/**
 * The enroll button alone, put by the enroll component into a host page's container
 * (event ELENROLL_ADD_ENROLL_SIMPLE).
 */
public class EnrollSimpleBtnFragment extends EnrollBtnFragment {
}
