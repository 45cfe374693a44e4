/*
 * Static shortcuts that pick the matching GLEvent constructor.
 */
package com.peldetor.app.business.manage.eventmanage;

public class GLEventFactory
{
    public static GLEvent createWithArgs(int command, int arg1){
        return new GLEvent(command, arg1);
    }

    public static GLEvent createWithData(int command, Object data){
        return new GLEvent(command, data);
    }
}
