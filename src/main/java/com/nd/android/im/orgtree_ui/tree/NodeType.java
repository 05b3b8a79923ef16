/*
 * Maps each node kind to an integer code: user is 1, node is 2 and none is 3.
 */
package com.nd.android.im.orgtree_ui.tree;

public enum NodeType {
    user(1), node(2), none(3);

    private int mValue;

    NodeType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Unknown codes, such as 0, fall back to none.
     */
    public static NodeType getType(int value) {
        for (NodeType type : NodeType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return none;
    }
}
