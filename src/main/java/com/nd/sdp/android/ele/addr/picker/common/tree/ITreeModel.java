package com.nd.sdp.android.ele.addr.picker.common.tree;

import android.os.Bundle;

import com.nd.sdp.android.ele.addr.picker.common.IModel;

import java.util.List;

/**
 * An entry of a tree picker: its text, its parent, its children, whether its children are fetched when it is opened,
 * and the host's own data.
 */
public interface ITreeModel extends IModel {

    void setText(String text);

    ITreeModel getParent();

    void setParent(ITreeModel parent);

    List getChildren();

    void addChild(ITreeModel unit);

    boolean isAsyncData();

    void setAsyncData(boolean isAsyncData);

    Bundle getExt();

    void setExt(Bundle ext);
}
