package com.melrivik.tvlist;

/**
 * A mutable holder for one channel's id, name and address, as filled by ReadTvlist.
 */
public class Tvlist {
	private String tvname;
	private String tvaddr;
	private String id;

	public String getTvname() {
		return tvname;
	}

	public void setTvname(String tvname) {
		this.tvname = tvname;
	}

	public String getTvaddr() {
		return tvaddr;
	}

	public void setTvaddr(String tvaddr) {
		this.tvaddr = tvaddr;
	}

	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// Renders all three fields, including nulls for any that were never set.
		return "Tvlist [tvname=" + tvname + ", tvaddr=" + tvaddr + ", id="+ id +"]";
	}
	
	
	
	
}
