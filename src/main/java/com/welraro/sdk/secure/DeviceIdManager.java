/*
 * Obtains a device id through the Main library on a single background daemon thread and hands it
 * to a Callback. getInstance lazily creates one shared manager and calls Main.init once.
 * initialize queues a task that feeds params and a url to Main and runs Main.go. The task then
 * reads "device_id" from the package's "_dna" preferences: a stored id is reported at once,
 * otherwise DeviceIdListener waits for a change that stores one. The manager is its own thread
 * factory and uncaught-exception handler, and rebuilds the executor when the worker dies; md5 is a
 * standalone hex-digest helper.
 */
package com.welraro.sdk.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.shuzilm.core.Main;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DeviceIdManager implements Thread.UncaughtExceptionHandler, ThreadFactory {

	/**
	 * Assigned only inside the class lock; the outer null check skips locking once it exists.
	 */
	private static DeviceIdManager instance;

	/**
	 * Unbounded, so tasks submitted while the worker is busy wait in order instead of being
	 * rejected.
	 */
	private BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
	private ThreadPoolExecutor executor;
	private Thread workThread;
	private DeviceIdListener listener;

	public DeviceIdManager() {
		configureExecutor(this);
	}

	public static DeviceIdManager getInstance(@NonNull Context context) {
		if (instance == null) {
			synchronized (DeviceIdManager.class) {
				if (instance == null) {
					instance = new DeviceIdManager();
					// Runs only on the call that creates the instance, so contexts passed to later
					// calls never reach Main.init.
					Main.init(context, "YOUR_SHUZILM_PUBLIC_KEY");
				}
			}
		}
		return instance;
	}

	public interface Callback {
		void onSuccess(String id);
		void onError(Exception error);
	}

	public void initialize(@NonNull Context context, @NonNull String url, @NonNull String key, @Nullable final SecureParams params, @Nullable String channel, final @Nullable Callback callback) {
		final Context appContext = context.getApplicationContext();
		// Replaces any earlier listener; the task also uses callback directly for the
		// immediate-success and error paths.
		listener = new DeviceIdListener(callback);
		execute(new Runnable() {
			@Override
			public void run() {
				try {
					if(params != null && !params.isEmpty()){
						for (String name : params.keySet()){
							// A value that is not a String throws ClassCastException here, which
							// the catch below reports through onError.
							Main.setData(name, (String) params.get(name));
						}
					}

					Main.setConfig("url", url);
					Main.go(appContext, key, channel);
					SharedPreferences dnaPreferences = appContext.getSharedPreferences(appContext.getPackageName() + "_dna", Context.MODE_PRIVATE);
					String id = dnaPreferences.getString("device_id", "");
					// An empty string means no id is stored yet; wait until a change to this
					// preferences file stores one.
					if(id.isEmpty()){
						dnaPreferences.registerOnSharedPreferenceChangeListener(listener);
					}else{
						if (callback != null) {
							callback.onSuccess(id);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (callback != null) {
						callback.onError(e);
					}
				}
			}
		});
	}

	public void initialize(@NonNull Context context, @NonNull String key, @Nullable SecureParams params, @Nullable String channel, final @Nullable Callback callback) {
		// Supplies a default host as the url.
		initialize(context, "api.shuzilm.cn", key, params, channel, callback);
	}

	public void initWithKey(@NonNull Context context, @NonNull String key, final @Nullable Callback callback) {
		// Same as the overload above with no params and no channel.
		initialize(context, key, null, null, callback);
	}

	@Override
	public Thread newThread(@NonNull Runnable r) {
		// Core and maximum pool size are both 1, so at most one worker runs at a time and
		// workThread holds the latest one.
		workThread = new Thread(r);
		workThread.setDaemon(true);
		workThread.setName("WorkTread");
		workThread.setUncaughtExceptionHandler(this);
		return workThread;
	}

	private static void configureExecutor(@NonNull DeviceIdManager manager) {
		// The new executor reuses taskQueue, so tasks still queued when it is rebuilt stay in the
		// queue.
		manager.executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.NANOSECONDS, manager.taskQueue, manager);
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// Later execute calls go to this new executor.
		configureExecutor(this);
	}

	public void execute(Runnable r) {
		executor.execute(r);
	}

	private class DeviceIdListener implements SharedPreferences.OnSharedPreferenceChangeListener {

		private final Callback callback;
		/**
		 * Stops a second onSuccess if more changes arrive around the time the listener
		 * unregisters.
		 */
		private boolean notified;

		private DeviceIdListener(Callback callback) {
			this.callback = callback;
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences pres, String key) {
			// Any key change in the file triggers this, so the id is read again and changes are
			// ignored while it is still empty.
			String id = pres.getString("device_id", "");
			if (id.isEmpty()) {
				return;
			}
			pres.unregisterOnSharedPreferenceChangeListener(this);
			if (!notified && callback != null) {
				callback.onSuccess(id);
			}
			notified = true;
		}
	}

	public static String md5(String key) {
		byte[] dataBytes;
		try {
			dataBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		StringBuilder hexValue = new StringBuilder(dataBytes.length * 2);
		for (byte aMD5 : dataBytes) {
			// Masking maps a negative byte such as -1 to 255, so it prints as "ff" rather than a
			// sign-extended value.
			final int val = ((int) aMD5) & 0xff; // unsigned byte!
			// Pads single-digit values, e.g. 10 becomes "0a", keeping the 16-byte digest at 32 hex
			// characters.
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}
}
