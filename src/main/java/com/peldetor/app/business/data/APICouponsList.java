package com.peldetor.app.business.data;

import com.peldetor.app.business.datamaster.Coupon;

import java.io.Serializable;
import java.util.ArrayList;

public class APICouponsList implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null, not empty, when the response has no coupons key.
	 */
	public ArrayList<Coupon> coupons;

	/* 优惠券列表
	 * coupon_id    int
coupon_name  String
end_time  long
money  float*/
}
