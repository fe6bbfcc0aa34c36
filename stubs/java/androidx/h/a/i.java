// Stand-in for AndroidX's FragmentManager under its obfuscated name; hands on to Android's own android.app.FragmentManager.
package androidx.h.a;

import androidx.fragment.app.FragmentManager;

public class i extends FragmentManager {

	final android.app.FragmentManager manager;

	public i(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	/** beginTransaction() */
	public q a() {
		return new q(manager.beginTransaction());
	}

	/** popBackStack() */
	public void d() {
		manager.popBackStack();
	}

	/** getBackStackEntryCount() */
	public int f() {
		return manager.getBackStackEntryCount();
	}
}
