/*
 * Wraps a thumbnail stream as a managed element identified by uid. Equality and hashing prefer the
 * wrapped stream and fall back to the uid when no stream is set. Label, text form and status all
 * read from the stream, so they need a non-null stream.
 */
package com.quasaria.prod.model;

import com.quasaria.thumbnail.manager.IThumbnail;
import com.quasaria.thumbnail.stream.IThumbnailStream;

public class Thumbnail extends UIDManagedElement implements IThumbnail, IWebSuppressed
{
	private IThumbnailStream thumbnailStream;
	
	public Thumbnail(IThumbnailStream thumbnailStream, String uid)
	{
		super(uid);
		this.thumbnailStream = thumbnailStream;
	}
	
	public String toString()
	{
		return this.thumbnailStream.toString();
	}
	
	public boolean equals(Object obj)
	{
		if (!(obj instanceof IThumbnail))
			return false;
		IThumbnail thumbnail = (IThumbnail)obj;
		// Streams are compared only when both sides have one; if either is missing, the two uids
		// are compared instead.
		if (thumbnail.getThumbnailStream() != null && this.getThumbnailStream() != null)
			return thumbnail.getThumbnailStream().equals(this.getThumbnailStream());
		else
			return thumbnail.getUID().equals(this.getUID());
	}

	public int hashCode()
	{
		// Hashes the same way equals compares: by the stream when present, otherwise by the uid.
		if (this.getThumbnailStream() != null)
			return this.getThumbnailStream().hashCode();
		return this.getUID().hashCode();
	}

	public IThumbnailStream getThumbnailStream()
	{
		return this.thumbnailStream;
	}
	
	public void setThumbnailStream(IThumbnailStream thumbnailStream)
	{
		this.thumbnailStream = thumbnailStream;
	}
	
	public void setStatus(int status)
	{
	}
	
	public int getStatus()
	{
		// STATUS_ACTIVE when the stream status equals ALIVE, STATUS_DEAD otherwise.
		return (this.thumbnailStream.getStatus().equals(IThumbnailStream.ALIVE))?
				STATUS_ACTIVE : STATUS_DEAD;
	}
	
	public String getLabel()
	{
		// Reads the label from the wrapped stream, so this throws if no stream has been set.
		return getThumbnailStream().getLabel();
	}
	
	public String getTypeLabel()
	{
		return "Thumbnail";
	}
	
}
