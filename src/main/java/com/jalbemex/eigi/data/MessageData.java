/*
 * Firebase database record for one channel message, mapped through its public getters and setters;
 * the empty constructor lets the database client build instances when reading. Both timestamps are
 * stored as maps whose timestamp entry is written as the server-time placeholder and read back as
 * milliseconds.
 */
package com.jalbemex.eigi.data;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;

public class MessageData
{
	private String msgId;
	private String text;
	private String userName;
	private String userId;
	private String userImg;
	private String title;
	private int likes;
	private String comment;
	private HashMap<String, Object> timestampCreated;
	private HashMap<String, Object> timestampLastChanged;

	public MessageData()
	{
	}

	/**
	 * Sets the created map as given and marks last-changed with the server-time placeholder; msgId
	 * and comment are left unset.
	 */
	public MessageData(int likes, String text, String userName, String userId, String userImg, String title,
					   HashMap<String, Object> timestampCreated)
	{
		this.likes = likes;
		this.text = text;
		this.userName = userName;
		this.userId = userId;
		this.userImg = userImg;
		this.title = title;
		this.timestampCreated = timestampCreated;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("timestamp", ServerValue.TIMESTAMP);
		this.timestampLastChanged = map;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public int getLikes()
	{
		return likes;
	}

	public void setLikes(int likes)
	{
		this.likes = likes;
	}

	public String getMsgId()
	{
		return msgId;
	}

	public void setMsgId(String msgId)
	{
		this.msgId = msgId;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public HashMap<String, Object> getTimestampCreated()
	{
		return timestampCreated;
	}

	/**
	 * Excluded from the stored fields; the cast holds only after a read from the database, once
	 * the server has replaced the placeholder with a Long.
	 */
	@Exclude
	public long getTimestampCreatedLong()
	{
		return (Long) this.timestampCreated.get("timestamp");
	}

	public void setTimestampCreated(HashMap<String, Object> timestampCreated)
	{
		this.timestampCreated = timestampCreated;
	}

	public HashMap<String, Object> getTimestampLastChanged()
	{
		return timestampLastChanged;
	}

	@Exclude
	public long getTimestampLastChangedLong()
	{
		return (Long) this.timestampLastChanged.get("timestamp");
	}

	public void setTimestampLastChanged(HashMap<String, Object> timestampLastChanged)
	{
		this.timestampLastChanged = timestampLastChanged;
	}

	/**
	 * Replaces the map rather than editing it, so the next write stamps the server's current time.
	 */
	@Exclude
	public void setTimestampLastChangedToNow()
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("timestamp", ServerValue.TIMESTAMP);
		this.timestampLastChanged = map;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getUserImg()
	{
		return userImg;
	}

	public void setUserImg(String userImg)
	{
		this.userImg = userImg;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}
}
