/*
 * Drives MainActivity under Robolectric to check the deck and the picked card. It checks how the
 * stored deck type, colour and custom image shape the cards, and how taps, flings, shakes, auto
 * hide and the back key turn or leave a picked card. Helpers feed touch, key and accelerometer
 * events straight into the activity, then idle the main looper so posted work and animations
 * finish before each assertion. Sound players and the lockout thread are private activity fields
 * read by reflection, so renaming them breaks these tests. The lockout is a thread, so some tests
 * sleep in real time before idling.
 */
package rs.zaldevex.scrumtimeplanningpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Binder;
import android.os.SystemClock;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;

public class DeckCardTest extends AppTestBase {

    /**
     * Sends a down and an up at the same point 50 ms apart with no move between them, so the
     * activity sees a tap and not a fling.
     */
    private void tap() {
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 300, 0));
        idle();
    }

    /**
     * Sends a down, a move halfway and an up over 40 ms along x at a fixed y of 300. For example,
     * fling(400, 100) passes x = 250 and swipes 300 px to the left. The tests use both directions
     * and expect either one to turn the card.
     */
    private void fling(float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, toX, 300, 0));
        idle();
    }

    /** Waits out the 800 ms lockout after a flip. */
    private void waitLockout() throws InterruptedException {
        // 1200 ms leaves 400 ms of margin past the 800 ms lockout, and the idle then runs whatever
        // the lockout thread posted.
        Thread.sleep(1200);
        idle();
    }

    /**
     * The hidden card's image view exists only while the card shows its back, so its presence
     * stands for the hidden state.
     */
    private boolean hidden() {
        return activity.findViewById(R.id.card_hidden_imageView) != null;
    }

    /**
     * Asks the drawable's shadow which resource id it was created from, so the tests can compare
     * it with R.drawable constants.
     */
    private int resId(int viewId) {
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the named MediaPlayer field from the activity by reflection and is true only while its
     * shadow is in STARTED. The ten-second media info set in AppTestBase keeps a started sound in
     * that state until it is checked.
     */
    private boolean played(String field) {
        MediaPlayer player = ReflectionHelpers.getField(activity, field);
        return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }

    @Test
    public void deckIsBuiltFromTheStoredTypeInRowsOfFourOrThree() {
        // Fibonacci up to 13 gives seven numbers plus the three fixed cards, ten in all. That
        // fills three rows of four, and the fourth view of the last row is invisible.
        prefs().edit().putString("deckType", "fibonacci").putString("deckMaxCardFibonacci", "13").commit();
        start();
        assertEquals(Arrays.asList("0", "1", "2", "3", "5", "8", "13", "\u221E", "?", "Cofee"), cardTexts());
        ViewGroup table = (ViewGroup) content();
        assertEquals(3, table.getChildCount());
        ViewGroup last = (ViewGroup) table.getChildAt(2);
        assertEquals(4, last.getChildCount());
        assertEquals(View.INVISIBLE, last.getChildAt(3).getVisibility());

        // Finishing the activity does not reset the static fields that AppTestBase clears, so they
        // are cleared again before the second start.
        activity.finish();
        clearStaticState();
        // The t-shirt deck has six sizes plus the three fixed cards, nine in all, laid out as
        // three rows of three.
        prefs().edit().putString("deckType", "t_shirt").commit();
        start();
        assertEquals(Arrays.asList("XS", "S", "M", "L", "XL", "XXL", "\u221E", "?", "Cofee"), cardTexts());
        assertEquals(3, ((ViewGroup) content()).getChildCount());
        assertEquals(3, ((ViewGroup) ((ViewGroup) content()).getChildAt(0)).getChildCount());
    }

    @Test
    public void customDeckShowsTheStoredCardsInOrder() {
        prefs().edit().putString("deckType", "custom").commit();
        // The stored custom values come first, in the given order, followed by the same three
        // fixed cards the built-in decks end with.
        UIUtils.setCustomDeck(prefs(), new String[] {"XL", "1", "?!"});
        start();
        assertEquals(Arrays.asList("XL", "1", "?!", "\u221E", "?", "Cofee"), cardTexts());
    }

    @Test
    public void pickingACardShowsItOnTheDeckColoursFrontWithTheSelectionSound() {
        start();
        // In the default planning deck, index 5 is the card "5". The front is light orange because
        // no colour is stored.
        pick(5);
        assertEquals("5", ((TextView) activity.findViewById(R.id.selected_card_textView)).getText().toString());
        assertEquals(R.drawable.light_orange_card_front, resId(R.id.card_imageView));
        assertTrue(played("cardSelectedSound"));
        MediaPlayer selected = ReflectionHelpers.getField(activity, "cardSelectedSound");
        MediaPlayer flip = ReflectionHelpers.getField(activity, "cardFlipSound");
        // Destroying the activity must release both players; after release() a MediaPlayer is in
        // the END state.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(selected).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(flip).getState());
    }

    @Test
    public void pickingTheCoffeeCardShowsItsPictureAndNoSoundWhenSoundIsOff() {
        prefs().edit().putBoolean("cardSelectedSound", false).putString("deckColor", "Teal").commit();
        start();
        // Index 11 is the last of the default twelve cards, the coffee card. It shows a picture
        // with its text view invisible, on the Teal front taken from the stored colour.
        pick(11);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.selected_card_textView).getVisibility());
        assertEquals(R.drawable.coffe_shape, resId(R.id.cardPicture_imageView));
        assertEquals(R.drawable.teal_card_front, resId(R.id.card_imageView));
        assertFalse(played("cardSelectedSound"));
    }

    @Test
    public void tapAndFlingFlipTheCardButNotTwiceWithinTheLockout() throws Exception {
        start();
        // Index 2 is the card "1", checked again when the card is turned face up after the flings.
        pick(2);
        tap();
        assertTrue(hidden());
        assertEquals(R.drawable.light_orange_card_back, resId(R.id.card_hidden_imageView));
        // The tap just started the 800 ms lockout, so a fling right after it must leave the card
        // hidden.
        fling(400, 100);
        assertTrue("a second flip within 800 ms is ignored", hidden());
        waitLockout();
        // After the wait, a fling in the other direction turns the card face up, so either
        // direction flips it.
        fling(100, 400);
        assertFalse(hidden());
        assertEquals("1", ((TextView) activity.findViewById(R.id.selected_card_textView)).getText().toString());
        waitLockout();
        fling(400, 100);
        assertTrue(hidden());

        // The thread is fetched before pausing; the test expects onPause to end it, and join waits
        // up to a second for that.
        Thread lockout = ReflectionHelpers.getField(activity, "fragmentChangeTimerThread");
        controller.pause();
        lockout.join(1000);
        assertFalse("pause ends the lockout thread", lockout.isAlive());
        controller.resume();
        // The first fling turns the card face up and starts a new lockout, so the second fling,
        // sent at once, is ignored and the card stays shown.
        fling(100, 400);
        fling(400, 100);
        assertFalse("after a resume the lockout still holds", hidden());
    }

    @Test
    public void hiddenCardShowsTheStoredCustomImage() {
        prefs().edit().putString("deckImage", "custom").commit();
        // A 6 by 9 bitmap, encoded by UIUtils and stored as the custom image, is drawn on the
        // hidden side as a RoundedBitmapDrawable instead of a resource drawable.
        UIUtils.setCustomImage(prefs(), UIUtils.encodeTobase64(Bitmap.createBitmap(6, 9, Bitmap.Config.ARGB_8888)));
        start();
        pick(0);
        tap();
        assertTrue(((ImageView) activity.findViewById(R.id.card_hidden_imageView)).getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void autoHideTurnsTheCardToItsBackAfterTheWait() throws Exception {
        prefs().edit().putBoolean("autoHide", true).commit();
        start();
        // With autoHide on, the picked card first shows its front. It turns by itself within 1500
        // ms of real time, and the idle then runs what was posted.
        pick(3);
        assertFalse(hidden());
        Thread.sleep(1500);
        idle();
        assertTrue(hidden());
    }

    private SensorManager sensors() {
        return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Builds one accelerometer reading with only z set and sends it to every registered listener.
     * The value includes gravity, so GRAVITY_EARTH + 6 is a change of 6 above rest.
     */
    private void accelerate(float z) {
        Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {0, 0, z}).build());
        idle();
    }

    /**
     * The accelerometer is added to the application's SensorManager before start(), so the
     * activity can find it when it starts. A card is then picked and hidden, so a shake has
     * something to reveal.
     */
    private void startWithAccelerometer() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        start();
        pick(4);
        tap();
        assertTrue(hidden());
    }

    @Test
    public void shakeRevealsTheHiddenCard() {
        prefs().edit().putBoolean("shakeEnabled", true).commit();
        startWithAccelerometer();
        // With shake on and no stored sensitivity, a jump of 6 above gravity is enough to reveal
        // the card.
        accelerate(SensorManager.GRAVITY_EARTH + 6);
        assertFalse(hidden());
    }

    @Test
    public void shakeNeedsTheSettingAndAChangePastTheSensitivity() {
        prefs().edit().putBoolean("shakeEnabled", true).putString("sensorSensitivity", "8").commit();
        startWithAccelerometer();
        // The first reading is 6 above gravity, under the threshold of 8. The second rises 6 more,
        // and 6 carried over at 0.9 gives 5.4 + 6 = 11.4, past 8.
        accelerate(SensorManager.GRAVITY_EARTH + 6);
        assertTrue("a change of 6 stays under a threshold of 8", hidden());
        accelerate(SensorManager.GRAVITY_EARTH + 12);
        assertFalse("the filtered change 5.4 + 6 passes 8", hidden());

        activity.finish();
        clearStaticState();
        // With shakeEnabled false, even a jump of 20 above gravity leaves the card hidden.
        prefs().edit().putBoolean("shakeEnabled", false).commit();
        startWithAccelerometer();
        accelerate(SensorManager.GRAVITY_EARTH + 20);
        assertTrue("shake is off", hidden());
    }

    @Test
    public void backReturnsToAFreshDeckThenAsksBeforeExiting() {
        start();
        pick(1);
        // The back key on a picked card returns to a full deck of twelve that still responds:
        // index 6 is the card "8".
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(12, cards().size());
        pick(6);
        assertEquals("8", ((TextView) activity.findViewById(R.id.selected_card_textView)).getText().toString());

        // The home (up) item also returns from a picked card to the deck. On the deck itself it
        // does nothing and shows no toast.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertEquals(12, cards().size());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertNull("the up arrow does nothing on the deck", ShadowToast.getLatestToast());

        // A device gives the text toast a view, attached to a window while the toast shows.
        Toast toast = ReflectionHelpers.getField(activity, "pressBackAgainToast");
        // getWindowToken returns a token only once this toast is the latest one shown, so a check
        // of the token sees no showing toast before the first back press and sees it afterwards.
        toast.setView(new View(activity) {
            @Override
            public IBinder getWindowToken() {
                return ShadowToast.getLatestToast() == toast ? new Binder() : null;
            }
        });
        // The first back press on the deck only shows the toast; the second, while the toast
        // shows, finishes the activity.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * For each name in R.array.colorName, the front and the small front share a top-left pixel
     * colour, and the back is a different, darker colour. Six distinct fronts mean the list has
     * six different front colours.
     */
    @Test
    public void eachDeckColourHasItsOwnFrontSmallFrontAndDarkerBack() throws Exception {
        Set<Integer> fronts = new HashSet<>();
        for (String colour : colourNames()) {
            prefs().edit().putString("deckColor", colour).commit();
            int front = pixel(UIUtils.getCardFront(prefs()));
            assertEquals(front, pixel(UIUtils.getCardFrontSmall(prefs())));
            int back = pixel(UIUtils.getCardBack(prefs()));
            assertNotEquals(front, back);
            assertTrue(brightness(back) < brightness(front));
            fronts.add(front);
        }
        assertEquals(6, fronts.size());
    }

    private String[] colourNames() {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.colorName);
    }

    /**
     * Maps the drawable id to its entry name, reads that PNG from the source tree with ImageIO and
     * masks off alpha from the top-left pixel. This needs the module directory as working
     * directory and each drawable stored as a PNG in drawable/.
     */
    private int pixel(int drawable) throws Exception {
        String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(drawable);
        return ImageIO.read(new File("src/main/res/drawable/" + name + ".png")).getRGB(0, 0) & 0xFFFFFF;
    }

    /**
     * Sums the three 8-bit channels, giving 0 to 765; red needs no mask because pixel() already
     * cleared alpha. For example, 0x336699 gives 51 + 102 + 153 = 306.
     */
    private static int brightness(int rgb) {
        return (rgb >> 16) + ((rgb >> 8) & 0xFF) + (rgb & 0xFF);
    }
}
