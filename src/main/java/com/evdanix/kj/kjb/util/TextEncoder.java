package com.evdanix.kj.kjb.util;

/** Makes a reply's text safe to show in the topic's HTML page, keeping its line breaks. */
public class TextEncoder {

	public static String encode(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&':
					sb.append("&amp;");
					break;
				case '<':
					sb.append("&lt;");
					break;
				case '>':
					sb.append("&gt;");
					break;
				case '"':
					sb.append("&quot;");
					break;
				case '\n':
					sb.append("<br/>");
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}
}
