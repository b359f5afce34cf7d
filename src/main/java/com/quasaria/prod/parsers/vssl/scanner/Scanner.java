/*
 * Turns a byte stream of VSSL script text into tokens one at a time, skipping white space and '#'
 * comments. getToken picks a branch by the first significant character, builds the token's
 * characters in tokenBuffer and returns one of the shared static Token objects for that kind.
 * Callers must call init first and read getTokenString after each getToken, because the next call
 * clears the buffer. End of input, a read error and an unrecognised character are all reported as
 * the end-of-file token.
 */
package com.quasaria.prod.parsers.vssl.scanner;

import com.quasaria.prod.parsers.vssl.Token;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.Vector;
import java.util.logging.Logger;

public class Scanner implements IScanner
{
    private static char LF = '\n';

    // Array holding reserved words (and the object hierarchy)
    
    private static Vector reservedWords = new Vector();
    /**
     * Keywords are matched by exact text in checkReserved; the three object spellings all yield
     * the same OBJECT code.
     */
    static
    {
        reservedWords.add(new Token(IScanner.BEGIN,IScanner.BEGIN_TEXT));
        reservedWords.add(new Token(IScanner.END,IScanner.END_TEXT));
        reservedWords.add(new Token(IScanner.OBJECT,IScanner.OBJECT1_TEXT));
        reservedWords.add(new Token(IScanner.OBJECT,IScanner.OBJECT2_TEXT));
		reservedWords.add(new Token(IScanner.OBJECT,IScanner.OBJECT3_TEXT));
        reservedWords.add(new Token(IScanner.COMMAND,IScanner.COMMAND_TEXT));        
    }
    
    // Array holding reserved symbols (brackets, braces, assignment, etc)
    
    private static Vector reservedSymbols = new Vector();
    /**
     * Symbols are matched on their first character only, so each entry must be a single character;
     * if two shared one, the earlier entry would win.
     */
    static
    {
        reservedSymbols.add(new Token(IScanner.LBRACKET,IScanner.LBRACKET_TEXT));
        reservedSymbols.add(new Token(IScanner.RBRACKET,IScanner.RBRACKET_TEXT));

        reservedSymbols.add(new Token(IScanner.ASSIGN,IScanner.ASSIGN_TEXT));
        reservedSymbols.add(new Token(IScanner.COMMA,IScanner.COMMA_TEXT));

        reservedSymbols.add(new Token(IScanner.LBRACE,IScanner.LBRACE_TEXT));
        reservedSymbols.add(new Token(IScanner.RBRACE,IScanner.RBRACE_TEXT));
        
        reservedSymbols.add(new Token(IScanner.LPAREN,IScanner.LPAREN_TEXT));
        reservedSymbols.add(new Token(IScanner.RPAREN,IScanner.RPAREN_TEXT));
    }
    
    // Other primary tokens
    
    private static Token identifier = new Token(IScanner.ID,IScanner.ID_TEXT);
    private static Token numLiteral = new Token(IScanner.NUMLITERAL,IScanner.NUMLITERAL_TEXT);
    private static Token hexLiteral = new Token(IScanner.HEXLITERAL,IScanner.HEXLITERAL_TEXT);
    private static Token string = new Token(IScanner.STRING,IScanner.STRING_TEXT);
    private static Token scriptarg = new Token(IScanner.SCRIPTARG,IScanner.SCRIPTARG_TEXT);
    private static Token globalvar = new Token(IScanner.GLOBALVAR,IScanner.GLOBALVAR_TEXT);
    private static Token endoffile = new Token(IScanner.SCANEOF,IScanner.SCANEOF_TEXT);
    private static Token unknown = new Token(IScanner.UNKNOWN,IScanner.UNKNOWN_TEXT);

