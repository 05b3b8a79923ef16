package com.torsavio.chatroom.core.im.msgtype;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;
import com.nd.android.coresdk.message.body.interfaces.IControlBodyCreator;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Live's control message kinds, as the IM SDK finds them through the service loader (the list
 * {@code Provider_IControlBodyCreator}): each kind gives a control body; the anchor's network notice
 * is found under the type its body carries and goes out as the notice's own JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveControlBodyTest {

    @Test
    public void liveControlKindsAreFoundWithBodiesOfTheirType() throws Exception {
        Map<String, Class<? extends ControlBody>> kinds = new HashMap<>();
        for (IControlBodyCreator creator : AnnotationServiceLoader.load(IControlBodyCreator.class)) {
            kinds.put(creator.getControlType(), creator.getControlBodyClass());
        }
        assertEquals(9, kinds.size());
        assertTrue(kinds.containsKey("LIVE_ANCHOR_NETWORK_STATUS"));
        assertTrue(kinds.containsKey("REWARD"));
        for (Class<? extends ControlBody> bodyClass : kinds.values()) {
            assertEquals("ctl/json", bodyClass.newInstance().getContentType());
        }
        assertEquals(LiveNetworkStatusBody.class, kinds.get(new LiveNetworkStatusBody().getControlType()));
    }

    @Test
    public void networkNoticeIsSentAsItsJson() {
        String notice = "{\"cmd\":\"LIVE_ANCHOR_NETWORK_STATUS\",\"message\":{\"sender\":\"1\",\"status\":\"bad\"}}";
        LiveNetworkStatusBody body = new LiveNetworkStatusBody();
        body.setParam(notice);
        assertEquals(LiveNetworkStatusBody.CMD, body.getControlType());
        assertEquals(notice, body.getContent());
    }
}
