// Stand-in for com.nd.android.im.filecollection.ui.base.menu.MenuItemBuilder of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.base.menu;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the long-press menu's entries in the order asked, each handing on to the presenter.
 */
public class MenuItemBuilder {

    private final IMenuItemPresenter mPresenter;
    private final List<IMenuItem> mItems = new ArrayList<>();

    public MenuItemBuilder(IMenuItemPresenter pPresenter) {
        mPresenter = pPresenter;
    }

    public MenuItemBuilder buildMenuItemRename() {
        return add(R.string.cscollection_menu_rename, Action.RENAME);
    }

    public MenuItemBuilder buildMenuItemMove() {
        return add(R.string.cscollection_menu_move, Action.MOVE);
    }

    public MenuItemBuilder buildMenuItemTop() {
        return add(R.string.cscollection_menu_top, Action.TOP);
    }

    public MenuItemBuilder buildMenuItemUntop() {
        return add(R.string.cscollection_menu_untop, Action.UNTOP);
    }

    public MenuItemBuilder buildMenuItemDelete() {
        return add(R.string.cscollection_menu_delete, Action.DELETE);
    }

    public MenuItemBuilder buildMenuItemForward() {
        return add(R.string.cscollection_menu_forward, Action.FORWARD);
    }

    public MenuItemBuilder buildMenuItemForwardNetDisk() {
        return add(R.string.cscollection_menu_forward_netdisk, Action.FORWARD_NET_DISK);
    }

    public List<IMenuItem> build() {
        return new ArrayList<>(mItems);
    }

    private enum Action {
        RENAME, MOVE, TOP, UNTOP, DELETE, FORWARD, FORWARD_NET_DISK
    }

    private MenuItemBuilder add(final int pTitleID, final Action pAction) {
        mItems.add(new IMenuItem() {
            @Override
            public int getTitleID() {
                return pTitleID;
            }

            @Override
            public void onClick(ICSEntity pEntity) {
                switch (pAction) {
                    case RENAME:
                        mPresenter.rename(pEntity);
                        break;
                    case MOVE:
                        mPresenter.move(pEntity);
                        break;
                    case TOP:
                        mPresenter.top(pEntity);
                        break;
                    case UNTOP:
                        mPresenter.untop(pEntity);
                        break;
                    case DELETE:
                        mPresenter.delete(pEntity);
                        break;
                    case FORWARD:
                        mPresenter.forward(pEntity);
                        break;
                    default:
                        mPresenter.forwardNetDisk(pEntity);
                        break;
                }
            }
        });
        return this;
    }
}
