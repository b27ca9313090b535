/*
 * Email input that offers one drop-down entry per mail domain, joined to the name typed so far.
 * The view's performFiltering turns the text into a constraint starting at '@'. The adapter's
 * ArrayFilter keeps the domains that contain what follows that '@', getView puts the typed name in
 * front of each, and replaceText writes the name plus the chosen domain back into the field. Enter
 * or Search also closes the keyboard.
 */
package com.ixvitor.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.ixvitor.app.R;
import com.ixvitor.app.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    /**
     * Each entry starts with '@' so it can be appended straight to the name; ArrayFilter reads
     * this array afresh on every pass, so earlier narrowing never shrinks later results.
     */
    private String[] address = { "@gmail.com", "@yahoo.com", "@hotmail.com", "@outlook.com", "@aol.com", "@excite.com",
            "@icloud.com", "@mail-one.example", "@juno.com", "@mail-two.example", "@mail-three.example", "@netzero.com",
            "@mail-four.example", "@tds.net", "@verizon.net", "@windstream.net", "@att.net", "@bellsouth.net", "@charter.net",
            "@comcast.net", "@gci.net" };

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        this.initViews();
    }
    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }
    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews();
    }

    private void initViews() {
        // arrayToList returns a growable ArrayList, which the adapter needs because publishResults
        // clears and refills it.
        EmailAdapter adapter = new EmailAdapter(this.arrayToList(this.address));
        this.setAdapter(adapter);
        // A threshold of 1 lets a single typed character start filtering.
        this.setThreshold(1);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            // get all text of EmailAutoCompleteTextView
            String key = this.getText().toString();
            // When focus returns with text present, this class's filtering runs again so the list
            // reappears without a new keystroke; empty text skips it.
            if (!"".equals(key))
                this.performFiltering(key, 0);
        }
    }

    @Override
    protected void replaceText(CharSequence text) {
        // get all text of EmailAutoCompleteTextView
        String temp = this.getText().toString();
        // get index of symbol @
        int i = temp.indexOf("@");
        // get username from user input
        String username = (i != -1) ? temp.substring(0, i) : temp;
        // replace the input with username plus the selected domain
        super.replaceText(username + text);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String filterText = text.toString();
        //obtain index of symbol @
        int index = filterText.indexOf("@");
        // With no '@', a name of letters, digits and underscores sends "@", which matches every
        // domain once ArrayFilter drops the '@'; anything else, such as "john.doe", closes the
        // drop-down. With an '@', everything from the first '@' is used, so "a.b@ya" filters on
        // "@ya" with no check on the name.
        if (index == -1) {
            // allow character - a_z A_Z 0_9 _ append @
            if (filterText.matches("^[a-zA-Z0-9_]+$"))
                super.performFiltering("@", keyCode); // symbol "@" will match email domains array
            else
                this.dismissDropDown();
        } else
            super.performFiltering(filterText.substring(index), keyCode);
    }

    // convert array to list
    public List arrayToList(String[] array) {
        List list = new ArrayList();
        for (int i = 0; i < array.length; i++)
            list.add(array[i]);
        return list;
    }


    class EmailAdapter extends ArrayAdapter<String> {

        public EmailAdapter(List<String> objects) {
            super(EmailAutoCompleteTextView.this.getContext(), R.layout.item_auto_text_view, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // An earlier row handed back by the list is reused; a new one is inflated only when
            // there is none.
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(this.getContext());
                row = inflater.inflate(R.layout.item_auto_text_view, null);
            }
            // get all text of EmailAutoCompleteTextView
            String temp = EmailAutoCompleteTextView.this.getText().toString();
            // get index of symbol @
            int i = temp.indexOf("@");
            // get username from user input
            String userName = (i != -1) ? temp.substring(0, i) : temp;
            TextView text = row.findViewById(R.id.tv_auto);
            text.setText(userName + this.getItem(position));
            return text;
        }

        @Override
        public Filter getFilter() {
            // Each call returns a new filter, so no state carries over between passes.
            return new ArrayFilter();
        }

        private class ArrayFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();
                // A null or empty constraint lists every domain.
                if (prefix == null || prefix.length() == 0) {
                    List list;
                    synchronized (this) {
                        list = Arrays.asList(EmailAutoCompleteTextView.this.address.clone());
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    // substring(1) drops the leading '@' that performFiltering always supplies.
                    // "@ya" becomes "ya" and matches "@yahoo.com". The test is containment, not
                    // prefix, so "@ho" matches both "@hotmail.com" and "@yahoo.com".
                    String filterString = prefix.toString().toLowerCase().substring(1);
                    List list;
                    synchronized (this) {
                        list = new ArrayList(EmailAutoCompleteTextView.this.arrayToList(EmailAutoCompleteTextView.this.address));
                    }
                    final int count = list.size();
                    final ArrayList finalArrayList = new ArrayList();
                    for (int i = 0; i < count; i++) {
                        final String value = list.get(i).toString();
                        final String valueText = value.toLowerCase();
                        // First match against the whole, non-splitted value
                        if (valueText.contains(filterString)) {
                            finalArrayList.add(value);
                        } else {
                            final String[] words = valueText.split(" ");
                            for (String word : words) {
                                if (word.contains(filterString)) {
                                    finalArrayList.add(value);
                                    break;
                                }
                            }
                        }
                    }
                    results.values = finalArrayList;
                    results.count = finalArrayList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The adapter's list is rebuilt from scratch, so afterwards it holds exactly the
                // matches.
                EmailAdapter.this.clear();
                if (results.count > 0) {
                    List<String> list = (List<String>) results.values;
                    for (String item : list) {
                        EmailAdapter.this.add(item);
                    }
                    EmailAdapter.this.notifyDataSetChanged();
                } else {
                    // With no match the adapter stays empty and its data is marked invalid.
                    EmailAdapter.this.notifyDataSetInvalidated();
                }
            }
        }

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of Enter or Search closes the keyboard; the event still goes to
        // the superclass below, so normal key handling continues.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH
                    || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                KeyboardUtil.closeKeyboard(EmailAutoCompleteTextView.this);
            }
        }
        return super.dispatchKeyEvent(event);
    }


}
