// Stand-in for the UC-backed user cache of the UC SDK adapter (com.nd.uc.ucsdkadapter.impl.uc), absent from the sources; nothing asks it for users.
package com.nd.uc.ucsdkadapter.impl.uc;

import com.nd.uc.ucsdkadapter.UCUserCacheManagerInterface;

public class UCUserCacheManagerImpl implements UCUserCacheManagerInterface {
}
