/*
 * Shows a swipeable set of four full-screen guide images with a row of indicator dots, and an
 * enter button that appears on the last page. onCreate runs initViews, initPages and initListeners
 * in that order, so the pager and button are found before the pages are filled and the listener is
 * attached. initPages builds one ImageView per guideImages entry, sets the adapter, binds the dots
 * and calls WordDatabaseLoader.copyDatabaseIfMissing. onPageSelected feeds setCurrentDot, which
 * keeps currentPage, the dots and the button in step. The button either just closes the guide or
 * opens MainActivity and records in preferences that the first launch is over.
 */
package com.bin.fzh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bin.fzh.R;
import com.bin.fzh.adapter.GuidePagerAdapter;
import com.bin.fzh.database.WordDatabaseLoader;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.main.MainActivity;

import java.util.ArrayList;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

	/**
	 * Replaced in onCreate by the "FROM" extra, which is null when the intent lacks it, so the
	 * click handler checks for null.
	 */
	private String from = "";

	/* 引导图片资源 */
	private static final int[] guideImages = { R.drawable.biz_ad_new_version1_img0,
			R.drawable.biz_ad_new_version1_img1, R.drawable.biz_ad_new_version1_img2,
			R.drawable.biz_ad_new_version1_img3 };

	/* page滑动的指示点 */
	private ImageView dots[];

	/* 当前页面 */
	private int currentPage;

	private ViewPager viewPager;

	private GuidePagerAdapter adapter;

	private ArrayList<View> pageViews;

	private Button enterButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);

		initViews();
		initPages();
		initListeners();

		// Read after the listener is attached, which is fine because the listener reads this field
		// only when the button is clicked.
		from = getIntent().getStringExtra("FROM");
	}

	/**
	 * 初始化界面
	 */
	protected void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		enterButton = (Button) findViewById(R.id.btn_into);
	}

	/**
	 * 初始化pager
	 */
	protected void initPages() {
		pageViews = new ArrayList<View>();
		adapter = new GuidePagerAdapter(pageViews);

		// 初始化pager
		initPageViews();

		WordDatabaseLoader.copyDatabaseIfMissing(this);
	}

	/**
	 * 初始化listener事件
	 */
	protected void initListeners() {
		enterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With FROM equal to "SETING" the guide only closes and returns to its caller,
				// leaving the first-launch flag untouched.
				if (from != null && from.equals("SETING")) {
					GuideActivity.this.finish();
				} else {
					IntentUtil.startActivity(GuideActivity.this, MainActivity.class);
					GuideActivity.this.finish();
					// finish() does not end this method, so the preference is still written after
					// the activity is told to close.
					markFirstLaunchDone();
				}

			}
		});
	}

	/**
	 * 初始化pageviews
	 */
	private void initPageViews() {
		int mImageResourceId = 0;
		// 动态创建ImageView并添加到ViewPager控件中
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// The adapter already holds pageViews, so the views added here show up once setAdapter
		// runs below.
		for (int i = 0; i < guideImages.length; i++) {
			ImageView view = new ImageView(this);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setLayoutParams(mParams);
			mImageResourceId = guideImages[i];
			view.setImageResource(mImageResourceId);
			pageViews.add(view);
		}

		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		initDots();
	}

	/**
	 * 初始化指示点
	 */
	private void initDots() {
		// Dots are not created here but taken from the existing children of R.id.ll by index, so
		// that layout needs at least guideImages.length ImageView children, in page order.
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

		dots = new ImageView[guideImages.length];

		// 循环取得小点图片
		for (int i = 0; i < guideImages.length; i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setPadding(30, 0, 30, 0);
			dots[i].setEnabled(true);// 都设为灰色
			dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
		}

		// Starts at 0 to match the pager's first page.
		currentPage = 0;
		dots[currentPage].setEnabled(false);// 设置为白色，即选中状态
	}

	/**
	 * 设置当前页面的圆点
	 * 
	 * @param position
	 */
	private void setCurrentDot(int position) {
		// Rejects indexes outside the pages and a re-selection of the current page; with four
		// images, 3 passes and 4 returns at once.
		if (position < 0 || position > guideImages.length - 1 || currentPage == position)
			return;

		dots[position].setEnabled(false);
		// currentPage still holds the old page here, so the old dot is reset before the field
		// moves on.
		dots[currentPage].setEnabled(true);

		currentPage = position;

		// The button shows only on the last page (index 3 of 4), and swiping back hides it again.
		if (position == guideImages.length - 1) {
			enterButton.setVisibility(View.VISIBLE);
		} else {
			enterButton.setVisibility(View.GONE);
		}
	}

	// 当滑动状态改变时调用
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	// 当前页面被滑动时调用
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// 当新的页面被选中时调用
	@Override
	public void onPageSelected(int position) {
		// 设置底部小点选中状态
		setCurrentDot(position);
	}

	/**
	 * 标记第一次启动
	 */
	private void markFirstLaunchDone() {
		// Writes isFirstIn = false into the private "welcome" file; commit() writes synchronously
		// and its result is ignored.
		SharedPreferences sp = getSharedPreferences("welcome", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isFirstIn", false);
		editor.commit();
	}

}
