/*
 * Crosspoint settings for hardware: two role flags, a group of OID strings with matching setters,
 * and a flag for dynamic output OIDs. HardwareElement implements all of it with plain fields.
 */
package com.quasaria.prod.model;

public interface ICrosspointParticipant {

  public String getHostIp();
  
  /**
   * HardwareElement keeps this in a field named isCrosspointInput, while isCrosspointRouter uses
   * isCrosspointOutput.
   */
  public boolean isCrosspointOutputReference();
  public void setCrosspointOutputReference(boolean isCrosspointInput);
  
  public boolean isCrosspointRouter();
  public void setCrosspointRouter(boolean isCrosspointRouter);
  
  /**
   * This is the only getter that takes an argument. HardwareElement returns the stored base, then
   * ".", then the output number.
   */
  public String getCrosspointOutputSetInputOID(int output);
  public void setCrosspointOutputSetInputOIDBase(String crosspointOutput_SetInputOID);
  
  /**
   * The setters here and for the num-outputs OID end in "Base", but HardwareElement's getters
   * return the value unchanged.
   */
  public String getCrosspointOutputNumInputsOID();
  public void setCrosspointOutputNumInputsOIDBase(String crosspointOutput_NumInputsOID);
  
  public void setCrosspointOutputsInputBaseOID(String crosspointOutputs_InputBaseOID);
  public String getCrosspointOutputsInputBaseOID();
  
  public String getCrosspointOutputNumOutputsOID();
  public void setCrosspointOutputNumOutputsOIDBase(String crosspointOutput_NumOutputsOID);
  
  public String getCrosspointOutputInputLabelBaseOID();
  public void setCrosspointOutputInputLabelBaseOID(String crosspointOutput_InputLabelBaseOID);
  
  public String getCrosspointOutputOutputLabelBaseOID();
  public void setCrosspointOutputOutputLabelBaseOID(String crosspointOutput_OutputLabelBaseOID);
  
  public boolean isCrosspointOutOIDsDynamic();
  public void setCrosspointOutputOIDsDynamic(boolean isCrosspointOutputOIDsDynamic);
  
  public void setCrosspointLabelTrackedOutputInputOIDBase(String crosspointLabelTrackedOutputInputOIDBase);
  public String getCrosspointLabelTrackedOutputInputOIDBase();
  /**
   * HardwareElement returns true only for a non-null value that is not blank after trimming.
   */
  public boolean isCrosspointLabelTrackedOutputInputOIDBaseAvailable();
}
