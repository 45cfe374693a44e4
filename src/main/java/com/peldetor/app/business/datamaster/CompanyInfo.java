/*
 * Pairs company description text with a telephone number string.
 */
package com.peldetor.app.business.datamaster;

import java.io.Serializable;

public class CompanyInfo implements Serializable {
	public String company_info;
	public String tel;
}
