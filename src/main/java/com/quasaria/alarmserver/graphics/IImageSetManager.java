/*
 * Declares how hardware image set snapshots are exposed, taken, and fetched from a master transfer
 * manager.
 */
package com.quasaria.alarmserver.graphics;

import com.quasaria.prod.util.filetransfer.server.IFileTransferManager;

import java.io.File;

public interface IImageSetManager 
{
	File getSnapshot();

	void takeSnapShot();

	void retrieveMasterImageSet(IFileTransferManager imageSnapshotTransferManager) throws ImageSetRetrievalException;
}
