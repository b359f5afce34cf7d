/*
 * Base model for one piece of hardware in a hardware graph. It holds a label, an HTML tooltip, a
 * host address, virtual and masked flags, crosspoint OID settings and an optional list of
 * multi-configurations. setStatus and setState store through the superclass and call
 * fireElementStateChange on the graph only when the stored value really changes, and a virtual
 * element is held at STATUS_ACTIVE and IDLE_STATE. While masked, the element reports severity 0
 * and no flashing. Subclasses supply getKey and the tooltip body, and buildToolTip wraps that body
 * in an HTML table.
 */
package com.quasaria.prod.model;

import java.util.Vector;

public abstract class HardwareElement extends SuppressableManagedElement implements ICustomizableLabel, IVirtual,ICrosspointParticipant, IMultiConfigurable, IMaskable {
  /**
   * Not serialized, so it is null after deserialization until setHardwareGraph is called.
   * setStatus and setState dereference it whenever the value changes.
   */
  protected transient HardwareGraphInterface hardwareGraph;
  
  /**
   * The body from getToolTipBody goes between these two fragments, so it should be table rows.
   */
  private static final String TOOL_TIP_START = "<html><body><table>";
  private static final String TOOL_TIP_END = "</table></body></html>";

  private String label;
  private String tooltipText;

  private String hostIp;
  
  private boolean isCrosspointInput = false; //indicates that this crosspoint element references a router output
  private boolean isCrosspointOutput = false; //indicates that this crosspoint element has a router
  /**
   * Only stored and returned here; nothing in this class reads it.
   */
  private boolean isCrosspointOutputOIDsDynamic = false;
  
  /**
   * Holds only the base. getCrosspointOutputSetInputOID appends the output number, and the field
   * is protected so subclasses can read it.
   */
  protected String crosspointOutput_SetInputOID;
  private String crosspointOutput_NumInputsOID;
  private String crosspointOutput_NumOutputsOID;
  private String crosspointOutput_InputLabelBaseOID;
  private String crosspointOutput_OutputLabelBaseOID;
  
  private String crosspointOutputs_InputBaseOID;
  
  private String crosspointLabelTracked_OutputInputOIDBase;
  
  /**
   * Raw Vector. hasMultiConfigurations accepts it only when every entry is a non-null
   * MultiConfigurationInfo.
   */
  private Vector multiConfigurations;

  private boolean isVirtual = false;
  private boolean isMasked = false;
  
  /**
   * The upgrade class of this instance.
   */
  private String upgradeClass;
  
  
  public HardwareElement(HardwareGraphInterface hardwareGraph) {
    this.hardwareGraph = hardwareGraph;
  }
  
  public HardwareGraphInterface getHardwareGraph() {
    return hardwareGraph;
  }
  
  public void setHardwareGraph(HardwareGraphInterface hardwareGraph) {
    this.hardwareGraph = hardwareGraph;
  }
  
  public void setStatus(int statusInt) {
    // A virtual element always stores STATUS_ACTIVE, whatever value is passed.
    int settableStatus = isVirtual() ? STATUS_ACTIVE : statusInt;
    
    // Comparing with the stored value keeps no-op updates quiet. For example, setting status 3
    // when it is already 3 fires nothing.
    if (getStatus() != settableStatus) {
      super.setStatus(settableStatus);
      // The event fires after the superclass has stored the value, so listeners read the new one.
      hardwareGraph.fireElementStateChange(this);
    }
  }
  
  public void setState(int stateInt) {
    // A virtual element always stores IDLE_STATE, whatever value is passed.
    int settableState = isVirtual() ? IDLE_STATE : stateInt;
    
    if (getState() != settableState) {
      super.setState(settableState);
      hardwareGraph.fireElementStateChange(this);
    }
  }

  public abstract String getKey();

  /**
   * True for BaseAgent and its subclasses, such as LBandRouter.
   */
  public boolean isAgent() {
    return this instanceof BaseAgent;
  }

  /**
   * Returns the label as is, so this is null until setLabel is called.
   */
  public String toString() {
    return getLabel();
  }

