package com.quasaria.prod.util.clone;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copies by serializing and deserializing, so everything reachable from the object is copied
 * and nothing is shared with the original.
 */
public class CloneManager {

	/**
	 * Throws IllegalArgumentException when the object, or anything it refers to, is not
	 * serializable.
	 */
	public static Object clone(Object toClone) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream oout = new ObjectOutputStream(out);
			oout.writeObject(toClone);
			oout.close();

			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(out.toByteArray()));
			return in.readObject();
		}
		catch (Exception e) {
			throw new IllegalArgumentException("Could not clone " + toClone + ": " + e.toString());
		}
	}
}
