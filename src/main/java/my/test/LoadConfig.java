/*
 * Reads key/value settings from an XML file into a map shared by every instance, then looks them
 * up by key. setConfigFilePath stores the path, loadConfiguration parses that file, and getConfig
 * reads the shared map. Each successful load merges into that map, so keys from earlier loads stay
 * unless redefined.
 */
package my.test;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LoadConfig {
	Logger logger = Logger.getLogger(this.getClass().getName());
	/**
	 * Static, so every instance and every load share this one map.
	 */
	public static HashMap<String, String> configMap = new HashMap<String, String>();

	String configPath;

	/**
	 * Call setConfigFilePath first. Returns false if the file cannot be read or parsed, or an
	 * element lacks a parameter or value, and the map is left unchanged in that case.
	 */
	public boolean loadConfiguration() {
		try {
			DocumentBuilderFactory dbF = DocumentBuilderFactory.newInstance();
			dbF.setNamespaceAware(true);
			// Keep the parser from resolving external entities and DTDs.
			dbF.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbF.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbF.setXIncludeAware(false);
			dbF.setExpandEntityReferences(false);
			DocumentBuilder db = dbF.newDocumentBuilder();
			Document doc = db.parse(new File(configPath));
			NodeList elements = doc.getElementsByTagName("element");
			// Entries collect here first so a failure partway leaves configMap untouched.
			HashMap<String, String> loaded = new HashMap<String, String>();
			for (int i = 0; i < elements.getLength(); i++) {
				Element e = ((Element) elements.item(i));
				NodeList nl = e.getElementsByTagName("parameter");
				// Only the first parameter descendant counts; later ones are ignored.
				Element parm = ((Element) nl.item(0));
				if (parm == null)
					throw new SAXException("An element has no parameter.");
				String parameter = parm.getTextContent();
				nl = e.getElementsByTagName("value");
				parm = ((Element) nl.item(0));
				if (parm == null)
					throw new SAXException("An element has no value.");
				String value = parm.getTextContent();
				logger.info("Adding configuration parameter:" + parameter + ","
						+ "value:" + value);
				// A repeated parameter name keeps the value from its last element.
				loaded.put(parameter, value);
			}
			configMap.putAll(loaded);
		} catch (SAXException e1) {
			e1.printStackTrace();
			return false;
		} catch (ParserConfigurationException e) {
			// Also reached when the factory rejects one of the features set above.
			logger.info(e.getMessage());
			logger.info("Cannot load configuration.");
			return false;
		} catch (IOException e) {

			logger.info(e.getMessage());
			logger.info("Cannot load configuration.");
			return false;
		}

		logger.info("Loaded configuration successfully.");
		return true;
	}

	public String getConfig(String key) {
		// Returns null for a key never loaded.
		return configMap.get(key);
	}

	public boolean setConfigFilePath(String configPath) {
		this.configPath = configPath;
		return true;
	}

}
