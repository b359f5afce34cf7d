package com.quasaria.prod.util.channel;

import EDU.oswego.cs.dl.util.concurrent.Channel;
import EDU.oswego.cs.dl.util.concurrent.LinkedQueue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.Timer;

/**
 * BatchingChannel funnels objects added to it into batches. A batch is delivered to the callback either when its timer expires or when the ceiling
 * number is reached within the batch. Objects are handed to the batcher by a single consumer thread, and the batcher synchronizes the building up
 * and delivery of the batch.
 * 
 */

public class BatchingChannel {
	
	/** The logger utility. */
	private Logger logger = Logger.getLogger(BatchingChannel.class.getName());;
	/** The queue which objects are added to before being handed off to the batcher. */
	private Channel batchChannel;

	/** The batcher handles all the logic for batching. */
	private Batcher batcher;

	/**
	 * Constructs an instance of the batching channel.
	 * 
	 * @param batchingInterval -
	 *            the number of milliseconds to wait before delivering batched commands if the batch has yet to exceed the batch ceiling.
	 * @param callBack -
	 *            the callBack to be invoked when a batch has been completed.
	 */
	public BatchingChannel(int batchingInterval, BatchCallBack callBack) {
		// An Integer.MAX_VALUE ceiling is in practice never reached, so batches go out only when
		// the timer expires.
		this(Integer.MAX_VALUE, batchingInterval, callBack);
	}

	/**
	 * Constructs an instance of the batching channel.
	 * 
	 * @param batchCeiling -
	 *            the maximum batch size before starting a new batch.
	 * @param batchingInterval -
	 *            the number of milliseconds to wait before starting a new batch if the batch has yet to exceed the batch ceiling.
	 * @param callBack -
	 *            the callBack to be invoked when a batch has been completed.
	 */

	public BatchingChannel(int batchCeiling, int batchingInterval, BatchCallBack callBack) {
		batcher = new Batcher(batchCeiling, batchingInterval, callBack);
		startChannel();
	}

	/**
	 * The queue is unbounded, so this does not wait for the consumer. Objects reach the batcher in
	 * the order they were added.
	 */
	public void add(Object object) throws InterruptedException {
		batchChannel.put(object);
	}

	/**
	 * The terminator is queued behind pending objects, so those still reach the batcher before the
	 * consumer thread exits. If interrupted here, the consumer keeps running.
	 */
	public void dispose() {
		try {
			batchChannel.put(new Terminator());
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the listener for the queue. The listener will asynchronously receive objects that have been put on the channel.
	 */
	private void startChannel() {
		batchChannel = new LinkedQueue();

		Runnable consumer = new Runnable() {
			public void run() {
				try {
					while (true) {
						Object channelObject = batchChannel.take();
						if (channelObject instanceof Terminator) return;
						batcher.add(channelObject);
					}
				} catch (InterruptedException ex) {
					logger.severe("The batching consumer was interrupted: " + ex.toString());
				}
			}
		};
		// A single consumer thread feeds the batcher, so calls to Batcher.add never overlap. Only
		// the timer competes with it.
		new Thread(consumer, "Batching Channel").start();
	}

	/**
	 * Inner class used to batch objects. The Batcher delivers the built up batch when either the batch ceiling is reached or the timer, which is
	 * started by the first object of a new batch, expires.
	 */
	class Batcher {
		/** Timer used to keep track of buffer time. */
		private Timer batchTimer;

		/** The maximum allowable batch size. */
		private int batchCeiling;

		/** The built up batch. */
		private List batch;

		/** The call back to be invoked when a batch is completed. */
		private BatchCallBack callBack;

		/**
		 * Constructs an instance of the Batcher.
		 * 
		 * @param batchCeiling -
		 *            the maximum size for a individual batch.
		 * @param batchingInterval -
		 *            the number of milliseconds to wait before starting a new batch if the batch has yet to exceed the batch ceiling.
		 * @param callBack -
		 *            the callBack to be invoked when a batch has been completed.
		 */
		public Batcher(int batchCeiling, int batchingInterval, BatchCallBack callBack) {
			this.batchCeiling = batchCeiling;
			this.callBack = callBack;
			batch = new ArrayList();

			// javax.swing.Timer fires on the Swing event dispatch thread. Delivery can therefore
			// come from that thread or from the consumer thread, and both go through the
			// synchronized deliverBatch.
			batchTimer = new Timer(batchingInterval, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deliverBatch();
				}
			});
		}

		/**
		 * Adds the object to the current batch.
		 * 
		 * @param batchable -
		 *            the object to be batched
		 */
		public void add(Object batchable) {
			synchronized (this) {
				// A stopped timer marks an empty batch. The first object starts it, and reset()
				// stops it again after each delivery.
				if (isStartOfNewBatch()) startBatch();

				batch.add(batchable);
				// With a ceiling of 10, the tenth object is delivered at once and the eleventh
				// starts a new batch and timer.
				if (hasCeilingBeenReached()) deliverBatch();
			}
		}

		/**
		 * Delivers the built up batch to the callback, and resets the batch.
		 */
		private void deliverBatch() {
			synchronized (this) {
				// The timer can fire after the ceiling has already delivered the batch. The size
				// check keeps an empty batch from being sent.
				if (batch.size() > 0) {
					// The callback runs under this lock, so a slow callback holds up both the
					// consumer thread and timer deliveries.
					callBack.deliverBatch(batch);
					reset();
				}
			}
		}

		/**
		 * @return boolean indicating if the batch has reached the batch ceiling.
		 */
		private boolean hasCeilingBeenReached() {
			return batchCeiling <= batch.size();
		}

		/**
		 * Stops the timer and starts a new empty batch.
		 */
		private void reset() {
			batchTimer.stop();
			// A new list rather than clear(), since the delivered list now belongs to the
			// callback.
			batch = new ArrayList();
		}

		/** Starts the timer for the batch. */
		private void startBatch() {
			batchTimer.start();
		}

		/** @return boolean indicating if this the start of a new batch. */
		private boolean isStartOfNewBatch() {
			return !batchTimer.isRunning();
		}
	}

	public static void main(String[] args) {
		BatchCallBack callBack = new BatchCallBack() {
			public void deliverBatch(List batch) {
				System.out.println("Batch Delivered: " + batch.size());
			}
		};
		// With a 10 s interval and a ceiling of 10, the first 2 objects arrive as one batch after
		// about 10 s. The next 11 give a batch of 10 at once and a batch of 1 about 10 s later.
		BatchingChannel batchingChannel = new BatchingChannel(10, 10000, callBack);
		BatchingChannel.add(batchingChannel, 2);
		BatchingChannel.sleep(11);
		BatchingChannel.add(batchingChannel, 11);
		BatchingChannel.sleep(11);
		batchingChannel.dispose();
	}

	static void add(BatchingChannel channel, int num) {
		try {
			for (int x = 0; x < num; x++) {
				channel.add("Test");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	static void sleep(int num) {
		try {
			Thread.sleep(num * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Used only as an end marker on the queue. It carries no data.
	 */
	class Terminator {};
}
