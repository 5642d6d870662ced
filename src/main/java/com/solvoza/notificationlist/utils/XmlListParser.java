/*
 * Walks the pull parser's events once, tracking whether it is inside the root, which item is being
 * built and which child element is open. The text of an open child is written into the same-named
 * field by reflection, and the item is added when its closing tag is seen. The stream is closed in
 * every case, and parser and instantiation errors reach the caller as IOException.
 */
package com.solvoza.notificationlist.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a list of T from XML shaped as tags[0] (the root) holding tags[1] elements, each of whose
 * child elements fills the public String field of T with the same name, e.g.
 * {@code <example-apps><App><AppName>..</AppName><AppLink>..</AppLink></App></example-apps>}.
 */
public class XmlListParser<T> {

    private final Class<T> clazz;

    public XmlListParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * tags must hold at least two names, the root first and the item second.
     */
    public List<T> parse(InputStream in, boolean processNamespaces, String[] tags)
            throws IOException, IllegalAccessException {
        List<T> list = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, processNamespaces);
            parser.setInput(in, null);
            boolean inRoot = false;
            T item = null;
            String fieldName = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // Item elements count only after the root has opened; items outside it are
                    // ignored.
                    if (parser.getName().equals(tags[0])) {
                        inRoot = true;
                    } else if (inRoot && parser.getName().equals(tags[1])) {
                        item = clazz.newInstance();
                    } else if (item != null) {
                        fieldName = parser.getName();
                    }
                } else if (event == XmlPullParser.TEXT && item != null && fieldName != null) {
                    try {
                        // getField finds only public fields, inherited ones included. A child with
                        // no matching field is printed and skipped. The trimmed text is set as a
                        // String, so the field must accept one.
                        Field field = clazz.getField(fieldName);
                        field.set(item, parser.getText().trim());
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if (item != null && parser.getName().equals(tags[1])) {
                        list.add(item);
                        item = null;
                    } else if (parser.getName().equals(tags[0])) {
                        inRoot = false;
                    }
                    // Every end tag closes the open field, so whitespace text between children
                    // does not overwrite the value just set.
                    fieldName = null;
                }
            }
        } catch (XmlPullParserException | InstantiationException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
        return list;
    }
}
