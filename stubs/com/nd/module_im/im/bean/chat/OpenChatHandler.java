// Stand-in for the IM module's chat host contract (package absent from the first commit), written from its caller
// (the search results' SectionFactory): a screen that shows chats itself (e.g. beside a list) implements it and
// gets the chat's extras and fragment class instead of a new chat activity being started.
package com.nd.module_im.im.bean.chat;

import android.content.Context;
import android.os.Bundle;

public interface OpenChatHandler {

    void openChat(Context context, Bundle chatExtras, Class chatFragmentClass);
}
