package com.quasaria.prod.uid;

import java.util.Date;

/**
 * Produces string UIDs from a class or from an integer seed, optionally with a time; the format
 * and scope of uniqueness are left to implementations.
 */
public interface IUniqueIDGenerator
{

	/**
	 * Generates a UID based on the supplied class. The provided class can be
	 * used to make the UID unique.
	 * 
	 * @param clazz
	 *            The class type to generate the UID from.
	 * @return The UID
	 */
	public String generateUID(Class clazz);

	/**
	 * Generates a UID based on the provided initialID. This initialID is used
	 * to provide uniqueness to the UID.
	 * 
	 * @param initialID
	 *            Used to provide uniqueness to the generated UID.
	 * @return The UID
	 */
	public String getUniqueID(int initialID);

	/**
	 * Generates a UID based on the provided initialID and time. The initialID
	 * along with the time is used to provide uniqueness to the UID.
	 * 
	 * @param initialID
	 *            Used to provide uniqueness to the generated UID.
	 * @param time
	 *            The time that the UID is requested.
	 * @return The UID
	 */
	public String getUniqueID(int initialID, Date time);
}
