/*
 * Checks whether the device can locate and whether app ops allow location, then runs a single
 * Baidu location request and hands the result to a callback. requestLocationWithPrompt ties these
 * together: it shows a loading dialog, checks the providers first and the permission second, and
 * either starts requestLocation or shows a dialog leading to the system or app settings page. Each
 * request creates its own LocationClient, which LocationReceiver stops and unregisters after its
 * first result.
 */
package com.seldarel.xtapp_dataengine.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.support.v4.app.AppOpsManagerCompat;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtlib_base.loading.LoadingDialog;
import com.seldarel.xtlib_base.view.dialog.DialogBuilder;

import java.lang.reflect.Method;

/**
 * 定位辅助类
 */
public class LocationHelper {

	/**
	 * 检测Location提供是否可用
	 *
	 */
	public static boolean isLocationEnabled(Context context) {
		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean gpsNetworkUseful = false;
		boolean GPSUseful = false;
		if (lm != null
				&& lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			GPSUseful = true;
		}
		// The network check sets the same flag as the GPS check, so the result is true when either
		// provider is on, and false when the LocationManager is null.
		if (lm != null
				&& lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			GPSUseful = true;
		}
		gpsNetworkUseful = GPSUseful;
		return gpsNetworkUseful;
	}


	/**
	 * 检测定位权限是否未被禁用
	 *
	 */
	public static boolean isLocationPermissionAllowed(Context context) {
		// Neither op code may return 1; any other value counts as allowed, including the -1 that
		// checkAppOp returns when it cannot ask.
		int ForeOpLocation = checkAppOp(context, 2, "android:fine_location");
		int OpLocation = checkAppOp(context, 1, "android:fine_location");
		// 返回值 1 表示该操作被禁止
		return 1 != ForeOpLocation && 1 != OpLocation;
	}

	/**
	 * Asks AppOpsManager for the mode of op OpInt for the calling uid and this package. On API 19
	 * and above it calls checkOp by reflection; if that throws on API 23 or above, it falls back
	 * to AppOpsManagerCompat.noteOp with OpString and the app's own uid. Below API 19, with no
	 * manager, or when reflection fails below API 23, it returns -1.
	 */
	public static int checkAppOp(Context context, int OpInt, String OpString) {
		if (Build.VERSION.SDK_INT >= 19) {
			final Object manager = context.getSystemService(Context.APP_OPS_SERVICE);
			final Method method;
			Class managerClass = manager != null ? manager.getClass() : null;
			try {
				// 通过反射调用 checkOp
				method = managerClass != null ? managerClass.getDeclaredMethod("checkOp", int.class, int.class, String.class) : null;
				if (method != null) {
					// Outside an incoming binder call, Binder.getCallingUid returns this process's
					// own uid.
					int invoke = (int) method.invoke(manager, OpInt, Binder.getCallingUid(), context.getPackageName());
					return invoke;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					return AppOpsManagerCompat.noteOp(context, OpString, context.getApplicationInfo().uid, context.getPackageName());
				}
			}
		}
		return -1;
	}

	/**
	 * 请求定位信息
	 */
	public static void requestLocation(Context context, final LocationCallback locationCallback) {
		// A new client is created for each call; the receiver keeps a reference to it so it can
		// stop and unregister itself once a result arrives.
		LocationClient locationClient = new LocationClient(context);
		LocationReceiver locationReceiver = new LocationReceiver(locationCallback, locationClient);
		locationClient.registerLocationListener(locationReceiver);
		LocationClientOption option = new LocationClientOption();
		LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
		// 设置定位模式为高精度
		option.setLocationMode(tempMode);
		String tempcoor = "bd09ll";    //设置返回经纬度坐标类型：百度经纬度坐标
		option.setCoorType(tempcoor);
		option.setIsNeedAddress(true);//需要地址信息
		option.setNeedDeviceDirect(true);	//需要设备方向结果
		locationClient.setLocOption(option);
		// Results arrive asynchronously in LocationReceiver.onReceiveLocation.
		locationClient.start();
	}

	/**
	 * 停止定位
	 */
	private static void stopLocation(LocationClient client, LocationReceiver locationReceiver) {
		// A null client is ignored; otherwise location updates are stopped before the receiver is
		// detached.
		if (client != null) {
			client.stop();
			client.unRegisterLocationListener(locationReceiver);
		}
	}


