/*
 * Callbacks for changes to monitor grids identified only by name, including the services and
 * captions placed at row and column positions within them.
 */
package com.quasaria.prod.stubs.client.listeners;

public interface VLRemoteMonitorListener
{
    public void serverGridAdded(String gridName);
    
    public void serverGridRenamed(String oldName, String newName);
    
    public void serverGridRemoved(String gridName);
    
    public void serverServiceAddedToGrid(String gridName, String serviceName, int row, int col);
    
    public void serverServiceRemovedFromGrid(String gridName, String serviceName);
    
    public void serverCaptionAddedToGrid(String gridName, String caption, int row, int col);
    
    /**
     * Caption removal carries the row and column, whereas service removal passes only the service
     * name.
     */
    public void serverCaptionRemovedFromGrid(String gridName, String caption, int row, int col);
    
    public void serverGridPropertiesChanged(String gridName);
    
    public void serverCellPropertiesChanged(String gridName, boolean isCell, int row, int col);
}
