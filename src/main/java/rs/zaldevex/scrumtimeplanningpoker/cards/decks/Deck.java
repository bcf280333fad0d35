package rs.zaldevex.scrumtimeplanningpoker.cards.decks;

import java.util.LinkedList;

import rs.zaldevex.scrumtimeplanningpoker.R;
import rs.zaldevex.scrumtimeplanningpoker.cards.Card;
import rs.zaldevex.scrumtimeplanningpoker.cards.NoValueCard;

/**
 * Cards are kept ordered: value cards ascending, followed by no-value cards ascending by their own
 * value.
 */
public class Deck {

	protected LinkedList<Card> cardList = new LinkedList<Card>();
	protected Card selectedCard;

	/**
	 * max is ignored for SHIRT_SIZES and CUSTOM. stringArray is used only by CUSTOM.
	 * PLANNING_POKER is built by the default branch.
	 */
	public static Deck getDeck(DeckType deck, int max, String[] stringArray) {
		Deck returnDeck;
		switch (deck) {
		case FIBONACCI:
			returnDeck = new FibonacciDeck(max);
			break;
		case SEQUENTIAL:
			returnDeck = new SequentialDeck(max);
			break;
		case SHIRT_SIZES:
			returnDeck = new ShirtSizesDeck();
			break;
		case CUSTOM:
			returnDeck = new CustomDeck(stringArray);
			break;
		default:
			returnDeck = new PlanningPokerDeck(max);
		}
		return returnDeck;
	}

	/**
	 * This method will add card in order of it's value. A card with value is placed before the first card in deck
	 * with no value or with greater value.<br>
	 * If method add(newCard) is triggered for card with no value, method will count the cards with no value in deck
	 * and add card in order of it's value.
	 */
	public void add(Card newCard) {
		int index = 0;
		// On equal values the new card goes after the existing one, since only a greater value
		// stops the scan.
		if (newCard.hasValue()) {
			for (Card card : this.cardList) {
				if (!card.hasValue()) {
					this.cardList.add(index, newCard);
					return;
				} else if (card.getValue() > newCard.getValue()) {
					this.cardList.add(index, newCard);
					return;
				}
				index++;
			}
		} else {
			for (Card card : this.cardList) {
				if (!card.hasValue()) {
					if (card.getValue() > newCard.getValue()) {
						this.cardList.add(index, newCard);
						return;
					}
					index++;
				}
			}
		}
		// No earlier place was found, so the card is appended at the end.
		this.cardList.add(newCard);
	}

	public enum DeckType {
		PLANNING_POKER, FIBONACCI, SEQUENTIAL, SHIRT_SIZES, CUSTOM
	}

	public Card getSelectedCard() {
		return selectedCard;
	}

	public Card get(int index) {
		return cardList.get(index);
	}

	public int size() {
		return cardList.size();
	}

	public void setSelectedCard(Card selectedCard) {
		this.selectedCard = selectedCard;
	}

	/**
	 * Called before any value card is added. Values 1, 2 and 3 give the order infinity, "?",
	 * coffee, whatever the add order.
	 */
	protected void addNoValueStandardCards() {
		this.add(new NoValueCard(1, "\u221E"));
		this.add(new NoValueCard(3, "Cofee", R.drawable.coffe_shape, R.drawable.coffe_shape_small));
		this.add(new NoValueCard(2, "?"));
	}
}
