/*
 * Holds one alarm trap entry of an alarm profile: its id, short and full descriptions, selection
 * and correction flags, link, logging status, trigger trap id and instance. The updated flag
 * starts false, is set only by setSelect and is cleared by resetChanged, so callers can use
 * hasChanged to detect selection edits.
 */
package com.quasaria.prod.model.acprofile;

public class AlarmProfileEvent {
	
	/**
	 * Set to true only by setSelect; the other setters leave it unchanged.
	 */
	Boolean updated = null;
	Boolean trap_select = null;
	String trap_desc = null;
	String trap_full_desc = null;
	int trap_id = 0;
	Boolean trap_correct = null;
	int trigger_trapId = 0;
	int trap_link = 0;
	int trap_loggingstatus = 0;
	/** Instance of the trap; -1 when not set */
	int trap_instance = -1;
	
        /**
         * desc must be non-null because new String(desc) throws a NullPointerException on null;
         * trap_correct stays null here, so getCorrect returns null.
         */
        public AlarmProfileEvent(int id, String desc, String full_desc) {
	     this.updated = new Boolean(false);
		 this.trap_select = new Boolean(false);
		 this.trap_id = id;
		 this.trap_desc = new String(desc);
		 
		 // A null full description is allowed and leaves trap_full_desc null.
		 if (full_desc != null)
			 this.trap_full_desc = new String(full_desc);
		 
	 }
	       public AlarmProfileEvent(int id, String desc, String full_desc,boolean trap_sel, boolean trap_cor, int trapLink, int trapLoggingstatus, int trap_triggerId, int trap_instance) {
		        this.updated = new Boolean(false);
		       this.trap_select = new Boolean(trap_sel);
		       this.trap_id = id;
		       this.trap_desc = new String(desc);
		       
		       if (full_desc != null)
		            this.trap_full_desc = new String(full_desc);
		       this.trap_correct = new Boolean(trap_cor); 
		       this.trap_link = trapLink;
		       this.trap_loggingstatus=trapLoggingstatus;
		       this.trigger_trapId=trap_triggerId;
		       this.trap_instance = trap_instance;
		  }
       
	  public boolean hasChanged() { return updated.booleanValue(); }
	  public void resetChanged() { updated = new Boolean(false); }
	  /**
	   * value must be a Boolean, or a ClassCastException follows; every call marks the event
	   * changed, even one that sets the same value.
	   */
	  public void setSelect(Object value) { updated = new Boolean(true);trap_select = new Boolean(((Boolean)value).booleanValue());  }
	  public int        getTrapID() { return trap_id;  }
	  public void       setTrapID(int _trapID)  { trap_id = _trapID ; }
	  public String     getTrapDesc() { return trap_desc;  }
	  public String     getTrapFullDesc() { return trap_full_desc;  }
	  public Boolean    getSelect() { return trap_select;  }
	  public Boolean    getCorrect() { return trap_correct; }
	  /**
	   * Unlike setSelect, this does not set the updated flag, so hasChanged ignores correction
	   * edits.
	   */
	  public void setCorrect(Object value) { trap_correct = new Boolean(((Boolean)value).booleanValue());  }
          public int getTriggerTrapId()  {return trigger_trapId; }
          public void setTriggerTrapId(int iTriggerTrapId) { trigger_trapId = iTriggerTrapId ; }
	  public int getTrapLink()  {return trap_link; }
	  public void setTrapLink(int _trapLink)  {trap_link=_trapLink; }
	  public int getLoggingStatus()  {return trap_loggingstatus; }
	  public void setLoggingStatus(int status)  {trap_loggingstatus=status; }

	  /**
	   * Matches on trap id and short description only, ignoring all other fields; alarmTrapData
	   * must be non-null.
	   */
	  public boolean isSameProductData(AlarmProfileEvent alarmTrapData) {
		    if(this.trap_id == alarmTrapData.getTrapID() && this.trap_desc.equals(alarmTrapData.getTrapDesc())) {
		          return true;
			}		      
		    return false;
		}
	}
