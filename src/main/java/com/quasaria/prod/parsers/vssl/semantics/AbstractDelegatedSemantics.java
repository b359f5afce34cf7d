/*
 * Extends the stack-based semantics so that definition boundaries and assignments are forwarded to
 * an optional script factory, together with the token found for the current context's type. init
 * must run after construction: it runs the base init, gives the factory the runtime subclass as
 * its flavor, then has the subclass fill the token table. startDefinition lets the base pop name
 * and type and push the context before forwarding, while endDefinition forwards before the base
 * pops it, so the factory sees the same context for both calls. validContext records whether a
 * context was open at the last call.
 */
package com.quasaria.prod.parsers.vssl.semantics;

import com.quasaria.prod.parsers.vssl.Token;
import com.quasaria.prod.parsers.vssl.script.IVSSLScriptFactory;

import java.util.logging.Logger;

// ----------------------------
// Abstract Delegated Sematics
// ----------------------------
public abstract class AbstractDelegatedSemantics extends AbstractSemantics {
    //-------------------
    //  Private Members
    //-------------------
    private boolean validContext = false;
    private Logger logger = Logger.getLogger(AbstractDelegatedSemantics.class.getName());
    private IVSSLScriptFactory scriptFactory;


    //---------------------
    //  Constructor/Init/Populate Token Table
    //---------------------
    public AbstractDelegatedSemantics(IVSSLScriptFactory scriptFactory) {
        // The factory may also be absent through the no-argument constructor; every forwarding
        // call checks for null, so without one, events are only logged.
        this.scriptFactory = scriptFactory;
    }

    public AbstractDelegatedSemantics() {super();}

    // Secondary call after constructor
    public void init() {
        super.init();
        logger.info("  AbstractDelegatedSemantics - Init");

        if (scriptFactory != null) {
            // getClass() passes the concrete subclass, not this abstract class.
            scriptFactory.setVSSLScriptFlavor(getClass());
        }

        // Until this runs the token table is empty, findToken returns null and no definition would
        // be forwarded.
        populateTokenTable();
    }

    protected abstract void populateTokenTable();

    //----------------------
    // Delegated Semantics Implementation
    //----------------------

    public void startDefinition() {
        // Must come first: the base pops name and type off the value stack and pushes the context
        // that currentContext reads next.
        super.startDefinition();

        Context context = currentContext();
        if (context == null) {
            validContext = false;
            logger.info("  AbstractDelegatedSemantics - Start Definition - Invalid Context - " + validContext);
            return;
        } else {
            validContext = true;
        }

        logger.info("  AbstractDelegatedSemantics - Start Definition - (" + context + ")");

        Token token = findToken(context.type);

        // An unknown type gives INVALID_TOKEN_ID (-1) and "invalid", which are only logged; the
        // factory call below is skipped when the token is null.
        int tokenID = token != null ? token.tokenID : INVALID_TOKEN_ID;
        String tokenString = token != null ? token.tokenString : "invalid";
        if (token == null) {
            logger.info("  Token is null - " + tokenString + " - " + tokenID);
        }

        logger.info("  AbstractDelegatedSemantics - Start Defenition -" + tokenString + " - " + tokenID);

        if (scriptFactory != null && token != null) {
            String context_name = context.name;
            scriptFactory.startDefinition(token, context_name);
        }
    }

    public void endDefinition() {
        logger.info("  AbstractDelegatedSemantics - End Definition");

        // Read before the base pop at the end of this method, so the factory is told about the
        // definition being closed.
        Context context = currentContext();
        if (context == null) {
            return;
        }
        Token token = findToken(context.type);

        int tokenID = token != null ? token.tokenID : INVALID_TOKEN_ID;

        context = currentContext();
        if (context == null) {
            validContext = false;
            return;
        }

        token = findToken(context.type);
        tokenID = token != null ? token.tokenID : INVALID_TOKEN_ID;
        String tokenString = token != null ? token.tokenString : "invalid";

        logger.info("  AbstractDelegatedSemantics - End Defenition -" + tokenString + " - " + tokenID);

        if (scriptFactory != null && token != null) {
            String context_name = context.name;
            scriptFactory.endDefinition(token, context_name);
        }

        // Popping last keeps the closing context on top during the factory call; doing it first
        // would hand the factory the enclosing context instead.
        super.endDefinition();
    }

    // Delegates the assignment to the script factory using the current context's token
    public void assign() {
        // Popped in reverse of push order, for example pushes "width", "=", "10" give lhs "width",
        // cmd "=", rhs "10".
        String rhs = pop();
        String cmd = pop();
        String lhs = pop();

        Context context = currentContext();
        // The three values are already popped, so with no open context they are discarded rather
        // than left on the stack.
        if (context == null) {
            validContext = false;
            return;
        }
        else {
            validContext = true;
        }

        // Unlike the definition calls, a null token is not filtered here and goes to the factory
        // as is.
        Token token = findToken(context.type);

        logger.info("  AbstractDelegatedSemantics - Assign - " + lhs + "(" + cmd + ")" + rhs);

        if (scriptFactory != null) {
            String context_name = context.name;
            scriptFactory.assign(token, context_name, lhs, cmd, rhs);
        }
    }
}
