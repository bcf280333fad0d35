/*
 * Lays out the current deck as a grid of card buttons. The constructor builds the deck from the
 * deck type, highest card and custom values stored in preferences. onCreateView fills table rows
 * of three or four buttons, pads the last row with invisible buttons so every row has the same
 * number of cells, and then enables card selection.
 */
package rs.zaldevex.scrumtimeplanningpoker.activities.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import rs.zaldevex.scrumtimeplanningpoker.R;
import rs.zaldevex.scrumtimeplanningpoker.cards.Card;
import rs.zaldevex.scrumtimeplanningpoker.cards.decks.Deck;
import rs.zaldevex.scrumtimeplanningpoker.ui.CardButton;
import rs.zaldevex.scrumtimeplanningpoker.ui.DeckTableRow;
import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;

/**
 * Shows the Deck of {@link Card}s with wich the user can vote.
 *
 * @see MainActivityFragment
 */
public class DeckFragment extends MainActivityFragment {

    /**
     * Static, so all instances share the most recently inflated table, which addCardsToTable
     * writes into.
     */
    private static TableLayout table;

    @SuppressWarnings("CanBeFinal")
    private static int NUM_COLUMNS_OVER_9_CARDS = 4;
    private static int NUM_COLUMNS_UNDER_9_CARDS = 3;

    private final Deck deck;
    private Drawable cardFront;

    /**
     * Preferences are read here, before the fragment is attached. It therefore depends on the
     * static preferences or activity in MainActivityFragment being set beforehand.
     */
    public DeckFragment() {
        final Deck.DeckType type = UIUtils.getCurrentDeckType(getSharedPreferences());
        deck = Deck.getDeck(type, UIUtils.getMaxCard(getSharedPreferences()), UIUtils.getCustomDeck(getSharedPreferences()));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        table = (TableLayout) inflater.inflate(R.layout.deck_view_fragment, container, false);

        table.setDrawingCacheEnabled(true);
        table.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        addCardsToTable(deck);
        CardButton.enableSelect();
        return table;
    }

    private void addCardsToTable(final Deck deck) {
        DeckTableRow tr = new DeckTableRow(getActivity());

        boolean addRow = false;
        // Decks of more than nine cards use four columns and smaller decks use three. A ten-card
        // deck closes full rows at i = 3 and i = 7 and leaves two cards in an open row.
        int numColumns = deck.size() > 9 ? NUM_COLUMNS_OVER_9_CARDS : NUM_COLUMNS_UNDER_9_CARDS;

        cardFront = getMainActivity().getResources().getDrawable(UIUtils.getCardFrontSmall(getSharedPreferences()));

        for (int i = 0; i < deck.size(); ++i) {
            CardButton cardButton = new CardButton(getMainActivity(), deck.get(i), cardFront);
            tr.addView(cardButton);
            addRow = true;
            if ((i + 1) % numColumns == 0) {
                table.addView(tr);
                tr = new DeckTableRow(getMainActivity());
                addRow = false;
            }
        }

        //adding empty cards
        for (int i = tr.getNumElements(); i < numColumns; ++i) {
            final CardButton emptyCardButton = new CardButton(getMainActivity(), null, cardFront);
            emptyCardButton.setVisibility(View.INVISIBLE);
            tr.addView(emptyCardButton);
        }

        if (addRow){
            table.addView(tr);
        }
    }

    public int getDeckSize() {
        return deck == null ? 0 : deck.size();
    }
}
