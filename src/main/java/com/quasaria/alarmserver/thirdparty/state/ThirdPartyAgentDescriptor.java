/*
 * Holds the label, discovery string, OID base and three state icons for one third-party agent, and
 * derives PNG file names for those icons from the label. Each file name is the label with spaces
 * removed, then a state suffix, then ".png".
 */
package com.quasaria.alarmserver.thirdparty.state;

import javax.swing.ImageIcon;

public class ThirdPartyAgentDescriptor {

  private String deviceLabel;
  private String discoveryString;
  private String oidBase;
  
  private ImageIcon activeIcon;
  private ImageIcon clearIcon;
  private ImageIcon detectIcon;
  
  /**
   * Icons arrive in active, detect, clear order, which differs from the field order, so swapped
   * arguments silently swap icons.
   */
  public ThirdPartyAgentDescriptor(String deviceLabel, String discoveryString, String oidBase,
                                   ImageIcon activeIcon, ImageIcon detectIcon, ImageIcon clearIcon) {
    this.discoveryString = discoveryString;
    this.deviceLabel = deviceLabel;
    this.detectIcon = detectIcon;
    this.activeIcon = activeIcon;
    this.clearIcon = clearIcon;
    this.oidBase = oidBase;
  }

  public ImageIcon getActiveIcon() {
    return activeIcon;
  }
  public ImageIcon getClearIcon() {
    return clearIcon;
  }
  public ImageIcon getDetectIcon() {
    return detectIcon;
  }
  public String getDeviceLabel() {
    return deviceLabel;
  }
  public String getDiscoveryString() {
    return discoveryString;
  }
  public String getOidBase() {
    return oidBase;
  }
  
  public String getDetectIconFileName() {
    return buildImageName(getDeviceLabel(), "Detect");
  }
  
  public String getActiveIconFileName() {
    // The active icon has no suffix: label "Smoke Sensor" gives "SmokeSensor.png", while its
    // detect icon is "SmokeSensorDetect.png".
    return buildImageName(getDeviceLabel(), "");
  }
  
  public String getClearIconFileName() {
    return buildImageName(getDeviceLabel(), "Clear");
  }
  
  /**
   * Only space characters are removed, so tabs stay; a null label throws NullPointerException.
   */
  private String buildImageName(String fileName, String state) {
    // Clear out the spaces
    fileName = fileName.replaceAll("[ ]","");
    return new StringBuffer().append(fileName).append(state).append(".png").toString();
  }
}
