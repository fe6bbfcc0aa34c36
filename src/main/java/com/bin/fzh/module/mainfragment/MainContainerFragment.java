/*
 * Work-area container that holds four page fragments in one frame and switches between them by
 * hiding and showing, not by replacing. getInstance hands out one shared instance. initValue adds
 * all four pages hidden and shows page 0, and initEvent then picks the starting tab from the
 * activity's "tab" extra. Each tab change hides every page, shows the chosen one, and sets the
 * title and head bar through the hosting BaseActivity.
 */
package com.bin.fzh.module.mainfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.base.WorkAreaFragment;
import com.bin.fzh.module.mainfragment.busi.DctionaryFragment;
import com.bin.fzh.module.mainfragment.busi.HomepageFragment;
import com.bin.fzh.module.mainfragment.busi.IndustryInfoFragment;
import com.bin.fzh.module.mainfragment.busi.MyCenterFragment;
import com.bin.fzh.view.MyTabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作区容器
 * 
 */
public class MainContainerFragment extends WorkAreaFragment implements
		MyTabWidget.OnSelectionChangedListener {
	private MyTabWidget tabWidget;
	public DctionaryFragment dictionaryFragment;
	public MyCenterFragment myCenterFragment;
	public IndustryInfoFragment industryInfoFragment;
	private FrameLayout workArea;
	/**
	 * Set in loadFragments and used by onSelectionChanged, so the pages must be loaded before any
	 * tab is selected.
	 */
	private FragmentManager fragmentManager;

	/**
	 * List index is the tab number: 0 home, 1 dictionary, 2 info, 3 my center. onSelectionChanged
	 * indexes it directly.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private boolean loadPending = true;
	public HomepageFragment homeFragment;

	/**
	 * One shared instance. Its fields and fragments list stay with it for every caller of
	 * getInstance until it is destroyed with its activity.
	 */
	private static MainContainerFragment instance = null;

	/**
	 * 单例模式
	 */
	public static MainContainerFragment getInstance() {
		// Checks again under the class lock, so two threads that both saw null still create only
		// one instance.
		if (instance == null) {
			synchronized (MainContainerFragment.class) {
				if (instance == null) {
					instance = new MainContainerFragment();
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("-----loadFragment---------------" + loadPending);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before delegating, so the superclass has the layout id when it builds the view.
		mLayoutId = R.layout.busi_main;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView() {
		tabWidget = (MyTabWidget) mVRoot.findViewById(R.id.tabs);
		workArea = (FrameLayout) mVRoot.findViewById(R.id.main_workarea);
	}

	public void setTabVisibility(int state) {
		tabWidget.setVisibility(state);
	}

	@Override
	protected void initValue() {
		loadFragments();
	}

	@Override
	protected void initEvent() {
		tabWidget.setSelectionChangedListener(this);
		
		// Defaults to 0 when the extra is absent. Out-of-range values are clamped, so 7 becomes 3
		// and -2 becomes 0, and onSelectionChanged never indexes past the four pages.
		int t = getActivity().getIntent().getIntExtra("tab", 0);
		if (t < 0) {
			t = 0;
		}
		if (t > 3) {
			t = 3;
		}
		tabWidget.setCurrentTab(t);
	}

	public void loadFragments() {

		if (loadPending) {

			// Pages are added through the activity's manager, which finds R.id.main_workarea by id
			// among the activity's views.
			fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			// 初始化四个页面
			if (null == homeFragment)
				homeFragment = new HomepageFragment();
			if (null == dictionaryFragment)
				dictionaryFragment = new DctionaryFragment();
			if (null == industryInfoFragment)
				industryInfoFragment = new IndustryInfoFragment();
			if (null == myCenterFragment)
				myCenterFragment = new MyCenterFragment();

			fragments.add(homeFragment);
			fragments.add(dictionaryFragment);
			fragments.add(industryInfoFragment);
			fragments.add(myCenterFragment);

			// 添加全部Fragment，初始隐藏
			for (int i = 0; i < fragments.size(); i++) {
				// All four are added and then hidden in one transaction. Later tab changes only
				// toggle visibility, so each page keeps its state.
				fragmentTransaction.add(R.id.main_workarea, fragments.get(i));
				fragmentTransaction.hide(fragments.get(i));
			}

			// 定位homeFragment
			fragmentTransaction.show(fragments.get(0));
			// commit is asynchronous, so the pages attach when the manager runs the transaction,
			// not on this line.
			fragmentTransaction.commit();
			// Added once: a view made again keeps the fragments it has.
			loadPending = false;
		}
	}

	/**
	 * Last selected tab index, updated on every selection.
	 */
	int currentTab;

	@Override
	public void onSelectionChanged(int selectedTab, boolean isClick) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		currentTab = selectedTab;

		// Every page is hidden first, including the one about to be shown, so exactly one stays
		// visible whatever was showing before.
		for (int i = 0; i < fragments.size(); i++) {
			fragmentTransaction.hide(fragments.get(i));
		}
		fragmentTransaction.show(fragments.get(selectedTab));
		fragmentTransaction.commit();

		switch (selectedTab) {
		case 0:
			showHead();
			setTitle("首页");
			break;
		case 1:
			showHead();
			setTitle("字典");
			break;
		case 2:
			showHead();
			setTitle("资讯");
			break;
		// The my-center tab hides the head bar; the other three tabs show it.
		case 3:
			setTitle("个人中心");
			hideHead();
			break;
		default:
			break;
		}

	}

	public void setTitle(int resId) {
		((BaseActivity) getActivity()).mTitle.setText(resId);
	}

	public void setTitle(String t) {
		((BaseActivity) getActivity()).mTitle.setText(t);
	}

	public void showHomeButton() {
		TextView btn = ((BaseActivity) getActivity()).getBtnHome();
		btn.setVisibility(View.VISIBLE);
		// The button's text serves as a state flag: "0" picks the normal edit icon and "1" the
		// selected one. Any other text leaves the background unchanged.
		if (btn.getText().equals("0")) {
			btn.setBackgroundResource(R.drawable.note_edit_nol);
		} else if (btn.getText().equals("1")) {
			btn.setBackgroundResource(R.drawable.note_edit_sel);
		}

	}

	public void showSettingButton() {
		TextView btn = ((BaseActivity) getActivity()).getBtnHome();
		btn.setVisibility(View.VISIBLE);
		btn.setBackgroundResource(R.drawable.center_setting);
	}

	public void hideHead() {
		((BaseActivity) getActivity()).setHeadVisable(false);
	}

	public void showHead() {
		((BaseActivity) getActivity()).setHeadVisable(true);
	}

	public void hideHomeButton() {
		((BaseActivity) getActivity()).getBtnHome().setVisibility(View.GONE);
	}

	// 不保存状态
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	// The next activity gets a new instance, not this one with the old activity's fragments.
	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}

}
