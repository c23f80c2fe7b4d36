package com.mivorio.dev649829.app796544;

import android.app.Application;

import com.flurry.android.a;

/**
 * The app's Application: reachable from code without a context, and starts the analytics session.
 */
public class MivorioApplication extends Application {
	private static MivorioApplication instance;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line runs.
		instance = this;
		a.a(this, new FlurrySessionListener());
	}
}
