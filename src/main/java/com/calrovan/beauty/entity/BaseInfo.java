/*
 * Album ids in the order their album elements appear, as AlbumsHandler fills them.
 */
package com.calrovan.beauty.entity;

import java.util.ArrayList;

public class BaseInfo {
	public ArrayList<String> albums = new ArrayList<String>();
}
