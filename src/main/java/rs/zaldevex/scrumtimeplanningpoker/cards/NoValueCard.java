/*
 * Card whose hasValue is false, so Deck.add places it after every valued card.
 */
package rs.zaldevex.scrumtimeplanningpoker.cards;

public class NoValueCard extends Card {

	/**
	 * The value here only orders no-value cards among themselves.
	 */
	public NoValueCard(float value, String text) {
		super(value, text);
	}

	@Override
	public boolean hasValue() {
		return false;
	}

	public NoValueCard(float value, int picture, int pictureSmall) {
		super(value, picture, pictureSmall);
	}

	public NoValueCard(float value, String text, int picture, int pictureSmall) {
		super(value, text, picture, pictureSmall);
	}

}
