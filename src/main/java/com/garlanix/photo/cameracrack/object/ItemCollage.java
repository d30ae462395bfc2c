/*
 * Plain holder that pairs a frame's name with its thumbnail drawable resource id for the picker
 * grid.
 */
package com.garlanix.photo.cameracrack.object;

/**
 * One frame of the picker grid: its name and the drawable of its thumbnail.
 */
public class ItemCollage {
	public String name;
	public int drawableId;

	public ItemCollage(String name, int drawableId) {
		this.name = name;
		this.drawableId = drawableId;
	}
}
