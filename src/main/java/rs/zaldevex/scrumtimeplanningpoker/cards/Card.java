/*
 * Holds a card's sort value, display text and large and small picture resource ids; subclasses
 * decide through hasValue whether the value counts as an estimate.
 */
package rs.zaldevex.scrumtimeplanningpoker.cards;

public abstract class Card {

	/**
	 * Sentinel stored in picture by the text-only constructor.
	 */
	public static final int NO_PICTURE = -500;
	public static final int INFINITE = Integer.MAX_VALUE;

	private int picture;
	private String text;
	private float value;
	private int pictureSmall;

	public Card(float value, String text, int resourceIdPicture, int pictureSmall) {
		this.text = text;
		this.picture = resourceIdPicture;
		this.value = value;
		this.pictureSmall = pictureSmall;
	}

	/**
	 * pictureSmall keeps its default of 0 here.
	 */
	public Card(float value, String text) {
		this.text = text;
		this.picture = NO_PICTURE;
		this.value = value;
	}

	public Card(float value, int picture, int pictureSmall) {
		this.picture = picture;
		this.pictureSmall = pictureSmall;
		this.text = "";
		this.value = value;
	}

	public String getText() {
		return text;
	}

	/**
	 * Truncates long text, e.g. "Coffee" with maxChars 3 gives "Cof"; shorter text is returned as
	 * is.
	 */
	public String getText(int maxChars) {
		return (text.length() > maxChars) ? text.substring(0, maxChars) : text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getPicture() {
		return picture;
	}

	public abstract boolean hasValue();

	public float getValue() {
		return value;
	}

	public int getPictureSmall() {
		return pictureSmall;
	}
}
