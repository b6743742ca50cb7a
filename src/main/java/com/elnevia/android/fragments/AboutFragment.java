/*
 * Displays a remote page in a WebView once views are bound. It sets the host's action bar to
 * standard navigation with no title. It also installs a client that shows load errors as a short
 * toast, turns on built-in zoom controls, and requests the page with the device language as a
 * query parameter.
 */
package com.elnevia.android.fragments;

import android.app.ActionBar;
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

@EFragment(R.layout.fragment_about)
public class AboutFragment extends Fragment {

	public static final String TAG = AboutFragment.class.getName();

	@ViewById(R.id.about_webview)
	WebView aboutPage;

	@AfterViews
	void setup() {
		ActionBar ab = getActivity().getActionBar();
		ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		ab.setDisplayShowTitleEnabled(false);

        aboutPage.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Only the error description is shown, after a fixed prefix. The error code and
				// the failing address are not used.
				Toasts.centralToastShort(getActivity(), "Oh no! " + description);
			}
        });

        WebSettings settings = aboutPage.getSettings();
        settings.setBuiltInZoomControls(true);

        // Only the language code from the default locale is appended, so a French device requests
        // the page with language=fr.
        String url = "http://elnevia.com/app-about?language=" + Locale.getDefault().getLanguage();
        aboutPage.loadUrl(url);
	}

}
