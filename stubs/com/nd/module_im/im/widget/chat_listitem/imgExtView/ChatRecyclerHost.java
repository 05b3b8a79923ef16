// Stand-in for the IM module's chat picture host contract (package absent from the first commit), written from its
// callers (the picture gallery and the picture grid find the list that shows a picture to animate from and to).
package com.nd.module_im.im.widget.chat_listitem.imgExtView;

import android.support.v7.widget.RecyclerView;

public interface ChatRecyclerHost {
    RecyclerView getRecyclerView();
}
