package jp.elvirex.android.music.tn1b;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ActivityHelp extends Activity {
	
	private WebView helpWebView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_help);
		
		helpWebView = (WebView)findViewById(R.id.help_webview);
		helpWebView.getSettings().setJavaScriptEnabled(true);
		helpWebView.setWebViewClient(new  WebViewClient() {
		      // Always returns true, so the WebView never follows a link itself. English help
		      // paths load url_help_english, http(s) and market links open in another app, mailto
		      // opens a send-to app, and any other link, or one that no app handles, is dropped.
		      @Override
		      public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	  String stEn = "file:///android_asset/help/en/";
		    	  
		    	  if (url.startsWith(stEn)){
		    		  view.loadUrl(getResources().getString(R.string.url_help_english));
		    	  }
		    	  else if (
		    			  url.startsWith("http") ||
		    			  url.startsWith("market:")){

		    		  // インテントで VIEW を指定
		    		Uri uri = Uri.parse(url);
    				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
  	                startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}

  	    			
		    	  }
		    	  else if (url.startsWith("mailto:")){

    				Uri uri2 = Uri.parse(url);
    				Intent intent2 = new Intent(Intent.ACTION_SENDTO, uri2);
				try {
		            startActivity(intent2);
				} catch (ActivityNotFoundException e) {
				}
    			}
		          return true;
		      }
		  });

		
		String url = getResources().getString(R.string.url_help);
		helpWebView.loadUrl(url);
	}
}
