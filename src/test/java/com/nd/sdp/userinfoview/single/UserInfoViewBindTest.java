package com.nd.sdp.userinfoview.single;

import com.nd.sdp.userinfoview.single.internal.view.types.ParticleUtil;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * A user's info items shown in the user info views: the value goes into its template text.
 */
public class UserInfoViewBindTest {

    @Test
    public void aValueWithADollarSignOrBackslashGoesIntoTheTemplateTextAsItIs() {
        Map<String, String> config = new HashMap<>();
        config.put("#value#", "Balance: #value#");
        assertEquals("Balance: $5 \\ 2", ParticleUtil.getCurrentValue(config, "$5 \\ 2", null));
    }
}
