/*
 * Plain node of an element tree: a tag name, an attribute map, child nodes and text content, with
 * getters and setters and no behavior of its own.
 */
package com.ue.projects.framework.uecmsparser.datatypes;

import java.util.ArrayList;
import java.util.HashMap;

public class HTMLElementNative {

	private String name;
	/**
	 * Attribute names mapped to values; the no-argument constructor starts it empty.
	 */
	private HashMap<String, String> attributes;
	private ArrayList<HTMLElementNative> elements;
	private String content;
	
	public HTMLElementNative () {
		attributes = new HashMap<String, String>();
	}

	public HTMLElementNative (String name, HashMap<String,String> attributes, ArrayList<HTMLElementNative> elements, String content) {
		this.name = name;
		this.attributes = attributes;
		this.elements = elements;
		this.content = content;
	}
	
	public void setName (String name) {
		this.name = name;
	}
	
	/**
	 * Appends to the children list as it stands; the constructor with arguments or setElements
	 * supplies that list.
	 */
	public void addNewElement (HTMLElementNative element) {
		elements.add(element);
	}
	
	public void setAttributes (HashMap<String,String> attributes) {
		this.attributes = attributes;
	}

	public void setElements(ArrayList<HTMLElementNative> elements) {
		this.elements = elements;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public HashMap<String, String> getAttributes() {
		return attributes;
	}

	public ArrayList<HTMLElementNative> getElements() {
		return elements;
	}

	public String getContent() {
		return content;
	}
	
}
