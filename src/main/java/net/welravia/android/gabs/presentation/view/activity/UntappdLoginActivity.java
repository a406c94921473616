/*
 * Signs the user in to Untappd inside a WebView and hands back the access token. With a network,
 * it loads the authorisation page and checks each finished page. When the URL carries the
 * localhost redirect with an access token, it stores the token in AppPreferences, returns it as
 * the untappd_auth extra with RESULT_OK and finishes. Without a network it shows a toast and
 * finishes without setting a result.
 */
package net.welravia.android.gabs.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import net.welravia.android.gabs.CheckInPresenter;
import net.welravia.android.gabs.R;
import net.welravia.android.gabs.util.AppPreferences;
import net.welravia.android.gabs.util.ConnectivityChecker;

@SuppressLint("SetJavaScriptEnabled")
public class UntappdLoginActivity extends AppCompatActivity {
    private static final String TAG = UntappdLoginActivity.class.getSimpleName();
    
    ProgressBar progressBar;
    
    @JavascriptInterface
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_untappd_webview);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_untappd_auth));
        
        if (ConnectivityChecker.getInstance(this).isConnected()) {
            final WebView webView = (WebView) findViewById(R.id.activity_webview);
            // Assigned only on the connected path; both WebView client callbacks below use it.
            progressBar = (ProgressBar) findViewById(R.id.untappdProgressBar); 
            progressBar.setVisibility(View.VISIBLE);
            final AppPreferences appPreferences = AppPreferences.getInstance(this);
           
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                   // WebView reports progress as 0 to 100; this goes to the activity window's
                   // progress, whose range is 0 to 10000, not to progressBar.
                   setProgress(progress * 100);
                }
             });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                // Every finished page hides the bar; onPageStarted shows it again for the next
                // load.
                progressBar.setVisibility(View.INVISIBLE);
                // The token is in the URL fragment after the redirect to localhost; any other page
                // is left showing.
                if (url.contains("http://localhost/#access_token=")) {
                    // The page holding the token is hidden as soon as it is detected.
                    view.setVisibility(View.INVISIBLE);
                    final String accessToken = url.split(".*=")[1];
                    appPreferences.putString(appPreferences.getUntappdAuthTokenKey(), accessToken);
                    view.clearHistory();

                    Intent intent = new Intent(); 
                    // The same Intent object gets the token extra on the next line, before finish
                    // is called.
                    setResult(RESULT_OK, intent);
                    intent.putExtra("untappd_auth", accessToken);
                    finish();
                }
                }
            
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Resets the bar for each page load; the same bar serves every page in the
                    // sign-in flow.
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
            webView.loadUrl(CheckInPresenter.getAuthUrl());
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.requires_network), 
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
