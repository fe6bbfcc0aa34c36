/*
 * Holds app-wide constants. SERVER is read from the fzh.server system property when the class
 * first initializes, with a local default, and trimSlash strips its trailing slashes; full URLs
 * append paths to it, while the bare paths are joined after MIAN_URL by the request layer.
 * BASE_DIR is likewise fixed at class load from the external storage root, and createFiles builds
 * the folder tree beneath it. Because SERVER is computed at runtime, setting fzh.server after
 * SystemConst has loaded has no effect.
 */
package com.bin.fzh.data;

import android.os.Environment;

import com.bin.fzh.R;

import java.io.File;

/**
 * 常量：服务器地址、接口、本地目录
 */
public class SystemConst {

	/** 服务器地址，取自系统属性 fzh.server */
	public static final String SERVER = trimSlash(System.getProperty("fzh.server", "http://127.0.0.1:8090"));

	/** 服务器根地址，不以"/"结尾；HttpRequest 直接拼接以"/"开头的接口路径 */
	public static final String MIAN_URL = SERVER;
	/** 图片、网页的根地址 */
	public static final String BASEURL = SERVER + "/";
	/** 音频、视频、图片、安装包等相对路径的前缀 */
	public static final String HOST_URL = SERVER + "/";

	// ---------- 完整地址（Volley 请求、网页） ----------
	/** 首页轮播图 */
	public static final String INDEX_BENNER_URL = SERVER + "/api/index/banner";
	/** 最新版本 */
	public static final String VER_SION_URL = SERVER + "/api/version/latest";
	/** 字典查字，POST word */
	public static final String DCYIONARY_URL = SERVER + "/api/dictionary/word";
	/** 每日一句 */
	public static final String EVERY_DAY_URL = SERVER + "/api/everyday";
	/** 趣味福州话：每页条数、页码 */
	public static final String INTERST_URL2 = SERVER + "/api/interest?pagesize=%s&pageindex=%s";
	/** 情景对话一级分类 */
	public static final String CATEGORY_URL = SERVER + "/api/scene/category";
	/** 情景对话二级分类：一级分类id */
	public static final String SECOND_CATEGORY_URL = SERVER + "/api/scene/secondcategory?categoryId=%s";
	/** 情景对话：二级分类id、每页条数、页码 */
	public static final String SCENE_DAILOG_URL = SERVER + "/api/scene/dialog?sceneId=%s&pagesize=%s&pageindex=%s";
	/** 使用帮助 */
	public static final String USEHELP_URL = SERVER + "/api/help";
	/** 热门搜索 */
	public static final String HOT_SEARCH_URL = SERVER + "/api/hotsearch";
	/** 图形验证码 */
	public static final String LOGIN_FORGET_GET_VCODE_URL = SERVER + "/api/user/captcha";
	/** 第三方登录注册 */
	public static final String THIRD_REGIST_USER_URL = SERVER + "/api/user/thirdregist";
	/** 服务协议 */
	public static final String SERVICE_PROTOCOL_URL = SERVER + "/page/protocol.html";
	/** 隐私政策 */
	public static final String SERVICE_PRIVATE_URL = SERVER + "/page/private.html";
	/** 关于我们 */
	public static final String SERVICE_ABOUTUS_URL = SERVER + "/page/aboutus.html";

