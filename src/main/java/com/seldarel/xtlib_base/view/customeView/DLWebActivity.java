/*
 * Hosts a single WebView that loads a URL passed in the launching intent, shows a loading overlay
 * and a progress bar while pages load, and replaces the page with a retry layout on errors, when
 * offline, or after a 30-second timeout. The intent extras are read first, because they decide the
 * title, the close button and the cache mode that initWebView applies. The WebViewClient sends
 * known app schemes (map, market, phone, payment) to other apps through intents, and passes other
 * URLs to loadUrlInView. Subclasses can hook into page start, finish and error through the empty
 * Extra and onPageLoaded methods. Static helpers wipe the same cache directories, databases and
 * cookies this activity configures.
 */
package com.seldarel.xtlib_base.view.customeView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.base.XTBaseActivity;
import com.seldarel.xtlib_base.engine.XTBaseEngine;
import com.seldarel.xtlib_utils.utils.AppUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;
import com.seldarel.xtlib_utils.utils.LogUtils;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.io.File;

/**
 * webview
 */
@SuppressLint("JavascriptInterface")
public class DLWebActivity extends XTBaseActivity{
	private WebView webView;
	/**
	 * Load timeout: started in onPageStarted when online, and cancelled in onPageFinished and
	 * onDestroy.
	 */
	private WebTimeoutTimer timer;
	private String url;
	private String pageTitle;
	private boolean showClose = false;
	/**
	 * When true, the page's own title replaces the intent title once the page reports one.
	 */
	private boolean titleFromWeb = true;
	/**
	 * Set by showError and cleared only by the retry button, so onPageFinished leaves the error
	 * layout visible after a failed load.
	 */
	private boolean errorShown = false;
	private LinearLayout noWorkNetLayout;
	private Button noWorkNetButton;
	/**
	 * Chooses between the network-aware cache modes and LOAD_NO_CACHE; LOAD_NO_CACHE also makes
	 * onDestroy clear the cache.
	 */
	private boolean useCache = true;

	@Override
	protected int getContentResId() {
		return R.layout.activity_lweb;
	}

	/**
	 * Missing extras fall back to: no close button, title taken from the page, caching on; url and
	 * pageTitle stay null.
	 */
	protected void readIntentExtras() {
		this.url = getIntent().getStringExtra("weburl");
		this.pageTitle = getIntent().getStringExtra("title");
		this.showClose = getIntent().getBooleanExtra("showclose", false);
		this.titleFromWeb = getIntent().getBooleanExtra("getwebtitle", true);
		this.useCache = getIntent().getBooleanExtra("cache",true);
	}

