/*
 * Resolves a macro argument into a crosspoint loaded through the database persistor, and turns a
 * crosspoint back into its UID. After loading, the crosspoint's router participant is given an OID
 * based on its concrete type. That OID is used to look up a product configuration, and when that
 * product defines a crosspoint router, the router's OID bases are copied onto the participant.
 * Without a persistor, resolve returns null and builds no object from the argument.
 */
package com.quasaria.macro.resolving;

import com.quasaria.config.IProductConfigManager;
import com.quasaria.config.product.QuasariaConfigProduct;
import com.quasaria.config.product.QuasariaCrosspointRouter;
import com.quasaria.prod.crosspoint.persistors.database.ICrosspointDatabasePersistor;
import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.ICrosspoint;
import com.quasaria.prod.model.ICrosspointParticipant;
import com.quasaria.prod.util.token.ITokenArgumentResolvingStrategy;
import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;

public class CrosspointResolvingStrategy implements ITokenArgumentResolvingStrategy
{
    private ICrosspointDatabasePersistor crosspointDatabasePersistor;
    private IProductConfigManager productConfigManager;


    /**
     * With this constructor both collaborators stay null, so resolve(String) returns null for
     * every argument.
     */
    public CrosspointResolvingStrategy()
    {
    }

    public CrosspointResolvingStrategy(ICrosspointDatabasePersistor crosspointDatabasePersistor, IProductConfigManager productConfigManager)
    {
        this.crosspointDatabasePersistor = crosspointDatabasePersistor;
        this.productConfigManager = productConfigManager;
    }

    public Class getType()
    {
        return Crosspoint.class;
    }

    public Object resolve(String argValue)
        throws ArgumentResolutionStrategyException
    {
        ICrosspoint crosspoint = null;
        if(crosspointDatabasePersistor != null)
        {
            // The argument is passed unchanged to the persistor as the key to load.
            crosspoint = crosspointDatabasePersistor.load(argValue);

           // need to set the crosspointInfo object
          applyCrosspointInfoHack(crosspoint.getCrosspointRouter());

        }
        return crosspoint;
    }

   /**
    * Gets the OID from the participant's concrete type: an agent gives its agent info's OID base,
    * and cards and card instances give their own OID. Any other participant type leaves oid null,
    * and the participant is not changed.
    */
   private void applyCrosspointInfoHack(ICrosspointParticipant participant)
   {
         // need to set the crosspointInfo object and the Crosspoint Reference Flag
         String oid = null;
         if(participant instanceof BaseAgent)
         {
            BaseAgent agent = (BaseAgent) participant;
            oid = agent.getAgentInfo().getOidBase();
         }
         else if(participant instanceof Card)
         {
            Card card = (Card) participant;
            oid = card.getOid();
         }
         else if(participant instanceof CardInstance)
         {
            CardInstance instance = (CardInstance) participant;
            oid = instance.getOID();
         }

         if(oid != null)
         {


             // If either the product lookup or its crosspoint router comes back null, the
             // participant is left as loaded.
             QuasariaConfigProduct config = productConfigManager.getProductByProductOID(oid);
             if (config != null)
             {

                 QuasariaCrosspointRouter crosspointRouter = config.getQuasariaCrosspointRouter();
                 if (crosspointRouter != null)
                 {


                     setCrosspointRouterInfo(participant, crosspointRouter);
                 }
             }
         }
     }

     /**
      * Marks the participant as a crosspoint output reference rather than a router itself. It then
      * copies each OID base and the dynamic-OID setting from the product's router configuration
      * onto the participant.
      */
     private void setCrosspointRouterInfo(ICrosspointParticipant participant, QuasariaCrosspointRouter crosspointRouter)
     {


        participant.setCrosspointOutputReference(true);

        participant.setCrosspointRouter(false);

        participant.setCrosspointOutputNumInputsOIDBase(crosspointRouter.getNumInputOID());

        participant.setCrosspointOutputNumOutputsOIDBase(crosspointRouter.getNumOutputOID());

        participant.setCrosspointOutputsInputBaseOID(crosspointRouter.getOutputsInputOIDBase());

        participant.setCrosspointOutputInputLabelBaseOID(crosspointRouter.getInputLabelOIDBase());

        participant.setCrosspointOutputOutputLabelBaseOID(crosspointRouter.getOutputLabelOIDBase());

        participant.setCrosspointOutputOIDsDynamic(crosspointRouter.getDynamicOIDs());

        participant.setCrosspointOutputSetInputOIDBase(crosspointRouter.getSetInputOID());

        participant.setCrosspointLabelTrackedOutputInputOIDBase(crosspointRouter.getLabelTrackedOutputInputOIDBase());

     }

    /**
     * Any ICrosspoint implementation is accepted here, not only the Crosspoint class reported by
     * getType; any other value gives null.
     */
    public String resolve(Object argValue)
        throws ArgumentResolutionStrategyException
    {
        if (argValue instanceof ICrosspoint)
            return ((ICrosspoint) argValue).getUID();
        else
            return null;
    }
}
