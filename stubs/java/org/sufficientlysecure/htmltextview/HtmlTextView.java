// Replacement for the html-textview library's org.sufficientlysecure.htmltextview.HtmlTextView
// (stubs/java/org/sufficientlysecure): a TextView that shows the HTML given to setHtml, parsed by
// Android's Html.fromHtml. Links in it can be tapped; the blank lines Html.fromHtml leaves after a
// closing paragraph are trimmed.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the HTML; null shows nothing. */
    public void setHtml(String html) {
        Spanned spanned = parse(html == null ? "" : html);
        CharSequence text = trimTrailingWhitespace(spanned);
        URLSpan[] links = spanned.getSpans(0, spanned.length(), URLSpan.class);
        if (links.length > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(text);
    }

    @SuppressWarnings("deprecation")
    private static Spanned parse(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    private static CharSequence trimTrailingWhitespace(Spanned text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }
}
