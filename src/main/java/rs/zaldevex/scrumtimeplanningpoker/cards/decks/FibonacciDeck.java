/*
 * Builds a deck where each new value is the sum of the two before, starting 0, 1, 2.
 */
package rs.zaldevex.scrumtimeplanningpoker.cards.decks;

import rs.zaldevex.scrumtimeplanningpoker.cards.ValueCard;

public class FibonacciDeck extends Deck {

	public FibonacciDeck(int maxNumber) {
		addNoValueStandardCards();
		// To set first elements in set and generate new ones
		this.add(new ValueCard(0));
		this.add(new ValueCard(1));
		this.add(new ValueCard(2));

		int i = 3;
		while (true) {
			// Value cards sort before no-value ones, so i-1 and i-2 hold the last two values;
			// maxNumber 20 adds 3, 5, 8, 13, 21, then stops.
			int currentValue = (int) (this.cardList.get(i - 1).getValue() + this.cardList.get(i - 2).getValue());
			this.add(new ValueCard(currentValue));
			if (currentValue >= maxNumber) {
				break;
			}
			i++;
		}
	}
}
