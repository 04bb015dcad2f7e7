package app.helper;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;

import org.xml.sax.XMLReader;

/**
 * Handles the &lt;size&gt; tag Html.fromHtml leaves to it: the enclosed text is drawn
 * larger. Other unknown tags are dropped as Html does.
 */
public class SizeTagHandler implements Html.TagHandler {
    private int start;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"size".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
        } else if (output.length() > start) {
            output.setSpan(new RelativeSizeSpan(1.25f), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
