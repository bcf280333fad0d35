/*
 * Builds cards 0 through max, capped at DECK_MAX_CARD; max 5 gives 0 to 5, a negative max gives
 * none.
 */
package rs.zaldevex.scrumtimeplanningpoker.cards.decks;

import rs.zaldevex.scrumtimeplanningpoker.cards.ValueCard;

public class SequentialDeck extends Deck {

	private static final int DECK_MAX_CARD = 15;

	public SequentialDeck(int max) {
		addNoValueStandardCards();

		for (int i = 0; i <= SequentialDeck.DECK_MAX_CARD; i++) {
			if (i > max) {
				break;
			}
			this.add(new ValueCard(i));
		}
	}
}
