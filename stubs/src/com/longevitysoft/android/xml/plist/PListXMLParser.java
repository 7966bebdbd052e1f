// Stand-in for the longevitysoft plist library (com.longevitysoft.android.xml.plist): runs a
// PListXMLHandler over plist XML with the platform SAX parser.
package com.longevitysoft.android.xml.plist;

import org.xml.sax.InputSource;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

public class PListXMLParser {
    private PListXMLHandler handler;

    /** setHandler */
    public void a(PListXMLHandler handler) {
        this.handler = handler;
    }

    /** getHandler */
    public PListXMLHandler a() {
        return handler;
    }

    /** parse: IllegalStateException without a handler or on malformed XML. */
    public void a(InputStream is) {
        parse(new InputSource(is));
    }

    private void parse(InputSource source) {
        if (handler == null) {
            throw new IllegalStateException("handler is null");
        }
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(source, handler);
        } catch (Exception e) {
            throw new IllegalStateException("plist parse failed", e);
        }
    }
}
