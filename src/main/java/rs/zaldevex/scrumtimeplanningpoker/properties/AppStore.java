/*
 * Works out which app store this build targets by reading the "appstore" property from a
 * properties file bundled in the assets. The first successful call caches the resulting constant
 * in a static field, so later calls skip the asset read. A missing key, an unreadable asset or an
 * unknown value each ends in a RuntimeException.
 */
package rs.zaldevex.scrumtimeplanningpoker.properties;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public enum AppStore {
	GOOGLE, AMAZON, SAMSUNG, SLIDEME;

	/**
	 * Cached result: null until a lookup succeeds, and never reset afterwards.
	 */
	private static AppStore appstore = null;
	private static final String PROPERTIES_FILE = "appstore.properties";
	private static final String PROPERTY_NAME = "appstore";

	public static final AppStore getAppStore(Context context) {
		AppStore appstore = null;
		String appstoreString = null;
		if (AppStore.appstore != null) {
			appstore = AppStore.appstore;
		} else {
			Resources resources = context.getResources();
			AssetManager assetManager = resources.getAssets();
			try {
				// Read from the /assets directory
				InputStream inputStream = assetManager.open(PROPERTIES_FILE);
				Properties properties = new Properties();
				properties.load(inputStream);
				inputStream.close();
				appstoreString = properties.getProperty(PROPERTY_NAME);
				if (appstoreString == null) {
					throw new RuntimeException(PROPERTY_NAME + " not found in "
							+ PROPERTIES_FILE);
				}
				// Upper-casing with Locale.US makes "slideme" become "SLIDEME" on every device,
				// whereas a Turkish default locale would turn the "i" into a dotted capital and
				// valueOf would fail.
				AppStore.appstore = appstore = valueOf(appstoreString
						.toUpperCase(Locale.US));
			} catch (IOException e) {
				throw new RuntimeException(e);
			} catch (IllegalArgumentException e) {
				// valueOf throws IllegalArgumentException for any text that is not exactly one of
				// the four constant names after upper-casing; the offending value is kept in the
				// message.
				throw new RuntimeException(appstoreString + ": unrecognized value for " + PROPERTY_NAME, e);
			}
		}

		return appstore;
	}
}
