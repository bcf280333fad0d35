/*
 * Builds the standard planning poker deck, keeping the listed values up to max.
 */
package rs.zaldevex.scrumtimeplanningpoker.cards.decks;

import rs.zaldevex.scrumtimeplanningpoker.cards.ValueCard;

public class PlanningPokerDeck extends Deck {

	/**
	 * Must stay ascending and index-aligned with text, since the loop stops at the first value
	 * above max: max 10 keeps 0 through 8.
	 */
	private static float[] value = { 0, 0.5f, 1, 2, 3, 5, 8, 13, 20, 40, 100 };
	private static String[] text = { "0", "\u00BD", "1", "2", "3", "5", "8", "13", "20", "40", "100" };

	public PlanningPokerDeck(int max) {
		addNoValueStandardCards();

		for (int i = 0; i < PlanningPokerDeck.value.length; i++) {
			if (max < PlanningPokerDeck.value[i]) {
				break;
			} else {
				this.add(new ValueCard(PlanningPokerDeck.value[i], PlanningPokerDeck.text[i]));
			}
		}
	}
}
