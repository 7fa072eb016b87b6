/*
 * Plain holder pairing a display name with a drawable resource id for one row that MyAdp draws.
 */
package com.cymelia.balloonzipperlockscreen;

public class ListData {
	public String fname;
	public int photo;

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public int getPhoto() {
		return photo;
	}

	public void setPhoto(int photo) {
		this.photo = photo;
	}
}
