/*
 * Builds a deck from labels, each valued by its array index so input order is kept.
 */
package rs.zaldevex.scrumtimeplanningpoker.cards.decks;

import rs.zaldevex.scrumtimeplanningpoker.cards.ValueCard;

public class CustomDeck extends Deck {

	public CustomDeck(String[] text) {
		addNoValueStandardCards();

		for (int value = 0; value < text.length; value++) {
			this.add(new ValueCard(value, text[value]));
		}
	}
}
