package com.nd.module_im.im.presenter.bottomFunction;

/**
 * The kind of chat whose bottom functions are made.
 */
public enum ChatType {
    P2P,
    Group,
    GroupDepartment,
    GroupRecommend,
    GroupBurn,
    FileAssistant
}
