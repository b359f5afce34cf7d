/*
 * Supplies the label and short description for the message property, keyed by name and by name
 * plus ".shortDescription".
 */
package com.quasaria.macro;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class IMsgMacroRB extends AbstractMacroRB {

    protected Map getContribution() {
        Map m = new HashMap();

        m.put("message", "Message");
        m.put("message.shortDescription", "Message displayed for this macro");

        return m;
    }

}
