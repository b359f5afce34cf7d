/*
 * Wraps a remote service handle as an IActivity whose execute calls the handle's test, so a failed
 * aliveness check surfaces as the exception thrown from execute.
 */
package com.quasaria.prod.jini.manager;

import com.quasaria.prod.jini.service.util.IRemoteServiceHandle;
import com.quasaria.prod.util.IActivity;

public class ServiceTestActivity implements IActivity {

	private IRemoteServiceHandle handle;

	public ServiceTestActivity(IRemoteServiceHandle handle) {
		super();
		this.handle = handle;
	}

	public String getDescription() {
		return "Service Aliveness Test";
	}

	public void execute() throws Exception {
		handle.test();
	}
	
}
