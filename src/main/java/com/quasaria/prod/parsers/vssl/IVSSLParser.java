/*
 * Declares a two-step parser: init supplies the input stream and the semantics handler, then parse
 * runs over them, optionally with positional arguments, and returns an int status.
 */
package com.quasaria.prod.parsers.vssl;

import com.quasaria.prod.parsers.vssl.semantics.ISemantics;

import java.io.InputStream;

//--------------------------------------------------------------------------

public interface IVSSLParser
{

	//--------------------------------------------------------------------------

	public	void	init(InputStream source, ISemantics semantics);

	public	int		parse(int argc, String argv[]);
		
	public	int		parse();

		
	//--------------------------------------------------------------------------

}

//--------------------------------------------------------------------------
