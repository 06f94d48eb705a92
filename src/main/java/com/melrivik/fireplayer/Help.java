/*
 * Help screen: an activity that only shows the main layout.
 */
package com.melrivik.fireplayer;

import android.app.Activity;
import android.os.Bundle;

/**
 * 使用帮助
 */
public class Help extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}
}
