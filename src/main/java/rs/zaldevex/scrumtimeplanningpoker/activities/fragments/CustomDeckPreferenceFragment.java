/*
 * Lets the user edit the custom deck. The stored values are loaded from shared preferences into a
 * list adapter. A button opens a dialog that appends a value of up to three characters, and a long
 * press on an item asks for confirmation before removing it. Every add or remove swaps in a new
 * array, refreshes the list and writes the whole array back to preferences, so the list and the
 * stored deck stay equal. Preferences are read through the hosting MainActivity, so the fragment
 * must be attached to one.
 */
package rs.zaldevex.scrumtimeplanningpoker.activities.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import rs.zaldevex.scrumtimeplanningpoker.R;
import rs.zaldevex.scrumtimeplanningpoker.activities.MainActivity;
import rs.zaldevex.scrumtimeplanningpoker.ui.UIUtils;

/**
 * A fragment holding a {@link ListView} with the custom deck items
 */
public class CustomDeckPreferenceFragment extends Fragment {
    /**
     * Created in onCreateView and used by the dialog callbacks, which can only run after the view
     * exists.
     */
    CustomDeckArrayAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_custom_deck_preference, container, false);

        adapter = new CustomDeckArrayAdapter(UIUtils.getCustomDeck(getSharedPreferences()));
        ListView list = (ListView)v.findViewById(R.id.list);

        Button button = (Button) v.findViewById(R.id.button);
        button.setTypeface(UIUtils.getAPP_FONT());
        button.setTextColor(UIUtils.PREFERENCE_SUMMARY_COLOR);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick();
            }
        });
        list.setAdapter(adapter);
        // Returning true consumes the long press, so no ordinary item click follows it.
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position equals the index in the adapter's array, since getItemId
                // returns the position.
                showDialog(position);
                return true;
            }
        });
        return v;
    }

    /**
     * Goes through the host activity on every call, so it works only while the fragment is
     * attached.
     */
    private SharedPreferences getSharedPreferences() {
        return getMainActivity().getSharedPreferences();
    }

    private MainActivity getMainActivity(){
        return (MainActivity) getActivity();
    }

    /**
     * Show a dialog asking the user if he wants to remove the {@code pos} item. If yes, it calls
     * the {@code remove(position)} method of the {@link CustomDeckArrayAdapter}. If no, nothing happens.
     * @param pos the position of the item to be removed
     * @see CustomDeckArrayAdapter#remove(int)
     */
    private void showDialog(final int pos) {
        Dialog dialog = new AlertDialog.Builder(getMainActivity())
                .setTitle(getString(R.string.remove))
                .setMessage(R.string.remove_message)
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                adapter.remove(pos);
                            }
                        }).create();
        dialog.show();
    }

    /**
     * Add an item in the {@link #adapter}. Show a dialog with a {@link EditText} in which the user
     * can put the value and select "Yes" or "No" to confirm or infirm the adding action.
     */
    private void onButtonClick() {
        // The length filter caps typed input at three characters, so a value like 100 fits but
        // 1000 cannot be entered.
        int maxLength = 3;
        final EditText input = new EditText(getMainActivity());
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        input.setFilters(filters);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        Dialog dialog = new AlertDialog.Builder(getMainActivity())
                .setView(input)
                .setTitle(getString(R.string.add))
                .setMessage(R.string.add_message)
                .setNegativeButton(getString(android.R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton(getString(android.R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String val = input.getText().toString();
                                // Empty input is ignored so no blank card is stored. Text made
                                // only of spaces is still added.
                                if (!val.isEmpty()) {
                                    adapter.add(val);
                                }
                            }
                        }).create();
        dialog.show();
    }


    /**
     * A {@link BaseAdapter} for the {@link ListView},
     * holding the custom deck items
     */
    private class CustomDeckArrayAdapter extends BaseAdapter {

        /**
         * Replaced, never resized, on each change. Its order is both the display order and the
         * stored order.
         */
        String[] items;

        /**
         * Keeps the given array itself, not a copy, until the first add or remove assigns a new
         * one.
         */
        CustomDeckArrayAdapter(String[] objects) {
            this.items = objects;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and sets the row's id to its position.
            View v = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.custom_deck_item, parent, false);
            v.setId(position);
            TextView item = (TextView) v.findViewById(R.id.seqitem);
            item.setTypeface(UIUtils.getAPP_FONT());
            item.setTextColor(UIUtils.PREFERENCE_SUMMARY_COLOR);
            item.setText(items[position]);
            return v;
        }

        /**
         * Copies every item except the one at pos into an array one shorter. Items before pos keep
         * their index and items after it move down one. For example, removing pos 1 from [1, 2, 3]
         * copies 1 to index 0, skips 2, then puts 3 at index 1, giving [1, 3]. pos must be a valid
         * index of a non-empty array.
         */
        void remove(int pos) {
            boolean deleted = false;
            String[] array = new String[items.length - 1];
            for (int i = 0; i < items.length; i++) {
                if (i == pos) {
                    deleted = true;
                } else if (!deleted) {
                    array[i] = items[i];
                } else {
                    array[i-1] = items[i];
                }
            }
            items = array;
            notifyDataSetChanged();
            // The new array is stored after the list refreshes, keeping the saved custom deck
            // equal to what is shown.
            UIUtils.setCustomDeck(getSharedPreferences(), array);
        }

        /**
         * Appends at the end: with three items the new array has length four and item goes to
         * index 3.
         */
        void add(String item) {
            String[] array = new String[items.length + 1];
            System.arraycopy(items, 0, array, 0, items.length);
            array[items.length] = item;
            items = array;
            notifyDataSetChanged();
            UIUtils.setCustomDeck(getSharedPreferences(), array);
        }
    }

}
