/*
 * Pulls the text of a fixed list of element names out of an XML string into values, indexed like
 * keys. parse runs an XmlPullParser loop: a start tag with a listed name raises its found flag,
 * and each text event is copied into every raised slot. The matching end tag lowers the flag
 * again. Names absent from the XML leave their slot null.
 */
package com.obronia.cp.activity.account;

import android.util.Xml;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public final class UnionPayXmlParser {
	/** The interested element names. */
	private String[] keys;
	/** The found entry. */
	private boolean[] found;
	/** The result. */
	public String[] values;

	public UnionPayXmlParser() {
		keys = (new String[] {
				"application",
				"merchantId",
				"merchantOrderId",
				"merchantOrderTime",
				"merchantOrderAmt",
				"",
				"cupsTraceNum",
				"cupsTraceTime",
				"cupsRespCode",
				"respCode",
				"respDesc"
		});
		// found and values use the same indexes as keys.
		found = new boolean[keys.length];
		values = new String[keys.length];
	}

	private void startElement(XmlPullParser xmlpullparser) {
		String s = xmlpullparser.getName();
		for (int i = 0; i < keys.length; i++)
			if (s.equals(keys[i]))
				found[i] = true;

	}

	private void endElement(XmlPullParser xmlpullparser) {
		String s = xmlpullparser.getName();
		for (int i = 0; i < keys.length; i++)
			if (s.equals(keys[i]))
				found[i] = false;

	}

	/**
	 * Text overwrites the slot, so a repeated element keeps its last text. For example,
	 * <respCode>00</respCode> sets values[9] to 00.
	 */
	private void readText(XmlPullParser xmlpullparser) {
		for (int i = 0; i < keys.length; i++)
			if (found[i])
				values[i] = xmlpullparser.getText();

	}

	public final void parse(String s) {
		// Cleared at END_DOCUMENT to end the loop.
		boolean flag = true;
		StringReader stringreader = new StringReader(s);
		try {
			XmlPullParser xmlpullparser = Xml.newPullParser();
			xmlpullparser.setInput(stringreader);
			do {
				if (!flag)
					break;
				switch (xmlpullparser.next()) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.END_DOCUMENT:
						flag = false;
						break;
					case XmlPullParser.START_TAG:
						startElement(xmlpullparser);
						break;
					case XmlPullParser.END_TAG:
						endElement(xmlpullparser);
						break;
					case XmlPullParser.TEXT:
						readText(xmlpullparser);
						break;
					default:
						break;
				}
			} while (true);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