    /**
     * Used only by getStringByToken to map a code back to its text; these are the same instances
     * getToken returns.
     */
    private static Vector reservedPrimaries = new Vector();
    static
    {
        reservedPrimaries.add(identifier);
        reservedPrimaries.add(numLiteral);
        reservedPrimaries.add(hexLiteral);
        reservedPrimaries.add(string);
        reservedPrimaries.add(scriptarg);
        reservedPrimaries.add(globalvar);
        reservedPrimaries.add(endoffile);
        reservedPrimaries.add(unknown);
    }
	
	/**
	 * Lets one byte read past a token's end be pushed back for the next read; the default pushback
	 * capacity is one byte, and each path unreads at most once before reading again.
	 */
	private PushbackInputStream source;
	/**
	 * Advanced by isEoln for every LF seen, including those inside comments.
	 */
	private int currentLineNumber;
	/**
	 * Holds only the characters of the last token, because getToken clears it at the start of each
	 * call.
	 */
	private String tokenBuffer = "";
    
    private Logger logger = Logger.getLogger(Scanner.class.getName());

	/**
	 * Must be called before getToken; calling it again starts a new stream with the line count
	 * back at 1.
	 */
	public void init(InputStream source)
	{
		currentLineNumber = 1;
		this.source = new PushbackInputStream(source);
	}
    
