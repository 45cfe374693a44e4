/*
 * Pairs a session id with a phone number, both as Strings.
 */
package com.peldetor.app.business.datamaster;

import java.io.Serializable;

public class LoginUser implements Serializable {
	public String session_id;
	public String phone;
}
