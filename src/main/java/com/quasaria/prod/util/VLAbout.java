/*
 * Builds an About dialog that shows a splash image beside a five-row grid of product name, build
 * version, license name, purchase order number and license expiry. The constructor first asks the
 * alarm server for its data through the remote interface and waits for the splash image to load.
 * If that fails it falls back to a default server data object. Only then does it call jbInit,
 * which reads that data into the labels. Static helpers expose the build string, a digits-only
 * release number and a product bundle version from a config manager.
 */
package com.quasaria.prod.util;

import com.quasaria.config.IProductConfigManager;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.serialized.QuasariaAlarmServerData;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.util.build.BuildProperty;
import com.quasaria.resource.image.CommonImageConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.SystemColor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Date;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VLAbout extends JDialog
{

   private final static int STD_H_GAP = 10;
   private final static int STD_V_GAP = 5;

   private static BuildProperty buildProperty = new BuildProperty();

   /**
    * Replaced in the constructor by the server's reply or a fresh default; jbInit and
    * getLicenseExpirationDate read it, so it must be set before jbInit runs.
    */
   private QuasariaAlarmServerData serverData = new QuasariaAlarmServerData();
   BorderLayout borderLayout1 = new BorderLayout();
   JPanel About = new JPanel();
   JPanel areaPane = new JPanel();
   JPanel infoTextPane = new JPanel();

   JLabel productLabel = new JLabel();
   JLabel licenseLabel= new JLabel();
   JLabel licenseDesc= new JLabel();
   JLabel productDesc = new JLabel();
   JLabel licenseName = new JLabel();
   JLabel purchaseOrderNumber = new JLabel();
   JLabel licenseNameDesc = new JLabel();
   JLabel poNumberDesc = new JLabel();
   JLabel licenseExpireDateLabel = new JLabel();
   JLabel licenseExpireDate = new JLabel();

   /**
    * Builds no components and never calls jbInit; it only prints a line, and main uses it.
    */
   public VLAbout()
   {
      System.out.println("Illegal Constructor, VLAbout");
   }

   public VLAbout(Frame f, RemoteAlarmServerInt alarmServerInterface)
   {
      super(f);
      try
      {
         // The tracker registers the splash image under ID 0 so the wait below can block until it
         // is loaded, before AboutSplash reads its width and height.
         MediaTracker mt = new MediaTracker(this);
         mt.addImage(CommonImageConstants.VISTA_EYES_IMAGE.getImage(), 0);

            // get info about the server
         serverData = null;
         // The server request and the image wait share this try, so a failed request or cast also
         // skips waiting for the image.
         try
         {
				RemoteClientRequest requestData = new RemoteClientRequest(35);
            RemoteClientResponse responseData =
					alarmServerInterface.sendServerRequest(requestData,false);
            // The first element of the reply is expected to be QuasariaAlarmServerData; any other
            // type fails the cast and takes the default path.
            serverData = (QuasariaAlarmServerData)responseData.get(0);
            // Waiting here matters because Image.getWidth and getHeight return -1 while the size
            // is still unknown, which would give the splash panel a negative preferred size.
            mt.waitForID(0);
         }
         catch (Exception ex)
         {
            System.out.println("VLAbout:unable to retrieve information from server..." +
               "resetting server info to default");
            // A default data object keeps jbInit from dereferencing null when the request or cast
            // fails.
            serverData = new QuasariaAlarmServerData();
         }

         // Any exception from building the components is printed by the outer catch, leaving the
         // dialog as far as it got.
         jbInit();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

   }

	/**
	 * Keeps only the digits of the build string and parses them as one number, scanning from the
	 * end so each deletion shifts only characters already checked. For example "4.2 b-17" becomes
	 * "4217" and returns 4217. A string with no digits, or more digits than an int holds, makes
	 * parseInt throw NumberFormatException.
	 */
	public static int getReleaseNum(){
	 StringBuffer verBuf = new StringBuffer(VLAbout.getReleaseVersion());
	 int length = verBuf.length();

	for(int x = length - 1;x >= 0; x--){
	  if(!Character.isDigit(verBuf.charAt(x)))
	  verBuf.deleteCharAt(x);
	}

	return Integer.parseInt(verBuf.toString());
  }

  public static String getReleaseVersion()
  {
	return buildProperty.getBuildInfo();
  }

   private String getReleaseVersionForDisplay()
   {
      // Yields text such as "4.2   b-17" for a major version of 4.2 and a minor version of 17.
      return buildProperty.getMajorVersion() + "   b-" + buildProperty.getMinorVersion();
   }

   public static String getProductBundleVersion(IProductConfigManager productConfigManager){
     return productConfigManager.getConfig().getVersion();
   }

   private void jbInit() throws Exception
   {
      this.getContentPane().setLayout( borderLayout1 );

      getContentPane().setBackground(SystemColor.control);
      setForeground(Color.white);
      this.setTitle( "About VistaLINK PRO" );
      About.setBackground(SystemColor.control);
      About.setForeground(Color.white);
      About.setMaximumSize(new Dimension(400, 250));
      About.setPreferredSize(new Dimension(400,250));


      // Product and driver descriptions
      productLabel.setText("Product:");
      licenseLabel.setText("Version:");
      licenseDesc.setText(getReleaseVersionForDisplay());
      licenseName.setText("License Name:");
      licenseNameDesc.setText(serverData.getLicenseName());
      purchaseOrderNumber.setText("Purchase Order #: ");
      poNumberDesc.setText(serverData.getPONumber());
      licenseExpireDateLabel.setText("License Expires on: ");
      licenseExpireDate.setText(getLicenseExpirationDate());
      productDesc.setText("VistaLINK Pro");

      JPanel mainPanel = new JPanel();
      mainPanel.setLayout(new BorderLayout());

      // The splash panel goes into the fixed 400 by 250 About panel, which sits on the west side
      // of mainPanel with the text grid in the center.
      About.add(new AboutSplash(CommonImageConstants.VISTA_EYES_IMAGE.getImage()));

      //add mainPanel
      this.getContentPane().add(mainPanel, BorderLayout.NORTH);

      // Replaces the empty panel created at field initialization with the filled grid.
      infoTextPane = createVerDescriptionPanel();

      mainPanel.add(About, BorderLayout.WEST );
      mainPanel.add(infoTextPane, BorderLayout.CENTER);

      // handle WindowClosing events
      this.addWindowListener(
      new WindowAdapter() {
         public void windowClosing(WindowEvent e)
         {
            // Closing the window disposes the dialog rather than only hiding it.
            dispose();
         }
      }
      );
   }

  private JPanel createVerDescriptionPanel(){
     JPanel verDescriptionPanel = new JPanel();
     verDescriptionPanel.setBorder(BorderFactory.createTitledBorder(""));

     GridLayout layout = new GridLayout(5,2); //number of rows should match the number of components to be displayed
     layout.setHgap(STD_H_GAP);
     layout.setVgap(STD_V_GAP);

     verDescriptionPanel.setLayout(layout);

     // Style 1 is Font.BOLD, so each left-hand caption is bold while its value keeps the default
     // font; each pair is added caption first, so every grid row reads caption then value.
     productLabel.setFont(new Font("Dialog", 1, 11));
     verDescriptionPanel.add(productLabel);
     verDescriptionPanel.add(productDesc);

     licenseLabel.setFont(new Font("Dialog", 1, 11));
     verDescriptionPanel.add(licenseLabel);
     verDescriptionPanel.add(licenseDesc);

     licenseName.setFont(new Font("Dialog", 1, 11));
     verDescriptionPanel.add(licenseName);
     verDescriptionPanel.add(licenseNameDesc);

     purchaseOrderNumber.setFont(new Font("Dialog", 1, 11));
     verDescriptionPanel.add(purchaseOrderNumber);
     verDescriptionPanel.add(poNumberDesc);

     licenseExpireDateLabel.setFont(new Font("Dialog", 1, 11));
     verDescriptionPanel.add(licenseExpireDateLabel);
     verDescriptionPanel.add(licenseExpireDate);

     return verDescriptionPanel;
  }


  private String getLicenseExpirationDate(){
    // With no expiration date on the server data the label shows " - "; otherwise the time is
    // turned into a java.sql.Date, whose toString gives the yyyy-mm-dd form.
    String expDate = " - ";
    if(serverData.getLicenseExpirationDate() == null)
       return expDate;

    return(new Date(serverData.getLicenseExpirationDate().getTime()).toString());
 }


  public static void main(String[] args)
  {
     new VLAbout();
  }

/////////////////////////////////////////////////////////////////////////
   class AboutSplash extends JPanel
   {

      private Image splashImage = null;

      AboutSplash(Image splashImage)
      {
         this.splashImage = splashImage;
         setPreferredSize(new Dimension(splashImage.getWidth(this), splashImage.getHeight(this)));
      }

      public void paint(Graphics g)
      {
         // Draws the image at the panel's top-left corner, passing the panel as observer so it can
         // repaint as more of the image loads.
         g.drawImage(splashImage, 0, 0, this);
      }
   }
}
