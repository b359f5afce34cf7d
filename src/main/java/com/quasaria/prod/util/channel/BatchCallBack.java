/*
 * Receives each completed batch, handed over as one list of items.
 */
package com.quasaria.prod.util.channel;

import java.util.List;

public interface BatchCallBack {
	public void deliverBatch(List batch);
}
