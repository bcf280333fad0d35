package rs.zaldevex.scrumtimeplanningpoker;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rs.zaldevex.scrumtimeplanningpoker.activities.MainActivity;
import rs.zaldevex.scrumtimeplanningpoker.activities.fragments.AboutFragment;
import rs.zaldevex.scrumtimeplanningpoker.activities.fragments.MainActivityFragment;
import rs.zaldevex.scrumtimeplanningpoker.ui.CardButton;

/** Starts MainActivity as its host does, with the app's static state cleared between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void clearStaticState() {
        new AboutFragment().setSharedPreferences(null);
        MainActivityFragment.mainActivity = null;
        // Robolectric decodes no audio: tell it each sound lasts 10 s, so a played one still plays when checked.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Runs what is posted and lets the fragment animators end. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected View content() {
        return ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildAt(0);
    }

    /** The deck's visible cards, row by row. */
    protected List<CardButton> cards() {
        List<CardButton> cards = new ArrayList<>();
        ViewGroup table = (ViewGroup) content();
        for (int r = 0; r < table.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                CardButton card = (CardButton) row.getChildAt(c);
                if (card.getCard() != null) cards.add(card);
            }
        }
        return cards;
    }

    /** Taps a deck card as a person does and lets its vanish animation end. */
    protected void pick(int index) {
        cards().get(index).getChildAt(0).performClick();
        idle();
    }

    protected List<String> cardTexts() {
        List<String> texts = new ArrayList<>();
        for (CardButton card : cards()) texts.add(card.getCard().getText());
        return texts;
    }
}
