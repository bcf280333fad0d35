package rs.zaldevex.scrumtimeplanningpoker.activities.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import rs.zaldevex.scrumtimeplanningpoker.R;
import rs.zaldevex.scrumtimeplanningpoker.activities.MainActivity;
import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;

/**
 * Countdown screen. A worker thread measures elapsed time and posts updates to the text view. The
 * timerRunning flag tells the worker whether to keep counting, and currentState decides what a tap
 * does.
 */
public class TimerFragment extends MainActivityFragment {

	private static final int DEFAULT_DURATION = 10;
	private static final long FADE_ANIMATION_DURATION = 200L;
	private static final long TIMER_ADDED_TIME_ON_START = 999;
	private static final boolean PAUSE_ON_TAP_DEFAULT = false;
	private static final float DEFAULT_START_TIMER_VOLUME = 0.7f;
	private static final long VIBRATION_DURATION = 700L;
	private long timerDuration, timeRemaining;

	private TimerState currentState = TimerState.STOPPED;

	private enum TimerState {
		STOPPED, RUNNING, FINISHED
	}

	private TextView textView;
	private MediaPlayer startTimerSound, endingSound;

	private Animation fadeInAnimation, fadeOutAnimation;

	private Vibrator vibrator;

	private Thread scrumTimerThread;
	private final ScrumTimer scrumTimer = new ScrumTimer();

