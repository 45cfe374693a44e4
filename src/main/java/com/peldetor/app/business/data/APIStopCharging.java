package com.peldetor.app.business.data;

import java.io.Serializable;

public class APIStopCharging implements Serializable {
	private static final long serialVersionUID = 1L;
	/*
	 * 900 通讯故障  901 急停，失败，或者3秒一次上报多次
	 * 902 定时器到（服务器端断电），903 正常充电中断（充满了），904 过流，905接触器损坏，906 不连续停止（充电桩停止下发，未收到上送）
	 * 907未收到上送（定时器到断电）
	 * 908 烟感 909 急停
	 * 910 充电枪连接完成，未通知充电机开始充电
	 * 911 未插枪就刷卡或者新建桩流程通知
	 */
	public int state_id;
	/**
	 * Gson maps order_no and state_id by exact key, so renaming either breaks parsing.
	 */
	public String order_no;

	/*
	 *order_no 唯一
	 * state 状态
	 */
}
