// Stand-in for AndroidX's FragmentTransaction under its obfuscated name; hands on to Android's own android.app.FragmentTransaction.
package androidx.h.a;

import android.app.FragmentTransaction;

import androidx.fragment.app.Fragment;

public class q {

	private final FragmentTransaction transaction;

	q(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** add(containerViewId, fragment) */
	public q a(int containerViewId, Fragment fragment) {
		transaction.add(containerViewId, Fragment.Host.of(fragment));
		return this;
	}

	/** replace(containerViewId, fragment) */
	public q b(int containerViewId, Fragment fragment) {
		transaction.replace(containerViewId, Fragment.Host.of(fragment));
		return this;
	}

	/** hide(fragment) */
	public q b(Fragment fragment) {
		transaction.hide(Fragment.Host.of(fragment));
		return this;
	}

	/** show(fragment) */
	public q c(Fragment fragment) {
		transaction.show(Fragment.Host.of(fragment));
		return this;
	}

	/** addToBackStack(name) */
	public q a(String name) {
		transaction.addToBackStack(name);
		return this;
	}

	/** commit() */
	public int i() {
		return transaction.commit();
	}
}
