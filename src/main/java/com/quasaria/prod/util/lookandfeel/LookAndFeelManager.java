/*
 * Chooses and persists the Swing look and feel by name. getCurrentLookAndFeelName reads the name
 * from an XML settings file through Castor and falls back to Plastic XP when the file is missing
 * or unreadable or holds no name. getCurrentLookAndFeel turns that name into a LookAndFeel
 * instance. setLookAndFeel writes the given name back to the same file, so the next read returns
 * it. Both directions build the file path the same way, from the configuration path constant plus
 * the file name.
 */
package com.quasaria.prod.util.lookandfeel;

import com.quasaria.prod.util.lookandfeel.persistence.parameters.StyleSettings;
import com.quasaria.resource.path.CommonPathConstants;
import com.jgoodies.plaf.plastic.PlasticLookAndFeel;
import com.jgoodies.plaf.plastic.PlasticXPLookAndFeel;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.util.logging.Logger;

import javax.swing.LookAndFeel;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class LookAndFeelManager implements ILookAndFeelManager {
	private static final String STYLE_FILE_NAME = "StyleSettings.xml";

	private String METAL = "Metal";

	private String PLASTIC = "Plastic";

	private String PLASTIC_XP = "Plastic XP";
	
	private String FH = "FH";

	/**
	 * Used whenever no name can be read from the settings file.
	 */
	private String defaultLookAndFeelName = PLASTIC_XP;

	/**
	 * This order is what getAvailableLookAndFeels returns, and the array itself is handed out, so
	 * any caller writing into it changes it for later callers.
	 */
	private String[] availableLookAndFeels = new String[] { PLASTIC_XP,
			PLASTIC, FH, METAL };
	private Logger logger = Logger.getLogger(LookAndFeelManager.class.getName());
	/**
	 * @see com.quasaria.prod.util.lookandfeel.ILookAndFeelManager#getCurrentLookAndFeel()
	 */
	public LookAndFeel getCurrentLookAndFeel() {
		// Each call reads the settings file again, so the result follows the most recent
		// successful setLookAndFeel.
		String lookAndFeelName = getCurrentLookAndFeelName();

		if (lookAndFeelName.equals(METAL)) {
			return new MetalLookAndFeel();
		} else if (lookAndFeelName.equals(PLASTIC)) {
			return new PlasticLookAndFeel();
		} else if (lookAndFeelName.equals(PLASTIC_XP)) {
			return new PlasticXPLookAndFeel();
		}else if(lookAndFeelName.equals(FH)){
			// This look and feel is loaded by reflection through its no-argument constructor, so
			// it is needed on the classpath only at run time; any failure to find or build it
			// prints the stack trace and falls back to Plastic XP.
			try {
				Class clazz = Class.forName("com.shfarr.ui.plaf.fh.FhLookAndFeel");
				Constructor constructor = clazz.getConstructor();
				return (LookAndFeel) constructor.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				return new PlasticXPLookAndFeel();
			}
		}else {
			// Any other stored name, e.g. one saved through setLookAndFeel that is not in the
			// available list, also yields Plastic XP.
			return new PlasticXPLookAndFeel();
		}
	}

	/**
	 * @see com.quasaria.prod.util.lookandfeel.ILookAndFeelManager#getCurrentLookAndFeelName()
	 */
	public String getCurrentLookAndFeelName() {
		String currentLookAndFeel = null;

		// A missing file, a malformed document or a failed cast all end in the catch below, which
		// only logs and leaves the name null.
		try {
			Reader presetReader = new FileReader(getSettingsPath());
			try {
				StyleSettings settings = (StyleSettings) Unmarshaller.unmarshal(
						StyleSettings.class, presetReader);

				currentLookAndFeel = settings.getLookAndFeel();
			} finally {
				presetReader.close();
			}
		} catch (Exception e) {
			// using defaults
			logger
					.info(
							"LookAndFeelManager  - Load current look and feel failed, using defaults - "
									+ e.getMessage());
		}

		// Covers both a failed read and a document that holds no look-and-feel value.
		if (currentLookAndFeel == null) {
			currentLookAndFeel = this.defaultLookAndFeelName;
		}

		return currentLookAndFeel;
	}

	/**
	 * @see com.quasaria.prod.util.lookandfeel.ILookAndFeelManager#getAvailableLookAndFeels()
	 */
	public String[] getAvailableLookAndFeels() {
		return availableLookAndFeels;
	}

	/**
	 * @see com.quasaria.prod.util.lookandfeel.ILookAndFeelManager#setLookAndFeel(java.lang.String)
	 */
	public void setLookAndFeel(String lookAndFeelName) {
		logger.info("LookAndFeelManager     - Save look and feel to file");

		// The file is rewritten from a fresh settings object, so it holds only this name, and the
		// name is not checked against the available list.
		StyleSettings settings = new StyleSettings();
		settings.setLookAndFeel(lookAndFeelName);

		try {
			Writer presetWriter = new FileWriter(getSettingsPath());
			try {
				Marshaller.marshal(settings, presetWriter);
			} finally {
				presetWriter.close();
			}
		} catch (Exception e) {
			// A failed write is only logged and the caller is not told.
			logger
					.severe("LookAndFeelManager     - Save look and feel to file failed - "
							+ e.getMessage());
		}
	}

	private String getSettingsPath() {
		return CommonPathConstants.CONFIG_PATH + STYLE_FILE_NAME;
	}

}
