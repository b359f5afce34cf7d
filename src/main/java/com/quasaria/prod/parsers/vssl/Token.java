/*
 * Pairs a numeric token ID with the text it was read from; both fields are public and mutable. Two
 * tokens are equal only when both the ID and the text match.
 */
package com.quasaria.prod.parsers.vssl;

//--------------------------------------------------------------------------

public class Token
{
	//--------------------------------------------------------------------------
	
	// Data Members
	
	public String	tokenString;
	public int		tokenID;

	//--------------------------------------------------------------------------
	
	// Constructor
		
	public Token(int id, String tokenString)
	{
		this.tokenString = tokenString;
		tokenID = id;
	}

	//--------------------------------------------------------------------------
	
	// Object Methods
	
	public String toString()
	{
		return "Token - " + tokenString + " - " + tokenID;
	}
	
	public boolean equals(Object object)
	{		
		// A null or non-Token argument fails this check and returns false.
		if ( ! ( object instanceof Token ) )
			return false;
		
		Token compareTo = (Token) object;
		
		// The other token's text must be non-null, since equals is called on it. Example: (5, "x")
		// equals (5, "x") but not (6, "x").
		return compareTo.tokenID == tokenID && compareTo.tokenString.equals(tokenString);		
	}
	
	//--------------------------------------------------------------------------
}

//--------------------------------------------------------------------------
