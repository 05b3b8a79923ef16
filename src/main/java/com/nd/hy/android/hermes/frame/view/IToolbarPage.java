package com.nd.hy.android.hermes.frame.view;

import android.support.v7.widget.Toolbar;

/**
 * A page with a toolbar: setupToolbar finds and prepares it once, getToolbar answers it after.
 */
public interface IToolbarPage {

    Toolbar setupToolbar();

    Toolbar getToolbar();
}
