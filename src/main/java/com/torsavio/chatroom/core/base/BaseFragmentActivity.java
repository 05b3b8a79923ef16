package com.torsavio.chatroom.core.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the chat room's activities: shows the layout the page names, then lets it find and set
 * up its views.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        initComponent(savedInstanceState);
    }

    public abstract int getLayoutResID();

    public abstract void initComponent(Bundle savedInstanceState);

    /** The page's name in logs. */
    public String getThisActivityName() {
        return getClass().getSimpleName();
    }

    /** Whether the page shows its content in fragments of its own. */
    public boolean hasInnerFragment() {
        return false;
    }
}
