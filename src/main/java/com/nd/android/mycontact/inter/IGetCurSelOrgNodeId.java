package com.nd.android.mycontact.inter;

/**
 * Implemented by the activity that knows which org node is currently selected.
 */
public interface IGetCurSelOrgNodeId {

    long getId();
}
