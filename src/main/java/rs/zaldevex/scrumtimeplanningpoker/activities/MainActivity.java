package rs.zaldevex.scrumtimeplanningpoker.activities;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Stack;

import rs.zaldevex.scrumtimeplanningpoker.GoogleAnalytics;
import rs.zaldevex.scrumtimeplanningpoker.R;
import rs.zaldevex.scrumtimeplanningpoker.activities.fragments.AboutFragment;
import rs.zaldevex.scrumtimeplanningpoker.activities.fragments.CardHiddenFragment;
import rs.zaldevex.scrumtimeplanningpoker.activities.fragments.CardShownFragment;
import rs.zaldevex.scrumtimeplanningpoker.activities.fragments.CustomDeckPreferenceFragment;
import rs.zaldevex.scrumtimeplanningpoker.activities.fragments.DeckFragment;
import rs.zaldevex.scrumtimeplanningpoker.activities.fragments.MainActivityFragment;
import rs.zaldevex.scrumtimeplanningpoker.activities.fragments.SettingsFragment;
import rs.zaldevex.scrumtimeplanningpoker.activities.fragments.TimerFragment;
import rs.zaldevex.scrumtimeplanningpoker.cards.Card;
import rs.zaldevex.scrumtimeplanningpoker.cards.decks.Deck;
import rs.zaldevex.scrumtimeplanningpoker.ui.AnimationContainer;
import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;

public class MainActivity extends FragmentActivity {

    /**
     * Kept as a string because it is the default for getString and is parsed afterwards.
     */
    private static final String DEFAULT_SHAKE_TRESHOLD = "5";

    /**
     * Lockout length in milliseconds after a card flip.
     */
    public static final long FRAGMENT_CHANGE_DISABLED_DEFAULT_TIME = 800;

    // Dimensional treshold for gestures. The gesture is recognized if it crosses the treshold.
    public static final float GESTURE_SENSITIVITY = 100;

    private static final AnimationContainer rightFlipDeckAnimation = new AnimationContainer(R.animator.deck_flip_right_in, R.animator.deck_flip_right_out);
    private static final AnimationContainer leftFlipDeckAnimation = new AnimationContainer(R.animator.deck_flip_left_in, R.animator.deck_flip_left_out);
    private static final AnimationContainer rightFlipCardAnimation = new AnimationContainer(R.animator.card_flip_right_in, R.animator.card_flip_right_out);
    private static final AnimationContainer leftFlipCardAnimation = new AnimationContainer(R.animator.card_flip_left_in, R.animator.card_flip_left_out);
    private static final AnimationContainer tapCardLeftFlipAnimation = new AnimationContainer(R.animator.card_tap_left_flip_in, R.animator.card_tap_left_flip_out);
    private static final AnimationContainer tapCardRightFlipAnimation = new AnimationContainer(R.animator.card_tap_right_flip_in, R.animator.card_tap_right_flip_out);
    private static final AnimationContainer fadeAnimation = new AnimationContainer(android.R.animator.fade_in, android.R.animator.fade_out);

    private static final float CARD_FLIP_SOUND_VOLUME = 0.7f;


    // FragmentId of current fragment.
    private FragmentId currentFragmentId;

    // Reference to current fragment shown.
    private Fragment currentFragment;

    // Stack trace of fragments when "back" button is pressed to go back.
    private final Stack<FragmentId> fragmentsStack = new Stack<FragmentId>();


    // Used for replacing fragments and showing dialog fragments.
    private FragmentManager fragmentManager;

    // Value used for disabling constant fragment changing when doing gestures or double clicking on back button.
    private boolean fragmentChangeEnabled;

    // Thread and runnable that will time fragment changes so it wouldn't occur too quickly.
    private Thread fragmentChangeTimerThread;
    private final FragmentChangeTimer fragmentChangeTimer = new FragmentChangeTimer();


