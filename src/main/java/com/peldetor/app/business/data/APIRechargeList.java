package com.peldetor.app.business.data;

import com.peldetor.app.business.datamaster.Recharge;

import java.io.Serializable;
import java.util.ArrayList;

public class APIRechargeList implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public double balance_money;
    /**
     * Null when the key is absent, so check it before iterating.
     */
    public ArrayList<Recharge> recharge_history;   
     /* balance_money 余额
         recharge_history  个人充值记录
         order_no  String
	  money  double
	  state_id  int
	  pay_type_id  int
	  lastup_dtme  long 格式ms
         */

	
}
