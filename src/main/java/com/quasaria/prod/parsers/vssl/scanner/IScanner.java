/*
 * Declares the token codes, their display texts and the three calls of a scanner for the VSSL
 * script language. An implementation is given a source stream with init. Each getToken call then
 * returns the next token, and getTokenString gives the characters that token matched.
 */
package com.quasaria.prod.parsers.vssl.scanner;

import com.quasaria.prod.parsers.vssl.Token;

import java.io.InputStream;

public interface IScanner
{
    /**
     * Token codes run from 1 to 20 and are compared by value, so each must stay distinct; OBJECT
     * is shared by three keywords.
     */
    public final static int BEGIN = 1;
    public final static int END = 2;
    public final static int OBJECT = 3;
    public final static int COMMAND = 4;
    public final static int LBRACKET = 5;
    public final static int RBRACKET = 6;
    public final static int LBRACE = 7;
    public final static int RBRACE = 8;
    public final static int LPAREN = 9;
    public final static int RPAREN = 10;
    public final static int ID = 11;
    public final static int NUMLITERAL = 12;
    public final static int STRING = 13;
    public final static int ASSIGN = 14;
    public final static int COMMA = 15;
    public final static int HEXLITERAL = 16;
    public final static int SCRIPTARG = 17;
    public final static int GLOBALVAR = 18;
    public final static int SCANEOF = 19;
    public final static int UNKNOWN = 20;
      
    /**
     * One more than the highest code, 20, so an array of this size can be indexed directly by
     * token code.
     */
    public final static int NUM_TOKENS = 21;
    
    /**
     * For keywords and symbols the text is the exact source spelling the scanner matches, and
     * keyword matching is case sensitive; for the kinds from identifier onwards it is only a
     * readable name returned when looking a code up.
     */
    public final static String BEGIN_TEXT = "begin";
    public final static String END_TEXT = "end";
    public final static String OBJECT1_TEXT = "object";
    public final static String OBJECT2_TEXT = "obj";
    public final static String OBJECT3_TEXT = "data";
    public final static String COMMAND_TEXT = "cmd";
    public final static String LBRACKET_TEXT = "[";
    public final static String RBRACKET_TEXT = "]";
    public final static String LBRACE_TEXT = "{";
    public final static String RBRACE_TEXT = "}";
    public final static String LPAREN_TEXT = "(";
    public final static String RPAREN_TEXT = ")";
    public final static String ID_TEXT = "identifier";
    public final static String NUMLITERAL_TEXT = "numeric literal";
    public final static String STRING_TEXT = "string";
    public final static String ASSIGN_TEXT = "=";
    public final static String COMMA_TEXT = ",";
    public final static String HEXLITERAL_TEXT = "hexidecimal literal";
    public final static String SCRIPTARG_TEXT = "script argument";
    public final static String GLOBALVAR_TEXT = "global var";
    public final static String SCANEOF_TEXT = "End of file";
    public final static String UNKNOWN_TEXT = "Unknown token";
    
    public void init(InputStream source);
    public Token getToken();
    public String getTokenString();
}
