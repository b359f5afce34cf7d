/*
 * Serializable reply to a client call: a transaction ID, a response type code and objects in the
 * order they were added. The constructors chain, each setting defaults first and then overriding
 * one field. Every accessor locks on the object itself.
 */
package com.quasaria.prod.serialized.rmi;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class RemoteClientResponse. This class is responsible for holding results
 * from server responses to client calls.
 */
public class RemoteClientResponse implements Serializable
{
    private int iType = -1;

    private int iTransactionID = RemoteAlarmServerInt.INVALID_TRANSACTION_ID;

    private ArrayList responseObjects = new ArrayList();

    public RemoteClientResponse()
    {
        // Any field a later constructor doesn't set keeps these defaults: type -1 and the invalid
        // transaction ID.
        iType = -1;
        iTransactionID = RemoteAlarmServerInt.INVALID_TRANSACTION_ID;
    }

    public RemoteClientResponse(int transactionID)
    {
        this();
        this.iTransactionID = transactionID;
    }

    public RemoteClientResponse(int transactionID, int type)
    {
        this(transactionID);
        this.iType = type;
    }

    public void add(Object responseObject)
    {
        synchronized (this)
        {
            responseObjects.add(responseObject);
        }
    }

    public Object get(int index)
    {
        synchronized (this)
        {
            // Reads are by position, in the order of add calls; an index outside the list throws
            // IndexOutOfBoundsException.
            return (responseObjects.get(index));
        }
    }

    public int getResponseType()
    {
        synchronized (this)
        {
            return (iType);
        }
    }

    public int getTransactionID()
    {
        synchronized (this)
        {
            return (iTransactionID);
        }
    }
}
