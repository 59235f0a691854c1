/*
 * Adds a filter flag, set through setFilter, to the SAX DefaultHandler that the project's handlers
 * extend.
 */
package com.calrovan.beauty.handler;

public class DefaultHandler extends org.xml.sax.helpers.DefaultHandler {
	protected boolean filter;

	public void setFilter(boolean filter) {
		this.filter = filter;
	}
}
