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
		
		// endOfScript is called either way; the end-of-input token SCANEOF is matched only when no
		// error occurred.
		if ( halt )
			semantics.endOfScript();
		else
		{
			// end of file
			match(IScanner.SCANEOF);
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
		
		// OBJECT, COMMAND and ID tokens lead to more statements; any other token ends the list and
		// is left for the caller to match.
		switch (nextToken())
		{
			case IScanner.COMMAND :

				statement();

				statementList();

				break;

			case IScanner.OBJECT :

				statementList();

				break;
			
			case IScanner.ID :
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
			case IScanner.OBJECT : 
								
				object();
							
				break;
			
			case IScanner.COMMAND :
				
				command ();				
				
				break;
								
			case IScanner.ID : 
				
				expression();			
				
				break;
			}
	}
	
	// Command -> command instance ( )
	private void command ()
	{						
		match(IScanner.COMMAND);										
					
		if ( halt )
		{
			logger.info("  VSSLParser - Halt Triggered");
			return;
		}
		
		// The name is read before match(IScanner.ID) advances the scanner past it.
		semantics.push(scanner.getTokenString());
		
		match(IScanner.ID);		
		
		match(IScanner.LPAREN);
		
		if ( halt )
		{
			logger.info("  VSSLParser - Halt Triggered");
			return;
		}
		
		// An empty string is pushed in place of arguments, since the parentheses carry none here.
		semantics.push("");
		
		match(IScanner.RPAREN);
			
		semantics.command ();
	}
	
	// Object -> object ( objectType [ofType] ) { StatementList }
	private void	object()
	{	
		match(IScanner.OBJECT);
		
		objectType();	
		
		match(IScanner.LPAREN);
		
		objectName();
		
		match(IScanner.RPAREN);
		
		match(IScanner.LBRACE);
		
		statementList();
									
		match(IScanner.RBRACE);
		
		semantics.endDefinition();		
	}
	
	// objectType -> instance
	private void	objectType()
	{
		String instanceName = scanner.getTokenString();
		
		semantics.push(instanceName);
		
		match(IScanner.ID);			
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
			case IScanner.NUMLITERAL :

				semantics.push(scanner.getTokenString());

				match(IScanner.NUMLITERAL);

				break;

			case IScanner.STRING :

				semantics.push(scanner.getTokenString());

				match(IScanner.STRING);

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
		
		match(IScanner.LPAREN);
		
		functionArgList();
		
		match(IScanner.RPAREN);
	
		semantics.endFunction();
	}
	
	// ArgList -> Arg | Arg , ArgList
	private void functionArgList()
	{		
		functionArg();
		
		// A COMMA token between arguments continues the list; anything else ends it.
		if ( nextToken() != IScanner.COMMA )
			return;
		
		match(IScanner.COMMA);
		
		functionArgList();
	}
	
	private void functionArg()
	{		
		// An RPAREN token right away means an empty argument, so nothing is pushed.
		if ( nextToken() == IScanner.RPAREN )
			return;
		
		postfixExpression();
	}
	
	// Expression -> instance . PostfixExpression | instance ( ArgList )
	private void expression ()
	{										
		logger.info("  VSSLParser - Expression - " + nextToken());
		
		if ( nextToken() == IScanner.ID )
		{
			semantics.push(scanner.getTokenString());
			
			match ( IScanner.ID );
		}
		else
			syntaxError ( IScanner.UNKNOWN );
		
		// After the instance name, an ASSIGN token leads to a property assignment and an LPAREN
		// token to a function call.
		if ( nextToken() == IScanner.ASSIGN )
			property();
		else
			if ( nextToken() == IScanner.LPAREN )
				function();
			else
				syntaxError ( IScanner.UNKNOWN );
	}
	
	private void property () 
	{
		// The property text is pushed before its value, so assign finds the value on top.
		semantics.push(scanner.getTokenString());

		match ( IScanner.ASSIGN );
		
		postfixExpression ();
		
		semantics.assign();	
	}

	// PostfixExpression -> instance | Primary
	private void postfixExpression()
	{
		int token = nextToken();

		if ( token == IScanner.ID )
		{
			semantics.push(scanner.getTokenString());

			match( IScanner.ID );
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
			case IScanner.SCRIPTARG:
			{
				int argNumber = 0;

				argNumber = Integer.parseInt(scanner.getTokenString());

				// Example: with the default argv, parameter 2 pushes "$2". A number above argc
				// pushes nothing, as does a number below 1, but the token is still consumed.
				if ( argNumber >= 1 && argNumber <= argc )
					semantics.push(argv[ argNumber - 1] );

				match(IScanner.SCRIPTARG);

				break;
			}

			case IScanner.ID:
				semantics.push(scanner.getTokenString());

				match(IScanner.ID);

				break;

			case IScanner.NUMLITERAL:

				semantics.push(scanner.getTokenString());

				match(IScanner.NUMLITERAL);

				break;

			case IScanner.STRING:

				semantics.push(scanner.getTokenString());

				match(IScanner.STRING);

				break;

			case IScanner.HEXLITERAL:

				semantics.push(scanner.getTokenString());

				match(IScanner.HEXLITERAL);

				break;

			case IScanner.GLOBALVAR:

				semantics.push(scanner.getTokenString());

				match(IScanner.GLOBALVAR);

				break;

			default:
				// The current text is pushed before the error is reported.
				semantics.push(scanner.getTokenString());

				syntaxError(IScanner.UNKNOWN);
		}				
	}	
	
	
	//--------------------------------------------------------------------------
}

//--------------------------------------------------------------------------
