/*
 * Builds a RemoteSet that registers fifteen server-side service interfaces, each named by its
 * fully qualified class name. The first time any instance is built, the constructor resolves each
 * name through loadClass and stores the resulting Class in a matching static field. Later
 * constructions reuse the stored Class instead of resolving the name again. If a name cannot be
 * resolved, construction stops with a NoClassDefFoundError and that constructor call returns no
 * set.
 */
package com.quasaria.prod.remoting;

import com.quasaria.remote.RemoteSet;

@SuppressWarnings("unchecked")
public class ServerServiceSet extends RemoteSet
{
   /**
    * These static caches are shared by every instance; each starts null and is filled by the
    * constructor the first time its interface is registered.
    */
   static Class serverMacroExecutorClass;
   static Class macroManagerClass;
   static Class macroImporterClass;
   static Class clientLookupClass;
   static Class dbAdminClass;
   static Class alarmTimerClass;
   static Class emailAddressManagerClass;
   static Class emailManagerClass;

   static Class mibControlSetManagerClass;
   static Class uniqueIDGeneratorClass;
   static Class cyclingMacroMonitorClass;
   static Class macroHistoryManagerClass;
   static Class macroExporterClass;
   static Class macroRecorderManagerClass;
   static Class macroScriptExecutorClass;

   public ServerServiceSet()
   {
      super();

      // Each line follows the same pattern: when the cached field is null, the class is loaded and
      // assigned inside the conditional, so the assigned value is what gets registered; otherwise
      // the cached Class is registered directly. Interfaces are added in the order of these lines.
      addServiceInterface( serverMacroExecutorClass == null ? ( serverMacroExecutorClass = loadClass("com.quasaria.macro.server.IServerMacroExecutor") ) : serverMacroExecutorClass);
      addServiceInterface( macroManagerClass == null ? ( macroManagerClass = loadClass("com.quasaria.macro.manager.IMacroManager") ) : macroManagerClass);
      addServiceInterface( macroImporterClass == null ? ( macroImporterClass = loadClass("com.quasaria.macro.importer.IMacroImporter") ) : macroImporterClass );
      addServiceInterface( clientLookupClass == null ? ( clientLookupClass = loadClass("com.quasaria.prod.client.IClientLookup") ) : clientLookupClass);
      addServiceInterface( dbAdminClass == null ? ( dbAdminClass = loadClass("com.quasaria.prod.dbadmin.IDBAdmin") ) : dbAdminClass);
	  addServiceInterface( alarmTimerClass == null ? ( alarmTimerClass = loadClass("com.quasaria.prod.dbadmin.IAlarmTimer") ) : alarmTimerClass);
	  addServiceInterface( emailAddressManagerClass == null ? ( emailAddressManagerClass = loadClass("com.quasaria.prod.email.IEmailAddressManager") ) : emailAddressManagerClass);
	  addServiceInterface( emailManagerClass == null ? ( emailManagerClass = loadClass("com.quasaria.prod.email.IEmailManager") ) : emailManagerClass);
      addServiceInterface( mibControlSetManagerClass == null ? ( mibControlSetManagerClass = loadClass("com.quasaria.mibcontrol.management.IMIBControlSetManager") ) : mibControlSetManagerClass);
      addServiceInterface( uniqueIDGeneratorClass == null ? ( uniqueIDGeneratorClass = loadClass("com.quasaria.prod.uid.IUniqueIDGenerator") ) : uniqueIDGeneratorClass);
      addServiceInterface( cyclingMacroMonitorClass == null ? ( cyclingMacroMonitorClass = loadClass("com.quasaria.macro.manager.cycling.ICyclingMacroMonitor") ) : cyclingMacroMonitorClass);
      addServiceInterface( macroHistoryManagerClass == null ? ( macroHistoryManagerClass = loadClass("com.quasaria.macro.manager.history.IMacroHistoryManager") ) : macroHistoryManagerClass);
      addServiceInterface( macroExporterClass == null ? ( macroExporterClass = loadClass("com.quasaria.macro.exporter.IMacroExporter") ) : macroExporterClass);
      addServiceInterface( macroRecorderManagerClass == null ? ( macroRecorderManagerClass = loadClass("com.quasaria.macro.manager.history.recorder.IMacroRecorderManager") ) : macroRecorderManagerClass);
      addServiceInterface( macroScriptExecutorClass == null ? ( macroScriptExecutorClass = loadClass("com.quasaria.macro.executor.script.IMacroScriptExecutor") ) : macroScriptExecutorClass);
   }

   /**
    * Resolves a class by name with Class.forName, which also initializes it. A
    * ClassNotFoundException is turned into the unchecked NoClassDefFoundError, so the constructor
    * needs no throws clause.
    */
   static Class loadClass(String szClassName)
   {
      try
      {
         return Class.forName(szClassName);
      }
      catch(ClassNotFoundException cnfe)
      {
         // initCause keeps the original exception as the cause, but it returns Throwable, which is
         // why the result is cast back to NoClassDefFoundError.
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
      }
   }

}
