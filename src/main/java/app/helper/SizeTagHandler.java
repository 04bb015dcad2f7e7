package app.helper;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Html.fromHtml's handler for the server's {@code <size value="18">text</size>} tags: the text
 * gets that size in dp. Html's parser does not hand the attributes over, so they are read from its
 * current element.
 */
public class SizeTagHandler implements Html.TagHandler {
    private final Deque<int[]> open = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"size".equalsIgnoreCase(tag)) return;
        if (opening) {
            open.push(new int[]{output.length(), parseSize(attribute(xmlReader, "value"))});
        } else if (!open.isEmpty()) {
            int[] start = open.pop();
            if (start[1] > 0 && start[0] < output.length()) {
                output.setSpan(new AbsoluteSizeSpan(start[1], true), start[0], output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static int parseSize(String value) {
        if (value == null) return 0;
        String digits = value.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static String attribute(XMLReader reader, String name) {
        try {
            Field element = reader.getClass().getDeclaredField("theNewElement");
            element.setAccessible(true);
            Object current = element.get(reader);
            Field atts = current.getClass().getDeclaredField("theAtts");
            atts.setAccessible(true);
            return ((Attributes) atts.get(current)).getValue(name);
        } catch (Exception e) {
            return null;
        }
    }
}
