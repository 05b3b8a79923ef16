/*
 * Stands in for the IM module's chat-skin activity base (com.nd.module_im.common.activity_skin),
 * absent from the sources: the chat screens' base activity; the skin plug-in is not in this app,
 * so they keep the app's own resources.
 */
package com.nd.module_im.common.activity_skin;

import com.nd.module_im.common.activity.BaseIMCompatActivity;

public class BaseChatSkinActivity extends BaseIMCompatActivity {
}
