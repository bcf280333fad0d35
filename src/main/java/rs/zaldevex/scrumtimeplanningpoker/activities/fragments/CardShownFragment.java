/*
 * Shows the front of the card selected in MainActivity, either as white text or as a picture. It
 * can also start a background timer that asks the activity to hide the card after a wait read from
 * preferences. The timer starts only when the activity allows auto-hide and the auto-hide
 * preference is on. cancelShowCardTimer lets callers stop a pending timer before it fires.
 */
package rs.zaldevex.scrumtimeplanningpoker.activities.fragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import rs.zaldevex.scrumtimeplanningpoker.R;
import rs.zaldevex.scrumtimeplanningpoker.cards.Card;
import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;

/**
 * Shows the selected card front side.
 *
 * @see MainActivityFragment
 */
public class CardShownFragment extends MainActivityFragment {

    /**
     * Holds the last timer started. It stays null until startHideCardTimer runs, which is why
     * cancelShowCardTimer checks for null.
     */
    ShowCardTimer showCardTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.card_shown_fragment, container, false);

        final TextView textView = (TextView) view.findViewById(R.id.selected_card_textView);
        textView.setTypeface(UIUtils.getCARD_FONT());
        ImageView cardFrontImageView = (ImageView) view.findViewById(R.id.card_imageView);
        ImageView cardPictureImageView = (ImageView) view.findViewById(R.id.cardPicture_imageView);

        Card selectedCard = getMainActivity().getSelectedCard();

        if (getMainActivity().isAutoHideCardEnabled() && getSharedPreferences().getBoolean(UIUtils.AUTO_HIDE, UIUtils.AUTO_HIDE_DEFAULT)) {
            startHideCardTimer();
        }

        cardFrontImageView.setImageResource(UIUtils.getCardFront(getSharedPreferences()));
        if (selectedCard != null) {
            // Cards with NO_PICTURE show their label as text. Any other card hides the text view
            // and shows its picture resource in the second image view.
            if (selectedCard.getPicture() == Card.NO_PICTURE) {
                textView.setTextColor(Color.WHITE);
                textView.setText(selectedCard.getText());
            } else {
                textView.setVisibility(View.INVISIBLE);
                cardPictureImageView.setImageResource(selectedCard.getPicture());
            }
        }

        view.setDrawingCacheEnabled(true);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return view;
    }

    public void startHideCardTimer() {
        showCardTimer = new ShowCardTimer();
        // Uses the default wait when no preferences are available.
        if (getSharedPreferences() != null) {
            showCardTimer.execute(getSharedPreferences().getLong(UIUtils.HIDE_CARD_WAIT_TIME,
                    UIUtils.DEFAULT_HIDE_CARD_WAIT_TIME));
        } else {
            showCardTimer.execute(UIUtils.DEFAULT_HIDE_CARD_WAIT_TIME);
        }
    }

    public void cancelShowCardTimer() {
        if (showCardTimer != null) {
            showCardTimer.cancel(true);
        }
    }

    private class ShowCardTimer extends AsyncTask<Long, Integer, Integer> {
        @Override
        protected Integer doInBackground(Long... arg) {
            try {
                // An interrupted sleep ends the wait early. cancel(true) interrupts the worker,
                // and a cancelled AsyncTask skips onPostExecute, so the card is then not hidden.
                Thread.sleep(arg[0]);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            getMainActivity().autoHideCard();
            this.cancel(true);
        }
    }
}