	/**
	 * Forwards one Baidu result to a LocationCallback, then shuts down the client it was created
	 * with.
	 */
	public static class LocationReceiver extends BDAbstractLocationListener {
		private LocationCallback callback;
		private LocationClient client;

		public LocationReceiver(LocationCallback callback, LocationClient client) {
			this.callback = callback;
			this.client = client;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (callback != null) {
				if (location == null) {
					callback.onLocationFailed();
				} else {
					// Baidu reports an error with both coordinates at Double.MIN_VALUE; string
					// concatenation turns that into "4.9E-324,4.9E-324", which is the value
					// compared here.
					String position = location.getLatitude() + "," + location.getLongitude();
					if (position.equals(Double.MIN_VALUE + "," + Double.MIN_VALUE)) {//百度定位出错时
						callback.onLocationFailed();
					}else{
						callback.onLocationReceived(location);
					}
				}
			}
			// This runs even when callback is null, so the client is stopped after the first
			// delivery in every case.
			stopLocation(client, LocationReceiver.this);
		}
	}


	/**
	 * 检测定位服务与定位权限后请求定位
	 * 定位服务或定位权限关闭时弹出对话框，引导去设置中开启
	 */
	public static void requestLocationWithPrompt(Context context, LocationListenerAdapter listener) {
		// Loading is shown up front and dismissed on every branch: either before a dialog appears,
		// or inside the location callback once a result or failure arrives.
		LoadingDialog.getInstance().showLoading(context);
		if (!isLocationEnabled(context)) {//定位服务关闭，点击去开启打开定位服务设置
			LoadingDialog.getInstance().dismissLoading();
			// Cancel reports onLocationFailed, while the settings button opens the location
			// settings and reports onDismiss instead.
			new DialogBuilder(context).show()
					.setContent("请在系统设置中打开\"定位服务\"允许" + context.getString(R.string.app_name) + "获取您的位置")
					.setLeftText("取消").setLeftListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onLocationFailed();
					}
				}
			}).setRightText("去开启").setRightListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openLocationSettings(context);
					if (listener != null) {
						listener.onDismiss();
					}
				}
			}).applyStyle();
		} else {
			// Permission is checked only after a provider is on, so a device with location off
			// sees the service dialog first.
			if (isLocationPermissionAllowed(context)) {
				// Wraps the listener so that loading is dismissed before either outcome reaches
				// it.
				requestLocation(context, new LocationCallback() {
					@Override
					public void onLocationReceived(BDLocation location) {
						LoadingDialog.getInstance().dismissLoading();
						if (listener != null) {
							listener.onLocationReceived(location);
						}
					}

					@Override
					public void onLocationFailed() {
						LoadingDialog.getInstance().dismissLoading();
						if (listener != null) {
							listener.onLocationFailed();
						}
					}
				});
			} else {
				LoadingDialog.getInstance().dismissLoading();
				// Offers the same choice as the service dialog, but the right button opens this
				// app's details page.
				new DialogBuilder(context).show()
						.setTitle("手机已关闭位置权限")
						.setContent("请在 设置-应用权限 (将位置权限打开))")
						.setLeftText("取消").setLeftListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onLocationFailed();
						}
					}
				}).setRightText("去设置").setRightListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openAppSettings(context);
						if (listener != null) {
							listener.onDismiss();
						}
					}
				}).applyStyle();
			}
		}
	}


	public static void openLocationSettings(Context context) {
		Intent i = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
		// An activity started from a context that is not an Activity needs a new task.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}


	public static void openAppSettings(Context context) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// From API 19 on, the intent targets this app's details screen through a package URI built
		// from the package name.
		if (Build.VERSION.SDK_INT >= 19) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		}
		context.startActivity(intent);
	}

	/**
	 * Only one method is called per request: onLocationFailed for a null location or the
	 * Double.MIN_VALUE coordinates, otherwise onLocationReceived.
	 */
	public interface LocationCallback {

		void onLocationFailed();

		void onLocationReceived(BDLocation location);
	}


	/**
	 * Empty implementations let callers override only the outcomes they need; onDismiss is extra
	 * and fires when the user leaves for a settings screen from requestLocationWithPrompt.
	 */
	public static class LocationListenerAdapter implements LocationCallback {

		@Override
		public void onLocationFailed() {
		}

		@Override
		public void onLocationReceived(BDLocation location) {
		}

		public void onDismiss() {
		}
	}
}
