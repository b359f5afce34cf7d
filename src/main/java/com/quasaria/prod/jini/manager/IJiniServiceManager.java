package com.quasaria.prod.jini.manager;

import com.quasaria.prod.jini.graph.IJiniServiceGraph;
import com.quasaria.prod.jini.graph.JiniService;

/**
 * Manager and integrator of Jini Module objects at a system wide scale.
 */
public interface IJiniServiceManager
{

    /**
     * Retrieves the Jini Service Graph in place against this network of Jini Services.
     * 
     * @return the Jini Service Graph in place against this network of Jini Services.
     */
    public IJiniServiceGraph getJiniServiceGraph();

    /**
     * Irrecoverably shut down the manager and subsequently any listeners registered against it.
     */
    public void shutdown();

    /**
     * Verify the 'aliveness' of the Jini Services currently listed in the ServiceGraph.
     * 
     * Often times some Jini services edit their Jini Attribute Sets such that upon the edit forces
     * a change in the Jini lookup service which may in-turn affect the "aliveness" status of all
     * present Jini Objects.
     */
    public void verifyServiceHealth();

    /**
     * Checks only the given service and, in JiniServiceManager, removes it from the graph if it no
     * longer answers.
     */
    public void verifyServiceHealth(JiniService originatingService);

}
