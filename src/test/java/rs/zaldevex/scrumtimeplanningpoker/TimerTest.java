/*
 * Checks the countdown fragment opened by the deck's timer item. It covers the start value taken
 * from the stored duration, the countdown on a worker thread, taps with and without the pause
 * dialog, and the bell and vibration at zero. The worker counts in real time, so the tests sleep
 * and then idle the main looper for its posted updates to show. The sound players and the worker
 * thread are read from the fragment by reflection, so their field names tie these tests to it.
 */
package rs.zaldevex.scrumtimeplanningpoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class TimerTest extends AppTestBase {

    private TextView time() {
        return activity.findViewById(R.id.timer_textView);
    }

    private void openTimer() {
        shadowOf(activity).clickMenuItem(R.id.timer_button);
        idle();
    }

    /** Lets real time pass for the countdown thread, then runs what it posted. */
    private void wait(int millis) throws InterruptedException {
        Thread.sleep(millis);
        idle();
    }

    private Fragment timer() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private boolean played(String field) {
        MediaPlayer player = ReflectionHelpers.getField(timer(), field);
        // A null player field counts as not played.
        return player != null && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private long vibrated() {
        // The shadow Vibrator reports the length of the last vibration in milliseconds; the silent
        // test expects 0 when none happened.
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void timerButtonOpensACountdownFromTheStoredDurationAndTogglesBack() throws Exception {
        prefs().edit().putInt("timerDuration", 3).commit();
        start();
        openTimer();
        assertEquals("3", time().getText().toString());
        assertTrue(played("startTimerSound"));
        // 1300 ms covers one second of the count from 3 with margin, so the display shows 2.
        wait(1300);
        assertEquals("2", time().getText().toString());
        MediaPlayer ding = ReflectionHelpers.getField(timer(), "startTimerSound");
        // Pausing and resuming must keep the same start sound player and not create another one.
        controller.pause().resume();
        assertSame("a resume keeps the start sound", ding, ReflectionHelpers.getField(timer(), "startTimerSound"));
        Thread worker = ReflectionHelpers.getField(timer(), "scrumTimerThread");
        // The timer item toggles back to the deck, and leaving must end the worker; join waits up
        // to a second for that.
        openTimer();
        assertNull(activity.findViewById(R.id.timer_textView));
        assertEquals(12, cards().size());
        worker.join(1000);
        assertFalse("leaving the timer ends its worker", worker.isAlive());
    }

    @Test
    public void tapStopsARunningCountdownAndStartsAStoppedOne() throws Exception {
        prefs().edit().putInt("timerDuration", 3).putBoolean("soundEnabled", false).commit();
        start();
        openTimer();
        assertFalse(played("startTimerSound"));
        wait(1300);
        // With sound off no start sound plays. A tap stops the running count and resets it to 3,
        // where it stays. The next tap restarts it; per the message, the count runs from 3100 ms,
        // so 700 ms later 2400 ms are left and the display shows 2.
        time().performClick();
        idle();
        assertEquals("3", time().getText().toString());
        wait(1300);
        assertEquals("stopped", "3", time().getText().toString());
        time().performClick();
        wait(700);
        assertEquals("a later start counts from the duration plus 100 ms", "2", time().getText().toString());
    }

    @Test
    public void finishRingsTheBellAndVibrates() throws Exception {
        prefs().edit().putInt("timerDuration", 1).commit();
        start();
        openTimer();
        // A 1 s timer reaches 0 within 2400 ms, starts endingSound and vibrates for 700 ms.
        wait(2400);
        assertEquals("0", time().getText().toString());
        assertTrue(played("endingSound"));
        assertEquals(700, vibrated());

        Fragment timer = timer();
        // A device refuses a released player; tell Robolectric's to do the same.
        MediaPlayer bell = ReflectionHelpers.getField(timer, "endingSound");
        shadowOf(bell).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Detaching and attaching the fragment rebuilds its view. With ASSERT, any use of a
        // released player fails, so a second ring shows that the bell works with the new view.
        activity.getFragmentManager().beginTransaction().detach(timer).commitNow();
        activity.getFragmentManager().beginTransaction().attach(timer).commitNow();
        time().performClick();
        wait(2400);
        assertTrue("the bell rings again on a new view", played("endingSound"));
    }

    @Test
    public void finishIsSilentAndStillWhenSoundAndVibrationAreOff() throws Exception {
        prefs().edit().putInt("timerDuration", 1).putBoolean("soundEnabled", false)
                .putBoolean("vibrationEnabled", false).commit();
        start();
        openTimer();
        wait(2400);
        assertEquals("0", time().getText().toString());
        assertFalse(played("endingSound"));
        assertEquals(0, vibrated());
        // A tap on a finished timer restarts it, and 100 ms later it shows the full 1 again.
        time().performClick();
        wait(100);
        assertEquals("a tap on a finished timer starts again", "1", time().getText().toString());
    }

    private AlertDialog pause() {
        // With pauseTimerOnTap set, a tap on the running count opens a dialog, which this returns
        // after checking that it shows.
        time().performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void pauseDialogResumesRestartsAndStops() throws Exception {
        prefs().edit().putInt("timerDuration", 3).putBoolean("pauseTimerOnTap", true).commit();
        start();
        openTimer();
        wait(1300);
        AlertDialog dialog = pause();
        wait(1300);
        // The count holds at 2 while the dialog shows; the positive button resumes from the time
        // left.
        assertEquals("paused", "2", time().getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        wait(1000);
        assertEquals("resumed from the time left", "1", time().getText().toString());

        // The neutral button resets to 3 and leaves the timer stopped, since 1300 ms later it
        // still shows 3.
        press(pause(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("3", time().getText().toString());
        wait(1300);
        assertEquals("3", time().getText().toString());

        time().performClick();
        wait(1300);
        // After a restart, the negative button stops the count and resets it to the full 3.
        press(pause(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("3", time().getText().toString());
    }
}
