package com.nd.android.im.remind.appFactory.page.impl;

/**
 * The list of the businesses that use reminders, under the name remindTest
 * (cmp://com.nd.social.remindcomponent/remindTest), as the business type list.
 */
public class ComponentPageRemindTest extends ComponentPageRemindList {
    private static final String PAGE_REMIND_TEST = "remindTest";

    @Override
    public String getPageName() {
        return PAGE_REMIND_TEST;
    }
}
