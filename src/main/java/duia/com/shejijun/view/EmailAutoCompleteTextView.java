/*
 * Rebuilds the suggestion list after every edit: the text before any '@' is paired with each
 * common domain that begins with whatever follows the '@'. A threshold of one lets the list open
 * from the first typed character.
 */
package duia.com.shejijun.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

/**
 * An email input that offers the common mail domains once the name part is typed.
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {
    private static final String[] DOMAINS = {"@qq.com", "@163.com", "@126.com", "@sina.com", "@gmail.com", "@hotmail.com"};

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                offerDomains(s.toString());
            }
        });
    }

    private void offerDomains(String typed) {
        int at = typed.indexOf('@');
        String name = at < 0 ? typed : typed.substring(0, at);
        String domainPart = at < 0 ? "" : typed.substring(at);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line);
        // With nothing before the '@', the adapter stays empty and no suggestions show.
        if (name.length() > 0) {
            for (String domain : DOMAINS) {
                if (domain.startsWith(domainPart)) {
                    adapter.add(name + domain);
                }
            }
        }
        setAdapter(adapter);
    }
}
