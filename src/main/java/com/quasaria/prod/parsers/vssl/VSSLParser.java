package com.quasaria.prod.parsers.vssl;

import com.quasaria.prod.parsers.vssl.scanner.IScanner;
import com.quasaria.prod.parsers.vssl.scanner.Scanner;
import com.quasaria.prod.parsers.vssl.semantics.ISemantics;

import java.io.InputStream;
import java.util.logging.Logger;

//--------------------------------------------------------------------------

public class VSSLParser implements IVSSLParser
{
	//--------------------------------------------------------------------------

	private Logger logger = Logger.getLogger(VSSLParser.class.getName());
	
	//--------------------------------------------------------------------------
	
	// Data Members
	
	private	boolean		halt = false;
	
	private	InputStream	source;
	private	ISemantics	semantics;	
	private	IScanner	scanner;
	private	Token		currentToken;
	
	private	int			argc;
	private	String		argv[];
	
	//--------------------------------------------------------------------------
	
	// Constructor

	public	VSSLParser()
	{
	}
	
	//--------------------------------------------------------------------------
	
	// IVSSLParser Methods
	
	public void init(InputStream source, ISemantics semantics)
	{
		logger.info("  VSSLParser - Init - Initialize the parser");
		
		this.semantics = semantics;
		this.source = source;		
	}
	
	public int parse()
	{
		// Example: parameter 3 becomes the text "$3", so unresolved references keep their original
		// form.
		int argc = 256;
		String[] argv = new String[argc];
		for (int i = 0; i < 256; i++ )
			argv[i] = "$" + (i + 1);
		return parse ( argc, argv );
	}
	
	public int parse(int argc, String argv[])
	{	
		logger.info("  VSSLParser - Parse - Trigger Parsing");		
			
		// Returns 1 without parsing when init has not supplied a source and semantics.
		if ( source == null )
			return 1;
			
		if ( semantics == null )
			return 1;
			
		this.argc = argc;
		this.argv = argv;
						
		logger.info("  VSSLParser - Parse - Init Scanner and Semantics");
		
		// Semantics and a new scanner are set up on every call, and halt is cleared so an earlier
		// error does not stop this run.
		semantics.init();
		scanner = new Scanner();		
		scanner.init(source);
		halt = false;
		// One-token lookahead: currentToken must hold the first token before any rule runs.
		currentToken = scanner.getToken();
		
		logger.info("  VSSLParser - Parse - Initial Token - (" + currentToken + ")");
			
		systemGoal();
		
		return halt ? 1 : 0;
	}			
	

	//--------------------------------------------------------------------------
	
	// Private Methods
	
	private void syntaxError(int expected)
	{	
		logger.severe("VSSLParser - SyntaxError - " + expected);
		
		// Parsing does not stop here; rules that test halt return early, while others may still
		// call match and report again.
		halt = true; 
	}
		
	private void match(int match)
	{		
		logger.info("  SSLParser - Match - " + currentToken.tokenID + " " + match );
		
		if (currentToken.tokenID != match)
		{
			syntaxError(match);
			return;
		}

		// On a mismatch the token is kept, so it is not consumed.
		currentToken = scanner.getToken();		
	}
	
	private int nextToken()
	{
		return currentToken.tokenID;
	}
	
	// System Goal -> VSSLScript
	private void systemGoal()
	{
		script();
		
		// endOfScript is called either way; the end-of-input token 19 is matched only when no
		// error occurred.
		if ( halt )
			semantics.endOfScript();
		else
		{
			// end of file
			match(19);
			semantics.endOfScript();
		}
	}
		
	// VSSLScript -> StatementList
	private void script()
	{	
		statementList();
	}
	
	// StatementList -> Statement | Statement StatementList
	private void statementList()
	{		
		logger.info("  VSSLParser - Statement List");
		
		if ( halt )
		{
			logger.info("  VSSLParser - Halt Triggered");
			return;
		}
		
		statement();
		
		// Tokens 3, 4 and 11 lead to more statements; any other token ends the list and is left
		// for the caller to match.
		switch (nextToken())
		{
			case 4 :

				statement();

				statementList();

				break;

			case 3 :

				statementList();

				break;
			
			case 11 :
				statementList();
				break;
		}
	}
	
	// Statement -> Object | Command | Expression
	private void statement ()
	{						
		logger.info("  VSSLParser - Statement - " + nextToken());
		
		if ( halt )
		{
			logger.info("  VSSLParser - Halt Triggered");
			return;
		}
		
		switch ( nextToken() )
		{
			case 3 : 
								
				object();
							
				break;
			
			case 4 :
				
				command ();				
				
				break;
								
			case 11 : 
				
				expression();			
				
				break;
			}
	}
	
