/*
 * Holds a single session_id string, with no other fields or behavior.
 */
package com.peldetor.app.business.data;

import java.io.Serializable;

public class APILogin implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String session_id;

	/*登陆返回的session_id
	 */
}
