/*
 * Supplies the logging service both as its object and as its process item.
 */
package com.quasaria.alarmserver.ioc.provision;

import com.quasaria.alarmserver.logger.IAlarmLogger;
import com.quasaria.prod.process.manager.ProcessItem;

public interface ILoggerProvider
{
	IAlarmLogger getLoggerObject();
	ProcessItem getLoggerProcessItem();
}
