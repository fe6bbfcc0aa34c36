// Stand-in for AndroidX's FragmentManager; hands on to Android's own android.app.FragmentManager.
package androidx.fragment.app;

/**
 * Unlike AndroidX, calls go to a platform android.app.FragmentManager.
 */
public class FragmentManager {

	final android.app.FragmentManager manager;

	public FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(manager.beginTransaction());
	}

	public void popBackStack() {
		manager.popBackStack();
	}

	public int getBackStackEntryCount() {
		return manager.getBackStackEntryCount();
	}
}
