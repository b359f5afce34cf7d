package com.quasaria.config.trap;

/**
 * Reads the product out of a trap OID.
 * <br>A Quasaria trap OID starts with the product OID: the enterprise 1.3.6.1.4.1.6827, the
 * product family and the product (nine sub-identifiers), followed by the trap branch.
 * <br>Other vendors' trap OIDs follow the SNMPv2 form enterprise.0.specific-trap, whose
 * enterprise is the product.
 */
public class TrapDataUtility
{
	public static final String QUASARIA_ENTERPRISE_OID = "1.3.6.1.4.1.6827";

	private static final int PRODUCT_OID_LENGTH = 9;

	public static boolean isQuasariaOID(String oid)
	{
		if (oid == null)
			return false;
		String trimmed = stripLeadingDot(oid.trim());
		return trimmed.equals(QUASARIA_ENTERPRISE_OID) || trimmed.startsWith(QUASARIA_ENTERPRISE_OID + ".");
	}

	/**
	 * @return the product OID that a trap OID (or a product OID) belongs to
	 */
	public static String getBaseOID(String oid)
	{
		if (oid == null)
			return null;
		String trimmed = stripLeadingDot(oid.trim());
		if (isQuasariaOID(trimmed))
		{
			int end = -1;
			for (int i = 0; i < PRODUCT_OID_LENGTH; i++)
			{
				end = trimmed.indexOf('.', end + 1);
				if (end == -1)
					return trimmed;
			}
			return trimmed.substring(0, end);
		}
		int index = trimmed.lastIndexOf(".0.");
		if (index != -1 && trimmed.indexOf('.', index + 3) == -1)
			return trimmed.substring(0, index);
		return trimmed;
	}

	/**
	 * A trap OID may carry its slot as a ":slot" suffix (read by QuasariaTrapManager.getSlotNumber);
	 * this takes the suffix off.
	 */
	public static String pareOffQuasariaIntroducedConvention(String oid)
	{
		if (oid == null)
			return null;
		int index = oid.indexOf(':');
		return index == -1 ? oid : oid.substring(0, index);
	}

	private static String stripLeadingDot(String oid)
	{
		return oid.startsWith(".") ? oid.substring(1) : oid;
	}
}
