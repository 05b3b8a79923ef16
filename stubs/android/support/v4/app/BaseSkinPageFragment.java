// Stand-in for the skin library's BaseSkinPageFragment (the support Fragment of a skinned component page,
// a plugin page fragment of the host). Only what callers use.
package android.support.v4.app;

public class BaseSkinPageFragment extends BasePageFragment {
}
