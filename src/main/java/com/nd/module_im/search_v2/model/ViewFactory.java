/*
 * Single-method contract: given the parent ViewGroup, return a new View for it.
 */
package com.nd.module_im.search_v2.model;

import android.view.View;
import android.view.ViewGroup;

/**
 * View工厂，用来创建view
 */

public interface ViewFactory {
    View createView(ViewGroup parent);
}
