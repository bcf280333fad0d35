package rs.zaldevex.scrumtimeplanningpoker.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import rs.zaldevex.scrumtimeplanningpoker.R;
import rs.zaldevex.scrumtimeplanningpoker.activities.MainActivity;
import rs.zaldevex.scrumtimeplanningpoker.cards.Card;

public class CardButton extends FrameLayout implements View.OnClickListener {
	private static final int TEXT_SIZE_OVER_3CHARS = 25;
	private static final int TEXT_SIZE = 30;
	private static final int MAXIMUM_CHARS_IN_CARD_BUTTON = 6;

	/**
	 * This flag is static and shared by every CardButton. One enableSelect() call arms all cards,
	 * and the first accepted click disarms them all. That allows a single selection per
	 * enableSelect().
	 */
	private static boolean selectEnabled = false;
	private Animation vanishAnimation;
	private Card card;
	private Drawable cardPictureDrawable;

	public static void enableSelect() {
		CardButton.selectEnabled = true;
	}

	// this constructor is used when parsing XML in a tag used in a layout
	public CardButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// this constructor is used when parsing XML in a tag used in a layout
	public CardButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// this constructor is used when programatically creating a view
	public CardButton(final MainActivity mainActivity, final Card card,
			Drawable cardFrontDrawable) {
		super(mainActivity);

		this.card = card;

		vanishAnimation = AnimationUtils.loadAnimation(mainActivity,
				R.anim.vanish);
		initVanishAnimation(vanishAnimation, mainActivity, this);

		// layout params and margins of the card inside the table row
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.3f);
		int margin = UIUtils.dpToPx(7, mainActivity);
		int marginUpDown = UIUtils.dpToPx(5, mainActivity);
		params.setMargins(margin, marginUpDown, margin, marginUpDown);
		this.setLayoutParams(params);

		// if card null then just create a card that isn't clickable
		ImageView cardFrontImageView = new ImageView(mainActivity);

		cardFrontImageView.setImageDrawable(cardFrontDrawable);
		// we always add the card front to the CardButton (FrameLayout)
		this.addView(cardFrontImageView);

		// A null card gives only a blank front with no click listener.
		if (card != null) {
			cardFrontImageView.setOnClickListener(this);
			// if card has picture use that instead of card text
			if (card.getPicture() != Card.NO_PICTURE) {
				ImageView cardPictureImageView = new ImageView(mainActivity);
				cardPictureDrawable = getResources().getDrawable(card.getPictureSmall());
				cardPictureImageView.setImageDrawable(cardPictureDrawable);
				// Overlays are not clickable, so taps reach the front image underneath, which owns
				// the listener.
				cardPictureImageView.setClickable(false);
				this.addView(cardPictureImageView);
			} else {
				// text displayed on card
				TextView cardTextView = new TextView(mainActivity);
				cardTextView.setText(card.getText(MAXIMUM_CHARS_IN_CARD_BUTTON));
				cardTextView.setTextColor(Color.WHITE);
				cardTextView.setTypeface(UIUtils.getCARD_FONT());
				cardTextView.setGravity(Gravity.CENTER);
				// The size is chosen from the full getText() length, not the shortened text. One
				// or two characters get 30dip, three or more get 25dip.
				if (card.getText().length() < 3)
					cardTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							TEXT_SIZE);
				else
					cardTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							TEXT_SIZE_OVER_3CHARS);
				cardTextView.setSingleLine();
				cardTextView.setEllipsize(TextUtils.TruncateAt.END);
				cardTextView.setClickable(false);
				this.addView(cardTextView);
			}
		} else {
			// no card, so the card front isn't clickable
			cardFrontImageView.setClickable(false);
		}

	}

	@Override
	public void onClick(View v) {
		if (selectEnabled) {
			// A click only starts the animation. The card is reported to the activity when the
			// animation ends.
			this.startAnimation(vanishAnimation);
			selectEnabled = false;
		}
	}

	/*
	 * when the vanish animation ends we call onCardSelected() method of the
	 * MainActivity and pass this card to the MainActivity
	 */
	private void initVanishAnimation(Animation vanishAnimation,
			final MainActivity mainActivity, final CardButton cardButton) {
		vanishAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Runs after the vanish finishes, so the activity handles the selection once the
				// card is gone.
				mainActivity.onCardSelected(card);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// Hiding at the start keeps the card hidden after the animation ends instead of
			// letting it reappear. The running animation is still drawn.
			@Override
			public void onAnimationStart(Animation animation) {
				// once the vanish animation starts we immediately hide the
				// card from the deck
				CardButton.this.setVisibility(View.INVISIBLE);
			}
		});
	}

	public Card getCard() {
		return card;
	}
}
