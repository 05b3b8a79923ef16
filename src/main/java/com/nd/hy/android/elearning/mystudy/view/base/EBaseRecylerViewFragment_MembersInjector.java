/*
 * Dagger members injector for EBaseRecylerViewFragment. It first runs the injector for the
 * BaseEleRecylerViewFragment supertype, then sets mClienApi from its provider, so the parent's
 * fields are filled before this class's own field. create builds an instance from the same two
 * dependencies.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.ele.baserecylerview.BaseEleRecylerViewFragment;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EBaseRecylerViewFragment_MembersInjector<T> implements MembersInjector<EBaseRecylerViewFragment<T>> {
  private final MembersInjector<BaseEleRecylerViewFragment<T>> supertypeInjector;
  private final Provider<ClientApi> mClienApiProvider;

  public EBaseRecylerViewFragment_MembersInjector(
      MembersInjector<BaseEleRecylerViewFragment<T>> supertypeInjector,
      Provider<ClientApi> mClienApiProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null argument is stored and
    // fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClienApiProvider != null;
    this.mClienApiProvider = mClienApiProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(EBaseRecylerViewFragment<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A direct field write, which works because mClienApi is protected and this class is in the
    // same package. The provider is asked for a ClientApi on each injection.
    instance.mClienApi = mClienApiProvider.get();
  }

  public static <T> MembersInjector<EBaseRecylerViewFragment<T>> create(
      MembersInjector<BaseEleRecylerViewFragment<T>> supertypeInjector,
      Provider<ClientApi> mClienApiProvider) {
    return new EBaseRecylerViewFragment_MembersInjector<T>(supertypeInjector, mClienApiProvider);
  }
}
