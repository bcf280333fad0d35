/*
 * Static helpers and shared constants for the UI: preference keys with their defaults, and lookups
 * that turn stored preference strings into card drawables, a deck type or a maximum card. It also
 * holds dp-to-pixel conversion, sound and vibration wrappers that do nothing when their flag is
 * off, and two typefaces loaded once from assets. The custom deck and the custom background image
 * are kept in SharedPreferences. The image is stored as Base64 text of a PNG, because preferences
 * hold only primitive values and strings.
 */
package rs.zaldevex.scrumtimeplanningpoker.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import rs.zaldevex.scrumtimeplanningpoker.R;
import rs.zaldevex.scrumtimeplanningpoker.activities.MainActivity;
import rs.zaldevex.scrumtimeplanningpoker.cards.decks.Deck;

// static helpers for the UI and the preferences
public class UIUtils {

	/**
	 * Same text as CUSTOM_DECK; the two are told apart only by the key they are stored under,
	 * DECK_IMAGE versus DECK_TYPE.
	 */
	public static final String CUSTOM_DECK_IMAGE = "custom";

	// CARD COLORS
	public static final String LIGHT_ORANGE_COLOR = "Light Orange";

	// OVERALL DECK BACKGROUND
	public static final String DEFAULT_DECK_IMAGE = "default";

	/* DECK TYPE KEYS */
	public static final String PLANNING_POKER_DECK = "planningPoker";

	/* KEYS TO SHARED PREFERENCES */
	public static final String HIDE_CARD_WAIT_TIME = "hideCardWaitTime";
	public static final long DEFAULT_HIDE_CARD_WAIT_TIME = 1000;

	public static final String NUMBER_COLUMNS_IN_DECK = "numberOfColumnsInDeck";

	// TIMER PREFERENCES
	public static final String TIMER_DURATION = "timerDuration";

	public static final String SHAKE_ON = "shakeEnabled";

	public static final String KEEP_SCREEN_ON = "keepScreenOn";

	public static final String PAUSE_TIMER_ON_TAP = "pauseTimerOnTap";

	public static final String START_TIMER_SOUND_VOLUME = "startTimerSoundVolume";
	public static final String TIME_REMAINING_WHEN_ENDING_SOUND_STARTS = "timeRemainingWhenEndingSoundStarts";

	public static final String SENSOR_SENSITIVITY = "sensorSensitivity";

	// VIBRATION PREFERENCE KEYS
	public static final String VIBRATION_ON = "vibrationEnabled";
	public static final String VIBRATION_DURATION = "vibrationDuration";

	// SOUND PREFERENCES KEYS
	public static final String SOUND_ON = "soundEnabled";
	public static final String CARD_SELECTED_SOUND = "cardSelectedSound";

	public static final String AUTO_HIDE = "autoHide";

	/* DECK TYPE COLOR KEYS */
	public static final String DECK_TYPE = "deckType";
	public static final String DECK_COLOR = "deckColor";
	public static final String DECK_IMAGE = "deckImage"; // deck image as
															// background
															// deck
	public static final String DECK_IMAGE_BITMAP = "deckImageBitmap";

	/* DEFAULT DECK TYPE KEYS */
	public static final String DEFAULT_DECK_TYPE = "planningPoker";
	/**
	 * Same text as LIGHT_ORANGE_COLOR, which the card drawable lookups below use both as the
	 * default and as the fallback for any unrecognized color.
	 */
	public static final String DEFAULT_DECK_COLOR = "Light Orange";

	// AMAZON, GOOGLE PLAY, SAMSUNG AND SLIDE.ME STORE
	public static final String AMAZON_MARKET = "amzn://apps/android?p=";
	public static final String PLAY_STORE_MARKET = "market://details?id=";
	public static final String SAMSUNG_MARKET = "samsungapps://ProductDetail/";
	public static final String SLIDE_ME_MARKET = "sam://details?id=";
	public static final String AMAZON_WEB = "http://www.amazon.com/gp/mas/dl/android?p=";
	public static final String PLAY_STORE_WEB = "http://play.google.com/store/apps/details?id=";
	public static final String SAMSUNG_WEB = "http://www.samsungapps.com/appquery/appDetail.as?appId=";
	public static final String SLIDE_ME_WEB = "http://slideme.org/app/";

