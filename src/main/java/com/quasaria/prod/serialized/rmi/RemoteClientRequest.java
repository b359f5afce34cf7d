/*
 * Serializable message a client builds for a server: a request type code, a transaction ID and a
 * list of objects in the order they were added. The list and the request type are accessed under
 * the object's own lock.
 */
package com.quasaria.prod.serialized.rmi;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class RemoteClientRequest. This class is responsible for containing data
 * involved in a client request to a server.
 */
public class RemoteClientRequest implements Serializable
{
    private int iRequestType = -1;

    private int iTransactionID = RemoteAlarmServerInt.INVALID_TRANSACTION_ID;

    private ArrayList requestObjects = new ArrayList();

    public RemoteClientRequest(int requestType)
    {
        this.iRequestType = requestType;
        // A request built with the type alone carries the invalid transaction ID from
        // RemoteAlarmServerInt.
        iTransactionID = RemoteAlarmServerInt.INVALID_TRANSACTION_ID;
    }

    public RemoteClientRequest(int requestType, int transactionID)
    {
        this(requestType);
        this.iTransactionID = transactionID;
    }

    public int getTransactionID()
    {
        return (iTransactionID);
    }

    public void add(Object requestObject)
    {
        synchronized (this)
        {
            requestObjects.add(requestObject);
        }
    }

    public Object get(int index)
    {
        synchronized (this)
        {
            // Objects are read back by position, so sender and receiver must agree on the order of
            // add calls; an index outside the list throws IndexOutOfBoundsException.
            return (requestObjects.get(index));
        }
    }

    public int getRequest()
    {
        synchronized (this)
        {
            return iRequestType;
        }
    }
}
