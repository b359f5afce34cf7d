package com.quasaria.alarmserver.logger.suppression;

import com.quasaria.prod.alarm.VLAlarmSleep;
import com.quasaria.prod.dbmanager.ISqlProvider;

/**
 * Suppression manager whose table and columns come from VLAlarmSleep; everything else is
 * inherited.
 */
public class SleepManager extends AbstractSuppressionManager implements ISuppressionManager {

	public SleepManager(ISqlProvider sqlProvider)
	{
		super(sqlProvider, new VLAlarmSleep());
	}

}