	@Override
	protected void initView() {
		// Must run before initWebView, which reads useCache to pick the cache mode.
		readIntentExtras();
		if(this.showClose){
			setRightText("关闭");
		}
		// 30 * 1000 = 30000 ms total; the 1000 ms tick does nothing because onTick is empty.
		timer = new WebTimeoutTimer(30 * 1000,1000);
		noWorkNetLayout = findView(R.id.no_worknet_linear);
		noWorkNetButton = findView(R.id.no_worknet_but);
		noWorkNetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Retry clears errorShown first, so the following onPageFinished can hide the
				// error layout again.
				if(NetworkUtils.isNetworkAvailable(mContext)) {
					errorShown = false;
					if(StringUtils.isNotEmpty(url)){
						webView.loadUrl(url);
					}
				} else {
					ToastUtils.show(mContext,"当前网络不可用");
				}
			}
		});
		initWebView();

		// A non-empty intent title is shown at once; if titleFromWeb is true, the page title may
		// replace it later.
		if(StringUtils.isNotEmpty(pageTitle)) {
			setTitle(pageTitle);
		}
	}
	
	public void setUserAgent(String userAgent) {
		if(webView != null) {
			if(StringUtils.isNotEmpty(userAgent)) {
				webView.getSettings().setUserAgentString(userAgent);
			}
		}
	}

	/**
	 * Exposes this whole activity object to page JavaScript under bridgeName; webView exists only
	 * after initWebView has run.
	 */
	public void addJsBridge(String bridgeName) {
		this.webView.addJavascriptInterface(this, bridgeName);
	}
	
	/**
	 * Removes the WebView databases, the "webcache" directory used for the app cache and database
	 * path, and the "webviewCache" geolocation directory, then clears all cookies.
	 */
	public static void clearWebCache() {
		try{
	        XTBaseEngine.app().deleteDatabase("webview.db");  
		    XTBaseEngine.app().deleteDatabase("webviewCache.db"); 
		}catch(Exception e){
			e.printStackTrace();
		}
		
		//缓存应用内webview目录
		File appCacheDir = new File(XTBaseEngine.app().getApplicationContext().getCacheDir().getAbsolutePath()+"/webcache");
		LogUtils.log("appCacheDir path="+appCacheDir.getAbsolutePath());
		//地理位置应用目录
		File webviewCacheDir = new File(XTBaseEngine.app().getFilesDir().getAbsolutePath()+"/webviewCache");  
		LogUtils.log("webviewCacheDir path="+webviewCacheDir.getAbsolutePath()); 
		if (webviewCacheDir.exists()) {
			deleteRecursively(webviewCacheDir);
		}
		//缓存目录  
		if (appCacheDir.exists()) {
			deleteRecursively(appCacheDir);  
		}
		
		//cookie 清除
		clearCookies();
	}
	
	/** 
	 * 文件删除
	 * @param fileOrDirectory 要删除的文件或目录
	 */  
	public static void deleteRecursively(final File fileOrDirectory) {
		LogUtils.debug("delete file path="+fileOrDirectory.getAbsolutePath(), new Object[0]);
		// Children are deleted before their directory, because File.delete only removes an empty
		// directory.
		if (fileOrDirectory.exists()) {
			if (fileOrDirectory.isFile()) {  
				fileOrDirectory.delete();  
			} else if (fileOrDirectory.isDirectory()) {
				File[] childFileArray = fileOrDirectory.listFiles();
				for (File childFile : childFileArray) {
					deleteRecursively(childFile);
				}
			}
			fileOrDirectory.delete();
		} else{
			LogUtils.log("delete file no exists "+ fileOrDirectory.getAbsolutePath());
		}
	}
	/** 
	 * 清除Cookie
	 */  
	public static void clearCookies() {
		CookieSyncManager.createInstance(XTBaseEngine.app());  
		CookieManager cookieManager = CookieManager.getInstance();  
		cookieManager.removeAllCookie();  
	}
	/**
	 * Every cache-mode change in initWebView goes through here; onDestroy reads the mode back.
	 */
	public void setCacheMode2(int mode) {
		webView.getSettings().setCacheMode(mode);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		RelativeLayout wvlayout = findView(R.id.wv_view);
		webView = new WebView(this.mContext);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(rlp);
		wvlayout.addView(webView,0);

		// Offline with caching: cached pages are used even if stale; online: default behaviour;
		// caching off: never read the cache.
		if (useCache) {
			if(!NetworkUtils.isNetworkAvailable(mContext)) {
				setCacheMode2(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}else {
				setCacheMode2(WebSettings.LOAD_DEFAULT);
			}
		}else {
			setCacheMode2(WebSettings.LOAD_NO_CACHE);
		}

		// 设置渲染的优先级
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 设置编码格式
		webView.getSettings().setDefaultTextEncodingName("utf-8");

		// 支持js
		webView.getSettings().setJavaScriptEnabled(true);

		// Fully transparent, so the layout behind the WebView shows through.
		webView.setBackgroundColor(Color.argb(0, 0, 0, 0));

		// 设置是否允许可由JavaScript自动打开的窗口
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// setMixedContentMode exists only from API 21, so older devices keep their default.
		if (Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		// 打开本地缓存提供JS调用,至关重要
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// 设置应用缓存内容的最大值
		webView.getSettings().setAppCacheMaxSize(1024*1024*8);
		// 设置Application Caches 缓存目录
		String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath()+"/webcache";
		webView.getSettings().setAppCachePath(cacheDirPath);
		webView.getSettings().setDatabasePath(cacheDirPath);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportMultipleWindows(false);

		// 启用地理定位
		webView.getSettings().setGeolocationEnabled(true);
		// 设置地理定位数据库路径
		webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath() + "/webviewCache");
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setBlockNetworkLoads(false);

		webView.requestFocus();

		WebChromeClient chromeClient = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Titles containing "html" are ignored, so a title such as "index.html" does not
				// replace the current one.
				if(titleFromWeb && !title.contains("html")) {
					setTitle(title);
				}
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				ProgressBar progressBar = findView(R.id.progressBar);
				progressBar.setProgress(newProgress);

				// At 100 percent the loading overlay is hidden, even before onPageFinished runs.
				if (newProgress >= 100) {
					findViewById(R.id.rl_wv_content).setVisibility(View.GONE);
				}
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				// The choice is passed with retain=false, so the page asks again next time.
				new AlertDialog.Builder(DLWebActivity.this)
						.setMessage(origin + " 请求获取您的位置信息")
						.setPositiveButton("允许", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, true, false);
							}
						})
						.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						})
						.setCancelable(false)
						.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			// 自动确认 JS alert
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// Confirms the alert without showing anything; returning true tells WebView the
				// alert has been handled.
				result.confirm();
				return true;
			}
		};
		webView.setWebChromeClient(chromeClient);

		webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// A download whose URL contains this app's identifier is opened by the system and
				// this screen closes; a URL ending in "apk" opens but the screen stays; all other
				// downloads are ignored.
				if (url.contains(AppUtils.getAppIdentifier(mContext))) {
					//交给系统打开下载地址并关闭当前页面
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					finish();
				}else if(url.endsWith("apk")){
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			// 页面开始加载
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Offline: the error layout is shown and no timer is started. Online: the
				// 30-second timeout starts. The subclass hook runs in both cases.
				findView(R.id.rl_wv_content).setVisibility(View.VISIBLE);
				if(!NetworkUtils.isNetworkAvailable(mContext)){
					ToastUtils.show(mContext,"当前网络不可用");
					noWorkNetLayout.setVisibility(View.VISIBLE);
				}else {
					startTimer();
				}
				onPageStartedExtra(view,url,favicon);
			}

			// url拦截
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops WebView from loading the URL itself; each of the four app
				// schemes is handed off this way.
				if (url.startsWith("baidumap://")) {
					// If the map app is not found, the link is swallowed and nothing opens.
					if (isBaiduMapInstalled()) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					}
					return true;
				} else if (url.startsWith("tmast://")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						LogUtils.log("no activity for url:" + url);
					}
					return true;
				}else if(url.startsWith("tel://")||url.startsWith("tel:")){
					url=url.replace("//","");
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					return true;
				} else if (url.startsWith("alipay://")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						LogUtils.log("no activity for url:" + url);
					}
					return true;
				} else {
					// Other URLs go through the overridable loadUrlInView, and its return value
					// becomes this method's result.
					return loadUrlInView(view, url);
				}
			}

			// 页面加载完成
			@Override
			public void onPageFinished(WebView view, String url) {
				// Stops the timeout and hides the overlay; the error layout stays up if showError
				// ran during this load.
				if (titleFromWeb && StringUtils.isNotEmpty(view.getTitle()) && !view.getTitle().contains("html")) {
					setTitle(view.getTitle());
				}
				if (!errorShown) {
					noWorkNetLayout.setVisibility(View.GONE);
				}
				LogUtils.log("webView pageFinished:" + url);
				stopTimer();
				findView(R.id.rl_wv_content).setVisibility(View.GONE);
				onPageFinishedExtra(view,url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// On API 23 and above, errors are reported only by the request-based overload
				// below, which limits them to the main frame.
				if (Build.VERSION.SDK_INT >= 23) {
					return;
				}
				showError(""+errorCode);
			}

			@TargetApi(23)
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
			{
				// Failed subresources such as images or scripts do not replace the page.
				if (request.isForMainFrame()) {
					showError(""+error.getErrorCode());
				}
			}

			// 证书错误时取消加载
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Every certificate error cancels the load; no error layout is shown from here.
				handler.cancel();
			}

			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
				// Only main-frame responses of 500 or higher count as errors, so a 404 page is
				// shown as served.
				if (Build.VERSION.SDK_INT >= 21) {
					if (request.isForMainFrame() && errorResponse.getStatusCode() >= 500) {
						showError("" + errorResponse.getStatusCode());
					}
				}
			}

		});
	}

	@SuppressLint("SetTextI18n")
	private void showError(String errorCode) {
		findView(R.id.rl_wv_content).setVisibility(View.GONE);
		//设置页面错误
		errorShown = true;
		noWorkNetLayout.setVisibility(View.VISIBLE);
		LogUtils.log("webView Error Code:"+errorCode);
		onPageLoaded(getWebView(),getUrl());
	}

	/**
	 * Loads the URL into the given view and returns false; subclasses can override it to change
	 * how ordinary links are handled.
	 */
	public boolean loadUrlInView(WebView whichWebView, String whichUrl) {
		whichWebView.loadUrl(whichUrl);
		return false;
	}

	@SuppressLint("SdCardPath")
	public  boolean isBaiduMapInstalled() {
		// Detects the map app by whether its data directory exists.
		return new File("/data/data/com.baidu.BaiduMap").exists();
	}

	@Override
	protected void initData() {
		// With no URL, the WebView stays blank.
		if(StringUtils.isNotEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void activityRight(View view) {
		super.activityRight(view);
		finish();
	}

	@Override
	public void activityBack(View view) {
		// The toolbar back button and the system back key both step back through WebView history
		// first, and leave the screen only when there is none.
		if(goBackIfPossible()) {
			//拦截返回按钮
		}else {
			super.activityBack(view);
		}
	}

	@Override
	public void onBackPressed() {
		if(goBackIfPossible()) {
			//拦截返回按钮
		}else {
			super.onBackPressed();
		}
	}

	/**
	 * 如果可以返回到上一个页面，那么调用WebView的后退操作，返回true；否则返回false。
	 * @return 如果可以返回到上一个页面，那么调用WebView的后退操作，返回true；否则返回false。
	 */
	public boolean goBackIfPossible() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancelled first, because WebTimeoutTimer.onFinish calls webView.stopLoading and webView
		// is null after this method.
		stopTimer();

		if (webView != null) {
			webView.removeAllViews();
			if (webView.getSettings().getCacheMode() == WebSettings.LOAD_NO_CACHE) {
				webView.clearCache(true);
			}
			((ViewGroup) (webView.getParent())).removeView(webView);
			webView.setTag(null);
			webView.clearHistory();
			webView.destroy();
			webView = null;
		}
	}

	public WebView getWebView(){
		return webView;
	}

	public boolean isShowClose(){
		return showClose;
	}

	public String getUrl(){
		return url;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public String getPageTitle(){
		return pageTitle;
	}

	//开启超时
	public void startTimer() {
		if (timer != null) {
			timer.start();
		}
	}

	//关闭超时
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Only onFinish acts: if a page has not finished 30 s after onPageStarted started the timer,
	 * loading stops and the error layout appears with code "timer out".
	 */
	private class WebTimeoutTimer extends CountDownTimer {

		/**
		 * @param millisInFuture    总时间
		 * @param countDownInterval 间隔时间
		 */
		private WebTimeoutTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			//停止加载并显示超时错误
			webView.stopLoading();
			showError("timer out");
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
	/**
	 * Empty hooks for subclasses: onPageStartedExtra runs last in onPageStarted,
	 * onPageFinishedExtra runs last in onPageFinished, and onPageLoaded runs from showError.
	 */
	public void onPageStartedExtra(WebView view, String url, Bitmap favicon) {
	}
	public void onPageFinishedExtra(WebView view, String url) {}
	public  void onPageLoaded(WebView view, String url) {}
}