    private MediaPlayer cardSelectedSound;
    private MediaPlayer cardFlipSound;


    // Instance of fields used to hold reference to currently selected card and current deck.
    private Card selectedCard;
    private Deck.DeckType selectedCardDeckType;

    // Instance fields to indicate wether to hide card after selecting one.
    private boolean autoHideCardEnabled;
    private boolean cardSelected;

    // Used for registering/unregistering the listener.
    private SensorManager mSensorManager;

    private float mAccel; // acceleration apart from gravity
    private float mAccelCurrent; // current acceleration including gravity
    private float mAccelLast; // last acceleration including gravity

    private float shakeTreshold;


    // Toast notification, tells user to press back again to exit the application.
    private Toast pressBackAgainToast;

    // Tells wether shake to reveal card is enabled or not.
    private boolean shakeRevealEnabled;

    // Gesture detector used for detecting fling gestures.
    public GestureDetector gestureDetector;


    // Will tell wether to play sound when selecting card or not.
    private boolean cardSelectedSoundEnabled;

    @Override
    protected void onStart() {
        // The fragments reach the activity through this static field. It is reassigned in
        // onCreate, onStart and onResume so it points at the live instance after recreation.
        MainActivityFragment.mainActivity = this;

        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.cardSelectedSound.release();
        this.cardFlipSound.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MainActivityFragment.mainActivity = this;

        super.onCreate(savedInstanceState);
        this.gestureDetector = new GestureDetector(this, new MyOnGestureListener());


        // Disable title text.
        getActionBar().setDisplayShowTitleEnabled(false);

        UIUtils.initFonts(this);

        setContentView(R.layout.activity_main);


        // Initialize sound media.
        this.cardSelectedSound = MediaPlayer.create(this, R.raw.flipcard);
        this.cardFlipSound = MediaPlayer.create(this, R.raw.whoosh);
        this.cardFlipSound.setVolume(CARD_FLIP_SOUND_VOLUME, CARD_FLIP_SOUND_VOLUME);
    }

    @SuppressLint("ShowToast")
    @Override
    protected void onResume() {

        MainActivityFragment.mainActivity = this;
        // A fresh toast is made on each resume but only shown on demand; the ShowToast lint
        // warning is suppressed for that reason.
        pressBackAgainToast = Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT);


        super.onResume();
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();


        if (this.mSensorManager != null)
            this.mSensorManager.unregisterListener(this.mSensorListener);


