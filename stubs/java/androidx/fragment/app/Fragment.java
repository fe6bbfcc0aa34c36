// Stand-in for AndroidX's Fragment: each fragment rides on an android.app.Fragment (Host) that Android's own FragmentManager adds, replaces, shows, hides and stacks.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;


public class Fragment {

	private Host host;

	Host host() {
		if (host == null) {
			host = new Host(this);
		}
		return host;
	}

	public FragmentActivity getActivity() {
		return (FragmentActivity) host().getActivity();
	}

	public Context getContext() {
		return host().getContext();
	}

	public Resources getResources() {
		return host().getResources();
	}

	public String getString(int resId) {
		return host().getString(resId);
	}

	public String getString(int resId, Object... formatArgs) {
		return host().getString(resId, formatArgs);
	}

	public View getView() {
		return host().getView();
	}

	public FragmentManager getFragmentManager() {
		return new FragmentManager(host().getFragmentManager());
	}

	public FragmentManager getChildFragmentManager() {
		return new FragmentManager(host().getChildFragmentManager());
	}

	public Bundle getArguments() {
		return host().getArguments().getBundle(Host.ARGUMENTS);
	}

	public void setArguments(Bundle args) {
		host().getArguments().putBundle(Host.ARGUMENTS, args);
	}

	public void startActivity(Intent intent) {
		host().startActivity(intent);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		host().startActivityForResult(intent, requestCode);
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroyView() {
	}

	public void onDestroy() {
	}

	public void onHiddenChanged(boolean hidden) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * The framework fragment that carries a Fragment: it hands each callback on. Its arguments
	 * hold the fragment's class and arguments, so a host that the framework restores makes its
	 * fragment again.
	 */
	public static class Host extends android.app.Fragment {

		static final String CLASS = "androidx:fragment";
		static final String ARGUMENTS = "androidx:arguments";

		private Fragment fragment;

		public Host() {
		}

		Host(Fragment fragment) {
			this.fragment = fragment;
			Bundle args = new Bundle();
			args.putString(CLASS, fragment.getClass().getName());
			setArguments(args);
		}

		/** The framework fragment that carries the given fragment. */
		public static Host of(Fragment fragment) {
			return fragment.host();
		}

		public Fragment fragment() {
			return fragment;
		}

		@Override
		public void onAttach(Context context) {
			super.onAttach(context);
			if (fragment == null) {
				try {
					// A fragment that the framework restores is rebuilt through its public
					// no-argument constructor. If that fails, this stub throws a plain
					// RuntimeException, where AndroidX throws Fragment.InstantiationException.
					fragment = (Fragment) Class.forName(getArguments().getString(CLASS)).newInstance();
				} catch (ReflectiveOperationException ex) {
					throw new RuntimeException(ex);
				}
				fragment.host = this;
			}
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			fragment.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return fragment.onCreateView(inflater, container, savedInstanceState);
		}

		@Override
		public void onStart() {
			super.onStart();
			fragment.onStart();
		}

		@Override
		public void onResume() {
			super.onResume();
			fragment.onResume();
		}

		@Override
		public void onPause() {
			fragment.onPause();
			super.onPause();
		}

		@Override
		public void onStop() {
			fragment.onStop();
			super.onStop();
		}

		@Override
		public void onDestroyView() {
			fragment.onDestroyView();
			super.onDestroyView();
		}

		@Override
		public void onDestroy() {
			fragment.onDestroy();
			super.onDestroy();
		}

		@Override
		public void onHiddenChanged(boolean hidden) {
			fragment.onHiddenChanged(hidden);
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			fragment.onSaveInstanceState(outState);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		public boolean onContextItemSelected(MenuItem item) {
			return fragment.onContextItemSelected(item);
		}
	}
}