	// Command -> command instance ( )
	private void command ()
	{						
		match(4);										
					
		if ( halt )
		{
			logger.info("  VSSLParser - Halt Triggered");
			return;
		}
		
		// The name is read before match(11) advances the scanner past it.
		semantics.push(scanner.getTokenString());
		
		match(11);		
		
		match(9);
		
		if ( halt )
		{
			logger.info("  VSSLParser - Halt Triggered");
			return;
		}
		
		// An empty string is pushed in place of arguments, since the parentheses carry none here.
		semantics.push("");
		
		match(10);
			
		semantics.command ();
	}
	
	// Object -> object ( objectType [ofType] ) { StatementList }
	private void	object()
	{	
		match(3);
		
		objectType();	
		
		match(9);
		
		objectName();
		
		match(10);
		
		match(7);
		
		statementList();
									
		match(8);
		
		semantics.endDefinition();		
	}
	
	// objectType -> instance
	private void	objectType()
	{
		String instanceName = scanner.getTokenString();
		
		semantics.push(instanceName);
		
		match(11);			
	}	
	
	// ObjectName -> "string" | string | empty
	private void objectName()
	{
		int token = nextToken();
		
		if ( halt )
		{
			logger.info("  VSSLParser - Halt Triggered");
			return;
		}
		
		switch (token)
		{
			case 12 :

				semantics.push(scanner.getTokenString());

				match(12);

				break;

			case 13 :

				semantics.push(scanner.getTokenString());

				match(13);

				break;
			
			default:
				
				// Without a name token an empty string is pushed, so the semantics always receives
				// a name.
				semantics.push("");
				
				break;
		}
			
		// startDefinition runs before the body's statement list, so nested statements belong to
		// this definition.
		semantics.startDefinition ();
	}
	
	// Function -> (ArgList)
	private void function ()
	{	
		semantics.startFunction();
		
		match(9);
		
		functionArgList();
		
		match(10);
	
		semantics.endFunction();
	}
	
	// ArgList -> Arg | Arg , ArgList
	private void functionArgList()
	{		
		functionArg();
		
		// Token 15 between arguments continues the list; anything else ends it.
		if ( nextToken() != 15 )
			return;
		
		match(15);
		
		functionArgList();
	}
	
	private void functionArg()
	{		
		// Token 10 right away means an empty argument, so nothing is pushed.
		if ( nextToken() == 10 )
			return;
		
		postfixExpression();
	}
	
	// Expression -> instance . PostfixExpression | instance ( ArgList )
	private void expression ()
	{										
		logger.info("  VSSLParser - Expression - " + nextToken());
		
		if ( nextToken() == 11 )
		{
			semantics.push(scanner.getTokenString());
			
			match ( 11 );
		}
		else
			syntaxError ( 20 );
		
		// After the instance name, token 14 leads to a property assignment and token 9 to a
		// function call.
		if ( nextToken() == 14 )
			property();
		else
			if ( nextToken() == 9 )
				function();
			else
				syntaxError ( 20 );
	}
	
	private void property () 
	{
		// The property text is pushed before its value, so assign finds the value on top.
		semantics.push(scanner.getTokenString());

		match ( 14 );
		
		postfixExpression ();
		
		semantics.assign();	
	}

	// PostfixExpression -> instance | Primary
	private void postfixExpression()
	{
		int token = nextToken();

		if ( token == 11 )
		{
			semantics.push(scanner.getTokenString());

			match( 11 );
		}
		else
			primary();			
	}	
	
	private void primary()
	{
		if ( halt )
		{
			logger.info("  VSSLParser - Halt Triggered");
			return;
		}
					
		int token = nextToken();
		
		logger.info("  VSSLParser - Primary - " + nextToken());
		
		switch ( token )
		{
			// Positional Parameter
			case 17:
			{
				int argNumber = 0;

				argNumber = Integer.parseInt(scanner.getTokenString());

				// Example: with the default argv, parameter 2 pushes "$2". A number above argc
				// pushes nothing, as does a number below 1, but the token is still consumed.
				if ( argNumber >= 1 && argNumber <= argc )
					semantics.push(argv[ argNumber - 1] );

				match(17);

				break;
			}

			case 11:
				semantics.push(scanner.getTokenString());

				match(11);

				break;

			case 12:

				semantics.push(scanner.getTokenString());

				match(12);

				break;

			case 13:

				semantics.push(scanner.getTokenString());

				match(13);

				break;

			case 16:

				semantics.push(scanner.getTokenString());

				match(16);

				break;

			case 18:

				semantics.push(scanner.getTokenString());

				match(18);

				break;

			default:
				// The current text is pushed before the error is reported.
				semantics.push(scanner.getTokenString());

				syntaxError(20);
		}				
	}	
	
	
	//--------------------------------------------------------------------------
}

//--------------------------------------------------------------------------
