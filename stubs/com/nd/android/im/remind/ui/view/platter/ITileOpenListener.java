// Stand-in for the reminder UI's tile-open listener (com.nd.android.im.remind.ui.view.platter), absent from the
// sources: told when a tile of an alarm's pop-up opens its file in a viewer.
package com.nd.android.im.remind.ui.view.platter;

public interface ITileOpenListener {
    void onOpen(IAlarmTile tile);
}
