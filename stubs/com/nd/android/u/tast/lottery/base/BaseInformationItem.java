/*
 * Stand-in for the lottery UI's form field base (com.nd.android.u.tast.lottery.base): one field of a prize winner's
 * form, its view, the text filled in, the request code of its contact pick, and the number history.
 */
package com.nd.android.u.tast.lottery.base;

import android.content.Intent;
import android.view.View;

public abstract class BaseInformationItem {

    public abstract View getView();

    public abstract String getContent();

    /** The request code a contact pick of this field answers with (0: the field picks none). */
    public abstract int getRequestCode();

    /** The contact picked (the answer of the pick started with getRequestCode). */
    public abstract void setChoosePhoneIntent(Intent data);

    /** Keeps the number filled in (with its location) for the next form. */
    public abstract void saveNumAsHistory(String phoneLocation);
}
