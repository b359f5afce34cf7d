package com.quasaria.macro.ui.editor.converter;

import com.l2fprod.common.util.converter.Converter;

/**
 * Title: Non-Linear Macros
 * Description: Marker interface used to recognize macro converters in the 
 * context of a beanfactory.
 */
public interface IMacroConverter extends Converter
{
}
