/*
 * Card counted as an estimate; Deck.add keeps such cards sorted by value before any no-value card.
 */
package rs.zaldevex.scrumtimeplanningpoker.cards;

public class ValueCard extends Card {

	public ValueCard(float value, String text) {
		super(value, text);
	}

	/**
	 * Label is the integer part, so 0.5f would show "0".
	 */
	public ValueCard(float value) {
		super(value, "" + (int) value);
	}

	@Override
	public boolean hasValue() {
		return true;
	}

	public ValueCard(float value, int picture, int pictureSmall) {
		super(value, picture, pictureSmall);
	}

	public ValueCard(float value, String text, int picture, int pictureSmall) {
		super(value, text, picture, pictureSmall);
	}
}
