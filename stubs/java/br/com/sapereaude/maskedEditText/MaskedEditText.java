// Replacement for the MaskedEditText library's br.com.sapereaude.maskedEditText.MaskedEditText
// (stubs/java/br/com/sapereaude): an EditText that formats what is typed with a mask as the user
// types. In the mask each maskChar ("#" unless set) is a place for one typed character; the other
// characters are shown as they are, up to the last typed one (e.g. mask "(###) ###-##-##" shows
// "9001" as "(900) 1"). getRawText() gives what was typed without the mask ("9001"). Typing,
// deleting (deleting a mask character deletes the typed character before it), pasting and
// setText all go through the mask; characters outside allowedChars (if set) and the mask's own
// characters are dropped, and input stops when every place is filled. Without a mask it is a plain
// EditText whose raw text is its text. With no hint of its own the mask is shown as the hint.
// Layout attributes (res/values/attrs.xml): mask, maskChar, allowedChars (string).
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class MaskedEditText extends AppCompatEditText {

    private String mMask = "";
    private char mMaskChar = '#';
    private String mAllowedChars;
    /** What was typed, without the mask. */
    private String mRaw = "";
    private boolean mSelfChange;

    // The edit reported by onTextChanged, applied in afterTextChanged.
    private int mEditStart;
    private int mEditBefore;
    private CharSequence mEditInserted = "";

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            String mask = readString(attrs, "mask");
            String maskChar = readString(attrs, "maskChar");
            mAllowedChars = readString(attrs, "allowedChars");
            if (!TextUtils.isEmpty(maskChar)) mMaskChar = maskChar.charAt(0);
            if (mask != null) mMask = mask;
        }
        if (TextUtils.isEmpty(getHint()) && !TextUtils.isEmpty(mMask)) {
            setHint(mMask.replace(mMaskChar, '_'));
        }
        addTextChangedListener(new MaskWatcher());
        // Text set before the watcher existed (android:text) goes through the mask too.
        CharSequence initial = getText();
        if (initial != null && initial.length() > 0) {
            setText(initial);
        }
    }

    /** What was typed, without the mask's characters. */
    public String getRawText() {
        return mRaw;
    }

    // --- mask ---

    private int places() {
        int n = 0;
        for (int i = 0; i < mMask.length(); i++) {
            if (mMask.charAt(i) == mMaskChar) n++;
        }
        return n;
    }

    /** The raw text laid into the mask, up to the last typed character. */
    private String format(String raw) {
        if (TextUtils.isEmpty(mMask) || raw.isEmpty()) return raw;
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mMask.length() && next < raw.length(); i++) {
            char c = mMask.charAt(i);
            if (c == mMaskChar) {
                out.append(raw.charAt(next++));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** How many typed characters lie before this position of the formatted text. */
    private int rawIndex(int displayPosition) {
        if (TextUtils.isEmpty(mMask)) return Math.min(displayPosition, mRaw.length());
        int n = 0;
        for (int i = 0; i < displayPosition && i < mMask.length(); i++) {
            if (mMask.charAt(i) == mMaskChar) n++;
        }
        return Math.min(n, mRaw.length());
    }

    /** The position in the formatted text just after the given number of typed characters. */
    private int displayIndex(int rawCount, int displayLength) {
        if (TextUtils.isEmpty(mMask)) return Math.min(rawCount, displayLength);
        if (rawCount <= 0) {
            return 0;
        }
        int n = 0;
        for (int i = 0; i < mMask.length(); i++) {
            if (mMask.charAt(i) == mMaskChar && ++n == rawCount) {
                return Math.min(i + 1, displayLength);
            }
        }
        return displayLength;
    }

    private String accepted(CharSequence typed) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < typed.length(); i++) {
            char c = typed.charAt(i);
            if (mAllowedChars != null && !mAllowedChars.isEmpty()) {
                if (mAllowedChars.indexOf(c) < 0) continue;
            } else if (!TextUtils.isEmpty(mMask) && (c == mMaskChar || mMask.indexOf(c) >= 0)) {
                continue;
            }
            out.append(c);
        }
        return out.toString();
    }

    private final class MaskWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mSelfChange) return;
            mEditStart = start;
            mEditBefore = before;
            mEditInserted = s.subSequence(start, start + count).toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mSelfChange) return;
            int rawStart = rawIndex(mEditStart);
            int rawEnd = rawIndex(mEditStart + mEditBefore);
            String inserted = accepted(mEditInserted);
            if (mEditBefore > 0 && inserted.isEmpty() && rawStart == rawEnd && rawStart > 0
                    && mEditInserted.length() == 0) {
                // Only mask characters were deleted: delete the typed character before them.
                rawStart--;
            }
            String raw = mRaw.substring(0, rawStart) + inserted + mRaw.substring(rawEnd);
            int cursorRaw = rawStart + inserted.length();
            if (!TextUtils.isEmpty(mMask)) {
                int places = places();
                if (raw.length() > places) raw = raw.substring(0, places);
                cursorRaw = Math.min(cursorRaw, raw.length());
            }
            mRaw = raw;
            String display = format(raw);
            mSelfChange = true;
            try {
                if (!TextUtils.equals(s, display)) {
                    s.replace(0, s.length(), display);
                }
                int cursor = displayIndex(cursorRaw, s.length());
                if (getSelectionStart() != cursor || getSelectionEnd() != cursor) {
                    setSelection(Math.min(cursor, s.length()));
                }
            } finally {
                mSelfChange = false;
            }
        }
    }

    // --- attributes declared in the app's res/values/attrs.xml, looked up by name ---

    private String readString(AttributeSet attrs, String name) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        if (id == 0) return null;
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getString(0);
        } finally {
            a.recycle();
        }
    }
}
