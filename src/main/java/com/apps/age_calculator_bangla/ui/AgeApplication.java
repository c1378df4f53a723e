package com.apps.age_calculator_bangla.ui;

import android.content.res.Resources;
import android.support.e.b_2;

public class AgeApplication extends b_2
{
	public static Resources resources;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Stays null until this application's onCreate has run.
		resources = getResources();
	}
}
