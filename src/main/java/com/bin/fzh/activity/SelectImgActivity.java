/*
 * Lets the user pick one local JPEG or PNG image while browsing by folder, or take a new photo,
 * and hands the chosen path back to the caller. initView starts a background MediaStore scan that
 * groups images by parent folder, counts each folder's files and picks the fullest folder. The
 * handler then fills the grid from that folder on the main thread and builds the folder popup.
 * Picking a folder in the popup refills the grid through onDirSelected. Grid position 0 is the
 * camera entry, and the other cells toggle a single selection kept in selectedPaths, which the
 * header button returns. A camera shot is downscaled and recompressed toward 100 KB over the
 * camera's file, and is returned only when the caller's "from" extra is "personInfo".
 */
package com.bin.fzh.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bin.fzh.R;
import com.bin.fzh.viewholder.CommonAdapter;
import com.bin.fzh.viewholder.ViewHolder;
import com.bin.fzh.base.BaseActivity;
import com.bin.fzh.data.SystemConst;
import com.bin.fzh.util.IntentUtil;
import com.bin.fzh.util.ToastUtil;
import com.bin.fzh.view.dir.DirInfo;
import com.bin.fzh.view.dir.DirPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 按目录浏览本地图片并单选一张，或调用相机拍照
 */
public class SelectImgActivity extends BaseActivity implements
        DirPopupWindow.OnDirSelectedListener {
	private GridView gridView;
	private ImageGridAdapter gridAdapter;
	private TextView dirNameView;
	private TextView imageCountView;

	private ProgressDialog loadingDialog;

	/**
	 * Folder whose images fill the grid; the scan sets it to the folder with the most images, and
	 * onDirSelected replaces it.
	 */
	private File currentDir;
	/**
	 * Largest per-folder count seen so far in the scan; a folder replaces currentDir only with a
	 * strictly larger count, so on a tie the folder met first wins.
	 */
	private int maxDirImageCount;

	private RelativeLayout bottomLayout;
	private int screenHeight;
	private DirPopupWindow dirPopup;

	/**
	 * File names shown by the grid, relative to the current folder; element 0 is the placeholder
	 * "0" that binds as the camera cell.
	 */
	private List<String> imageNames = new ArrayList<>();

	/**
	 * Maps each scanned image path to its file Uri; a path seen twice keeps one entry.
	 */
	public HashMap<String, Uri> uriByPath = new HashMap<String, Uri>();
	/**
	 * Parent folders already turned into a DirInfo during the scan, so each folder is counted
	 * once; set to null when the scan ends.
	 */
	private HashSet<String> scannedDirs = new HashSet<String>();
	private List<DirInfo> dirInfos = new ArrayList<DirInfo>();
	private View clickedView;
	private View selectedView;
	/**
	 * Matched in onActivityResult's switch, so it must stay a compile-time constant.
	 */
	private final int cameraRequestCode = 2; // 拍照请求码
	private final int resultCodeOk = 11; // 返回给调用方的结果码
	private final int defaultMode = 1;
	private Uri imageUri; // 相机拍照输出位置
	/**
	 * Reused both for the image cache folder and, after a camera tap, for the target photo file
	 * inside it.
	 */
	private File cacheDir;
	String imageName;
	// 来源
	private String fromSource = "";

	/**
	 * Sum of the per-folder counts over every distinct folder, shown under the grid after the
	 * scan.
	 */
	int totalImageCount = 0;
	private String imagePath;
	public ArrayList<String> selectedPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.layout_selecticon);
		// Screen height is kept so showDirPopup can size the popup relative to it.
		final DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenHeight = outMetrics.heightPixels;
	}

	@Override
	protected void initView() {
		gridView = (GridView) findViewById(R.id.id_gridView);
		dirNameView = (TextView) findViewById(R.id.id_choose_dir);
		imageCountView = (TextView) findViewById(R.id.id_total_count);
		bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
		// 第一格为拍照入口
		imageNames.add("0");
		// getExtras() must be non-null, so callers have to start this screen with extras; the
		// "from" value decides in onActivityResult whether a photo is returned.
		fromSource = getIntent().getExtras().getString("from");
		// Starts the scan after the placeholder is in place, so the names added by showImages land
		// after position 0.
		loadImages();
	}

	@Override
	protected void initValue() {
	}

	protected void initHeadView() {
		super.initHeadView();
		this.setHeadVisable(true);
		this.mTitle.setText("选择图片");
		btnHome.setText("完成");
		btnHome.setVisibility(View.VISIBLE);
		btnHome.setBackgroundResource(0);
		btnHome.setTextColor(getResources().getColor(R.color.white_text_color));
	}

	protected void showDirPopup() {
		// Two thirds of the screen height, truncated: a 1920-pixel screen gives 1920 × 0.667 =
		// 1280.64, so 1280.
		int height = (int) (screenHeight * 0.667);
		List<DirInfo> dirs = dirInfos;
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_dir, null);
		// Only builds the popup; the bottom bar's click listener in initEvent shows it, and so
		// relies on this having run after the scan.
		dirPopup = new DirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, height, dirs, contentView);
		dirPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the 0.3 dim applied when the popup was shown.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		dirPopup.setOnDirSelectedListener(this);
	}

	protected void showImages() {
		// currentDir stays null when no scanned image had a parent folder holding at least one
		// counted file.
		if (currentDir == null) {
			Toast.makeText(getApplicationContext(), "心碎了，一张图片没扫描到", Toast.LENGTH_SHORT).show();
			return;
		}
		// Appends every name that list() returns for the folder, after the camera placeholder;
		// unlike onDirSelected, no extension filter is applied here.
		imageNames.addAll(Arrays.asList(currentDir.list()));
		gridAdapter = new ImageGridAdapter(getApplicationContext(), imageNames, R.layout.grid_item, currentDir.getAbsolutePath());
		gridView.setAdapter(gridAdapter);
		// Shows the total over all folders, not the count of the folder on screen.
		imageCountView.setText(totalImageCount + "张");
	}

	@Override
	protected void initEvent() {
		bottomLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dirPopup.setAnimationStyle(R.style.anim_popup_dir);
				dirPopup.showAsDropDown(bottomLayout, 0, 0);
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Dims the rest of the window to 30% opacity while the popup is open; onDismiss
				// restores it.
				lp.alpha = 0.3f;
				getWindow().setAttributes(lp);
			}
		});
	}

	@Override
	protected void setRightBtn() {
		// selectedPaths holds at most one path. The result carries it under "path" with result
		// code 11.
		if (selectedPaths.size() != 0) {
			Intent intent = new Intent();
			ToastUtil.logInfo("personInfo", "拍照personInfo图片");
			intent.putExtra("path", selectedPaths.get(0));
			setResult(resultCodeOk, intent);
			finish();
		} else {
			ToastUtil.showToast(activity, "请选择图片！");
		}
	}

	private void loadImages() {
		// Without mounted external storage no scan starts and the handler never fires, so the grid
		// and popup stay unbuilt.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		// Dismissed by the handler once the scan thread posts its message.
		loadingDialog = ProgressDialog.show(this, null, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver cr = SelectImgActivity.this.getContentResolver();
				// Selects JPEG and PNG rows ordered by modification time, oldest first.
				Cursor cur = cr.query(imageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg", "image/png" },
						MediaStore.Images.Media.DATE_MODIFIED);
				String firstImagePath = null;
				while(cur.moveToNext()) {
					String path = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
					Uri uri = Uri.fromFile(new File(path));
					uriByPath.put(path, uri);
					if (firstImagePath == null) {
						firstImagePath = path;
					}
					// Images are grouped by their parent folder; a file without a parent is
					// skipped.
					File parentFile = new File(path).getParentFile();
					if (parentFile == null) {continue;}
					String dirPath = parentFile.getAbsolutePath();
					DirInfo dirInfo;
					// Only the first image met in a folder creates its DirInfo, so firstImage is
					// that folder's earliest row in this cursor order.
					if(scannedDirs.contains(dirPath)) {continue;}
					else {
						scannedDirs.add(dirPath);
						dirInfo = new DirInfo();
					}
					dirInfo.setPath(dirPath);
					dirInfo.setFirstImage(path);
					int imageCount = 0;
					try {
						// Counts files by a case-sensitive name suffix, so a name ending in .JPG
						// is not counted; if list() returns null, the exception is swallowed and
						// the count stays 0.
						imageCount = parentFile.list(new FilenameFilter() {
							@Override
							public boolean accept(File dir, String filename) {
								return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
							}
						}).length;}catch (Exception e){}
					totalImageCount += imageCount;
					dirInfo.setCount(imageCount);
					dirInfos.add(dirInfo);
					// Example: folders with 12, 40 and 40 images leave currentDir on the first
					// 40-image folder.
					if (imageCount > maxDirImageCount) {
						maxDirImageCount = imageCount;
						currentDir = parentFile;
					}
				}
				cur.close();
				// Releases the set before handing over to the main thread; the null check in
				// onDestroy tolerates this.
				scannedDirs = null;
				// Any message makes the handler build the grid and popup; the value itself is not
				// inspected.
				handler.sendEmptyMessage(272);
			}
		}).start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and can touch views, which the scan thread must not.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A scan that ends after the screen has gone shows nothing.
			if (isDestroyed()) {
				return;
			}
			loadingDialog.dismiss();
			showImages();
			// The popup is built from dirInfos only now, after the scan has filled it.
			showDirPopup();
		};
	};

	@Override
	public void onDirSelected(DirInfo dir) {
		currentDir = new File(dir.getPath());
		// Resets the grid to just the camera placeholder before adding the new folder's files.
		if(imageNames.size()>0){imageNames.clear();imageNames.add("0");}
		// Uses the same suffix filter as the scan's count, so the list matches dir.getCount()
		// unless the folder has changed since the scan.
		imageNames.addAll(Arrays.asList(currentDir.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
			}
		})));
		// A new adapter carries the new folder path that each cell uses to build its file path.
		gridAdapter = new ImageGridAdapter(getApplicationContext(), imageNames, R.layout.grid_item,
				currentDir.getAbsolutePath());
		gridView.setAdapter(gridAdapter);
		imageCountView.setText(dir.getCount() + "张");
		dirNameView.setText(dir.getName());
		dirPopup.dismiss();
	}

	class ImageGridAdapter extends CommonAdapter {
		/**
		 * Folder prepended to each item name to form the file path used for loading and for
		 * selection.
		 */
		private String imageDir;
		@Override
		public void convert(ViewHolder holder, Object item) {
			bindItem(holder, (String) item);
		}

		public ImageGridAdapter(Context context, List<String> datas, int itemLayoutId, String imageDir) {
			super(context, datas, itemLayoutId);
			this.imageDir = imageDir;
		}

		public void bindItem(final ViewHolder holder, final String item) {
			// Resets the cell to the placeholder first, since the holder's view may still show an
			// earlier item.
			holder.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
			final ImageView imageImg = (ImageView) holder.findView(R.id.id_item_image);
			final ImageView itemImage = (ImageView) holder.findView(R.id.id_item_image);
			final ImageView selImg = (ImageView) holder.findView(R.id.id_item_select);
			// Position 0 is the camera placeholder; it shows a camera icon and no selection
			// marker.
			if (holder.getPosition() == 0) {
				holder.setImageResource(R.id.id_item_image, R.drawable.img_cameras_new);
				holder.findView(R.id.id_item_select).setVisibility(View.GONE);
			} else {
				selImg.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("file://" + this.imageDir + "/" + item, imageImg);
			}
			itemImage.setColorFilter(null);
			itemImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cache folder is created on every tap, whether on the camera cell or on
					// an image.
					String curIconImg = SystemConst.IMAGE_CACHE;
					cacheDir = new File(curIconImg);
					if (!cacheDir.exists()) {cacheDir.mkdirs();}
					if (holder.getPosition() == 0) {Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						if (!IntentUtil.isAvailable(SelectImgActivity.this.activity, intent)) {
							IntentUtil.showToast(SelectImgActivity.this.activity, "无法调用相机相关应用");return;}
						// Names the photo by the tap time to the second: 14 digits plus ".jpeg".
						SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
						imageName = format.format(new Date()) + ".jpeg";
						cacheDir = new File(curIconImg, imageName);
						// Plain concatenation: imagePath names the same file as cacheDir only when
						// IMAGE_CACHE ends with a separator.
						imagePath = curIconImg+ imageName;
						imageUri = Uri.fromFile(cacheDir);
						if (Build.VERSION.SDK_INT >= 24) {
							imageUri = FileProvider.getUriForFile(SelectImgActivity.this, "com.bin.fzh.fileprovider", cacheDir);}
						startCamera(SelectImgActivity.this, imageUri, cameraRequestCode);
					}else{
						imageName = item;
						imagePath = imageDir + "/" + imageName;
						clickedView = holder.getItemView();
						// Tapping the cell that is already selected clears the selection, leaving
						// nothing to return.
						if (selectedPaths.contains(imageDir + "/" + item)){
							selectedPaths.clear();
							selImg.setImageResource(R.drawable.img_noselect);
							itemImage.setColorFilter(null);
					} else {
						// selectedView is the item view of the previous selection; its marker and
						// tint are reset so only one cell looks selected.
						if (selectedView != null) {
							ImageView lastImg = (ImageView) selectedView.findViewById(R.id.id_item_image);
							ImageView lastSelImg = (ImageView) selectedView.findViewById(R.id.id_item_select);
							lastSelImg.setImageResource(R.drawable.img_noselect);
							lastImg.setColorFilter(null);	}
						selectedView = clickedView;
						selectedPaths.clear();
						selectedPaths.add(imageDir + "/" + item);
						selImg.setImageResource(R.drawable.img_select);
						itemImage.setColorFilter(Color.parseColor("#77000000"));
					}
				}}
			});
		}
	}


	/**
	 * Asks the camera to write its image to imageUri; the outcome arrives in onActivityResult
	 * under the given code.
	 */
	public static void startCamera(Activity act, Uri imageUri, int code) {
		Intent cameraIntent = new Intent();
		if (Build.VERSION.SDK_INT >= 24) {
			// Grants the receiving camera app read access to the content Uri.
			cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);}
		cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		act.startActivityForResult(cameraIntent, code);
	}

	private Bitmap decodeScaledBitmap(String bitmapPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the dimensions, so bitmap is null here.
		opts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath, opts);
		opts.inJustDecodeBounds = false;
		int scale = 1;
		// Bounds are 480 px wide for landscape and 800 px high for portrait, truncated: 3000×2000
		// gives 6.25, so 6; 1080×1920 gives 2.4, so 2. Square images keep scale 1.
		if (opts.outWidth > opts.outHeight && opts.outWidth > 480f) {
			scale = (int) (opts.outWidth / 480f);
		} else if (opts.outWidth < opts.outHeight && opts.outHeight > 800f) {
			scale = (int) (opts.outHeight / 800f);
		}
		opts.inSampleSize = (scale <= 0) ? 1 : scale;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		ToastUtil.logDebug("BitmapFactory  bitmap befor-->" + bitmap);
		// The second pass decodes the pixels at the chosen sample size.
		bitmap = BitmapFactory.decodeFile(bitmapPath, opts);
		ToastUtil.logDebug("BitmapFactory  bitmap-->" + bitmap);
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ToastUtil.logDebug("onDestroy-- 拍照我给-- " + " >onDestroy");
		ToastUtil.logDebug(" onDestroy  strImgPath-->" + imagePath);
		// Clears the activity's references once it is destroyed; the handler's isDestroyed check
		// keeps a late scan from using them.
		if (null != imageNames) {
			imageNames = null;}
		if (null != loadingDialog) {
			loadingDialog = null;}
		if (null != uriByPath) {
			uriByPath = null;}
		if (null != scannedDirs) {
			scannedDirs = null;}
		if (null != dirInfos) {
			dirInfos = null;}
		if (null != currentDir) {
			currentDir = null;}
		if (null != dirPopup) {
			dirPopup = null;}
		if(null != gridAdapter){
			gridAdapter = null;}
		if (null != imageUri) {
			imageUri = null;}
		if (null != cacheDir) {
			cacheDir = null;}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ToastUtil.logDebug("requestCode-->" + requestCode + " --resultCode-->" + resultCode);
		// -1 is Activity.RESULT_OK, so a cancelled capture does nothing.
		if (resultCode == -1) {
			switch (requestCode) {
				case cameraRequestCode:
					String mkdir = SystemConst.IMAGE_CACHE;
					File mkdirDir = new File(mkdir);
					if (!mkdirDir.exists()) {
						mkdirDir.mkdirs();}
					ToastUtil.logDebug("strImgPath-->" + imagePath);
					// imagePath is set by a tap on the camera cell; it is null if this instance
					// never saw that tap.
					if (imagePath != null) {
						Bitmap bitmap = decodeScaledBitmap(imagePath);
						// Quality drops by 10 from 100 while the encoding exceeds 100 KB, with
						// integer KB: 150,000 bytes gives 146, so it retries at 90; 102,000 bytes
						// gives 99 and stops.
						int options = 100;
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						while (baos.toByteArray().length / 1024 > 100) {
							baos.reset();
							options -= 10;
							bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
						}
						// Overwrites the camera's file with the reduced encoding, so the returned
						// path refers to the reduced image.
						File file = new File(imagePath);
						try {
							OutputStream out = new FileOutputStream(file);
							baos.writeTo(out);
							out.close();
						} catch (FileNotFoundException e) {
							ToastUtil.logDebug("e-FileNotFoundException---->" + e.getMessage());
							e.printStackTrace();
						} catch (IOException e) {
							ToastUtil.logDebug("e--IOException--->" + e.getMessage());
							e.printStackTrace();
						}
						// The photo path is returned with result code 11 and the screen closed
						// only for the personInfo source; for any other source the screen stays
						// open and the photo is not selected.
						Intent intent = new Intent();
						if (fromSource.equals("personInfo")) {
							ToastUtil.logInfo("personInfo", "拍照personInfo图片");
							intent.putExtra("path", imagePath);
							setResult(resultCodeOk, intent);
							finish();
						}
					} else {
						ToastUtil.showToast(this, "拍照失败！");
					}
					break;
			}
		}
	}
}
