package com.quasaria.prod.model;

/**
 * A named crosspoint with a UID, its participant hardware, and its router input and output.
 */
public interface ICrosspoint {
  public String getName();
  public String getUID();
  /*
   * Note: this is sort of a misnomer: the crosspoint router is the PARTICIPANT hardware
   * (the hardware doing the actual routing) - not the router ELEMENT
   */
  public ICrosspointParticipant getCrosspointRouter();
  public String getCrosspointRouterInput();
  public String getCrosspointRouterOutput();
  public boolean isCrosspointRouterInputReferencesOutput();
  
  public boolean isCrosspointLabelTracked();

}
