/*
 * Parses a UTF-8 XML channel list into Tvlist objects with a pull parser. Each <tvlist> element
 * starts an item whose id is taken from its first attribute. Text of nested tvname and tvaddr
 * elements fills the item, and the item is added when </tvlist> closes.
 */
package com.melrivik.tvlist;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ReadTvlist {
	public List<Tvlist> ReadTvlist(InputStream xml) throws Exception {
		List<Tvlist> tvlists = null;
		Tvlist tvlist = null;
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		parser.setInput(xml, "utf-8"); // 设置输入流 并指明编码方式

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				tvlists = new ArrayList<Tvlist>();
				break;
			case XmlPullParser.START_TAG:
				if ("tvlist".equals(parser.getName())) {
					tvlist = new Tvlist();
					// Index 0 is the first attribute, whatever its name is.
					tvlist.setId(parser.getAttributeValue(0));
				} else {
					// tvname and tvaddr outside a tvlist element are ignored.
					if (tvlist != null) {
						if ("tvname".equals(parser.getName())) {
							tvlist.setTvname(parser.nextText());
						} else if ("tvaddr".equals(parser.getName())) {

							tvlist.setTvaddr(parser.nextText());

						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("tvlist".equals(parser.getName()) && tvlist != null) {
					tvlists.add(tvlist);
					tvlist = null;
				}
				break;
			}

			eventType = parser.next();

		}
		// Items only ever come from tvlist elements, so a document without them gives an empty
		// list.
		return tvlists;
	}

}
