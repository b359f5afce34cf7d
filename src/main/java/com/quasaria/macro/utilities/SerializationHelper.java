/*
 * Wraps a reflection Synchronizer set up for macro graphs. Macros met in the graph resolve to the
 * instance the macro source holds under the same ID, and proxies are classed by the interface they
 * stand for. Sub-macro lists are rebuilt by MacroSynchStrategy. update runs a macro through this
 * configured synchronizer and returns the result.
 */
package com.quasaria.macro.utilities;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.proxy.IMacroProxy;
import com.quasaria.macro.library.IMacroSource;
import com.quasaria.prod.util.reflection.synch.DefaultPropertyResolver;
import com.quasaria.prod.util.reflection.synch.IClassResolverStrategy;
import com.quasaria.prod.util.reflection.synch.Synchronizer;

public class SerializationHelper {
    
    private IMacroSource macroSource;
    private Synchronizer synchronizer;

    public SerializationHelper(IMacroSource macroSource) {
        
        this.macroSource = macroSource;   
        this.synchronizer = new Synchronizer();
        
        this.synchronizer.setPropertyResolver(new DefaultPropertyResolver() {
            
            protected Object doResolve(Object o) {

                // Non-macro objects resolve to null here.
                if (!(o instanceof IMacro)) {
                    return null;
                }
                
                IMacro m = (IMacro) o;
                
                // we want Macro Proxies in our object graph to
                // indirect thru the library instead
                return SerializationHelper.this.macroSource.getMacro(m.getID());

            }
        });
        
        this.synchronizer.setClassResolutionStrategy(new IClassResolverStrategy() {
            public Class getClass(Object o) {
                // Null maps to a null class, and other non-macros use their runtime class.
                return o instanceof IMacro ? getMacroClass((IMacro) o) : (o == null ? null : o.getClass());
            }
        });
        
        // Registers MacroSynchStrategy under the IMacro interface class, which is loaded by name
        // on first use and cached in the static field.
        this.synchronizer.registerSynchStrategy(SerializationHelper.macroInterfaceClass == null ? (SerializationHelper.macroInterfaceClass = loadClass("com.quasaria.macro.IMacro")) : SerializationHelper.macroInterfaceClass, new MacroSynchStrategy());
        
    }
    
    public IMacro update(IMacro macro) {
        // Returns what the synchronizer produces for the macro, cast back to IMacro.
        return (IMacro) this.synchronizer.synch(macro);
    }
    
    
    private Class getMacroClass(IMacro macro) {
    	// A proxy reports its macro interface, so it is treated as the type it stands for and not
    	// as the proxy class.
    	return (macro instanceof IMacroProxy) ? ((IMacroProxy) macro).getMacroInterface() : macro.getClass();
    }
    
    /**
     * Turns a missing class into a NoClassDefFoundError with the original exception as its cause,
     * so callers need not handle the checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
	/**
	 * Holds the IMacro Class object, filled on first construction.
	 */
	static Class macroInterfaceClass;

}
