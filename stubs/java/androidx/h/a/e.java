// Stand-in for AndroidX's FragmentActivity under its obfuscated name; its fragments live in Android's own FragmentManager of the activity.
package androidx.h.a;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class e extends Activity {

	public i getSupportFragmentManager() {
		return new i(getFragmentManager());
	}

	/** Back first pops the fragment back stack; with nothing to pop it goes on as usual. */
	@Override
	public void onBackPressed() {
		if (getFragmentManager().isStateSaved() || !getFragmentManager().popBackStackImmediate()) {
			super.onBackPressed();
		}
	}

	/** Called when a fragment is attached to this activity. */
	public void onAttachFragment(d fragment) {
	}

	@Override
	public void onAttachFragment(android.app.Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof Fragment.Host && ((Fragment.Host) fragment).fragment() instanceof d) {
			onAttachFragment((d) ((Fragment.Host) fragment).fragment());
		}
	}
}
