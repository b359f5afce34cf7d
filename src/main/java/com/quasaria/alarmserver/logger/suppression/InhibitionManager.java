package com.quasaria.alarmserver.logger.suppression;

import com.quasaria.prod.alarm.VLAlarmInhibit;
import com.quasaria.prod.dbmanager.ISqlProvider;

/**
 * Suppression manager whose table and columns come from VLAlarmInhibit; it inherits all of its
 * behaviour.
 */
public class InhibitionManager extends AbstractSuppressionManager implements ISuppressionManager {

	
	public InhibitionManager(ISqlProvider sqlProvider)
	{
		super(sqlProvider, new VLAlarmInhibit());
	}

}