    public Token getToken()
    {
    	try
    	{
    		clearBuffer();
    		int inChar;
    		
    		// Labelled so the comment branch can resume scanning after a comment without returning
    		// a token.
    		scanLoop:
    		while((inChar = source.read()) != -1)
    		{
    			// Eat all end of line
    			if(isEoln((char)inChar))
    				continue;
    			
    			// Eat all white space
    			if(Character.isWhitespace((char)inChar))
    				continue;
    			
    			// If this is an alfa, try to lex a reserved word or an identifier    			
    			if(isalpha((char)inChar))
    			{
    				if(bufferChar((char)inChar) < 0)
    				{
    					return (endoffile);
    				}
    				
    				int c;
    				// At end of input c is -1, and (char)c becomes 0xFFFF, which is neither
    				// letter, digit nor '_', so the loop stops. Underscores are allowed only after
    				// the first letter.
    				while(isalnum((char)(c = source.read())) || (char)c == '_')
    				{
    					if(bufferChar((char)c) < 0)
    					{
    						return (endoffile);
    					}
    				}
    				
    				// unread(-1) would push back a 0xFF byte, so end of input is not pushed back.
    				if(c != -1)
    					source.unread(c);
                    
                    logger.info("  Scanner - GetToken Alpha - (" + tokenBuffer + ")");
                    
    				// 'cmd' returns the COMMAND token, while 'Cmd' or 'cmd_1' returns identifier;
    				// tokenBuffer holds the text either way.
    				return (checkReserved());
    			}
    			else if (Character.isDigit((char)inChar) || inChar == '-')
    			{
    				// See if this is a hexidecimal number. If so, denoted by leading zero (0) and an 'x' behind it
    				boolean isHexidecimal = false;
					// For '0x1F' the 'x' is consumed but not buffered, '&' then '0' are buffered,
					// and the loop adds '1' and 'F', giving '&01F' and hexLiteral. A '0' followed
					// by anything else is pushed back and read again as a digit.
					if(inChar == '0')
					{
						int c = source.read();
						if(c == 'x' || c == 'X')
						{
							bufferChar('&');
							isHexidecimal = true;
						}
						else if(c != -1)
						{
							source.unread(c);
						}
					}
					
    				// A leading '-' is buffered like a digit, so '-12' gives numLiteral with text
    				// '-12', and a lone '-' gives numLiteral with text '-'.
    				if(bufferChar((char)inChar) < 0)
    				{
    					return (endoffile);
    				}

    				int c;
    				// Decimal digits continue a numeric literal, and after a hex prefix so do a-f and A-F.
    				while (Character.isDigit((char)(c = source.read())) || (isHexidecimal && "abcdefABCDEF".indexOf(c) >= 0))
    				{
    					if(bufferChar((char)c) < 0)
    					{
    						return (endoffile);
    					}
    				}
                    
                    logger.info("  Scanner - GetToken Digit - (" + tokenBuffer + ")");
                        
    				if(c != -1)
    					source.unread(c);
                    
                    return((isHexidecimal) ? hexLiteral : numLiteral);
    			}
    			else if (inChar == '"')
    			{
    				int c;
    				// The quotes are not buffered and escapes are not recognised, so the string
    				// ends at the next double quote and may span lines, though LFs inside it are
    				// not counted.
    				while((c = source.read()) != '"')
    				{
    					// Unterminated string at end of input
    					if(c == -1)
    					{
    						return (endoffile);
    					}
    					
    					if(bufferChar((char)c) < 0)
    					{
    						return (endoffile);
    					}
    				}
                    
                    logger.info("  Scanner - GetToken Quote - (" + tokenBuffer + ")");
                    
    				return string;
    			}
				else if (inChar == '&')
				{
					// The '&' is kept in the text and any letter is accepted, not only hex digits,
					// so '&FF10' gives tokenBuffer '&FF10'.
					if(bufferChar((char)inChar) < 0)
					{
						return (endoffile);
					}
					
					// A '&' starts a hexidecimal literal
					int c;
					while(isalnum((char)(c = source.read())))
					{
						if(bufferChar((char)c) < 0)
						{
							return (endoffile);
						}
					}
                    
                    logger.info("  Scanner - GetToken Ampersand - (" + tokenBuffer + ")");
                    
					if(c != -1)
						source.unread(c);
										
					return hexLiteral;
				}
				else if (inChar == '#')
				{
					// An EXCLAMATION after a HASH signals the beginning and the end of a multi-line comment
					boolean multiLineComment = false;
					// Keeps the '!' that opened a multi-line comment from counting toward its end,
					// so '#!!#' is an empty comment: the first '!' is skipped, the second sets
					// matchEnd, and '#' closes it.
					boolean onSecondCharacter = true;
					boolean matchEnd = false;
					
					// The character right after '#' is checked by the loop too, so '#' followed
					// directly by LF ends the comment at once.
					int c = source.read();
					if(c == '!')
						multiLineComment = true;
					else
						multiLineComment = false;
						
					while(true)
					{	
						// Comment runs to the end of input
						if(c == -1)
							return (endoffile);
						
						if(!multiLineComment)
						{
							// Either comment is over, or it never began.
							if(isEoln((char)c))
								continue scanLoop;
						}
						else
						{
							if(!matchEnd)
							{
								// Don't match the end, until after the first char
								if(onSecondCharacter)
									onSecondCharacter = false;
								else
									if(c == '!')
										matchEnd = true;
							}
							else
							{								
								// A multi-line comment ends at "!#". An '!' followed by anything
								// other than '!' or '#' resets the match.
								if(c == '#')
								{
									// Hit the end of the multi-line comment
									continue scanLoop;
								}
								
								// Got one, but not the end, keep going
								matchEnd = (c == '!');
							}
								
							// Called only so that LFs inside a multi-line comment still advance
							// currentLineNumber.
							isEoln((char)c);
						}
						
						c = source.read();
					}
				}
				else if (inChar == '$')
				{
					// Scriptarg
					int c;
					// The '$' is not buffered and '_' ends the name, so '$arg1' gives tokenBuffer
					// 'arg1'.
					while(isalnum((char)(c = source.read())))
					{
						if(bufferChar((char)c) < 0)
						{
							return (endoffile);
						}
					}
                    
                    logger.info("  Scanner - GetToken DollarSign - (" + tokenBuffer + ")");
                    
					if(c != -1)
						source.unread((char)c);					
					return scriptarg;
				}
				else if (inChar == '@')
				{
					// The '@' is kept in the text and underscores are allowed, so '@my_var' gives
					// tokenBuffer '@my_var'.
					if(bufferChar((char)inChar) < 0)
					{
						return (endoffile);
					}
					
					// Global Variable
					int c;
					while(isalnum((char)(c = source.read())) || (char)c == '_')
					{
						if(bufferChar((char)c) < 0)
						{
							return (endoffile);
						}						
					}
                    
                    logger.info("  Scanner - GetToken At - (" + tokenBuffer + ")");
                    
					if(c != -1)
						source.unread((char)c);					
					return globalvar;					
				}
    			
    			// Buffered before the lookup so getTokenString returns the symbol character.
    			if(bufferChar((char)inChar) < 0)
    			{
    				return (endoffile);
    			}
    		
    			for(int index = 0; index < reservedSymbols.size(); index++)
    			{
    				Token reservedSymbol = (Token)reservedSymbols.get(index);   				
    				if(inChar == reservedSymbol.tokenString.charAt(0))
    				{
    					return (reservedSymbol);	
    				}
    			}
    			
    			// Any other character, such as ';' or a leading '_', is consumed, logged and
    			// answered with the end-of-file token, the same as exhausted input.
    			lexicalError((char)inChar);
                
                logger.info("  Scanner - GetToken End - (" + tokenBuffer + ")");
                
    			return (endoffile);
    		}
    		
    		return (endoffile);
    	}
    	catch(IOException e)
    	{
    		// A read failure is printed and reported as end of file rather than thrown.
    		e.printStackTrace();
    		return(endoffile);
    	}
    }
    
