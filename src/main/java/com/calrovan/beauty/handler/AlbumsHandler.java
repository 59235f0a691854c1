/*
 * SAX handler that builds a BaseInfo: an albums element starts a new, empty BaseInfo, and each
 * album element appends its id attribute.
 */
package com.calrovan.beauty.handler;

import com.calrovan.beauty.entity.BaseInfo;

import org.xml.sax.Attributes;

public class AlbumsHandler extends DefaultHandler {
	public BaseInfo current;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("albums".equals(qName)) {
			current = new BaseInfo();
		} else if ("album".equals(qName)) {
			// Relies on an albums element having come first; before that, current is null.
			current.albums.add(attributes.getValue("id"));
		}
	}
}
