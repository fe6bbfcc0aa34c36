// Stand-in for AndroidX's FragmentManager: the real name of androidx.h.a.i, which does the work.
package androidx.fragment.app;

public abstract class FragmentManager {
}
