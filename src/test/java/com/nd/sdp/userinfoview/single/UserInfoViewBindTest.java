/*
 * Plain JUnit checks of two helpers used by the user info views. ParticleUtil.getCurrentValue puts
 * a value into a template's text config. Util.viewBindData hands each view the cached data row of
 * its template's item. The template helper builds a DBTemplate in which only the item id and the
 * text config vary. In the binding test, dynamic proxies act as the views and record the arguments
 * of every setDbUserInfo call. That record lets the test check which row each view received and in
 * what order.
 */
package com.nd.sdp.userinfoview.single;

import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewInternal;
import com.nd.sdp.userinfoview.single.internal.view.types.ParticleUtil;
import com.nd.sdp.userinfoview.single.utils.Util;

import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * A user's info items shown in the user info views: the value goes into its template text, and each view gets the
 * cached row of its own item.
 */
public class UserInfoViewBindTest {

    private static DBTemplate template(String itemId, Map<String, String> textConfig) {
        // All other constructor arguments are fixed; only the item id, which the binding test
        // relies on to pair rows with views, and the text config change.
        return new DBTemplate("t1", itemId, "NAME", 0, null, null, null, null, 0, 0, 1, "NONE", false, false, null,
                false, null, textConfig, null, null, null, 0);
    }

    @Test
    public void aValueWithADollarSignOrBackslashGoesIntoTheTemplateTextAsItIs() {
        Map<String, String> config = new HashMap<>();
        // The text config maps the #value# key to a text containing that same placeholder.
        config.put("#value#", "Balance: #value#");
        // In a regex replacement string $ and \ have special meaning; the expected text keeps both
        // exactly as given.
        assertEquals("Balance: $5 \\ 2", ParticleUtil.getCurrentValue(config, "$5 \\ 2", null));
    }

    @Test
    public void eachViewIsBoundWithItsItemsRowWhenFewerRowsThanViewsAreCached() {
        final List<Object[]> bound = new ArrayList<>();
        List<IUserInfoViewInternal> views = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each proxy records the argument array of every setDbUserInfo call and returns null
            // for any method called on it.
            views.add((IUserInfoViewInternal) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[]{IUserInfoViewInternal.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if ("setDbUserInfo".equals(method.getName())) {
                                bound.add(args);
                            }
                            return null;
                        }
                    }));
        }
        // The only cached row carries "3", matching the third template's item id.
        DBUserData row = new DBUserData("3", 1, "alice", null, "UC_NICKNAME", 0, 0);
        Util.viewBindData(views, Arrays.asList(template("1", null), template("2", null), template("3", null)),
                Collections.singletonList(row));
        // all three views are bound: the first two have no cached row, the third shows its item's row
        assertEquals(3, bound.size());
        // Argument 1 of each recorded call is the row: the second view gets null, the third gets
        // the very row instance that was passed in.
        assertNull(bound.get(1)[1]);
        assertSame(row, bound.get(2)[1]);
    }
}