	/**
	 * Stored DECK_TYPE values recognised by getCurrentDeckType. DEFAULT_DECK_TYPE is not among
	 * them and so falls through to PLANNING_POKER.
	 */
	public static final String SEQUENTIAL_DECK = "1_10";
	public static final String FIBONACCI_DECK = "fibonacci";
	public static final String T_SHIRT_DECK = "t_shirt";
	public static final String CUSTOM_DECK = "custom";

	/* PREFERENCE KEYS FOR MAX CARD */
	public static final String MAX_CARD_PLANNING_KEY = "deckMaxCardPlanning";
	public static final String MAX_CARD_SEQUENTIAL_KEY = "deckMaxCardSequential";
	public static final String MAX_CARD_FIBONACI_KEY = "deckMaxCardFibonacci";

	/**
	 * Kept as strings because getMaxCard reads them with getString and parses them. For example, a
	 * Fibonacci deck with nothing stored yields "34", which becomes 34.
	 */
	public static final String MAX_CARD_PLANNING_DEFAULT = "20";
	public static final String MAX_CARD_SEQUENTIAL_DEFAULT = "8";
	public static final String MAX_CARD_FIBONACCI_DEFAULT = "34";

	// COLOR OF PREFERENCE TITLE: #DDDDDD
	public static final int PREFERENCE_TITLE_COLOR = 0xFFDDDDDD;
	// COLOR OF PREFERENCE SUMMARY: #BBBBBB
	public static final int PREFERENCE_SUMMARY_COLOR = 0xFFBBBBBB;
	// COLOR OF PREFERENCE CATEGRY TITLE: #0099CC
	public static final int PREFERENCE_CATEGORY_TITLE_COLOR = 0xFF0099CC;

	/**
	 * Defaults paired with the boolean preference keys above.
	 */
	public static final boolean CARD_SELECTED_SOUND_ON_DEFAULT = true;
	public static final boolean AUTO_HIDE_DEFAULT = false;
	public static final boolean SHAKE_ON_DEFAULT = false;
	public static final boolean SCREEN_ON_DEFAULT = true;
	// red, orange red, blue, teal, gray
	public static final String RED_COLOR = "Red";
	public static final String ORANGE_RED_COLOR = "Orange Red";
	public static final String BLUE_COLOR = "Blue";
	public static final String TEAL_COLOR = "Teal";
	public static final String GRAY_COLOR = "Gray";

	/**
	 * Asset file names passed to Typeface.createFromAsset in initFonts; the Typeface fields stay
	 * null until that runs.
	 */
	private static String APP_FONT_NAME = "HelveticaNeue.otf";

	private static Typeface APP_FONT;

	private static String CARD_FONT_NAME = "HelveticaNeueLTPro-Bd.otf";

	private static Typeface CARD_FONT;

	/*
	 * Converts dp values to px according to the display metrics of the screen
	 * on which the app runs
	 */
	public static int dpToPx(int dp, Context context) {
		// applyDimension scales dp by the screen density, and the cast truncates the result: 7 dp
		// gives 14 px at density 2.0 and 10 px at 1.5 (10.5 truncated).
		Resources r = context.getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return px;
	}

	/**
	 * The player is only touched when soundOn is true, so a null player is tolerated while sound
	 * is off.
	 */
	public static void playSound(boolean soundOn, MediaPlayer sound) {
		if (soundOn) {
			// restart the sound if it is already playing
			if (sound.isPlaying()) {
				// Rewinding a player that is already running makes repeated triggers replay from
				// the start instead of being ignored.
				sound.seekTo(0);
			} else {
				sound.start();
			}
		}
	}

	/**
	 * Like playSound, the vibrator is only dereferenced when the flag is on; ms is the vibration
	 * length in milliseconds.
	 */
	public static void vibrate(boolean vibrationOn, Vibrator vibrator, long ms) {
		if (vibrationOn) {
			vibrator.vibrate(ms);
		}
	}

	public static void stopVibration(Vibrator vibrator) {
		// Unlike vibrate, this accepts a null vibrator.
		if (vibrator != null)
			vibrator.cancel();
	}

	public static void setShadowLayer(TextView textView) {
		// Blur radius 20 with a 7,7 offset in pixels; white text on a black shadow stays readable
		// over any deck background.
		textView.setShadowLayer(20, 7, 7, Color.BLACK);
		textView.setTextColor(Color.WHITE);
	}