  public String getHostIp() {
    return hostIp;
  }
  
  public String getLabel() {
    return label;
  }

  public String getTooltipText() {
    return tooltipText;
  }

  public void setHostIp(String hostIP) {
    this.hostIp = hostIP;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setTooltipText(String tootip) {
    this.tooltipText = tootip;
  } 
  
  public boolean isVirtual() {
    return isVirtual;
  }
  
  /**
   * The flag is assigned before the calls below, so their -1 arguments are turned into
   * STATUS_ACTIVE and IDLE_STATE. Clearing the flag does not restore the earlier state or status.
   */
  public void setVirtual(boolean isVirtual) {
    this.isVirtual = isVirtual;
    if (isVirtual) {
      setState(-1);
      setStatus(-1);
    }
    
    // Rebuilt in both cases, so the VIRTUAL row is added or removed to match the flag.
    buildToolTip();
  } 
  
  public boolean isMasked() {
    return isMasked;
  }
  
  public void setMasked(boolean isMasked) {
    this.isMasked = isMasked;
  } 
  
  public int getSeverity() {
    // Masking hides the stored severity without changing it.
    if (isMasked()) return 0;
    
    return super.getSeverity();
  }
  
  public boolean isFlashing() {
    if (isMasked()) return false;
    
    return super.isFlashing(); 
  }
  
  public void setSeverity(int iSeverity) {
    if (!isMasked()) {}
    // The value is stored even while masked, so getSeverity reports it again once the mask is
    // cleared.
    super.setSeverity(iSeverity);
  }
  
  
  /**
   * Overwrites any text given to setTooltipText, and it must be called again after anything that
   * changes the body.
   */
  public void buildToolTip() {
    StringBuffer toolTipBuf = new StringBuffer();
    toolTipBuf.append(TOOL_TIP_START);
    
    toolTipBuf.append(getToolTipBody());
    
    // The VIRTUAL row needs a graph that allows virtual hardware; with no graph set, it is left
    // out.
    if (hardwareGraph != null && hardwareGraph.isVirtualHardwareAllowed() && isVirtual()) {
      toolTipBuf.append("<tr><td>VIRTUAL</td></tr>");
    }
    
    toolTipBuf.append(TOOL_TIP_END);
    
    tooltipText = toolTipBuf.toString();
  }
  
  protected abstract String getToolTipBody();
  
  /**
   * Backed by the field isCrosspointOutput, which setCrosspointRouter also writes.
   */
  public boolean isCrosspointRouter() {
    return isCrosspointOutput;
  }
  
  /**
   * Backed by the field isCrosspointInput.
   */
  public boolean isCrosspointOutputReference() {
    return isCrosspointInput;
  }
  
  public void setCrosspointOutputReference(boolean isCrosspointInput) {
    this.isCrosspointInput = isCrosspointInput;
  }
  
  public void setCrosspointRouter(boolean isCrosspointOutput) {
    this.isCrosspointOutput = isCrosspointOutput;
  }

  public String getCrosspointOutputSetInputOID(int output) {
    // Base "B" with output 4 gives "B.4". If no base was set, the result is "null.4".
    return crosspointOutput_SetInputOID + "." + output;
  }

  public void setCrosspointOutputSetInputOIDBase(String crosspointOutput_SetInputOID) {
    this.crosspointOutput_SetInputOID = crosspointOutput_SetInputOID;
  }
  
  /**
   * Returned exactly as stored. Despite the setter's "Base" name, nothing is appended here.
   */
  public String getCrosspointOutputNumInputsOID() {
    return crosspointOutput_NumInputsOID;
  }
  
  public void setCrosspointOutputNumInputsOIDBase(String crosspointOutput_NumInputsOID) {
    this.crosspointOutput_NumInputsOID = crosspointOutput_NumInputsOID;
  }
  
  public void setCrosspointOutputsInputBaseOID(String crosspointOutputs_InputBaseOID) {
    this.crosspointOutputs_InputBaseOID = crosspointOutputs_InputBaseOID;
  }
  
  public String getCrosspointOutputsInputBaseOID() {
    return crosspointOutputs_InputBaseOID;
  }
  
  public String getCrosspointOutputNumOutputsOID() {
    return crosspointOutput_NumOutputsOID;
  }
  
  public void setCrosspointOutputNumOutputsOIDBase(String crosspointOutput_NumOutputsOID) {
    this.crosspointOutput_NumOutputsOID = crosspointOutput_NumOutputsOID;
  }
  
  public String getCrosspointOutputInputLabelBaseOID() {
    return crosspointOutput_InputLabelBaseOID;
  }
  
  public void setCrosspointOutputInputLabelBaseOID(String crosspointOutput_InputLabelBaseOID) {
    this.crosspointOutput_InputLabelBaseOID = crosspointOutput_InputLabelBaseOID;
  }
  
  public String getCrosspointOutputOutputLabelBaseOID() {
    return crosspointOutput_OutputLabelBaseOID;
  }
  
  public void setCrosspointOutputOutputLabelBaseOID(String crosspointOutput_OutputLabelBaseOID) {
    this.crosspointOutput_OutputLabelBaseOID = crosspointOutput_OutputLabelBaseOID;
  }
  
  public boolean isCrosspointOutOIDsDynamic() {
    return isCrosspointOutputOIDsDynamic;
  }
  
  public void setCrosspointOutputOIDsDynamic(boolean isCrosspointOutputOIDsDynamic) {
    this.isCrosspointOutputOIDsDynamic = isCrosspointOutputOIDsDynamic;
  }
  
  public void setCrosspointLabelTrackedOutputInputOIDBase(
      String crosspointLabelTrackedOutputInputOIDBase) {
    this.crosspointLabelTracked_OutputInputOIDBase = crosspointLabelTrackedOutputInputOIDBase;
  }
  
  public String getCrosspointLabelTrackedOutputInputOIDBase() {
    return crosspointLabelTracked_OutputInputOIDBase;
  }
  
  public boolean isCrosspointLabelTrackedOutputInputOIDBaseAvailable() {
    // Blank values count as absent. For example, "  " trims to "" and gives false.
    return (((this.crosspointLabelTracked_OutputInputOIDBase != null) && (!crosspointLabelTracked_OutputInputOIDBase.trim().equals(""))));
  }

  public String getTypeLabel() {
    return "Hardware Element";
  }
  
  /**
   * Returns true only for a non-empty list whose entries are all non-null MultiConfigurationInfo
   * objects. The first bad entry prints a message and ends the check, so [info, null] prints once
   * and returns false.
   */
  public boolean hasMultiConfigurations() {
    if (multiConfigurations == null) {
      return false;
    }
    if (multiConfigurations.size() == 0) {
      return false;
    }
    for (int index = 0; index < multiConfigurations.size() ; index++) {
      Object object = multiConfigurations.get(index);
      if (object == null) {
        System.out.println("HardwareElement:hasMultiConfigurations:got null in list, returning false");
        return false;
      }
      if (!(object instanceof MultiConfigurationInfo)) {
        System.out.println("HardwareElement:hasMultiConfigurations:invalid object in list, returning false: " + object.toString());
        return false;
      }
    }
    return true;
  }

  public void resetMultiConfigurations() {
    // After this, hasMultiConfigurations is false and getMultiConfigurations returns null.
    multiConfigurations = null;
  }
  
  /**
   * @return Returns the multiConfigurations.
   */
  public Vector getMultiConfigurations() {
    return multiConfigurations;
  }
  /**
   * @param multiConfigurations The multiConfigurations to set.
   */
  public void setMultiConfigurations(Vector multiConfigurations) {
    // Stores the caller's Vector itself, so later changes made through that reference are seen
    // here.
    this.multiConfigurations = multiConfigurations;
  }
  
  public String getUpgradeClass()
  {
	  return upgradeClass;
  }
  
  public void setUpgradeClass(String upgradeClass)
  {
	  this.upgradeClass = upgradeClass;
  }
}
