package com.nd.module_im.viewInterface.chat.bottomMenu;

/**
 * A bottom bar function that another component offers through the data provider
 * com.nd.social.im.GetChatInputMenuItem: its component, icon, title and the page it opens.
 */
public class BottomFunctionProviderData {
    public String CompID;
    public int IconResID;
    public int TitleResID;
    public String Url;
}
