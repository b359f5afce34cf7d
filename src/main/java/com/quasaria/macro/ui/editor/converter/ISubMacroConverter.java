package com.quasaria.macro.ui.editor.converter;

import com.l2fprod.common.util.converter.Converter;

/**
 * Title: Non-Linear Macros
 * Description: Interface for a converter that accepts an array of sub macros
 * */
public interface ISubMacroConverter extends Converter
{
}
