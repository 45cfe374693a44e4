/*
 * An event carrying a command number with either an int argument or an object payload. The
 * constructor used decides which of the two is filled.
 */
package com.peldetor.app.business.manage.eventmanage;

public class GLEvent
{
	public int command;
	public int arg1;
	public String arg2;
	public Object data;

	public GLEvent(final int command, final int arg1)
	{
		this.command = command;
		this.arg1 = arg1;
	}

	public GLEvent(final int command, final Object obj)
	{
		this.command = command;
		this.data = obj;
	}

	/**
	 * arg1 and arg2 always appear, but data appears only when it is non-null. For example, new
	 * GLEvent(3, 7) prints "command:3,arg1:7,arg2:null".
	 */
	@Override
	public String toString()
	{
		StringBuilder sbuilder = new StringBuilder();
		sbuilder.append("command:" + this.command);
		sbuilder.append(",arg1:" + this.arg1);
		sbuilder.append(",arg2:" + this.arg2);
		if (null != data)
		{
			sbuilder.append(",data:" + this.data);
		}
		return sbuilder.toString();
	}
}