	private volatile boolean timerRunning, firstRun, soundOn, vibrationOn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.timer_fragment, container, false);

		textView = (TextView) view.findViewById(R.id.timer_textView);
		textView.setTypeface(UIUtils.getCARD_FONT());

		// Render this view into a hardware layer for the alpha animations
		view.setDrawingCacheEnabled(true);
		view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		init();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing the flag makes the worker leave its counting loop and wait. The thread itself
		// is kept across pauses.
		timerRunning = false;
	}

	private void init() {
		// Init start timer sound once per view; onDestroyView releases it
		if (startTimerSound == null) {
			startTimerSound = MediaPlayer.create(getActivity(), R.raw.ding_sound);
			startTimerSound.setVolume(DEFAULT_START_TIMER_VOLUME, DEFAULT_START_TIMER_VOLUME);
		}

		// Init sound check
		soundOn = getSharedPreferences().getBoolean(UIUtils.SOUND_ON, true);
		vibrationOn = getSharedPreferences().getBoolean(UIUtils.VIBRATION_ON, true);

		initAnimations();

		vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

		currentState = TimerState.STOPPED;
		timerRunning = false;
		// Adding 999ms to DurationTime, so the first decreasing will be 1000ms and not 1001ms
		timeRemaining = timerDuration = getSharedPreferences().getInt(UIUtils.TIMER_DURATION, DEFAULT_DURATION)
				* 1000 + TIMER_ADDED_TIME_ON_START;

		resetUI();

		soundOn = getSharedPreferences().getBoolean(UIUtils.SOUND_ON, true);
		vibrationOn = getSharedPreferences().getBoolean(UIUtils.VIBRATION_ON, true);

		// Init&start scrumTimer if thread is stopped or not alive
		if (scrumTimerThread == null || !scrumTimerThread.isAlive()) {
			scrumTimerThread = new Thread(scrumTimer);
			scrumTimerThread.start();
		}
		// First run of scrum time, timer will automatically start after resume
		if (firstRun) {
			start();
		}
		firstRun = false;
	}

	private void initAnimations() {
		// Sets the alpha animation for adding fade effects when updating text
		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(FADE_ANIMATION_DURATION);

		// Create fadeOut/in animation for countDown
		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setDuration(FADE_ANIMATION_DURATION);
		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// When fadeOut complete start fade in
				textView.startAnimation(fadeInAnimation);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
	}

	// start timer method, except on first run increases timeLimit by 100ms
	public synchronized void start() {
		UIUtils.playSound(soundOn, startTimerSound);
		// Later starts use +100 ms instead of the +999 ms from init. For example, 10 s gives 10100
		// ms here and 10999 ms on the first run.
		if (!firstRun) {
			timerDuration = getSharedPreferences().getInt(UIUtils.TIMER_DURATION, DEFAULT_DURATION) * 1000
					+ 100;
		}
		// The fields are set while holding the worker's monitor, so the worker sees them once
		// notify() wakes it. notify() must be called while holding that monitor.
		synchronized (scrumTimer) {
			timerRunning = true;
			timeRemaining = timerDuration;
			currentState = TimerState.RUNNING;
			scrumTimer.notify();
		}
	}

	private void setUI(long timeRemaining) {
		// Zero or below means the countdown has ended: play the bell, vibrate and mark the timer
		// FINISHED. The bell player is created on the view's first finish and then reused.
		if (timeRemaining <= 0) {
			// Init ending sound
			if (endingSound == null) {
				endingSound = MediaPlayer.create(getActivity(), R.raw.boxing_bell);
			}
			UIUtils.playSound(soundOn, endingSound);
			UIUtils.vibrate(vibrationOn, vibrator, VIBRATION_DURATION);
			currentState = TimerState.FINISHED;
		}
		setTimeToTextView(timeRemaining);
	}

	private void setTimeToTextView(long time) {
		long timeInSeconds;
		if (time < 0) {
			time = 0;
		}
		timeInSeconds = time / 1000;
		// If the rest of the current second is below 200ms start animation
		if (timerRunning && (time - timeInSeconds * 1000) <= 200 && timeInSeconds > 0) {
			textView.startAnimation(fadeOutAnimation);
		}
		// Seconds are truncated, so 999 ms shows 0.
		textView.setText("" + timeInSeconds);
	}

	/**
	 * Shows the full duration. Callers clear timerRunning first, so no fade starts, and a positive
	 * duration never counts as finished.
	 */
	private void resetUI() {
		setUI(timerDuration);
		timerRunning = false;
		UIUtils.stopVibration(vibrator);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		scrumTimerThread.interrupt();
		scrumTimerThread = null;
		if (startTimerSound != null) {
			startTimerSound.release();
			startTimerSound = null;
		}
		if (endingSound != null) {
			endingSound.release();
			endingSound = null;
		}
	}

	public void textViewOnClick() {
		// FINISHED and STOPPED both start a fresh countdown. RUNNING either pauses behind a dialog
		// or stops, depending on the "pauseTimerOnTap" setting.
		switch (currentState) {
		case FINISHED:
			start();
			break;
		case RUNNING:
			// The flag is cleared first so the worker breaks out and keeps timeRemaining for
			// resume().
			timerRunning = false;
			if (getSharedPreferences().getBoolean(UIUtils.PAUSE_TIMER_ON_TAP, PAUSE_ON_TAP_DEFAULT)) {
				getMainActivity().showDialogFragment(new TimerPausedDialogFragment());
			} else {
				stop();
			}
			break;
		default:
			start();
			break;
		}
	}

	/**
	 * Continues from the kept timeRemaining instead of resetting to the full duration.
	 */
	public void resume() {
		timerRunning = true;
		synchronized (scrumTimer) {
			scrumTimer.notify();
		}
		currentState = TimerState.RUNNING;
	}

	public void restart() {
		stop();
	}

	public synchronized void stop() {
		timerRunning = false;
		resetUI();
		currentState = TimerState.STOPPED;
	}

	public void setFirstRun() {
		firstRun = true;
	}

	/**
	 * Worker loop. It waits on its own monitor while stopped. Each pass it subtracts the measured
	 * wall-clock time, so a late sleep does not make the count drift.
	 */
	private class ScrumTimer implements Runnable {

		private long timeElapsed, previousTime, currentTime;

		@Override
		public void run() {
			// this while keeps the thread alive until onDestroyView interrupts it
			while (true) {
				try {
					// this "synchronize" is used to lock only when timer is stopped
					// while timer is running never get inside this "if" block, so never need to synchronize
					synchronized (this) {
						// wait is executed only if timerRunning is false
						if (!timerRunning) {
							wait();
						}
					}
					previousTime = System.currentTimeMillis();
					// execute the timer
					// timeRemaining can be 0 after "notify", then restart from the full duration
					if (timeRemaining == 0) {
						timeRemaining = timerDuration;
					}
					while (true) {
						currentTime = System.currentTimeMillis();
						timeElapsed = currentTime - previousTime;
						timeRemaining = timeRemaining - timeElapsed;
						if (timeRemaining < 0) {
							timeRemaining = 0;
						}
						previousTime = currentTime;
						// The value is copied for the posted runnable because timeRemaining keeps
						// changing on this thread before the UI thread runs it.
						final long timeRem = timeRemaining;
						textView.post(new Runnable() {
							@Override
							public void run() {
								// Updates that arrive after a stop are dropped, except the final
								// zero, so the finish sound and vibration still happen.
								if (timerRunning || timeRem == 0) {
									setUI(timeRem);
								}
							}
						});
						if (timeRemaining == 0) {
							timerRunning = false;
							currentState = TimerState.FINISHED;
							// The duration is restored so the next run starts from the top.
							timeRemaining = timerDuration;
							break;
						}
						if (timerRunning) {
							Thread.sleep(200);
						} else {
							break;
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		}
	};

	public static class TimerPausedDialogFragment extends DialogFragment {

		public TimerPausedDialogFragment() {
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.timerPaused).setPositiveButton(R.string.resume, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					((MainActivity) getActivity()).resumeTimer();
				}
			}).setNeutralButton(R.string.restart, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					((MainActivity) getActivity()).restartTimer();
				}
			}).setNegativeButton(R.string.stop, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					((MainActivity) getActivity()).stopTimer();
				}
			});
			return builder.create();
		}
	}
}
