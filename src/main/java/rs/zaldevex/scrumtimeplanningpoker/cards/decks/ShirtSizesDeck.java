/*
 * Builds size cards valued by array index, so Deck.add keeps them in the listed order, XS first.
 */
package rs.zaldevex.scrumtimeplanningpoker.cards.decks;

import rs.zaldevex.scrumtimeplanningpoker.cards.ValueCard;

public class ShirtSizesDeck extends Deck {

	private static final String[] text = { "XS", "S", "M", "L", "XL", "XXL" };

	public ShirtSizesDeck() {
		addNoValueStandardCards();

		for (int value = 0; value < ShirtSizesDeck.text.length; value++) {
			this.add(new ValueCard(value, ShirtSizesDeck.text[value]));
		}
	}

}
