/*
 * Example remote client: a stand-in for the separate client program, for testing the server's RMI
 * side. Not part of the server. Uses the server's own classes (prod/stubs/client/VLRemoteClient as
 * the exported callback, remote/client/RMIRemoteProxyFactory for the published services).
 *
 * It looks up "QuasariaAlarmServer" in the RMI registry at host:port, logs on (registerClient),
 * runs one command, prints every callback for --listen seconds, and logs off (unregisterClient).
 *
 *   java -cp out:<classes>:<jars> RemoteClient [options] <command>
 *   options:  --host H --port P      registry (default: the exposed host and RMI port of
 *             --config DIR           DIR/config/VistaLinkServerConfig.xml, DIR defaulting to ".")
 *             --type N               client type (default 1, a client system)
 *             --user NAME            user carried in the client key
 *             --listen SECONDS       print callbacks this long before logging off (default 0)
 *             --later                sendServerRequest with INVOKE_LATER (queued, no response)
 *   commands: request CODE [DATA...]           sendServerRequest; DATA: 5 -> Integer, true -> Boolean,
 *                                              5L -> Long, s:text -> String, d:now or d:MILLIS -> Date,
 *                                              p:X:Y -> Point, a,b or a, -> ArrayList
 *             call INTERFACE METHOD [ARG...]   a service published by the server's RemotingManager
 *                                              (rmi://host:port/<name>); ARGs are converted to the
 *                                              method's parameter types
 *             services                         list the published services and their URLs
 *             logon                            only log on and off
 *
 * The request handlers (prod/interfaces/handler) are not published by name: the server reaches
 * them from request codes (prod/stubs/alarmserver/AlarmServerDispatch), so "request" calls them.
 */
import com.quasaria.alarmserver.config.AlarmServerConfig;
import com.quasaria.prod.gui.permission.User;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.remoting.ServerServiceSet;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.stubs.client.VLRemoteClient;
import com.quasaria.remote.DefaultServiceNameGenerator;
import com.quasaria.remote.RMIServiceURLBuilder;
import com.quasaria.remote.client.RMIRemoteProxyFactory;

