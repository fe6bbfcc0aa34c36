/*
 * Main screen that hosts four fragments in a BnvViewPager above a BottomNavigationView and keeps
 * the checked tab, the visible page and the header title in step. A tap runs through
 * onNavigationItemSelected, which moves the pager. A swipe runs through pageChangeListener, which
 * checks the matching tab. Both end in setHomePageTitle. initView creates the pager and its
 * adapter, and initEvent attaches listeners to those same views, so initEvent relies on initView
 * having run first. The activity also hands SSO results to the share controller and needs two back
 * presses within two seconds to exit.
 */
package com.bin.fzh.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bin.fzh.R;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.util.DensityUtil;
import com.bin.fzh.module.mainfragment.busi.DctionaryFragment;
import com.bin.fzh.module.mainfragment.busi.HomepageFragment;
import com.bin.fzh.module.mainfragment.busi.IndustryInfoFragment;
import com.bin.fzh.module.mainfragment.busi.MyCenterFragment;
import com.bin.fzh.view.BnvViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

public class MainActivity extends BaseActivity implements View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {
	private static final String TAG = "MainActivity";

	public static boolean isdrawerOpen = false;
	/**
	 * Time of the last back press that showed the exit hint. Starting at 0 means the first press
	 * is always more than 2000 ms after it, so the first press only shows the hint.
	 */
	private long exitTime = 0;// 判断返回键

	// 友盟分享
	UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");


	// 控件申明
	private BnvViewPager viewPager;
	private BottomNavigationView bottomNavigationView;
	/**
	 * Tab checked by the last onPageSelected call. It is null until the first page change, and
	 * until then item 0 is taken as the checked one.
	 */
	private MenuItem menuItem;

	//设置fragment
	private HomepageFragment homepageFragment;
	private IndustryInfoFragment industryInfoFragment;
	private DctionaryFragment dctionaryFragment;
	private MyCenterFragment settingFragment;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_mainnew);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initView() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE); // "this" 是Activity
		View v = getCurrentFocus(); // 返回当前拥有 Focus 的 View，只查找当前 Activity
		if (v != null) { // 如果有 View 拥有 Focus，就隐藏键盘
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		setHeadVisable(true);
		//findview
		viewPager = (BnvViewPager) findViewById(R.id.viewpager);
		bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);

		//设置标题
		mTitle.setText("首页");

		BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);

		//设置ViewPager适配器
		setupViewPager(viewPager);
	}

	@Override
	protected void initHeadView() {
		super.initHeadView();
		ivBack.setVisibility(View.GONE);
	}

	@Override
	protected void initValue() {
		// Registers the Sina SSO handler on the share controller, so that onActivityResult can
		// later look it up by request code.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());//友盟
	}

	@Override
	protected void initEvent() {
		//底部导航点击事件设置
		bottomNavigationView.setOnNavigationItemSelectedListener(this);

		//viewpager
		viewPager.addOnPageChangeListener(pageChangeListener);


	}

	/**
	 * 传递展示页面
	 * @param viewPager
	 */
	private void setupViewPager(ViewPager viewPager) {
		// Pages are added as home, dictionary, industry info, my center, which fixes indices 0 to
		// 3. onNavigationItemSelected and setHomePageTitle rely on these indices, so changing this
		// order means changing those switches as well.
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		adapter.addFragment(HomepageFragment.newInstance());
		adapter.addFragment(DctionaryFragment.newInstance());
		adapter.addFragment(IndustryInfoFragment.newInstance());
		adapter.addFragment(MyCenterFragment.newInstance());
		viewPager.setAdapter(adapter);
	}

	//底部导航的监听事件
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		// Menu ids map to page indices by adapter order, not by their place in the menu: item_info
		// goes to page 2 and item_lib to page 1.
		switch (item.getItemId()) {
			case R.id.item_home:
				viewPager.setCurrentItem(0);//直接到首页
				setHomePageTitle(0);
				break;
			case R.id.item_info:
				viewPager.setCurrentItem(2);//直接到发现界面
				setHomePageTitle(2);
				break;

			case R.id.item_lib:
				viewPager.setCurrentItem(1);//直接到词典界面
				setHomePageTitle(1);
				break;

			case R.id.item_my:
				viewPager.setCurrentItem(3);//直接到我的个人中心界面
				setHomePageTitle(3);
				break;

		}
		// Returning false tells BottomNavigationView not to mark the tapped item as selected. The
		// checked state is set in onPageSelected instead, which runs when setCurrentItem changes
		// the page.
		return false;
	}

	/**
	 * 设置对应的全局标题
	 */
	private void setHomePageTitle(int position) {
		// Every page change, whether from a tap or a swipe, closes the soft keyboard before the
		// title is set.
		DensityUtil.hideSoftInput(this);
		switch (position) {
			case 0:
				mTitle.setText("首页");
				break;
			case 1:
				mTitle.setText("字典");
				break;
			case 2:
				mTitle.setText("发现");
				break;
			case 3:
				mTitle.setText(getString(R.string.top_title_center));
				break;
			// Any index outside 0 to 3 falls back to the home title.
			default:
				mTitle.setText("首页");
				break;
		}
	}


	@Override
	protected void setRightBtn() {
		super.setRightBtn();
	}

	//管理viewpager的滑动事件
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		// Unchecks the previously checked item. On the first call this is item 0, which is checked
		// initially. Then it checks the item at the page index and sets the page's title, so a
		// swipe shows the same as a tap. This assumes menu index i belongs to page i.
		@Override
		public void onPageSelected(int position) {
			if (menuItem != null) {
				menuItem.setChecked(false);
			} else {
				bottomNavigationView.getMenu().getItem(0).setChecked(false);
			}
			menuItem = bottomNavigationView.getMenu().getItem(position);
			menuItem.setChecked(true);
			setHomePageTitle(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at t=10000 with exitTime 0 is 10000 ms later, so the toast shows
			// and exitTime becomes 10000. A second press at t=11500 is only 1500 ms later, so the
			// else branch finishes the activity.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// After finish(), the whole process is ended, so statics such as
				// Assistant.mContext start fresh on the next launch.
				System.exit(0);
			}
			// Consuming both branches keeps the default back handling from closing the activity on
			// the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 友盟分享
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/**
		 * 根据requestCode获取对应的SsoHandler
		 */
		UMSsoHandler ssoHandler = mController.getConfig()
				.getSsoHandler(requestCode);
		System.out.println("===========LoginActivity -- Activity====回调-----------");
		// The handler is null when the request code belongs to no registered SSO handler. Such
		// results are left to super only.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}
}
