/*
 * Builds the card-back view. When the deck image setting is the custom one and a Base64 image is
 * stored, that image is decoded and shown with rounded corners. Otherwise the card-back resource
 * chosen in preferences is shown. Hardware layering is turned on for the returned view.
 */
package rs.zaldevex.scrumtimeplanningpoker.activities.fragments;

import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import rs.zaldevex.scrumtimeplanningpoker.R;
import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;

/**
 * Shows only the back side of the card.
 *
 * @see MainActivityFragment
 */

public class CardHiddenFragment extends MainActivityFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.card_hidden_fragment, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.card_hidden_imageView);

        String deckImage = UIUtils.getCurrentDeckImage(getSharedPreferences());
        String bitmapBase64 = UIUtils.getCustomImage(getSharedPreferences());

        // Both checks are needed because the custom option can be selected without any image being
        // saved. A null string falls back to the resource card back.
        if (deckImage.equals(UIUtils.CUSTOM_DECK_IMAGE) && bitmapBase64 != null) {
            RoundedBitmapDrawable roundedCardBack = RoundedBitmapDrawableFactory.create(getResources(),UIUtils.decodeBase64(bitmapBase64));
            roundedCardBack.setCornerRadius(45);
            imageView.setImageDrawable(roundedCardBack);
        } else {
            imageView.setImageResource(UIUtils.getCardBack(getSharedPreferences()));
        }

        view.setDrawingCacheEnabled(true);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return view;
    }

}
