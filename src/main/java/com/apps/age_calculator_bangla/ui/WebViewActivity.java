/*
 * Shows the privacy policy HTML bundled in the app's assets inside a WebView, loaded once in
 * onCreate, with an Up button shown in the action bar.
 */
package com.apps.age_calculator_bangla.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.amaderlab.bangla_age_calculator.R;

public class WebViewActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebView wv = (WebView)findViewById(R.id.web_view);
        wv.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
