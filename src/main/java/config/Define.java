package config;

import android.graphics.Bitmap;
import android.os.Environment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.example.cosin.dudukuaiyun.R;

import java.io.File;

/**
 * 全局配置：服务器地址、分页大小、图片显示选项
 */
public class Define {
	/**
	 * 服务器地址，取自系统属性 dudukuaiyun.server（默认本机）
	 */
	public static String BASEURL = System.getProperty("dudukuaiyun.server", "http://127.0.0.1:8080");
	/**
	 * 图片地址的前缀，服务器返回的相对路径接在后面
	 */
	public static String BASEADDR1 = BASEURL + "/";
	/**
	 * 每页加载的数据条数
	 */
	public static final int CountEveryPage = 10;

	private static DisplayImageOptions options;

	public static DisplayImageOptions getDisplayImageOptions() {
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.mipmap.my_icon)
					.showImageForEmptyUri(R.mipmap.my_icon)
					.showImageOnFail(R.mipmap.my_icon)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return options;
	}

	/**
	 * 保存图片的目录（以/结尾），不存在时创建
	 */
	public static String getPathBase() {
		File dir = new File(Environment.getExternalStorageDirectory(), "dudukuaiyun");
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