        // The timer thread is interrupted and dropped here so that init() on the next resume
        // starts a new one.
        if (this.fragmentChangeTimerThread != null)
            this.fragmentChangeTimerThread.interrupt();
        this.fragmentChangeTimerThread = null;
    }

    // Initialize datamembers.
    private void init() {

        // Enable fragment change.
        this.fragmentChangeEnabled = true;

        // A thread is started only when none is running, so repeated resumes never leave two
        // timers toggling the same flag.
        if (this.fragmentChangeTimerThread == null ||
                !this.fragmentChangeTimerThread.isAlive()) {
            this.fragmentChangeTimerThread = new Thread(this.fragmentChangeTimer);
            this.fragmentChangeTimerThread.start();
        }

        // The manager is set up once. The first replace has a null current id, which defaults to
        // DECK.
        if (this.fragmentManager == null)
            initFragmentManager();

        initSensor();

        applySettings();
    }

    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }


    private final SensorEventListener mSensorListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent se) {
            float x = se.values[0];
            float y = se.values[1];
            float z = se.values[2];
            mAccelLast = mAccelCurrent;
            // Length of the acceleration vector. At rest this is about 9.81, so delta is near zero
            // and only changes in movement count.
            mAccelCurrent = (float) Math.sqrt(x * x + y * y + z * z);
            float delta = mAccelCurrent - mAccelLast;
            // Each event keeps 90% of the previous value and adds the new delta. A single jump of
            // 6 followed by still readings gives 6, then 5.4, then 4.86, so with the default
            // threshold of 5 it fires on two events before decaying below.
            mAccel = mAccel * 0.9f + delta; // perform low-cut filter

            shake(mAccel);
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    // Initialize and register sensor.
    private void initSensor() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorManager.registerListener(mSensorListener, mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        mAccel = 0.00f;
        // Starting both values at gravity keeps the first reading of a phone at rest from showing
        // up as a delta of about 9.81.
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;
    }




    // Initializes fragment manager and puts first fragment in.
    private void initFragmentManager() {

        // Check that the activity is using the layout version with the fragment_container FrameLayout
        if (findViewById(R.id.fragment_container) != null) {
            this.fragmentManager = this.getFragmentManager();
        }

        // Put fragment in.
        replaceCurrentFragment(this.currentFragmentId, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    // Switches visibility of card (shows or hides it).
    public void switchShowHideCard(final AnimationContainer animator) {
        // A flip is ignored while the lockout is running, so a tap or fling within 800 ms of the
        // previous flip does nothing; so is one on a screen with no card.
        if (this.fragmentChangeEnabled && (this.currentFragmentId == FragmentId.CARD_HIDDEN ||
                this.currentFragmentId == FragmentId.CARD_SHOWN)) {
            // Disable auto hide.
            this.autoHideCardEnabled = false;

            // Play whoosh sound.
            UIUtils.playSound(this.cardSelectedSoundEnabled, this.cardFlipSound);

            if (this.currentFragmentId == FragmentId.CARD_HIDDEN)
                replaceCurrentFragment(FragmentId.CARD_SHOWN, animator);
            else if (this.currentFragmentId == FragmentId.CARD_SHOWN)
                replaceCurrentFragment(FragmentId.CARD_HIDDEN, animator);

            // The flag is cleared and notify is called under the timer's monitor, because notify()
            // throws IllegalMonitorStateException unless the caller holds it. This wakes the timer
            // thread to start the lockout.
            synchronized (this.fragmentChangeTimer) {
                this.fragmentChangeEnabled = false;
                this.fragmentChangeTimer.notify();
            }
        }
    }

    // Gets called at the moment when user selects card from one of the decks.
    public void onCardSelected(Card card) {
        this.selectedCard = card;

        replaceCurrentFragment(FragmentId.CARD_SHOWN, rightFlipDeckAnimation);

        // The deck type at selection time. Leaving settings compares against it to tell whether
        // the chosen card belongs to a deck that is no longer current.
        this.selectedCardDeckType = UIUtils.getCurrentDeckType(this.getSharedPreferences());

        // Check wether auto hide setting is on and update isAutoHideCardEnabled.
        this.autoHideCardEnabled = this.getSharedPreferences().getBoolean(UIUtils.AUTO_HIDE, UIUtils.AUTO_HIDE_DEFAULT);
        this.cardSelected = true;

        // Play sound.
        UIUtils.playSound(cardSelectedSoundEnabled, cardSelectedSound);
    }

    public boolean isAutoHideCardEnabled() {
        return this.autoHideCardEnabled;
    }

    // Returns currently selected card.
    public Card getSelectedCard() {
        return this.selectedCard;
    }


    // Replaces one fragment with other (if one already exists, it gets overridden).
    @SuppressLint("NewApi")
    private void replaceCurrentFragment(FragmentId newFragment, AnimationContainer animation) {
        // Any navigation resets the "press back again" state and turns auto hide off.
        this.pressBackAgainToast.cancel();
        this.autoHideCardEnabled = false;

        // Make default fragment deck.
        if (newFragment == null)
            newFragment = FragmentId.DECK;


        // Apply settings after leaving settings fragment.
        if (this.currentFragmentId == FragmentId.SETTINGS || this.currentFragmentId == FragmentId.CUSTOM_DECK) {
            applySettings();
        }


        // Add fragment trace.
        if (this.currentFragmentId != FragmentId.SETTINGS &&
                this.currentFragmentId != FragmentId.CUSTOM_DECK &&
                this.currentFragmentId != FragmentId.TIMER &&
                this.currentFragmentId != FragmentId.ABOUT)
            this.fragmentsStack.push(this.currentFragmentId);

        this.currentFragmentId = newFragment;

        // Set visible back button.
        if (this.currentFragmentId == FragmentId.DECK) {
            this.getActionBar().setDisplayHomeAsUpEnabled(false);
            // setHomeButtonEnabled exists only from API level 14; that is what the NewApi
            // suppression covers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                this.getActionBar().setHomeButtonEnabled(false);
            // Reaching DECK drops all history, so a back press there leads to the exit prompt
            // rather than an older screen.
            this.fragmentsStack.clear();
        } else {
            this.getActionBar().setDisplayHomeAsUpEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                this.getActionBar().setHomeButtonEnabled(true);
        }


        FragmentTransaction ft = this.fragmentManager.beginTransaction();

        // Set down animation.
        if (animation != null)
            ft.setCustomAnimations(animation.enter, animation.exit);

        // A new fragment instance is created on every change, so fragment state does not carry
        // over between visits.
        this.currentFragment = getFragment(this.currentFragmentId);

        // Detremine fragment to replace.
        ft.replace(R.id.fragment_container, this.currentFragment);

        ft.addToBackStack(null);
        ft.commit();

    }


    @Override
    public void onBackPressed() {

        // If the card is shown, its show timer has to be cancelled before changing the fragment.
        if (this.currentFragmentId == FragmentId.CARD_SHOWN && this.fragmentChangeEnabled)
            ((CardShownFragment) this.currentFragment).cancelShowCardTimer();


        if (this.currentFragmentId == FragmentId.CARD_HIDDEN || this.currentFragmentId == FragmentId.CARD_SHOWN)
            replaceCurrentFragment(FragmentId.DECK, leftFlipDeckAnimation);
        else if (this.currentFragmentId == FragmentId.DECK) {

            // Press "back" again to exit the application.
            if (this.pressBackAgainToast.getView().getWindowToken() == null) {
                this.pressBackAgainToast.show();
            } else {
                this.pressBackAgainToast.cancel();
                this.finish();
            }

        } else
            goBackOneFragment();

    }

    // Goes back one fragment.
    private void goBackOneFragment() {

        if (this.fragmentsStack.peek() == FragmentId.SETTINGS ||
                this.fragmentsStack.peek() == FragmentId.TIMER)
            replaceCurrentFragment(this.fragmentsStack.pop(), null);
        else if (this.currentFragmentId == FragmentId.TIMER)
            replaceCurrentFragment(this.fragmentsStack.pop(), fadeAnimation);
        else if (this.currentFragmentId == FragmentId.ABOUT)
            replaceCurrentFragment(FragmentId.SETTINGS, fadeAnimation);
        else if (this.currentFragmentId == FragmentId.CUSTOM_DECK)
            replaceCurrentFragment(FragmentId.SETTINGS, null);
        else if (this.currentFragmentId == FragmentId.SETTINGS &&
                this.selectedCardDeckType != UIUtils.getCurrentDeckType(getSharedPreferences())) {
            this.fragmentsStack.clear();
            replaceCurrentFragment(FragmentId.DECK, null);
        } else
            replaceCurrentFragment(this.fragmentsStack.pop(), null);
    }

    private Fragment getFragment(FragmentId fragmentId) {
        Fragment fragment;

        if (fragmentId == null) fragment = new DeckFragment();
        else switch (fragmentId) {
            case CARD_HIDDEN:
                fragment = new CardHiddenFragment();
                break;
            case CARD_SHOWN:
                fragment = new CardShownFragment();
                break;
            case TIMER:
                fragment = new TimerFragment();
                break;
            case SETTINGS:
                fragment = new SettingsFragment();
                break;
            case CUSTOM_DECK:
                fragment = new CustomDeckPreferenceFragment();
                break;
            case ABOUT:
                fragment = new AboutFragment();
                break;

            default:
                fragment = new DeckFragment();
                break;
        }

        return fragment;
    }

    // Navigates to timer fragment.
    public void goToTimer() {
        // The timer button toggles: pressing it on the timer screen goes back.
        if (this.currentFragmentId == FragmentId.TIMER)
            onBackPressed();
        else {
            GoogleAnalytics.trackEvent(this, GoogleAnalytics.BUTTON_CLICK_CATEGORY, GoogleAnalytics.TIMER_CLICK);
            replaceCurrentFragment(FragmentId.TIMER, fadeAnimation);
            ((TimerFragment) this.currentFragment).setFirstRun();
        }
    }

    // Auto hides card (it there is already show card).
    public void autoHideCard() {
        // Acts only when auto hide is on and a card was picked since settings were last applied.
        // It flips the shown card to hidden and subject to the same lockout.
        if (this.autoHideCardEnabled && this.cardSelected) {
            this.switchShowHideCard(rightFlipCardAnimation);

            this.autoHideCardEnabled = false;
        }
    }

    // When shaking phone, reveal card.
    public void shake(float val) {
        // If shake to reveal card isn't enabled.
        if (!this.shakeRevealEnabled)
            return;

        // Shake only reveals from CARD_HIDDEN. After the replace, the id is CARD_SHOWN, so later
        // events in the same shake don't repeat it. This path does not check or start the flip
        // lockout.
        if (this.currentFragmentId == FragmentId.CARD_HIDDEN && val > shakeTreshold) {
            replaceCurrentFragment(FragmentId.CARD_SHOWN, tapCardRightFlipAnimation);
        }

    }

    // Navigates to settings fragment.
    public void goToSettings() {
        // Like the timer button, this toggles settings off when settings are already shown.
        if (this.currentFragmentId == FragmentId.SETTINGS)
            this.onBackPressed();
        else {
            GoogleAnalytics.trackEvent(this, GoogleAnalytics.BUTTON_CLICK_CATEGORY, GoogleAnalytics.SETTINGS_CLICK);
            replaceCurrentFragment(FragmentId.SETTINGS, null);
        }

    }

    // Applies all settings.
    private void applySettings() {
        this.autoHideCardEnabled = this.getSharedPreferences().getBoolean(UIUtils.AUTO_HIDE, UIUtils.AUTO_HIDE_DEFAULT);
        this.shakeRevealEnabled = this.getSharedPreferences().getBoolean(UIUtils.SHAKE_ON, UIUtils.SHAKE_ON_DEFAULT);
        this.cardSelectedSoundEnabled = this.getSharedPreferences().getBoolean(UIUtils.CARD_SELECTED_SOUND, UIUtils.CARD_SELECTED_SOUND_ON_DEFAULT);

        this.cardSelected = false;

        this.setScreenAlwaysOnOff();

        updateShakeTreshold();
    }

    // Sets screen on/off depending on setting!
    public void setScreenAlwaysOnOff() {
        // Check if user settings allow keeping screen always on.
        if (getSharedPreferences().getBoolean(UIUtils.KEEP_SCREEN_ON, UIUtils.SCREEN_ON_DEFAULT)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    // When user clicks on text view with in timer page, this method should be called.
    public void timerTextViewOnClick(View view) {
        ((TimerFragment) this.currentFragment).textViewOnClick();
    }

    // This methods calls handles invoking timer fragment's stop method.
    public void stopTimer() {
        ((TimerFragment) this.currentFragment).stop();
    }

    // This methods handles invoking timer fragment's resume method.
    public void resumeTimer() {
        ((TimerFragment) this.currentFragment).resume();
    }

    // This methods handles invoking timer fragment's restart method.
    public void restartTimer() {
        ((TimerFragment) this.currentFragment).restart();
    }

    // This methods calls and handles showing dialog fragments.
    public void showDialogFragment(DialogFragment dialogFragment) {
        dialogFragment.show(this.fragmentManager, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow is hidden on the deck, and a press there is ignored rather than
                // turned into the exit prompt.
                if (this.currentFragmentId != FragmentId.DECK)
                    this.onBackPressed(); // handle back button click
                break;
            case R.id.timer_button:
                this.goToTimer();
                break;
            case R.id.action_settings:
                this.goToSettings();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    // Navigates to about page.
    public void goToAbout() {
        replaceCurrentFragment(FragmentId.ABOUT, fadeAnimation);
    }

    // Goto custom deck fragment.
    public void goToCustomDeckPreferences() {
        replaceCurrentFragment(FragmentId.CUSTOM_DECK, null);
    }


   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SETTINGS:
                this.goToSettings();
                handled = true;
                break;
            // Back is routed to onBackPressed here, so the key goes through the same navigation
            // rules as the up button.
            case KeyEvent.KEYCODE_BACK:
                this.onBackPressed();
                handled = true;
                break;
            default:
                handled = false;
        }
        return handled;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    // Handling gestures. Gesture happens if the fling is long enough.
    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (currentFragmentId == FragmentId.CARD_HIDDEN ||
                    currentFragmentId == FragmentId.CARD_SHOWN)
                if (e1.getX() - e2.getX() > GESTURE_SENSITIVITY) {
                    switchShowHideCard(rightFlipCardAnimation);
                    return true;
                } else if (e2.getX() - e1.getX() > GESTURE_SENSITIVITY) {
                    switchShowHideCard(leftFlipCardAnimation);
                    return true;
                }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event lets the rest of the gesture reach this detector.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The tap animation direction is picked at random with even odds. Taps on non-card
            // screens reach switchShowHideCard but change nothing there, with no sound or lockout.
            if (Math.random() > 0.5) switchShowHideCard(tapCardLeftFlipAnimation);
            else switchShowHideCard(tapCardRightFlipAnimation);

            return super.onSingleTapUp(e);

        }
    }

    /**
     * Variant without an argument that always uses the left tap animation.
     */
    public void switchShowHideCard() {
        this.switchShowHideCard(tapCardLeftFlipAnimation);
    }

    // Reads shake treshold for accelerometer from preferences.
    private void updateShakeTreshold() {
        String sensitivity = this.getSharedPreferences().getString(UIUtils.SENSOR_SENSITIVITY, DEFAULT_SHAKE_TRESHOLD);
        // The preference is stored as a string. A value that is not an integer makes parseInt
        // throw NumberFormatException.
        this.shakeTreshold = Integer.parseInt(sensitivity);
    }


    // Fragment id is a unique ID used to identify each fragment.
    private enum FragmentId {
        DECK,
        CARD_SHOWN,
        CARD_HIDDEN,
        TIMER,
        SETTINGS,
        CUSTOM_DECK,
        ABOUT
    }


    /**
     * Runs on its own thread and enforces the pause between card flips. While
     * fragmentChangeEnabled is true it waits on this runnable's monitor. After a caller clears the
     * flag and notifies, it sleeps FRAGMENT_CHANGE_DISABLED_DEFAULT_TIME milliseconds while still
     * holding the monitor, then sets the flag back to true. An interrupt from onPause ends it.
     */
    private class FragmentChangeTimer implements Runnable {

        @Override
        public void run() {
            while (true) {
                try {
                    synchronized (this) {

                        // If the flag is already false when the loop gets here, the wait is
                        // skipped and the pause starts at once, so a notify sent before the thread
                        // began waiting is not lost.
                        if (fragmentChangeEnabled)
                            wait();

                        Thread.sleep(FRAGMENT_CHANGE_DISABLED_DEFAULT_TIME);

                        fragmentChangeEnabled = true;
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

}
