// Stand-in for the longevitysoft plist library (com.longevitysoft.android.xml.plist): SAX handler that
// builds a PList from <plist> XML (dict, array, key and scalar elements). External DTDs are not fetched.
package com.longevitysoft.android.xml.plist;

import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PList;
import com.longevitysoft.android.xml.plist.domain.PListObject;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

public class PListXMLHandler extends DefaultHandler {
    private PList pList;
    private final Deque<PListObject> containers = new ArrayDeque<>();
    private final Deque<String> dictKeys = new ArrayDeque<>();
    private final StringBuilder text = new StringBuilder();
    private String pendingKey;

    /** getPlist: the result of the last parse (null before). */
    public PList a() {
        return pList;
    }

    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startDocument() {
        pList = new PList();
        containers.clear();
        dictKeys.clear();
        pendingKey = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        String name = qName != null && !qName.isEmpty() ? qName : localName;
        if ("dict".equals(name) || "array".equals(name)) {
            dictKeys.push(pendingKey == null ? "" : pendingKey);
            pendingKey = null;
            containers.push("dict".equals(name) ? new Dict() : new Array());
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = qName != null && !qName.isEmpty() ? qName : localName;
        if ("plist".equals(name)) {
            return;
        }
        if ("key".equals(name)) {
            pendingKey = text.toString();
        } else if ("dict".equals(name) || "array".equals(name)) {
            PListObject done = containers.pop();
            pendingKey = dictKeys.pop();
            add(done);
        } else {
            // Every scalar element, whether integer, real, date, data, true or false, becomes a
            // plist String holding its text (or its element name for true and false), unlike the
            // longevitysoft library, which has a separate domain type for each kind.
            String value = "true".equals(name) || "false".equals(name) ? name : text.toString();
            add(new com.longevitysoft.android.xml.plist.domain.String(value));
        }
        text.setLength(0);
    }

    /** Adds a value to the open container (under the pending key for a dict), or makes it the root. */
    private void add(PListObject value) {
        PListObject parent = containers.peek();
        if (parent instanceof Dict) {
            ((Dict) parent).put(pendingKey == null ? "" : pendingKey, value);
        } else if (parent instanceof Array) {
            ((Array) parent).add(value);
        } else {
            pList.setRootElement(value);
        }
        pendingKey = null;
    }
}
