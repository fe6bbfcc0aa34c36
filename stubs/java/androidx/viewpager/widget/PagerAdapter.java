// Stand-in for AndroidX's PagerAdapter; hands on to support-v4's android.support.v4.view.PagerAdapter.
package androidx.viewpager.widget;

public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
