/*
 * Holds upgrade state in one shared instance: the context, a fixed apk file name and a status
 * number.
 */
package com.peldetor.app.business.manage.upgrademanage;

import android.content.Context;

public class UpgradeMgnt
{
	public static final String TAG = UpgradeMgnt.class.getSimpleName();

	public static UpgradeMgnt instance;

	/**
	 * Synchronized, so concurrent first calls create a single instance.
	 */
	public static synchronized UpgradeMgnt getInstance()
	{
		if (null == instance)
		{
			instance = new UpgradeMgnt();
		}

		return instance;
	}

	private final String apkName = "powershare.apk";
	private Context context;
	private int status = 0;

	/**
	 * status starts at 0; UpdateService sets it through setStatus.
	 */
	public UpgradeMgnt()
	{
		status = 0;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	public int getStatus()
	{
		return status;
	}

	/**
	 * 1 while UpdateService downloads the new version, 0 otherwise.
	 */
	public void setStatus(int status)
	{
		this.status = status;
	}

	public String getApkName()
	{
		return apkName;
	}
}