import java.awt.Point;
import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RemoteClient
{
	private static final String[] LISTENERS = { "Alarm", "Audio", "Audit", "Client", "Configuration", "DeviceLabelling",
		"Graphics", "Inhibition", "Launch", "Dvl", "Crosspoint", "Monitor", "Page", "RedunantServer", "Sleep", "Stream",
		"Thumbnail", "Tree", "Image" };

	private static String host;
	private static int port = -1;

	public static void main(String[] args) throws Exception
	{
		// The tree's rmic stubs (AlarmServerDispatch_Stub, VLRemoteClient_Stub) carry wrong method
		// hashes; exporting through dynamic proxies avoids them.
		System.setProperty("java.rmi.server.ignoreStubClasses", "true");

		String configDir = ".";
		int type = RemoteAlarmServerInt.CLIENT_SYSTEM_REGISTER;
		String user = null;
		int listen = 0;
		boolean later = RemoteAlarmServerInt.INVOKE_NOW;
		int i = 0;
		for (; i < args.length && args[i].startsWith("--"); i++)
		{
			String opt = args[i];
			if (opt.equals("--later")) { later = RemoteAlarmServerInt.INVOKE_LATER; continue; }
			if (i + 1 >= args.length) usage();
			String val = args[++i];
			if (opt.equals("--host")) host = val;
			else if (opt.equals("--port")) port = Integer.parseInt(val);
			else if (opt.equals("--config")) configDir = val;
			else if (opt.equals("--type")) type = Integer.parseInt(val);
			else if (opt.equals("--user")) user = val;
			else if (opt.equals("--listen")) listen = Integer.parseInt(val);
			else usage();
		}
		if (i >= args.length) usage();
		String command = args[i];
		List rest = Arrays.asList(args).subList(i + 1, args.length);
		readSettings(configDir);

		if (command.equals("services"))
		{
			Class[] services = new ServerServiceSet().getServiceInterfaces();
			for (int s = 0; s < services.length; s++)
				System.out.println(services[s].getName() + "  " + urlBuilder().createServiceURL(services[s]));
			return;
		}

		RemoteAlarmServerInt server = (RemoteAlarmServerInt) LocateRegistry.getRegistry(host, port).lookup("QuasariaAlarmServer");
		System.out.println("found QuasariaAlarmServer at " + host + ":" + port);

		VLRemoteClient client = new VLRemoteClient(server, 0, type);
		if (user != null)
		{
			client.addUser(new User(user, "", ""));
		}
		client.addRemoteClientListener(callbackPrinter());

		int transactionID;
		try
		{
			transactionID = client.registerWithServer(type);
		}
		catch (Exception e)
		{
			System.out.println("logon refused: " + e);
			System.exit(2);
			return;
		}
		System.out.println("logged on: client identifier " + client.getClientIdentifier() + ", transaction " + transactionID);

		int status = 0;
		try
		{
			if (command.equals("request"))
			{
				RemoteClientRequest request = new RemoteClientRequest(Integer.parseInt((String) rest.get(0)), transactionID);
				for (int d = 1; d < rest.size(); d++)
				{
					request.add(requestValue((String) rest.get(d)));
				}
				print("response", server.sendServerRequest(request, later));
			}
			else if (command.equals("call"))
			{
				print("result", call((String) rest.get(0), (String) rest.get(1), rest.subList(2, rest.size())));
			}
			else if (!command.equals("logon"))
			{
				usage();
			}
		}
		catch (Exception e)
		{
			Throwable t = (e instanceof InvocationTargetException) ? e.getCause() : e;
			System.out.println("failed: " + t);
			status = 1;
		}

		Thread.sleep(listen * 1000L);
		server.unregisterClient(client);
		System.out.println("logged off");
		UnicastRemoteObject.unexportObject(client, true);
		System.exit(status);
	}

	private static void usage()
	{
		System.err.println("usage: RemoteClient [--host H] [--port P] [--config DIR] [--type N] [--user NAME] [--listen SECONDS] [--later]\n"
			+ "       (request CODE [DATA...] | call INTERFACE METHOD [ARG...] | services | logon)");
		System.exit(64);
	}

	private static void readSettings(String dir) throws Exception
	{
		if (host != null && port != -1)
		{
			return;
		}
		AlarmServerConfig config = new AlarmServerConfig();
		if (new File(dir, "config" + File.separator + "VistaLinkServerConfig.xml").exists())
		{
			config.initialize(dir);
			if (host == null) host = config.getExposedHostIP();
		}
		if (host == null) host = "127.0.0.1";
		if (port == -1) port = config.getRMIPort();
	}

	private static RMIServiceURLBuilder urlBuilder()
	{
		return new RMIServiceURLBuilder(host, port, new DefaultServiceNameGenerator());
	}

	/** Calls METHOD on the published service INTERFACE (a full name, or the simple name of one in ServerServiceSet). */
	private static Object call(String interfaceName, String methodName, List args) throws Exception
	{
		Class service = null;
		Class[] services = new ServerServiceSet().getServiceInterfaces();
		for (int s = 0; s < services.length; s++)
		{
			if (services[s].getName().equals(interfaceName) || services[s].getSimpleName().equals(interfaceName))
				service = services[s];
		}
		if (service == null)
		{
			service = Class.forName(interfaceName);
		}
		Object proxy = new RMIRemoteProxyFactory(urlBuilder()).createService(service);
		Method[] methods = service.getMethods();
		for (int m = 0; m < methods.length; m++)
		{
			Class[] types = methods[m].getParameterTypes();
			if (!methods[m].getName().equals(methodName) || types.length != args.size()) continue;
			Object[] values = new Object[types.length];
			try
			{
				for (int a = 0; a < types.length; a++)
					values[a] = convert((String) args.get(a), types[a]);
			}
			catch (IllegalArgumentException e)
			{
				continue;
			}
			System.out.println("calling " + methods[m]);
			return methods[m].invoke(proxy, values);
		}
		throw new NoSuchMethodException(service.getName() + "." + methodName + " taking " + args.size() + " argument(s) of int/long/boolean/String or arrays of them");
	}

	private static Object convert(String s, Class type)
	{
		if (type == String.class || type == Object.class) return s;
		if (type == int.class || type == Integer.class) return Integer.valueOf(s);
		if (type == long.class || type == Long.class) return Long.valueOf(s);
		if (type == boolean.class || type == Boolean.class)
		{
			if (!s.equals("true") && !s.equals("false")) throw new IllegalArgumentException(s);
			return Boolean.valueOf(s);
		}
		if (type.isArray())
		{
			String[] parts = s.length() == 0 ? new String[0] : s.split(",");
			Object array = Array.newInstance(type.getComponentType(), parts.length);
			for (int p = 0; p < parts.length; p++)
				Array.set(array, p, convert(parts[p], type.getComponentType()));
			return array;
		}
		throw new IllegalArgumentException("cannot make a " + type.getName() + " from text");
	}

	/** Request data: 5 -> Integer, 5L -> Long, true/false -> Boolean, s:text -> String, d:now or d:MILLIS -> Date,
	 *  p:X:Y -> Point, a,b -> ArrayList of these. */
	private static Object requestValue(String s)
	{
		if (s.startsWith("s:")) return s.substring(2);
		if (s.startsWith("d:")) return s.equals("d:now") ? new Date() : new Date(Long.parseLong(s.substring(2)));
		if (s.startsWith("p:")) return new Point(Integer.parseInt(s.split(":")[1]), Integer.parseInt(s.split(":")[2]));
		if (s.indexOf(',') >= 0)
		{
			ArrayList list = new ArrayList();
			String[] parts = s.split(",");
			for (int p = 0; p < parts.length; p++)
				list.add(requestValue(parts[p]));
			return list;
		}
		if (s.equals("true") || s.equals("false")) return Boolean.valueOf(s);
		try
		{
			if (s.endsWith("L")) return Long.valueOf(s.substring(0, s.length() - 1));
			return Integer.valueOf(s);
		}
		catch (NumberFormatException e)
		{
			return s;
		}
	}

	/** Prints a value; responses, arrays, collections and maps element by element. */
	private static void print(String label, Object value)
	{
		if (value instanceof RemoteClientResponse)
		{
			RemoteClientResponse response = (RemoteClientResponse) value;
			System.out.println(label + ": RemoteClientResponse type " + response.getResponseType() + ", transaction " + response.getTransactionID());
			try
			{
				for (int e = 0; ; e++)
					print(label + "[" + e + "]", response.get(e));
			}
			catch (IndexOutOfBoundsException end)
			{
				return;
			}
		}
		if (value != null && value.getClass().isArray())
		{
			System.out.println(label + ": " + value.getClass().getComponentType().getName() + "[" + Array.getLength(value) + "]");
			for (int e = 0; e < Array.getLength(value); e++)
				print(label + "[" + e + "]", Array.get(value, e));
		}
		else if (value instanceof Collection)
		{
			System.out.println(label + ": " + value.getClass().getName() + " of " + ((Collection) value).size());
			int e = 0;
			for (Iterator it = ((Collection) value).iterator(); it.hasNext(); e++)
				print(label + "[" + e + "]", it.next());
		}
		else if (value instanceof Map)
		{
			System.out.println(label + ": " + value.getClass().getName() + " of " + ((Map) value).size());
			for (Iterator it = ((Map) value).entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry) it.next();
				print(label + "[" + entry.getKey() + "]", entry.getValue());
			}
		}
		else
		{
			System.out.println(label + ": " + value);
			if (value != null && value.getClass().getName().startsWith("com.quasaria.") && value.toString().contains("@"))
				printGetters(label, value);
		}
	}

	/** The values of a project object's public no-argument getters (get*, is*). */
	private static void printGetters(String label, Object value)
	{
		Method[] methods = value.getClass().getMethods();
		Arrays.sort(methods, (a, b) -> a.getName().compareTo(b.getName()));
		for (int m = 0; m < methods.length; m++)
		{
			String name = methods[m].getName();
			if (methods[m].getParameterCount() > 0 || methods[m].getDeclaringClass() == Object.class || !(name.startsWith("get") || name.startsWith("is")))
				continue;
			try
			{
				System.out.println(label + "." + name + "(): " + methods[m].invoke(value));
			}
			catch (Exception e)
			{
				System.out.println(label + "." + name + "(): " + e);
			}
		}
	}

	/** One listener for every listener interface the callback object notifies; prints each call. */
	private static Object callbackPrinter() throws ClassNotFoundException
	{
		Class[] types = new Class[LISTENERS.length];
		for (int l = 0; l < LISTENERS.length; l++)
			types[l] = Class.forName("com.quasaria.prod.stubs.client.listeners.VLRemote" + LISTENERS[l] + "Listener");
		return Proxy.newProxyInstance(RemoteClient.class.getClassLoader(), types, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method method, Object[] args)
			{
				if (method.getDeclaringClass() == Object.class)
				{
					if (method.getName().equals("equals")) return Boolean.valueOf(proxy == args[0]);
					if (method.getName().equals("hashCode")) return Integer.valueOf(System.identityHashCode(proxy));
					return "callback printer";
				}
				System.out.println("callback " + method.getDeclaringClass().getSimpleName() + "." + method.getName()
					+ "(" + (args == null ? "" : Arrays.deepToString(args).substring(1, Arrays.deepToString(args).length() - 1)) + ")");
				return null;
			}
		});
	}
}
