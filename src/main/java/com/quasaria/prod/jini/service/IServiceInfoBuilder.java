/*
 * Builds an IVLProService entry, either for a given class or by default.
 */
package com.quasaria.prod.jini.service;

/** 
 *
 * @phase:design
 */
public interface IServiceInfoBuilder {
    IVLProService buildServiceInfo(Class classType);
    IVLProService buildServiceInfo();
}
