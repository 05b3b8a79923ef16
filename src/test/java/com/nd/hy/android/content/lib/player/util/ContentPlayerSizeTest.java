package com.nd.hy.android.content.lib.player.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The size text of the content library's player page (CommonUtils.getPrintSize): a size of megabytes shows its tenth.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentPlayerSizeTest {

    @Test
    public void aSizeOfMegabytesShowsItsTenth() {
        assertEquals("3.5MB", CommonUtils.getPrintSize(3670016));
    }
}
