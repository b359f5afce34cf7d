package com.quasaria.prod.stubs.client.listeners;

/**
 * Listener interface for device labelling updates. All methods are subscribe-able, even if they deal with a single
 * client.
 *
 */
public interface VLRemoteDeviceLabellingListener {

    /**
     * Indicates that a device with the given name has had some data updated.
     *
     * @param deviceName - the name of the device that has been updated
     * @param deviceKey - the number/name/identifier for this device
     * @param updateType - the type of update (boards, streams, am, er, or stream_key, when hardware has been resilvered) 
     * @param keyNumber - the key for a given board/stream. If streams are updated, this will be -1
     * for streams.
     * @param updateData - the data to update.
     */
    public void serverDeviceInfoUpdated(String deviceName, String deviceKey, int updateType, int keyNumber,
            String updateData);

}
