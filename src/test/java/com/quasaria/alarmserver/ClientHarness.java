package com.quasaria.alarmserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.prod.gui.permission.User;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.stubs.client.VLRemoteClient;

/**
 * Test code: a remote client of the server started by ServerHarness, over real RMI as the client
 * program joins it (registry lookup of "QuasariaAlarmServer", VLRemoteClient as the callback).
 * Every listener call the callback makes is recorded as a Call (listener method name and arguments).
 */
public class ClientHarness
{
	private static final String[] LISTENERS = { "Alarm", "Audio", "Audit", "Client", "Configuration", "DeviceLabelling",
		"Graphics", "Inhibition", "Launch", "Dvl", "Crosspoint", "Monitor", "Page", "RedunantServer", "Sleep", "Stream",
		"Thumbnail", "Tree", "Image" };

	public static class Call
	{
		public final String method;
		public final Object[] args;

		Call(String method, Object[] args)
		{
			this.method = method;
			this.args = args == null ? new Object[0] : args;
		}

		public String toString()
		{
			return method + Arrays.deepToString(args);
		}
	}

	public final RemoteAlarmServerInt server;
	public final VLRemoteClient client;
	public final int transactionID;
	private final List<Call> calls = new ArrayList<Call>();

	/** Logs on a client system (type 1) with no user. */
	public static ClientHarness logOn() throws Exception
	{
		return logOn(RemoteAlarmServerInt.CLIENT_SYSTEM_REGISTER, null);
	}

	/** Logs on a client of this type carrying this user (null: none); registration refusals are thrown. */
	public static ClientHarness logOn(int clientType, String user) throws Exception
	{
		return new ClientHarness(clientType, user);
	}

	private ClientHarness(int clientType, String user) throws Exception
	{
		int port = ((IAlarmServerConfig) ServerHarness.bean("alarmServerConfig")).getRMIPort();
		server = (RemoteAlarmServerInt) LocateRegistry.getRegistry("127.0.0.1", port).lookup("QuasariaAlarmServer");
		client = new VLRemoteClient(server, 0, clientType);
		if (user != null)
			client.addUser(new User(user, "", ""));
		client.addRemoteClientListener(recorder());
		try
		{
			transactionID = client.registerWithServer(clientType);
		}
		catch (Exception e)
		{
			UnicastRemoteObject.unexportObject(client, true);
			throw e;
		}
	}

	/** sendServerRequest(code, data..., INVOKE_NOW): the server's response. */
	public RemoteClientResponse request(int code, Object... data) throws Exception
	{
		return server.sendServerRequest(newRequest(code, data), RemoteAlarmServerInt.INVOKE_NOW);
	}

	/** sendServerRequest(code, data..., INVOKE_LATER): queued by the server, answered (if at all) by callbacks. */
	public void requestLater(int code, Object... data) throws Exception
	{
		server.sendServerRequest(newRequest(code, data), RemoteAlarmServerInt.INVOKE_LATER);
	}

	private RemoteClientRequest newRequest(int code, Object[] data)
	{
		RemoteClientRequest request = new RemoteClientRequest(code, transactionID);
		for (Object d : data)
			request.add(d);
		return request;
	}

	/** The callbacks received so far. */
	public synchronized List<Call> calls()
	{
		return new ArrayList<Call>(calls);
	}

	/** Waits for a callback of this listener method name; AssertionError if none comes in time. */
	public synchronized Call waitForCall(String method, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		for (int seen = 0;; )
		{
			for (; seen < calls.size(); seen++)
				if (calls.get(seen).method.equals(method))
					return calls.get(seen);
			long left = end - System.currentTimeMillis();
			if (left <= 0)
				throw new AssertionError("no callback " + method + " within " + millis + " ms; got " + calls);
			wait(left);
		}
	}

	/** Unregisters from the server and unexports the callback. */
	public void logOff() throws Exception
	{
		server.unregisterClient(client);
		client.shutdown();
		UnicastRemoteObject.unexportObject(client, true);
	}

	private Object recorder() throws ClassNotFoundException
	{
		Class[] types = new Class[LISTENERS.length];
		for (int l = 0; l < LISTENERS.length; l++)
			types[l] = Class.forName("com.quasaria.prod.stubs.client.listeners.VLRemote" + LISTENERS[l] + "Listener");
		return Proxy.newProxyInstance(ClientHarness.class.getClassLoader(), types, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method method, Object[] args)
			{
				if (method.getDeclaringClass() == Object.class)
				{
					if (method.getName().equals("equals"))
						return Boolean.valueOf(proxy == args[0]);
					if (method.getName().equals("hashCode"))
						return Integer.valueOf(System.identityHashCode(proxy));
					return "client harness recorder";
				}
				synchronized (ClientHarness.this)
				{
					calls.add(new Call(method.getName(), args));
					ClientHarness.this.notifyAll();
				}
				return null;
			}
		});
	}
}
