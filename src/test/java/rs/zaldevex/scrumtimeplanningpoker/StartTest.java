package rs.zaldevex.scrumtimeplanningpoker;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;

import java.util.Arrays;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsThePlanningPokerDeckInRowsOfFour() {
        start();
        // With no stored settings, the deck holds the twelve planning poker cards in this order,
        // in a table of three rows with four views each.
        assertEquals(Arrays.asList("0", "\u00BD", "1", "2", "3", "5", "8", "13", "20", "\u221E", "?", "Cofee"),
                cardTexts());
        ViewGroup table = (ViewGroup) content();
        assertEquals(3, table.getChildCount());
        for (int r = 0; r < 3; r++) assertEquals(4, ((ViewGroup) table.getChildAt(r)).getChildCount());
    }
}