	/*
	 * returns the card front drawable for the deck color stored in preferences
	 */
	public static int getCardFront(SharedPreferences sharedPreferences) {
		// Falls back to light orange when no color has been saved.
		String deckColorString = sharedPreferences.getString(
				UIUtils.DECK_COLOR, UIUtils.LIGHT_ORANGE_COLOR);
		// Matching is exact and case-sensitive: "Teal" gives teal_card_front, but "teal" or any
		// other unknown name gives the light orange front. The three card lookups repeat the same
		// chain, so a new color must be added to each of them.
		return deckColorString.equals(UIUtils.BLUE_COLOR) ? R.drawable.blue_card_front
				: deckColorString.equals(UIUtils.GRAY_COLOR) ? R.drawable.gray_card_front
						: deckColorString.equals(UIUtils.ORANGE_RED_COLOR) ? R.drawable.orange_red_card_front
								: deckColorString.equals(UIUtils.RED_COLOR) ? R.drawable.red_card_front
										: deckColorString
												.equals(UIUtils.TEAL_COLOR) ? R.drawable.teal_card_front
												: R.drawable.light_orange_card_front; // default
		// color:
		// light orange
	}

	/*
	 * returns the small card front drawable for the deck color stored in
	 * preferences
	 */
	public static int getCardFrontSmall(SharedPreferences sharedPreferences) {
		String deckColorString = sharedPreferences.getString(
				UIUtils.DECK_COLOR, UIUtils.LIGHT_ORANGE_COLOR);
		// Same color chain as getCardFront, mapped to the small front drawables.
		return deckColorString.equals(UIUtils.BLUE_COLOR) ? R.drawable.blue_card_front_small
				: deckColorString.equals(UIUtils.GRAY_COLOR) ? R.drawable.gray_card_front_small
						: deckColorString.equals(UIUtils.ORANGE_RED_COLOR) ? R.drawable.orange_red_card_front_small
								: deckColorString.equals(UIUtils.RED_COLOR) ? R.drawable.red_card_front_small
										: deckColorString
												.equals(UIUtils.TEAL_COLOR) ? R.drawable.teal_card_front_small
												: R.drawable.light_orange_card_front_small; // default
		// color:
		// light orange
	}

	/*
	 * returns the card back drawable for the deck color stored in preferences
	 */
	public static int getCardBack(SharedPreferences sharedPreferences) {

		String deckColorString = sharedPreferences.getString(
				UIUtils.DECK_COLOR, UIUtils.LIGHT_ORANGE_COLOR);
		// Same color chain again, mapped to the card back drawables.
		return deckColorString.equals(UIUtils.BLUE_COLOR) ? R.drawable.blue_card_back
				: deckColorString.equals(UIUtils.GRAY_COLOR) ? R.drawable.gray_card_back
						: deckColorString.equals(UIUtils.ORANGE_RED_COLOR) ? R.drawable.orange_red_card_back
								: deckColorString.equals(UIUtils.RED_COLOR) ? R.drawable.red_card_back
										: deckColorString
												.equals(UIUtils.TEAL_COLOR) ? R.drawable.teal_card_back
												: R.drawable.light_orange_card_back; // default
		// color:
		// light orange
	}

	public static Deck.DeckType getCurrentDeckType(SharedPreferences sharedPreferences) {
		String deckTypeString = sharedPreferences.getString(UIUtils.DECK_TYPE,
				UIUtils.DEFAULT_DECK_TYPE);
		// For example, a stored "1_10" maps to SEQUENTIAL, while "planningPoker", a missing value
		// or any unknown text maps to PLANNING_POKER.
		return deckTypeString.equals(UIUtils.FIBONACCI_DECK) ? Deck.DeckType.FIBONACCI
				: deckTypeString.equals(UIUtils.SEQUENTIAL_DECK) ? Deck.DeckType.SEQUENTIAL
						: deckTypeString.equals(UIUtils.T_SHIRT_DECK) ? Deck.DeckType.SHIRT_SIZES
								: deckTypeString.equals(UIUtils.CUSTOM_DECK) ? Deck.DeckType.CUSTOM
										: Deck.DeckType.PLANNING_POKER; // if
																	// deckTypeString
																	// equals
																	// planning
																	// or
																	// something
																	// else
	}

