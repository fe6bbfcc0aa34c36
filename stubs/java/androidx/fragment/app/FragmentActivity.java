// Stand-in for AndroidX's FragmentActivity; its fragments live in Android's own FragmentManager of the activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

	public FragmentManager getSupportFragmentManager() {
		return new FragmentManager(getFragmentManager());
	}

	/** Back first pops the fragment back stack; with nothing to pop it goes on as usual. */
	@Override
	public void onBackPressed() {
		if (getFragmentManager().isStateSaved() || !getFragmentManager().popBackStackImmediate()) {
			super.onBackPressed();
		}
	}

	/** Called when a fragment is attached to this activity. */
	public void onAttachFragment(Fragment fragment) {
	}

	@Override
	public void onAttachFragment(android.app.Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof Fragment.Host) {
			onAttachFragment(((Fragment.Host) fragment).fragment());
		}
	}
}
