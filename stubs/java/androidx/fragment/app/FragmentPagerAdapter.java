// Stand-in for AndroidX's FragmentPagerAdapter: each page is a fragment added to the pager in the given FragmentManager, detached when the pager lets it go and attached again when it comes back.
package androidx.fragment.app;

import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {

	private final android.app.FragmentManager manager;
	private FragmentTransaction transaction;

	public FragmentPagerAdapter(FragmentManager fm) {
		manager = fm.manager;
	}

	/** The fragment of the given page; asked once per page. */
	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (transaction == null) {
			transaction = manager.beginTransaction();
		}
		String tag = "page:" + container.getId() + ":" + position;
		Fragment.Host host = (Fragment.Host) manager.findFragmentByTag(tag);
		if (host != null) {
			transaction.attach(host);
			return host.fragment();
		}
		Fragment fragment = getItem(position);
		transaction.add(container.getId(), Fragment.Host.of(fragment), tag);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = manager.beginTransaction();
		}
		transaction.detach(Fragment.Host.of((Fragment) object));
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			transaction.commitNowAllowingStateLoss();
			transaction = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
