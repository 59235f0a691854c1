/*
 * Builds an AlbumsInfo from an album element's id and appends the url attribute of each pic
 * element that follows; a second album element replaces current and drops the pics gathered so
 * far.
 */
package com.calrovan.beauty.handler;

import com.calrovan.beauty.entity.AlbumsInfo;

import org.xml.sax.Attributes;

public class PictureHandler extends DefaultHandler {
	public AlbumsInfo current;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("album".equals(qName)) {
			current = new AlbumsInfo();
			current.id = attributes.getValue("id");
		} else if ("pic".equals(qName)) {
			// A pic element before any album element finds current null.
			current.pics.add(attributes.getValue("url"));
		}
	}
}