	// ---------- 接口路径（HttpRequest 在前面拼接 MIAN_URL） ----------
	/** 资讯类型 */
	public static final String INDUSTRY_INFO_TYPELIST_URL = "/api/news/types";
	/** 资讯轮播图 */
	public static final String INDUSTRY_INFO_BANNER_URL = "/api/news/banner";
	/** 资讯列表 */
	public static final String INDUSTRY_INFO_LIST_URL = "/api/news/list";
	/** 资讯详情 */
	public static final String INDUSTRY_INFO_DETAIL_URL = "/api/news/detail";
	/** 收藏 */
	public static final String COLLECT_INFO_OR_SHOP_URL = "/api/collect/add";
	/** 取消收藏、清空收藏 */
	public static final String COLLECT_DEL_OR_CLEAR_URL = "/api/collect/delete";
	/** 收藏列表 */
	public static final String COLLECT_LIST_URL = "/api/collect/list";
	/** 登录 */
	public static final String LOGIN_USER_URL = "/api/user/login";
	/** 注册 */
	public static final String REGIST_URL = "/api/user/regist";
	/** 发送短信验证码 */
	public static final String LOGIN_AND_FORGET_GET_VCODE_URL = "/api/user/smscode";
	/** 校验短信验证码 */
	public static final String CHECKOUT_VCODE_URL = "/api/user/checkcode";
	/** 找回密码 */
	public static final String FOUND_PWD_URL = "/api/user/foundpwd";
	/** 修改密码 */
	public static final String CHANGE_PWD_URL = "/api/user/changepwd";
	/** 修改昵称、QQ */
	public static final String MODIFY_NAME_QQ_URL = "/api/user/modify";
	/** 上传头像：用户id、图片文件 icon */
	public static final String UPLOAD_ICON_URL = "/api/user/uploadicon";
	/** 用户信息 */
	public static final String USER_INFO_URL = "/api/user/info";
	/** 版本说明 */
	public static final String VERSION_INFO_URL = "/api/version/info";
	/** 意见反馈 */
	public static final String YJ_FEED_BACK_URL1 = "/api/feedback";

	/** 分享图标 */
	public static final String APPICON = HOST_URL + "images/appicon.png";

	// ---------- 第三方分享、登录 ----------
	public static final String QQ_APP_ID = "qq-app-id";
	/**
	 * These literal strings are compile-time constants, copied into every class that reads them,
	 * so a change here needs those classes rebuilt too; the SERVER-based URLs are not inlined this
	 * way.
	 */
	public static final String QQ_APP_KEY = "qq-app-key";
	public static final String WEIXIN_APP_ID = "weixin-app-id";
	public static final String WEIXIN_APP_SECRET = "weixin-app-secret";

	// ---------- 修改资料的返回码 ----------
	public static final int CHANGE_NAME = 201;
	/**
	 * Two distinct codes, 201 and 202, so one result handler can tell a nickname edit from a QQ
	 * edit.
	 */
	public static final int CHANGE_QQ = 202;

	// ---------- 图片占位 ----------
	public static final int LOADING_IMG = R.drawable.img_loading;
	/**
	 * Resource ids for the loading, empty and failed image states, taken from R when the class
	 * initializes.
	 */
	public static final int EMPTY_IMG = R.drawable.img_empty;
	public static final int FAILED_IMG = R.drawable.img_failed;

	// ---------- 本地目录 ----------
	/** 应用根目录 */
	public static final String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fzh/";
	/** 缓存目录 */
	public static final String CACHE_DIR = BASE_DIR + "cache/";
	/** 图片缓存目录 */
	public static final String IMAGE_CACHE = BASE_DIR + "image/";
	/** 音频缓存目录 */
	public static final String MP3_FILE = BASE_DIR + "mp3/";
	/** 字典数据库目录 */
	public static final String DATABASE_PATH = BASE_DIR + "database";
	/** 字典数据库文件名 */
	public static final String DATABASE_FILENAME = "learnwordinfos.db";

	/**
	 * 创建应用的文件夹
	 */
	public static void createFiles() {
		// mkdirs also creates any missing parent, so each entry works even if it were listed
		// before its parent.
		String[] dirs = { BASE_DIR, CACHE_DIR, IMAGE_CACHE, MP3_FILE, DATABASE_PATH };
		for (String dir : dirs) {
			File file = new File(dir);
			// Folders already present are skipped, so calling createFiles again, e.g. on every
			// start, only creates what is missing.
			if (!file.exists()) {
				file.mkdirs();
			}
		}
	}

	/**
	 * Strips every trailing slash, not just one, e.g. "abc//" becomes "abc", so SERVER +
	 * "/api/..." never yields a double slash; a value made only of slashes becomes the empty
	 * string.
	 */
	private static String trimSlash(String url) {
		while (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}
}
