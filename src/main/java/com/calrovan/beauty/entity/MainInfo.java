/*
 * The version string that MainHandler reads from a version element's v attribute.
 */
package com.calrovan.beauty.entity;

public class MainInfo {
	public String version;
}
