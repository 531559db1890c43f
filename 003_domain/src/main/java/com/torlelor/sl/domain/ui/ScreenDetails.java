/*
 * Carries a screen's id, titles, object list and object count as a mutable Lombok bean with
 * generated accessors, equality and toString.
 */
package com.torlelor.sl.domain.ui;

import java.util.List;

import lombok.Data;

@Data
public class ScreenDetails {

	private int id;
	private String htmlTitle;
	private String givenName;
	private List<ObjectDetail> objectDetails;
	/**
	 * Set independently of objectDetails; nothing here keeps the two in step.
	 */
	private int objectCount;
	/**
	 * Nullable, and no constructor sets it.
	 */
	private Integer fromScreenId;

	/**
	 * Leaves objectCount at 0 and objectDetails null.
	 */
	public ScreenDetails(int id, String htmlTitle, String givenName) {

		this.id = id;
		this.htmlTitle = htmlTitle;
		this.givenName = givenName;
	}

	public ScreenDetails(int id, String htmlTitle, String givenName,int objectCount) {

		this.id = id;
		this.htmlTitle = htmlTitle;
		this.givenName = givenName;
		this.objectCount = objectCount;
	}
	public ScreenDetails(int id, String htmlTitle, String givenName,int objectCount,List<ObjectDetail> objectDetails) {

		this.id = id;
		this.htmlTitle = htmlTitle;
		this.givenName = givenName;
		this.objectCount = objectCount;
		this.objectDetails = objectDetails;
	}
	
	public ScreenDetails() {
		super();
	}

}
