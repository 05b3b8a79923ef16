package com.nd.android.im.orgtree_ui.interf;

/** The layouts of the node picker's tree rows and search rows. */
public interface ISelectNodeItemViewProvider extends java.io.Serializable {
    int getNodeTreeItemViewLayoutId();

    int getSearchNodeItemViewLayoutId();
}
