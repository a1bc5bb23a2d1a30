// Stand-in for the XiaoNeng chat SDK (closed, not served by a reachable registry): reads a configuration XML into a map, each child element of the named element giving its name and text.
package cn.xiaoneng.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class XNCoreUtils {

    /** Keys are the element names inside {@code tag}, prefixed with {@code prefix}. */
    public static Map<String, String> pullFromXMLToMapFU(String tag, String prefix, InputStream in) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            boolean inside = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if (tag.equals(parser.getName())) {
                        inside = true;
                    } else if (inside) {
                        map.put(prefix + parser.getName(), parser.nextText().trim());
                    }
                } else if (event == XmlPullParser.END_TAG && tag.equals(parser.getName())) {
                    inside = false;
                }
            }
        } finally {
            in.close();
        }
        return map;
    }
}
