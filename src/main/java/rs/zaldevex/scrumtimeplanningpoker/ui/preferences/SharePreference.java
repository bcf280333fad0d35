/*
 * Offers the app's store link through the system share sheet when the preference is clicked. The
 * store the app was installed from selects a web prefix, to which the package name is appended;
 * the link is placed into a localized message and sent as plain text.
 */
package rs.zaldevex.scrumtimeplanningpoker.ui.preferences;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import rs.zaldevex.scrumtimeplanningpoker.GoogleAnalytics;
import rs.zaldevex.scrumtimeplanningpoker.R;
import rs.zaldevex.scrumtimeplanningpoker.activities.MainActivity;
import rs.zaldevex.scrumtimeplanningpoker.properties.AppStore;
import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;

public class SharePreference extends ButtonPreference {

	public SharePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SharePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SharePreference(Context context) {
		super(context);
	}

	@Override
	protected void onClick() {
		Context context = getContext();
		// The event is recorded before the context check, so it is logged even when no share
		// happens.
		GoogleAnalytics.trackEvent(context, GoogleAnalytics.SETTINGS_CATEGORY, GoogleAnalytics.SHARE);
		// Sharing needs MainActivity both to look up the store and to launch the chooser; from any
		// other context the click only logs the event.
		if (context instanceof MainActivity) {
			share((MainActivity) context);
		}
	}

	private void share(MainActivity mainActivity) {
		String downloadLink = null;
		String packageName = mainActivity.getApplicationContext().getPackageName();
		// Each branch re-reads the store; if none matches, downloadLink stays null and nothing is
		// shared.
		if (AppStore.getAppStore(mainActivity).equals(AppStore.GOOGLE)) {
			downloadLink = UIUtils.PLAY_STORE_WEB + packageName;
		} else if (AppStore.getAppStore(mainActivity).equals(AppStore.AMAZON)) {
			downloadLink = UIUtils.AMAZON_WEB + packageName;
		} else if (AppStore.getAppStore(mainActivity).equals(AppStore.SAMSUNG)) {
			downloadLink = UIUtils.SAMSUNG_WEB + packageName;
		} else if (AppStore.getAppStore(mainActivity).equals(AppStore.SLIDEME)) {
			downloadLink = UIUtils.SLIDE_ME_WEB + packageName;
		}

		if (downloadLink != null) {
			try {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, mainActivity.getResources().getString(R.string.shareSubject));
				// The link is inserted into the shareText string resource as its format argument.
				String shareText = getContext().getResources().getString(R.string.shareText, downloadLink);
				i.putExtra(Intent.EXTRA_TEXT, shareText);
				// Any exception from building or launching the chooser is caught and dropped, so
				// the click has no further effect.
				mainActivity.startActivity(Intent.createChooser(i, ""));
			} catch (Exception e) {
			}
		}
	}
}
