/*
 * Prints its message to standard output as its own work, before any sub-macros run.
 */
package com.quasaria.macro;

public class MsgMacro extends AbstractMacro implements IMsgMacro {

    private String msg;

    public MsgMacro() {
    }

    public MsgMacro(String id) {
        super(id);
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return this.msg;
    }

    protected void doRun() {
        // A null message prints "null".
        System.out.println(msg);
    }

    public String getDesc() {
        return "Prints a message";
    }
}
