package rs.zaldevex.scrumtimeplanningpoker.activities.fragments;

import android.app.Fragment;
import android.content.SharedPreferences;

import rs.zaldevex.scrumtimeplanningpoker.activities.MainActivity;

/**
 * This abstract class extends the {@link Fragment} class
 * and provide to his extending classes the ability to have the
 * calling {@link MainActivity} instance and the shared preferences.
 *
 * @see Fragment
 * @see MainActivity
 */
public abstract class MainActivityFragment extends Fragment {
    /**
     * Shared activity instance, used instead of {@link #getActivity()} when set.
     */
    public static MainActivity mainActivity;
    /**
     * Static and shared by every subclass. Once cached, it is not read from the activity again.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Prefers the static instance, so this also works before attachment when mainActivity has been
     * set.
     */
    public MainActivity getMainActivity() {
        return mainActivity != null ? mainActivity : (MainActivity) getActivity();
    }

    public void setSharedPreferences(final SharedPreferences sharedPreferences) {
        MainActivityFragment.sharedPreferences = sharedPreferences;
    }

    protected SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = getMainActivity().getSharedPreferences();
        }
        return sharedPreferences;
    }
}
