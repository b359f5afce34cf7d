/*
 * Gives access to the bean factory that holds the started core processes.
 */
package com.quasaria.alarmserver.lifecycle.startup;

import org.springframework.beans.factory.BeanFactory;

public interface IMasterProcessBeanFactoryProvider
{
    public BeanFactory getMasterProcessBeanFactory ();
}
