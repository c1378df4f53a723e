/*
 * Application subclass with multidex support that keeps its Resources in a public static field
 * once created.
 */
package com.apps.age_calculator_bangla.ui;

import android.content.res.Resources;
import android.support.multidex.MultiDexApplication;

public class AgeApplication extends MultiDexApplication
{
	public static Resources resources;

	@Override
	public void onCreate()
	{
		super.onCreate();
		resources = getResources();
	}
}
