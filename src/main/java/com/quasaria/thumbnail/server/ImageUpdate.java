/*
 * Serializable pair of a stream and its image bytes. The array reference is stored and returned as
 * is, so changes made by either side are shared.
 */
package com.quasaria.thumbnail.server;

import com.quasaria.thumbnail.stream.IThumbnailStream;

import java.io.Serializable;

public class ImageUpdate implements Serializable{
	private IThumbnailStream stream;
	private byte[] bytes;

	public ImageUpdate(IThumbnailStream stream, byte[] bytes) {
		super();
		this.stream = stream;
		this.bytes = bytes;
	}

	
	public byte[] getBytes() {
		return bytes;
	}

	public IThumbnailStream getStream() {
		return stream;
	}
		

}
