package com.bin.fzh.view.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片异步加载：线程池解码、内存缓存，任务按先进先出或后进先出取出
 */
public class ImageLoadHelper {
	public enum QueueType {
		FIFO, LIFO
	}

	private static ImageLoadHelper instance;

	private LruCache<String, Bitmap> cache;
	private ExecutorService pool;
	private LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	private QueueType type;
	private Handler uiHandler = new Handler(Looper.getMainLooper());

	private ImageLoadHelper(int threadCount, QueueType type) {
		this.type = type;
		// 缓存用可用内存的1/8
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
		pool = Executors.newFixedThreadPool(threadCount);
	}

	public static synchronized ImageLoadHelper getInstance(int threadCount, QueueType type) {
		if (instance == null) {
			instance = new ImageLoadHelper(threadCount, type);
		}
		return instance;
	}

	/**
	 * 把path处的图片显示到imageView；列表复用同一个ImageView时只显示最后一次请求的图片
	 */
	public void loadImage(final String path, final ImageView imageView) {
		imageView.setTag(path);
		Bitmap bm = cache.get(path);
		if (bm != null) {
			imageView.setImageBitmap(bm);
			return;
		}
		DisplayMetrics dm = imageView.getResources().getDisplayMetrics();
		final int reqWidth = imageView.getWidth() > 0 ? imageView.getWidth() : dm.widthPixels;
		final int reqHeight = imageView.getHeight() > 0 ? imageView.getHeight() : dm.heightPixels;
		addTask(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path, reqWidth, reqHeight);
				if (bitmap == null) {
					return;
				}
				cache.put(path, bitmap);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private synchronized void addTask(Runnable task) {
		tasks.add(task);
		pool.execute(new Runnable() {
			@Override
			public void run() {
				Runnable next;
				synchronized (ImageLoadHelper.this) {
					next = type == QueueType.FIFO ? tasks.removeFirst() : tasks.removeLast();
				}
				next.run();
			}
		});
	}

	private static Bitmap decode(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
