package com.quasaria.alarmserver.product;

import com.quasaria.config.productlog.update.castor.UpdateSet;

import java.io.File;

/**
 * Contract for upgrading product configurations from jars placed in the server's upgrade folder,
 * tracked through a stored product log.
 */
public interface IServerProductUpdateManager
{
    /**
     * Returns the UpdateSet pertaining to this ProductUpdate
     * <br>null if no updates were applied
     */
    public abstract UpdateSet updateIfNecessary() throws UpgradeFailureException;

    /**
    * Returns true if product updates are required.<br>
    * Looks at the presence of JAR files in the upgrade folder.
    */
    public abstract boolean isUpgradeRequired();

    /**
     * Copies the specified File[] to the Server's upgrade folder.
     */
    public abstract void copyToUpgradeFolder(File[] file) throws Exception;

}
