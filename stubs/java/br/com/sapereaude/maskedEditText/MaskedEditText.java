// Replacement for the MaskedEditText library's br.com.sapereaude.maskedEditText.MaskedEditText
// (stubs/java/br/com/sapereaude): an EditText that lays what is typed into a mask. Each "#" of the
// mask is a place for one typed character, the other characters are shown as they are, up to the
// last typed one (mask "(###) ###-##-##" shows "9001" as "(900) 1"); getRawText() gives what was
// typed ("9001"). Typing, deleting, pasting and setText all go through the mask: characters outside
// allowedChars (if set) or among the mask's own are dropped, input stops when every place is filled,
// and deleting only mask characters deletes the typed one before them. Without a mask it is a
// plain EditText whose raw text is its text.
// Layout attributes (res/values/attrs.xml): mask, allowedChars (string).
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class MaskedEditText extends AppCompatEditText implements TextWatcher {

    private static final char PLACE = '#';

    private final String mMask;
    private final String mAllowedChars;
    private boolean mFormatting;
    /** Where the last edit's inserted text ends, and where mask characters alone were deleted. */
    private int mEditEnd;
    private int mMaskDeletedAt = -1;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMask = string(attrs, "mask");
        mAllowedChars = string(attrs, "allowedChars");
        if (!TextUtils.isEmpty(mMask)) addTextChangedListener(this);
    }

    /** What was typed, without the mask's characters. */
    public String getRawText() {
        return TextUtils.isEmpty(mMask) ? String.valueOf(getText()) : raw(getText());
    }

    /** The typed characters in the text: allowed ones, and none of the mask's own. */
    private String raw(CharSequence text) {
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (TextUtils.isEmpty(mAllowedChars) ? mMask.indexOf(c) < 0 : mAllowedChars.indexOf(c) >= 0) raw.append(c);
        }
        return raw.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        boolean maskOnly = after == 0 && count > 0 && raw(s.subSequence(start, start + count)).isEmpty();
        mMaskDeletedAt = !mFormatting && maskOnly ? start : -1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mEditEnd = start + count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) return;
        StringBuilder raw = new StringBuilder(raw(s));
        int cursor = raw(s.subSequence(0, Math.min(mEditEnd, s.length()))).length();
        if (mMaskDeletedAt >= 0) {
            cursor = raw(s.subSequence(0, mMaskDeletedAt)).length();
            if (cursor > 0) raw.deleteCharAt(--cursor);
        }
        StringBuilder shown = new StringBuilder();
        int placed = 0;
        int selection = 0;
        for (int i = 0; i < mMask.length() && placed < raw.length(); i++) {
            shown.append(mMask.charAt(i) == PLACE ? raw.charAt(placed++) : mMask.charAt(i));
            if (placed <= cursor) selection = shown.length();
        }
        mFormatting = true;
        s.replace(0, s.length(), shown);
        mFormatting = false;
        setSelection(Math.min(selection, s.length()));
    }

    /** A string attribute of the app's res/values/attrs.xml, looked up by name. */
    private String string(AttributeSet attrs, String name) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        String value = a.getString(0);
        a.recycle();
        return value;
    }
}
