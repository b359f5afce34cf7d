package com.quasaria.alarmserver.macro.script;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.IMacroFactory;
import com.quasaria.macro.persistence.db.IMacroPersistor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.core.io.ClassPathResource;

/**
 * Replaces every persisted macro with the macros the factory creates from a macro script.
 */
public class ScriptDrivenMacroCreator {

    public static final String DEFAULT_SCRIPT_PATH  = "config/macro_demo.vssl";
    
    private IMacroPersistor macroPersistor;
    
    private IMacroFactory macroFactory;
    
    public ScriptDrivenMacroCreator(IMacroPersistor macroPersistor, IMacroFactory macroFactory) {
        this.macroPersistor = macroPersistor;
        this.macroFactory   = macroFactory;
    }
    
    public void populate(String scriptPath) {    
        // Existing macros are deleted only after the script has been read. If loading fails, the
        // persisted macros are kept and the error is only printed.
        
        try {
            // The Set is copied into a List for indexing, so macros are added in the Set's
            // iteration order.
            List macros = new ArrayList(getMacros(scriptPath));
            
            macroPersistor.deleteMacros();
            
            for(int x=0; x < macros.size(); x++) {
                IMacro macro = (IMacro) macros.get(x);
                macroPersistor.addMacro(macro);
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();            
        }   
    }
    
    public void populate() {
        populate(DEFAULT_SCRIPT_PATH);
    }   
    
    
    /**
     * Loads the macro script, first from the classpath and otherwise from the file system,
     * and returns the Set of IMacro objects the macro factory creates from it
     */
    private Set getMacros(String resourcePath) throws Exception {
        File file = null;
        
        // If getFile throws, for instance because the resource is missing or cannot be resolved to
        // a file, the same path is tried on the file system.
        try {
            ClassPathResource cpr = new ClassPathResource(resourcePath);
            file = cpr.getFile();
        }
        catch(Exception ex) {}
        
        // A relative path here resolves against the working directory.
        if(file == null || !file.exists()) {
            file = new File(resourcePath);  
        }
        
        InputStream fileInputStream = new FileInputStream(file);
      
        try {
            return macroFactory.createMacros( fileInputStream );
        } finally {
            fileInputStream.close();
        }
    }
}
