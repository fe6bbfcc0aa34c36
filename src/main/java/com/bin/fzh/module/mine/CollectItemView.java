/*
 * Builds one row of the favourites list: it inflates the row layout, shows the title and, when an
 * image path is present, loads that image from the host address. The content layout can be dragged
 * left to uncover the delete button; onTouchSwipe measures the drag in raw screen X and snaps open
 * or shut on release, keeping downX, swiping and isOpen across touch events. Tapping delete sends
 * a GET request whose reply comes back through onResultSuccess, which on success tells the owning
 * MyCollectActivity to reload its list. Tapping the row opens the detail screen only for type "1".
 */
package com.bin.fzh.module.mine;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bin.fzh.R;
import com.bin.fzh.bean.ReturnBean;
import com.bin.fzh.bean.Return_datum;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.f.request.HttpRequest;
import com.bin.fzh.net.request.callback.ResultCallback;
import com.bin.fzh.util.ImageOptions;
import com.bin.fzh.util.PrefUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.module.information.InformationDetailActivity;
import com.google.gson.Gson;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.HashMap;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的收藏列表条目
 */
public class CollectItemView extends RelativeLayout implements OnClickListener,
		ResultCallback {

	/*
	 * 收藏图片
	 */
	private ImageView collectImage;

	/*
	 * 收藏标题
	 */
	private TextView titleText;

	/*
	 * 删除
	 */
	private TextView deleteText;

	/**
	 * The entry this row shows; its collection_id serves both as the delete key and as the id
	 * passed to the detail screen.
	 */
	private Return_datum collectData;

	/*
	 * 活动
	 */
	private MyCollectActivity activity;

	/**
	 * Replaced with a new request on every delete tap; the callback comes back to this row.
	 */
	private HttpRequest netRequest;

	/*
	 * 当前view
	 */
	private LinearLayout contentLayout;

	/*
	 * 收藏类型
	 */
	private String collectType = "1";


	/**
	 * Raw screen X at ACTION_DOWN; moves are measured from it, so the row's own translation does
	 * not shift the reference point.
	 */
	private int downX;              //按下时x坐标
	/**
	 * Returned from onTouchSwipe: when true the touch is consumed, so the content layout's click
	 * does not fire after a drag.
	 */
	boolean swiping = false;        //是否SWIPE滑动

	/**
	 * True while the row rests at the open position, -deleteText width.
	 */
	boolean isOpen = false;         //菜单是否打开
	
	/**
	 * collectData and collectType must be set before initViews, which reads collectData at once.
	 */
	public CollectItemView(MyCollectActivity activity, Return_datum collectData,
			String type) {
		super(activity);
		this.collectData = collectData;
		collectType = type;
		initViews(activity);
	}

	private void initViews(MyCollectActivity activity) {
		this.activity = activity;
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		// attachToRoot is true, so the row layout becomes this view's child and the findViewById
		// calls below search it.
		layoutInflater.inflate(R.layout.my_collect_list_item, this, true);
		collectImage = (ImageView) findViewById(R.id.iv_collect);
		
		titleText = (TextView) findViewById(R.id.tv_collect_title);
		deleteText = (TextView) findViewById(R.id.tv_delect);
		deleteText.setOnClickListener(this);
		contentLayout = (LinearLayout) findViewById(R.id.ll_collect_item);
		contentLayout.setOnClickListener(this);
		// The listener sits on the content layout, so its translationX is what the swipe moves.
		contentLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return onTouchSwipe(view, motionEvent);
			}
		});
		ToastUtil.e("init","data:" + collectData.toString());
		titleText.setText(collectData.getTitle());
		// With an empty image path the image view is hidden; otherwise the path is appended to
		// HOST_URL.
		if (TextUtils.isEmpty(collectData.getImg())) {
			collectImage.setVisibility(View.GONE);
		} else {
			collectImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(SystemConst.HOST_URL + collectData.getImg(),
					collectImage,
					ImageOptions.create(R.color.default_bg_picture,
							R.color.default_bg_picture,
							R.color.default_bg_picture, false, true, true));
		}
	}

	/**
	 * 触摸删除
	 */
	protected boolean onTouchSwipe(View v, MotionEvent event) {
		// Read on each event; it is 0 until the delete text has been laid out.
		int deleteviewWidth = deleteText.getWidth();    //删除菜单的宽度
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getRawX();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				float x = v.getTranslationX();
				// Snap rule, with a width of 200: a release between 0 and -99 animates back to 0
				// and clears both flags when the animation ends. A release between -100 and -199
				// animates to -200 and marks the row open. At exactly -200 (open and not dragged)
				// neither branch runs and the row stays open.
				if (x <= 0 && x > -(deleteviewWidth / 2)) {
					ObjectAnimator oa = ObjectAnimator.ofFloat(v, "translationX", new float[]{x, 0}).setDuration(100);
					oa.start();
					oa.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animator) {

						}

						@Override
						public void onAnimationEnd(Animator animator) {
							isOpen = false;
							swiping = false;
						}

						@Override
						public void onAnimationCancel(Animator animator) {
							isOpen = false;
							swiping = false;
						}

						@Override
						public void onAnimationRepeat(Animator animator) {

						}
					});
				}
				if (x <= -(deleteviewWidth / 2) && x > -deleteviewWidth) {
					float offX = v.getTranslationX();
					ObjectAnimator oa = ObjectAnimator.ofFloat(v, "translationX", new float[]{offX, -deleteviewWidth}).setDuration(100);
					oa.start();
					swiping = true;
					isOpen = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Example with a width of 200: when open, a 50px drag right sets -150. When
				// closed, a 50px drag left sets -50. Drags of 200 or more are ignored.
				int moveX = (int) (event.getRawX() - downX);
				if (isOpen) {

					if (moveX > 0 && moveX < deleteviewWidth) {
						v.setTranslationX(moveX - deleteviewWidth);
						swiping = true;
					}
				} else {
					if (moveX < 0 && Math.abs(moveX) < deleteviewWidth) {
						v.setTranslationX(moveX);
						swiping = true;
					}
				}
				break;
		}
		return swiping;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_delect:// 删除
			// The delete request sends the customer id stored in preferences under "id", the
			// entry's collection_id and the row type.
			HashMap<String, String> params = new HashMap<>();
			params.put("customer_id",
					PrefUtil.getString(activity,"id", ""));
			params.put("collection_id", collectData.getCollection_id());
			params.put("type", collectType);

			netRequest = new HttpRequest(activity);
			netRequest.setResultListener(CollectItemView.this);
			netRequest.sendWithParams(
					HttpMethod.GET,
			    SystemConst.COLLECT_DEL_OR_CLEAR_URL,
			    params);

			break;
		case R.id.ll_collect_item:// 跳转到具体的
				// Only type "1" rows navigate; a tap on any other type does nothing.
				if ("1".equals(collectType)) {
					Intent intent = new Intent(activity,
							InformationDetailActivity.class);
					intent.putExtra("id", collectData.getCollection_id());
					activity.startActivity(intent);
				}

			break;

		default:
			break;
		}

	}

	@Override
	public void onResultSuccess(String result) {
		// The reply is parsed as a ReturnBean. A codeState of 1 shows a success toast and reloads
		// the list; any other state shows the server message. Parse exceptions are only printed.
		ToastUtil.e("onResultSuccess", "删除收藏：" + result);
		Gson gson = new Gson();

		try {
			ReturnBean returnbean = gson.fromJson(result, ReturnBean.class);
			if (returnbean != null && returnbean.getMessage() != null) {
				if (returnbean.getCodeState() == 1) {
					ToastUtil.showToast(activity,
							activity
									.getString(R.string.toast_collect_del_success));
					activity.loadCollectList();
				} else {
					ToastUtil.showToast(activity, returnbean.getMessage());
				}
			} else {
				ToastUtil.showToast(activity, returnbean.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Failure and cancellation are ignored, so a failed delete shows no message.
	 */
	@Override
	public void onResultFail(String msg) {

	}

	@Override
	public void onResultCancelled() {

	}

}
