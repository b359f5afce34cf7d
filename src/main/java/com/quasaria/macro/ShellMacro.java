package com.quasaria.macro;

/**
 * This simple macro only contains macros that it runs
 * as sub-macros. It's only marginally useful except
 * to group sub-macros together
 */
public class ShellMacro extends AbstractMacro implements IShellMacro {

    public ShellMacro() {
    }

    public ShellMacro(String id) {
        super(id);
    }

    /**
     * Has no own action, so running it only runs its sub-macros in order.
     */
    public String getDesc() {
        return "Shell Macro";
    }
}
