package com.quasaria.macro.persistence.db;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.exception.MacroFactoryException;

import java.util.Set;

/**
* Interface for loading macros from persistance (typically a database). <p>
*/
public interface IMacroPersistor
{
    /**
    * Add a macro to persistance
    * 
    * @param macro the macro to add.
    * @throws MacroPersistenceException
    * @return true if macro was added
    */
    public boolean addMacro(IMacro macro) throws MacroPersistenceException;

    /** 
    * Update a macro in persistance
    * 
    * @param macro the macro to update
    */
    public void updateMacro(IMacro macro);
    
    /** 
    * Delete a macro in persistance
    * 
    * @param macro the macro to delete
    */
    public void deleteMacro(IMacro macro);

    /**
    * Load all stored macros. <p>
    * 
    * @return a set of macros loaded from persistance
    * @throws MacroFactoryException if any errors occur
    */
    public Set loadMacros() throws MacroFactoryException;
    
    /** 
    * Load macro from persistance
    * 
    * @param macroUID the UID of the macro to load
    * @return an instance of the macro
    */
    public IMacro loadMacro(String macroUID);
    
    /**
    * Similar to loadMacro(String macroUID) but uses macroName instead of UID parameter.
    * @param macroName the name of the macro to load
    * @return an instance of the macro
    */
    public IMacro loadMacroByName(String macroName);
    
    /** 
    * Contains macro in persistance
    * 
    * @param macroUID the UID of the macro to find
    * @return true if the macro is contained in persistance
    */
    public boolean containsMacro(String macroUID);
    
	/**
	* Check if the the macro with the given name exists
	* in the persistance model
	*
	* @param macroName name of the the macro
	*
	* @return true if macro exists
	*/
	public boolean containsMacroOfName(String macroName);

	/**
	* Remove all macros
	*/
	public void deleteMacros();
	
	/**
	* @return number of macros
	*/
	public int getMacroCount();

	/**
	* Determines if 1 macro is a parent of another
	*
	* @param possibleParent IMacro instance that is purported to be
	*                       the parent of another IMacro
	* @param possibleDescendent IMacro that can either be a direct or
	*                           indirect descendent of another IMacro
	*/
	public boolean isParent(IMacro possibleParent, IMacro possibleDescendent);

	/**
	* @param macro IMacro to get a value for
	*
	* @return true if the macro uses templates
	*/
	public boolean usesTemplate(IMacro macro);

	/**
	* @param macro IMacro that is a template
	*
	* @return IMacro that [macro]'s values are based on
	*/
	public IMacro getTemplate(IMacro macro);

	/**
	* @param macro IMacro to check for templates
	*
	* @return true if macro is a template
	*/
	public boolean isTemplate(IMacro macro);

	/**
	* @param macro IMacro that is a template
	*
	* @return an array of macro names that use [macro] as a template
	*/
	public String[] getTemplatees(IMacro macro);
    
}
