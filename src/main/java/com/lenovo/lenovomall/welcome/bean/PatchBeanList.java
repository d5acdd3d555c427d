/*
 * Serializable container that pairs a list of PatchBean entries with a list of strings named
 * phonelist.
 */
package com.lenovo.lenovomall.welcome.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatchBeanList implements Serializable {
	private static final long serialVersionUID = 7834292379572295785L;

	private List<PatchBean> patchlist;
	private List<String> phonelist;
	
	/**
	 * Both lists start empty rather than null, so callers can add to the getters' results at once.
	 * The setters can still replace either list with any list, including null.
	 */
	public PatchBeanList(){
		patchlist = new ArrayList<PatchBean>();
		phonelist = new ArrayList<String>();
	}
	

	public List<PatchBean> getPatchlist() {
		return patchlist;
	}

	public void setPatchlist(List<PatchBean> patchlist) {
		this.patchlist = patchlist;
	}

	public List<String> getPhonelist() {
		return phonelist;
	}

	public void setPhonelist(List<String> phonelist) {
		this.phonelist = phonelist;
	}
}
