/*
 * Shows the FAQ page in a WebView with zoom controls, and reports load failures as a short toast.
 */
package com.elnevia.android.fragments;

import android.app.Fragment;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnevia.android.R;
import com.elnevia.android.util.Toasts;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_help)
public class HelpFragment extends Fragment{

	@ViewById(R.id.faq_webview) WebView webview;
	
	@AfterViews
	void setup(){
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Shows the WebView's error description after a fixed prefix.
				Toasts.centralToastShort(getActivity(), "Oh no! "
						+ description);
			}
		});
		WebSettings settings = webview.getSettings();
		settings.setBuiltInZoomControls(true);
		// The device's language code, such as "en", is sent as the language parameter.
		webview.loadUrl("http://app.example/app-faq" + 
				"?language=" + Locale.getDefault().getLanguage());
	}
}
