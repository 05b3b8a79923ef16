/*
 * Supplies the service loader with the IEntityGroupIdGetter implementations: the group getter,
 * then the default P2P getter.
 */
package nd.sdp.android.im.core.entityGroup;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.reconstruct_biz_chat.GroupEntityGroupIdGetter;

/**
 * IEntityGroupIdGetter的Provider
 *
 */
@Keep
public final class Provider_IEntityGroupIdGetter implements IServiceProvider {
    public Provider_IEntityGroupIdGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // Arrays.asList gives a fixed-size list that is built anew on each call and keeps the
        // order shown.
        return Arrays.asList(new Class[]{
            GroupEntityGroupIdGetter.class,
            DefaultEntityGroupIdGetter.class
        });
    }
}