    public String getTokenString()
    {
        return(tokenBuffer);
    }
    
    /**
     * Searches keywords, then symbols, then primaries, so OBJECT maps to 'object', its first
     * entry; a code found in none of them yields 'Unknown token'.
     */
    public String getStringByToken(int tokenID)
    {
        logger.info("  Scanner - getTokenString -(" + tokenID + ")");
        
        for(int index = 0; index < reservedWords.size(); index++)
		{
			Token reservedWord = (Token)reservedWords.get(index);   				
			if(reservedWord.tokenID == tokenID)
			{
				return(reservedWord.tokenString);	
			}
		}
		
		for(int index = 0; index < reservedSymbols.size(); index++)
		{
			Token reservedSymbol = (Token)reservedSymbols.get(index);   				
			if(reservedSymbol.tokenID == tokenID)
			{
				return(reservedSymbol.tokenString);	
			}
		}
		
		for(int index = 0; index < reservedPrimaries.size(); index++)
		{
			Token reservedPrimary = (Token)reservedPrimaries.get(index);   				
			if(reservedPrimary.tokenID == tokenID)
			{
				return(reservedPrimary.tokenString);	
			}
		}
        
        return(unknown.tokenString);
    }
    
    /**
     * Always appends and returns 0; callers treat a negative result as end of input.
     */
    private int bufferChar(char character)
    {
    	tokenBuffer = tokenBuffer + character;
    	return(0);
    }
    
    private void clearBuffer()
    {
    	tokenBuffer = "";
    }
    
    private void lexicalError(char aChar)
    {
        logger.info("Scanner - Lexical Error Occured -" + (aChar));
    }
    
    /**
     * Only LF counts as a line end; a carriage return is skipped in getToken as ordinary white
     * space.
     */
    private boolean isEoln(char aChar)
    {
        if(aChar == LF)
        {
        	currentLineNumber++;
			return(true);
		}
		else
			return(false);
    }
    
    private Token checkReserved()
    {
		// Comparison is case sensitive, so 'begin' is BEGIN while 'Begin' is an identifier.
		String token =  tokenBuffer.toString().trim();
		
    	for(int index = 0; index < reservedWords.size(); index++)
		{
			Token reservedWord = (Token)reservedWords.get(index);   				
			if(reservedWord.tokenString.equals(token))
			{
				return(reservedWord);	
			}
		}
		
		return(identifier);
    }
    
    private boolean isalnum(char ch)
    {
    	return (Character.isDigit(ch) || isalpha(ch));
    }
    
    /**
     * Accepts only characters that have a case, so caseless letters do not start or continue a
     * name.
     */
    private boolean isalpha(char ch)
    {
    	return (Character.isUpperCase(ch) || Character.isLowerCase(ch));
    }
}
