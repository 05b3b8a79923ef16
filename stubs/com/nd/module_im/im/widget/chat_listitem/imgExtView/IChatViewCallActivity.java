// Stand-in for the IM module's chat screen contract of the picture viewer (package absent from the first commit),
// written from its caller (ShowImgManager, which animates a picture from the list the screen shows): the same
// contract as ChatRecyclerHost under the name the viewer checks.
package com.nd.module_im.im.widget.chat_listitem.imgExtView;

public interface IChatViewCallActivity extends ChatRecyclerHost {
}
