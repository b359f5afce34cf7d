/*
 * Runs agent interrogations on a thread pool behind an execution channel and relays their outcomes
 * to registered InterrogationListener objects. addAgent wraps each agent in a Runnable that skips
 * excluded IPs, announces the start, gets an interrogator from the factory with the inner handler
 * as its callback, and runs it. The handler turns the interrogator's product-detection callbacks
 * into listener events.
 */
package com.quasaria.discovery.interrogation;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;
import EDU.oswego.cs.dl.util.concurrent.ReentrantWriterPreferenceReadWriteLock;

import com.quasaria.discovery.IDiscoveryProperties;
import com.quasaria.prod.snmpmanager.AgentInterrogatorFactory;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;
import com.quasaria.prod.snmpmanager.agentinterrogate.ISnmpAgentInterrogator;
import com.quasaria.prod.snmpmanager.agentinterrogate.SnmpAgentInterrogationListener;
import com.quasaria.prod.util.channel.ExecutionChannel;
import com.quasaria.prod.util.channel.strategy.IRunnableStrategy;
import com.quasaria.prod.util.channel.strategy.RunWithExecutorStrategy;
import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.NotifierFactory;

import java.util.logging.Logger;

public class InterrogationQueue implements IInterrogationQueue
{
	private Logger logger;
	
	private ExecutionChannel executionChannel;
	
	private INotifier notifier;
	
	private InterrogationEventHandler interrogationEventHandler;
	
	private AgentInterrogatorFactory agentInterrogatorFactory;
	
	private IDiscoveryProperties discoveryProperties;
	
	/**
	 * Listener changes take the write lock and handler events take the read lock, so several
	 * events can be delivered at once while a listener change waits for them to finish.
	 */
	private ReentrantWriterPreferenceReadWriteLock rwlock;
	
	public InterrogationQueue(AgentInterrogatorFactory agentInterrogatorFactory, IDiscoveryProperties discoveryProperties)
	{
		this.logger = Logger.getLogger(InterrogationQueue.class.getName());
		
		this.agentInterrogatorFactory = agentInterrogatorFactory;
		this.discoveryProperties = discoveryProperties;
		
		rwlock = new ReentrantWriterPreferenceReadWriteLock();
		
		executionChannel = new ExecutionChannel();

		// Interrogations run on this pool with at most 30 threads.
		PooledExecutor pooledExecutor = new PooledExecutor(30);
		
		IRunnableStrategy runnableStrategy = new RunWithExecutorStrategy(pooledExecutor);

		executionChannel.setRunnableStrategy(runnableStrategy);
		
		interrogationEventHandler = new InterrogationEventHandler();
		
		NotifierFactory notifierFactory = new NotifierFactory();
        // fire() casts this notifier to InterrogationListener, so listener calls made on it go
        // through the notifier to the added listeners.
        notifier = notifierFactory.createNotifier(InterrogationListener.class);
	}

	public void addInterrogationListener(InterrogationListener interrogationListener)
	{
		try
		{
			// If the wait is interrupted, the interrupt flag is restored and the listener is not
			// added.
			rwlock.writeLock().acquire();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			Thread.currentThread().interrupt();
			return;
		}
		
        notifier.addListener(interrogationListener);
        
        rwlock.writeLock().release();
	}
	
	public void removeInterrogationListener(InterrogationListener interrogationListener)
	{
		try
		{
			// As in addInterrogationListener, an interrupted wait leaves the listener registered.
			rwlock.writeLock().acquire();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			Thread.currentThread().interrupt();
			return;
		}
		
        notifier.removeListener(interrogationListener);
        
        rwlock.writeLock().release();
	}

	public void start()
	{
		logger.info("Starting interrogation queue.");
		
		executionChannel.startChannel();
	}
	
	public void stop()
	{
		logger.info("Stopping interrogation queue.");
		
		try
		{
			// An interrupt while stopping is logged here and not passed to the caller.
			executionChannel.stopChannel();
		}
		catch(InterruptedException e)
		{
			logger.severe("Failed to stop interrogation queue: " + e.toString());
		}
	}

	public void addAgent(SnmpAgentBaseInfo agent)
	{
		try
		{
			// Only the Runnable is built now; the exclusion check and interrogation run later on a
			// pool thread.
			executionChannel.add(createRunnable(agent));
		}
		catch (InterruptedException e)
		{
			logger.severe("Failed to add agent to interrogation queue: " + e.toString());
		}
	}
	
	private Runnable createRunnable(final SnmpAgentBaseInfo info)
	{
		return new Runnable()
		{
			public void run()
			{
				// Exclusion is checked at run time, so an agent excluded after being queued is
				// skipped, and no listener event is fired for it.
				if (discoveryProperties.isExcluded(info.getAgentIP()))
				{
					return;
				}

				fire().interrogationStarted(info);
				
				// interrogationEventHandler is passed as the callback, so results from this
				// interrogator arrive through its productDetection methods.
				ISnmpAgentInterrogator interrogator = agentInterrogatorFactory.getAgentInterrogator(info, interrogationEventHandler, true);

				if (interrogator == null)
				{
					logger.severe("could not find interrogator for: " + info.getAgentIP());
					fire().interrogationError(info, "could not find interrogator");
					return;
				}

				// The outcome is reported through the handler's callbacks, not by a return value.
				interrogator.performAgentInterrogate();
			}
		};
	}
	
	private InterrogationListener fire()
	{
		return (InterrogationListener)notifier;
	}
	
	/**
	 * Maps detection callbacks to listener events: error to interrogationError, completed to
	 * interrogationCompleted, interrupted to interrogationFailed, agent changed to agentChanged.
	 */
	private class InterrogationEventHandler implements SnmpAgentInterrogationListener
	{
		public void productDetectionError(String cause, SnmpAgentBaseInfo agent)
		{
			try
			{
				rwlock.readLock().acquire();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return;
			}
			fire().interrogationError(agent, cause);
			rwlock.readLock().release();
		}
		
		public void productDetectionCompleted(SnmpAgentBaseInfo agent)
		{
			try
			{
				rwlock.readLock().acquire();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return;
			}
			fire().interrogationCompleted(agent);
			rwlock.readLock().release();
		}
		
		/**
		 * bUnableToConnect is not passed on; every interruption is reported as
		 * interrogationFailed.
		 */
		public void productDetectionInterrupted(SnmpAgentBaseInfo agent, boolean bUnableToConnect)
		{
			try
			{
				rwlock.readLock().acquire();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return;
			}
			fire().interrogationFailed(agent);
			rwlock.readLock().release();
		}
		
		public void productDetectionAgentChanged(SnmpAgentBaseInfo oldAgent, SnmpAgentBaseInfo newAgent)
		{
			try
			{
				rwlock.readLock().acquire();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return;
			}
			fire().agentChanged(oldAgent, newAgent);
			rwlock.readLock().release();
		}
	}
}
