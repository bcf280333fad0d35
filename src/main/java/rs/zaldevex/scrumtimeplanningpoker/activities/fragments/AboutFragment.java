/*
 * Inflates the about screen and gives each of its three text views the application font from
 * UIUtils before handing the view to the fragment host.
 */
package rs.zaldevex.scrumtimeplanningpoker.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rs.zaldevex.scrumtimeplanningpoker.R;
import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;

/**
 * This fragment shows informations about the app.
 */
public class AboutFragment extends MainActivityFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.about_fragment, container, false);
        initTextViews(view);
        return view;
    }

    /**
     * Each lookup assumes the about layout contains the id; if it did not, findViewById would
     * return null and setTypeface would throw.
     */
    private void initTextViews(View view) {
        TextView aboutEndavaText = (TextView) view.findViewById(R.id.about_endava);
        aboutEndavaText.setTypeface(UIUtils.getAPP_FONT());

        TextView learnMoreText = (TextView) view.findViewById(R.id.about_learnMore);
        learnMoreText.setTypeface(UIUtils.getAPP_FONT());

        TextView copyrightText = (TextView) view.findViewById(R.id.about_copyrightText);
        copyrightText.setTypeface(UIUtils.getAPP_FONT());
    }
}
