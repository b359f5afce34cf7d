/*
 * Reads and writes a license file made of a fixed-size signature header followed by the license
 * body. The header's word "Decrypted" or "Encrypted" tells whether the body is plain text or
 * passed through Crypt with KEY_STRING. encrypt switches the marker and enciphers the body,
 * doDecrypt switches it back and deciphers, and getLicense hands the plain text to LicenseParser.
 * Each operation reloads the file from path, so no file content is held between calls.
 */
package com.quasaria.prod.licensing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *  This class is generally used as a temporary, intermediate representation of 
 *  the part of the license file that has been decrypted, its still in a string form
 */

public class LicenseFileData
{

	private static final String KEY_STRING = "LICENSE_KEY_PLACEHOLDER";
	private LicenseParser licenseParser;
	private String path;

	public LicenseFileData(ILicense license, LicenseToXML licenseToXML, LicenseParser licenseParser, String path)
	{
		this(licenseParser, path);
		// The header starts marked "Decrypted", so the encrypt call below rewrites that word to
		// "Encrypted" and enciphers the XML body.
		byte[] signatureBytes = "<?xml version='1.0'?>\n<!-- Property of Example Systems Limited, 2002 -->\n<!-- License and Time Limited instruction file -->\n<!-- Decrypted -->".getBytes();
		Data data = new Data();
		data.licenseSignature = signatureBytes;
		data.licenseInfo = licenseToXML.toXML(license).getBytes();
		try
		{
			encrypt(path, data);
		}
		catch (Exception e)
		{
			// Errors are only printed, so the object is still constructed even if the file was not
			// written.
			e.printStackTrace();
		}
	}

	public LicenseFileData(LicenseParser licenseParser, String path)
	{
		super();
		this.path = path;
		this.licenseParser = licenseParser;
	}

	/**
	 * @return Returns the path.
	 */
	public String getPath()
	{
		return path;
	}

	public boolean exists()
	{
		return new File(path).exists();
	}

	public void encrypt() throws Exception
	{
		encrypt(path);
	}

	public void encrypt(String path) throws Exception
	{
		encrypt(path, load());
	}

	private void encrypt(String path, Data data) throws Exception
	{
		// If the header holds "Decrypted", its first two bytes are overwritten to spell
		// "Encrypted" with the same length, and the body is enciphered. A header without that word
		// is written back unchanged along with the body as it was.
		int decryptTextPosition = new String(data.licenseSignature).indexOf("Decrypted");
		
		File file = new File(path);
		if (!file.exists()) 
		{
			System.out.println("Creating at: "+file.getAbsolutePath());
			file.createNewFile();
		}
		
		// Opened without append, so the old content is truncated before rewriting.
		FileOutputStream outFile = new FileOutputStream(file, false);
		
		if (decryptTextPosition != -1)
		{
			data.licenseSignature[decryptTextPosition] = 'E';
			data.licenseSignature[decryptTextPosition + 1] = 'n';
		}

		outFile.write(data.licenseSignature);

		byte[] dataBytes = decryptTextPosition == -1
			? data.licenseInfo
			: Crypt.encrypt(new String(data.licenseInfo), KEY_STRING).getBytes();

		outFile.write(dataBytes);
		outFile.flush();
		outFile.close();
	}

	/**
	 * Writes the deciphered header and body back to path, leaving the file in plain form. It then
	 * reads the file again, and that second doDecrypt finds the "Decrypted" marker and returns the
	 * text unchanged.
	 */
	public String decrypt() throws Exception
	{
		String data = doDecrypt();
		FileOutputStream outFile = new FileOutputStream(path, false);
		outFile.write(data.getBytes());
		outFile.flush();
		outFile.close();
		return doDecrypt();
	}
	
	private String doDecrypt() throws Exception
	{
		Data data = load();
		int decryptTextPosition = new String(data.licenseSignature).indexOf("Decrypted");
		String cipherString = new String(data.licenseInfo);
		if (decryptTextPosition != -1)
		{
			System.out.println("*** Warning: AlarmServerLicensing, License file not encrypted");
		}
		else
		{
			// Reached only when "Decrypted" is absent; turning "Encrypted" back into "Decrypted"
			// makes the returned text carry the plain marker.
			decryptTextPosition = new String(data.licenseSignature).indexOf("Encrypted");
			data.licenseSignature[decryptTextPosition] = 'D';
			data.licenseSignature[decryptTextPosition + 1] = 'e';
			cipherString = Crypt.decrypt(cipherString, KEY_STRING);
		}
		
		return new StringBuffer().append(new String(data.licenseSignature)).append(cipherString).toString();
	}
	
	public License getLicense() throws Exception
	{
		return licenseParser.parse(doDecrypt());
	}

	/**
	 * Any header lacking "Decrypted" counts as encrypted, whether or not it contains "Encrypted".
	 */
	public boolean isEncrypted() throws IOException
	{
		int decryptTextPosition = new String(load().licenseSignature).indexOf("Decrypted");
		return decryptTextPosition == -1;
	}

	private Data load() throws IOException
	{
		FileInputStream inFile = new FileInputStream(path);
		Data data = new Data();
		// fixed-length header: the plain-text signature block at the start of the file
		data.licenseSignature = new byte[142];
		// The body is everything after the header, sized from the stream's available() count
		// before any read.
		data.licenseInfo = new byte[inFile.available() - data.licenseSignature.length];
		inFile.read(data.licenseSignature, 0, data.licenseSignature.length);
		inFile.read(data.licenseInfo, 0, data.licenseInfo.length);
		inFile.close();
		return data;
	}

	class Data
	{
		byte[] licenseSignature;
		byte[] licenseInfo;
	}
	
	/**
	 * Two instances are equal when their paths are equal, whatever the file holds.
	 */
	public boolean equals(Object obj)
	{
		if(!(obj instanceof LicenseFileData))
		{
			return false;
		}
		
		LicenseFileData data = (LicenseFileData)obj;
		
		return data.path.equals(path);
	}
	
	public int hashCode()
	{
		return path.hashCode();
	}
}
