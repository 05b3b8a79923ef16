package com.nd.module_im.im.presenter.bottomFunction.creator;

import com.nd.module_im.im.presenter.IChatGroupFragmentInfoProvider;
import com.nd.module_im.im.presenter.bottomFunction.ChatType;

/**
 * Bottom functions of a department group chat: those of any group.
 */
public class DepartmentGroupBottomFunctionCreator extends BaseGroupBottomFunctionCreator {
    public DepartmentGroupBottomFunctionCreator(IChatGroupFragmentInfoProvider infoProvider) {
        super(infoProvider);
    }

    @Override
    public ChatType getChatType() {
        return ChatType.GroupDepartment;
    }
}
