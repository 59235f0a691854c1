/*
 * One album's id and its picture URLs in document order, as PictureHandler fills them.
 */
package com.calrovan.beauty.entity;

import java.util.ArrayList;

public class AlbumsInfo {
	public String id;
	public ArrayList<String> pics = new ArrayList<String>();
}
