/*
 * Stand-in for the maker's social common resources (com.nd.commonResource): the base screen of the
 * social modules, the common compat activity of the app.
 */
package com.nd.commonResource.activity;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

public class SocialBaseCompatActivity extends CommonBaseCompatActivity {
}
