package com.quasaria.prod.hardware;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.HardwareElement;

import java.util.Comparator;
import java.util.StringTokenizer;

/**
 * Compares hardware elements: cards by slot, card instances by slot instance,
 * agents by label or zero-padded IP address, and other hardware by label.
 */
public class HardwareComparator implements Comparator {
	/**
	 * Cards and card instances always compare to one of these three values. Label and IP
	 * comparisons return whatever String.compareTo gives.
	 */
	public static final int EQUAL = 0;
	public static final int GT = 1;
	public static final int LT = -1;
	
	/**
	 * By default agents are ordered by label.
	 */
	private boolean doCompareAgentsByLabel = true;

	public HardwareComparator() {
	}
	
	public HardwareComparator(boolean compareAgentsByLabel) {
		this.doCompareAgentsByLabel = compareAgentsByLabel;
	}
	
	/**
	 * <p>
	 * Compares two hardware elements. Objects of unrelated types compare as equal.
	 * </p>
	 * 
	 * @param o1 the first element to be compared
	 * @param o2 the second element to be compared
	 */
	public int compare(Object o1,  Object o2) { 
		if( (o1 instanceof Card) && (o2 instanceof Card) ) {
			Card aa = (Card)o1;
			Card bb = (Card)o2;
			int comparison = 0;
			if(aa.getSlot() > bb.getSlot()) {
				comparison = GT;
			} else if (aa.getSlot() < bb.getSlot()) {
				comparison = LT;
			}
			
			return comparison;			
		} else if( (o1 instanceof CardInstance) && (o2 instanceof CardInstance) ) {
			CardInstance aa = (CardInstance)o1;
			CardInstance bb = (CardInstance)o2;
			int comparison = 0;
			if(aa.getSlotInstance() > bb.getSlotInstance()) {
				comparison = GT;
			} else if (aa.getSlotInstance() < bb.getSlotInstance()) {
				comparison = LT;
			}
			return comparison;						
		} else if((( o1 instanceof BaseAgent ) && (o2 instanceof BaseAgent))) {
			BaseAgent a1 = (BaseAgent)o1;
			BaseAgent a2 = (BaseAgent)o2;
            
            if (doCompareAgentsByLabel) {
                String key1 = a1.getLabel().equals(a1.getHostIp()) ? padIPWithZeroes(a1) : a1.getLabel();
                String key2 = a2.getLabel().equals(a2.getHostIp()) ? padIPWithZeroes(a2) : a2.getLabel();
                return key1.compareTo(key2);
            }
			
			// The only ordering for agents when label comparison is turned off.
			return padIPWithZeroes(a1).compareTo(padIPWithZeroes(a2));
		} else if((( o1 instanceof HardwareElement ) && (o2 instanceof HardwareElement))) {
			HardwareElement h1 = (HardwareElement)o1;
			HardwareElement h2 = (HardwareElement)o2;
            
            return h1.getLabel().compareTo(h2.getLabel());			
		} else {
			return EQUAL;
		}
	}
    
    private String padIPWithZeroes(BaseAgent agent) {
        StringBuffer b = new StringBuffer();
        
        StringTokenizer t = new StringTokenizer(agent.getHostIp(), ".");
        
        while(t.hasMoreTokens()) {
            String token = t.nextToken();
            for (int x = 0; x < 3 - token.length(); x ++) {
                b.append('0');
            }
            b.append(token);
        }
        
        return b.toString();
    }	
	
}
