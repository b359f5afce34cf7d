/*
 * Declares an empty abstract base class for notifiers that implement INotifier.
 */
package com.quasaria.prod.util.notifier.filter;

import com.quasaria.prod.util.notifier.INotifier;

public abstract class FilteredNotifier implements INotifier 
{
}
