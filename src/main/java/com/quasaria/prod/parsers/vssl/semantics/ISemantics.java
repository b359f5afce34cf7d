/*
 * Operations a parser drives on its semantics object: a string value stack through push and pop,
 * markers for definitions, functions, assignments, commands and end of script, and token lookup by
 * type string.
 */
package com.quasaria.prod.parsers.vssl.semantics;

import com.quasaria.prod.parsers.vssl.Token;

//-------------
// Interface
//-------------
public interface ISemantics {

    public static final int VSSL_MAX_TOKEN_LENGTH = 255;

    public void init();

    public void push(String propName);

    public String pop();

    public void assign();

    public void startDefinition();

    public void endDefinition();

    public void startFunction();

    public void endFunction();

    public void command();

    public void endOfScript();

    public Token findToken(String tokenString);
}
