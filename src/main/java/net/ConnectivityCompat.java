/*
 * Helpers around ConnectivityManager. One turns the NetworkInfo carried in a broadcast Intent into
 * the manager's current info for that network type. The others pass the background-restriction and
 * metered-network queries straight through to the manager. The background-restriction call goes
 * through a nested class marked for API 24, so the API 24 call stays inside that class.
 */
package net;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.ReplaceWith;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

public final class ConnectivityCompat
{
	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	public static final int FLAG_THREE = 3;

	@RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
	@SuppressLint("ReferencesDeprecated")
	public static NetworkInfo getNetworkInfoFromIntent(ConnectivityManager cm, Intent intent)
	{
		// The extra is only used to learn the network type; current state is fetched below.
		NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		// If the intent has no such extra, the result is null and the manager is not queried.
		if (info != null) {
			// Looks up fresh info by type, so the result can differ from what the broadcast
			// carried.
			return cm.getNetworkInfo(info.getType());
		}
		return null;
	}

	public static int getRestrictBackgroundStatus(ConnectivityManager cm)
	{
		// Makes no API level check itself; it delegates straight to the API 24 helper.
		return Api24Impl.getRestrictBackgroundStatus(cm);
	}

	/**
	 * @deprecated Use {@link ConnectivityManager#isActiveNetworkMetered()} instead
	 */
	@RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
	@ReplaceWith(expression = "cm.isActiveNetworkMetered()")
	@Deprecated
	public static boolean isActiveNetworkMetered(ConnectivityManager cm) {
		// Passes the call through with no extra logic.
		return cm.isActiveNetworkMetered();
	}

	/**
	 * A source-only marker limited to the library group prefix; it is dropped at compile time.
	 */
	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
	@Retention(RetentionPolicy.SOURCE)
	public @interface LibraryScoped {
	}

	@RequiresApi(24)
	public static class Api24Impl {
		public static int getRestrictBackgroundStatus(ConnectivityManager cm) {
			return cm.getRestrictBackgroundStatus();
		}
	}
}
