// Stand-in for AndroidX's FragmentTransaction; hands on to Android's own android.app.FragmentTransaction.
package androidx.fragment.app;

/**
 * Unlike AndroidX, every operation goes to a platform android.app.FragmentTransaction, given
 * Fragment.Host.of(fragment).
 */
public class FragmentTransaction {

	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment) {
		transaction.add(containerViewId, Fragment.Host.of(fragment));
		return this;
	}

	public FragmentTransaction replace(int containerViewId, Fragment fragment) {
		transaction.replace(containerViewId, Fragment.Host.of(fragment));
		return this;
	}

	public FragmentTransaction hide(Fragment fragment) {
		transaction.hide(Fragment.Host.of(fragment));
		return this;
	}

	public FragmentTransaction show(Fragment fragment) {
		transaction.show(Fragment.Host.of(fragment));
		return this;
	}

	public FragmentTransaction addToBackStack(String name) {
		transaction.addToBackStack(name);
		return this;
	}

	public int commit() {
		return transaction.commit();
	}
}
