/*
 * Remote callbacks carrying text messages, alerts, shutdown notice, state changes, alarm database
 * updates, auto-configuration notifications and view requests to a client. Because it extends
 * Remote, implementers can be exported as RMI objects, and every call may fail with
 * RemoteException.
 */
package com.quasaria.prod.stubs.client.listeners;

import com.quasaria.prod.ncp.viewdriver.ViewDriveRequest;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;

public interface VLRemoteClientListener extends Remote {

    public void serverMsg(String msg) throws RemoteException;

    public void serverShutdown() throws RemoteException;

    public void updateClientState(String description, int state) throws RemoteException;

    public void getAlertFromServer(String alertText) throws RemoteException;

    public void showNotificationMessageFromAutoConfigSystem(Date date, String title, String body, int mode) throws RemoteException;

    public void serverUpdatedAlarmDB() throws RemoteException;
    
    public void showView(ViewDriveRequest request) throws RemoteException;


}
