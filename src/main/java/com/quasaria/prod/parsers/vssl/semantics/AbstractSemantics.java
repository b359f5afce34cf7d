/*
 * Base parser semantics built on two stacks: a fixed 32-slot string stack that the parser fills
 * with push and the handlers drain with pop, and a stack of Context records for nested
 * definitions. startDefinition pops a name then a type and opens a context; endDefinition closes
 * it. startFunction marks the stack height and endFunction treats everything above that mark as
 * arguments and the entry just below as the function name. A Vector token table, filled by
 * subclasses through addToken or setTokenTable, maps type strings to Token objects.
 */
package com.quasaria.prod.parsers.vssl.semantics;

import com.quasaria.prod.parsers.vssl.Token;

import java.util.Stack;
import java.util.Vector;
import java.util.logging.Logger;

//_______________________
//  Semantics - VSSL
//_______________________
public abstract class AbstractSemantics implements ISemantics {
    //--------------
    // Constants
    //--------------
    protected static final int INVALID_TOKEN_ID = -1;
    /**
     * Capacity of both the value stack and the argument array; push has no bounds check, so a 33rd
     * value held at once throws ArrayIndexOutOfBoundsException.
     */
    private static final int MAX_STACK_SIZE = 32;

    //------------------
    // definition stack
    //------------------

    protected class Context {
        public String name;
        public String type;
        public Object userData;

        public Context() {
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserData(Object userData) {
            this.userData = userData;
        }

        public String toString() {
            return "Context - " + name + " - " + type;
        }
    }

    /**
     * Holds Context objects; the top is the innermost open definition.
     */
    private Stack contextStack = new Stack();
    private String[] stack = new String[MAX_STACK_SIZE];
    private String[] argumentArray = new String[MAX_STACK_SIZE];
    /**
     * Index of the next free slot in stack, which is also the number of values held.
     */
    private int top;
    private String functionName;
    private int topAtFunctionStart;
    private int numberOfArguments;
    private Logger logger = Logger.getLogger(AbstractSemantics.class.getName());

    //------------------
    // token table
    //------------------
    protected Vector tokenTable = new Vector();

    //---------------------
    //  Init
    //---------------------

    public void init() {
        logger.info("  AbstractSemantics - Init");
        // Resets only the value stack height; open contexts and the token table are kept.
        top = 0;
    }

    //----------------------------
    // Context and Context Stack 
    //----------------------------
    //    Context Push / Context Pop

    protected void contextPush(String name, String type) {
        logger.info("  AbstractSemantics - Context Push - " + name + " - " + type);
        Context context = new Context();
        contextStack.push(context);
        logger.info("  AbstractSemantics - Context Push - " + context + " " );
        // Fields are set after the push on the same object, so the stacked context carries them.
        context.setName(name);
        context.setType(type);
        context.setUserData(null);
    }

    protected Context currentContext() {
        // Returns null rather than letting Stack.peek throw EmptyStackException.
        if (contextStack.size() == 0) {
            return null;
        }

        return (Context) contextStack.peek();
    }

    protected void contextAddUserData(Object object) {
        if (contextStack.size() == 0) {
            return;
        }

        Context context = currentContext();
        if (context != null) {
            context.setUserData(object);
        }
    }

    protected AbstractSemantics.Context contextPop() {
        if (contextStack.size() == 0) {
            return null;
        }

        return (Context) contextStack.pop();
    }

    //----------------------------
    // VSSL Stack 
    //----------------------------
    //  pop / push / assign / definition / function / command / endOfScript

    public String pop() {
        // An empty stack yields null instead of throwing, so handlers such as assign can receive
        // null parts.
        if (top == 0) {
            return null;
        }
        return stack[--top];
    }

    public void push(String tag) {
        logger.info("  AbstractSemantics - Push - " + tag);
        // Writes at top and then advances it.
        stack[top++] = tag;
    }

    public void assign() {
        String value = pop();
        String command = pop();
        String propName = pop();

        logger.info("  AbstractSemantics - Assign - " + propName + " " + command + " " + value);
    }

    public void startDefinition() {
        // The type is pushed before the name, so pushes "Button", "ok" give name "ok" and type
        // "Button".
        String name = pop();
        String type = pop();

        logger.info("  AbstractSemantics - Start Definition - (" + name + ") " + type);

        contextPush(name, type);
    }

    public void endDefinition() {
        contextPop();
    }

    public void startFunction() {
        topAtFunctionStart = top;
    }

    public void endFunction() {
        // The name must be pushed before startFunction; for example push "move" (top 1),
        // startFunction marks 1, push "3" and "4" (top 3), giving 2 arguments {"3","4"} and
        // functionName "move".
        numberOfArguments = top - topAtFunctionStart;
        // Arguments were pushed in order, so pop them back-to-front
        for (int i = numberOfArguments - 1; i >= 0; i--) {
            argumentArray[i] = pop();
        }
        functionName = pop();

        logger.info("  AbstractSemantics - End Function - " + functionName);
    }

    public void command() {
    }

    public void endOfScript() {
    }

    //----------------------------
    // VSSL Table Support
    //----------------------------
    //   populate (in subclass)
    // getTokenID, addToken, 

    protected int getTokenID(String tokenString, Token[] tokenTable) {
        // Searches the array passed in, not the tokenTable field; the first matching string wins
        // and -1 means not found.
        for (int i = 0; i < tokenTable.length; i++) {
            Token token = tokenTable[i];
            if (token.tokenString.equals(tokenString)) {
                return token.tokenID;
            }
        }
        return INVALID_TOKEN_ID;
    }

    protected void setTokenTable(Vector tokenTable) {
        this.tokenTable = tokenTable;
    }

    protected int addToken(Token token) {
        // A null token leaves the table unchanged and returns -1; otherwise 0, with duplicates
        // accepted.
        if (token == null) {
            logger.severe("AbstractSemantics - addToken - Attempted to add null token");
            return -1;
        }
        tokenTable.add(token);
        return 0;
    }

    public Token findToken(String tokenString) {
        // Linear scan in insertion order, so with duplicate strings the earliest token wins; null
        // when nothing matches.
        for (int i = 0; i < tokenTable.size(); i++) {
            Token token = (Token) tokenTable.get(i);
            if (token.tokenString.equals(tokenString)) {
                return token;
            }
        }
        return null;
    }
}
