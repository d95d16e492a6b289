/*
 * Stand-in for the GeTui push SDK's GTCmdMessage (com.igexin.sdk.message): the result of a command;
 * its action code tells which command (10006 receipt, 10009 set tag, 10010 bind alias, 10011
 * unbind alias) and so which subclass it is.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
