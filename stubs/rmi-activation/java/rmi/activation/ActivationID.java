/* Stand-in for the java.rmi.activation API removed from JDK 17 (JEP 407), so that the served
   River 2.2.3 jars link; no activation system is implemented. */
package java.rmi.activation;

public class ActivationID
{
}