	public static String getCurrentDeckImage(
			SharedPreferences sharedPreferences) {
		// Returns "default" when no image choice has been stored.
		return sharedPreferences
				.getString(DECK_IMAGE, UIUtils.DEFAULT_DECK_IMAGE);
	}

	/*
	 * used to get maximum card based on current deck type
	 */
	public static int getMaxCard(SharedPreferences sharedPreferences) {
		Deck.DeckType deckType = UIUtils.getCurrentDeckType(sharedPreferences);

		int maxCard;
		// Only FIBONACCI and SEQUENTIAL have their own keys; every other type, including
		// SHIRT_SIZES and CUSTOM, reads the planning key and its default of 20. Integer.parseInt
		// throws NumberFormatException if the stored text is not an integer.
		switch (deckType) {
		case FIBONACCI:
			maxCard = Integer.parseInt(sharedPreferences.getString(
					MAX_CARD_FIBONACI_KEY, MAX_CARD_FIBONACCI_DEFAULT));
			break;
		case SEQUENTIAL:
			maxCard = Integer.parseInt(sharedPreferences.getString(
					MAX_CARD_SEQUENTIAL_KEY, MAX_CARD_SEQUENTIAL_DEFAULT));
			break;
		default:
			maxCard = Integer.parseInt(sharedPreferences.getString(
					MAX_CARD_PLANNING_KEY, MAX_CARD_PLANNING_DEFAULT));
			break;
		}
		return maxCard;
	}

	/*
	 * sets DECK_TYPE key in preferences to value (i.e. planning, t_shirt,
	 * custom, etc...)
	 */
	public static void setDeckType(SharedPreferences sharedPreferences,
			CharSequence value) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Concatenating with an empty string turns the CharSequence into a String; a null value is
		// stored as the text "null".
		editor.putString(DECK_TYPE, value + "");
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a following read already sees the new value.
		editor.apply();
	}

	public static void initFonts(MainActivity activity) {
		// Must run before getCARD_FONT or getAPP_FONT is used, for example by CardButton when it
		// sets its text typeface; until then both return null.
		CARD_FONT = Typeface.createFromAsset(activity.getAssets(),
				CARD_FONT_NAME);
		APP_FONT = Typeface.createFromAsset(activity.getAssets(), APP_FONT_NAME);
	}

	public static Typeface getAPP_FONT() {
		return APP_FONT;
	}

	public static Typeface getCARD_FONT() {
		return CARD_FONT;
	}

	/*
	 * save user's image in preferences
	 */
	public static void setCustomImage(SharedPreferences sharedPreferences,
			String bitmapBase64) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(DECK_IMAGE_BITMAP, bitmapBase64);
		editor.apply();
	}

	// retrieve user's image from preferences and return it
	public static String getCustomImage(SharedPreferences sharedPreferences) {
		String bitmapBase64 = sharedPreferences.getString(DECK_IMAGE_BITMAP,
				null);
		// An empty stored string is treated the same as no image.
		if (bitmapBase64 == null || bitmapBase64.isEmpty()) {
			return null; /* if there isn't any image stored, just return null */
		}
		return bitmapBase64;
	}

	public static void setCustomDeck(SharedPreferences sharedPreferences,
			String[] values) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Layout: a count under "array_size", then one entry per index. For example,
		// {"1","2","XL"} stores array_size=3 and array_0 to array_2. Saving a shorter array leaves
		// the old higher-index entries in place, but they are never read because getCustomDeck
		// stops at the stored count.
		editor.putInt("array_size", values.length);
		for (int i = 0; i < values.length; i++)
			editor.putString("array_" + i, values[i]);
		editor.apply();
	}

	public static String[] getCustomDeck(SharedPreferences sharedPreferences) {
		// Returns an empty array when nothing was ever saved; any index whose entry is missing
		// comes back as null.
		int size = sharedPreferences.getInt("array_size", 0);
		String[] array = new String[size];
		for (int i = 0; i < size; i++)
			array[i] = sharedPreferences.getString("array_" + i, null);
		return array;
	}

	public static String encodeTobase64(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 is ignored.
		image.compress(Bitmap.CompressFormat.PNG, 100, baos);

		// Base64.DEFAULT inserts line breaks. decodeBase64 decodes with the same flag, which
		// accepts them.
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	public static Bitmap decodeBase64(String input) {
		// Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
		// returns null when the bytes are not a decodable image.
		byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}
}
