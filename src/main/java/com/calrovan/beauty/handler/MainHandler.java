/*
 * Turns each version element into a new MainInfo holding its v attribute, so the last one wins,
 * and current stays null if none appears.
 */
package com.calrovan.beauty.handler;

import com.calrovan.beauty.entity.MainInfo;

import org.xml.sax.Attributes;

public class MainHandler extends DefaultHandler {
	public MainInfo current;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("version".equals(qName)) {
			current = new MainInfo();
			current.version = attributes.getValue("v");
		}
	}
}
