/*
 * Result row from DBTools: a text name or a numeric nameId, plus a count.
 */
package com.jalbemex.eigi.data;

public class GroupItem
{
	public String name;
	public int nameId;
	public int count;
}
