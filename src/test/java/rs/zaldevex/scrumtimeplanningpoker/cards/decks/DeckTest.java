/*
 * Checks deck ordering and contents by comparing each deck's card texts, in order, with an
 * expected list that ends with the three standard cards.
 */
package rs.zaldevex.scrumtimeplanningpoker.cards.decks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rs.zaldevex.scrumtimeplanningpoker.R;
import rs.zaldevex.scrumtimeplanningpoker.cards.NoValueCard;
import rs.zaldevex.scrumtimeplanningpoker.cards.ValueCard;

public class DeckTest {

    private static List<String> texts(Deck deck) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < deck.size(); i++) texts.add(deck.get(i).getText());
        return texts;
    }

    private static List<String> withStandardCards(String... values) {
        List<String> texts = new ArrayList<>(Arrays.asList(values));
        // Infinity, question mark and the coffee card, in this order, close every expected deck.
        texts.addAll(Arrays.asList("\u221E", "?", "Cofee"));
        return texts;
    }

    @Test
    public void addKeepsValueCardsAscendingBeforeNoValueCardsInTheirOwnOrder() {
        Deck deck = new Deck();
        // As every deck does, the no-value cards come first.
        deck.add(new NoValueCard(2, "b"));
        deck.add(new NoValueCard(3, "c"));
        // The expected a, b, c follows the numbers 1, 2, 3, not the order in which the cards were
        // added.
        deck.add(new NoValueCard(1, "a"));
        deck.add(new ValueCard(5));
        deck.add(new ValueCard(3));
        // Equal values keep insertion order, so "5" stays before "5 again".
        deck.add(new ValueCard(5, "5 again"));
        deck.add(new ValueCard(0));
        assertEquals(Arrays.asList("0", "3", "5", "5 again", "a", "b", "c"), texts(deck));
        // With a highest card of 0 only the 0 card is dealt, so index 3 is the coffee card, after
        // 0, infinity and question mark.
        assertEquals(R.drawable.coffe_shape, new PlanningPokerDeck(0).get(3).getPicture());
    }

    @Test
    public void planningPokerStopsAtTheHighestCard() {
        // 8 is the last value not above 10, because 13 would exceed it.
        assertEquals(withStandardCards("0", "\u00BD", "1", "2", "3", "5", "8"), texts(new PlanningPokerDeck(10)));
        assertEquals(withStandardCards("0", "\u00BD", "1", "2", "3", "5", "8", "13", "20", "40", "100"),
                texts(Deck.getDeck(Deck.DeckType.PLANNING_POKER, 100, null)));
    }

    @Test
    public void fibonacciKeepsTheFirstCardThatReachesTheHighest() {
        // Here 13 is kept for a highest of 10, as the first value reaching it.
        assertEquals(withStandardCards("0", "1", "2", "3", "5", "8", "13"), texts(new FibonacciDeck(10)));
        assertEquals(withStandardCards("0", "1", "2", "3", "5", "8", "13", "21", "34"),
                texts(Deck.getDeck(Deck.DeckType.FIBONACCI, 34, null)));
    }

    @Test
    public void sequentialRunsFromZeroToTheHighestButNeverPastFifteen() {
        assertEquals(withStandardCards("0", "1", "2", "3", "4", "5"), texts(Deck.getDeck(Deck.DeckType.SEQUENTIAL, 5, null)));
        // Values 0 to 15 give 16 cards, and the 3 standard cards make 19.
        assertEquals(19, new SequentialDeck(40).size());
    }

    @Test
    public void shirtSizesAndCustomDecksIgnoreTheHighestCard() {
        assertEquals(withStandardCards("XS", "S", "M", "L", "XL", "XXL"), texts(Deck.getDeck(Deck.DeckType.SHIRT_SIZES, 1, null)));
        // Custom values keep their given order, unsorted.
        assertEquals(withStandardCards("L", "3", "A"), texts(Deck.getDeck(Deck.DeckType.CUSTOM, 1, new String[] {"L", "3", "A"})));
        // An empty custom array leaves only the standard cards.
        assertEquals(withStandardCards(), texts(new CustomDeck(new String[0])));
    }
}
