/*
 * Tests that LoadConfig reads parameter/value pairs from XML files into the static configMap,
 * which every LoadConfig instance reads through getConfig. Each test writes files into a temporary
 * folder with write, loads them on a fresh instance through load, then checks lookups or the map
 * itself. clearMap empties the shared map before each test so entries don't carry over.
 */
package my.test;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoadConfigTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void clearMap() {
		LoadConfig.configMap.clear();
	}

	String write(String name, String text) throws Exception {
		File file = folder.newFile(name);
		Files.writeString(file.toPath(), text);
		return file.getPath();
	}

	boolean load(String path) {
		LoadConfig config = new LoadConfig();
		config.setConfigFilePath(path);
		return config.loadConfiguration();
	}

	@Test
	public void loadsAndLooksUp() throws Exception {
		// Expects a later duplicate parameter to replace an earlier one (a ends as 4), an element
		// nested in another tag to be found, and only the first of several values to be kept (b is
		// 2).
		assertTrue(load(write("a.xml", "<c><element><parameter>a</parameter><value>1</value></element>"
				+ "<g><element><parameter>b</parameter><value>2</value><value>3</value></element></g>"
				+ "<element><parameter>a</parameter><value>4</value></element></c>")));
		LoadConfig config = new LoadConfig();
		assertEquals("4", config.getConfig("a"));
		assertEquals("2", config.getConfig("b"));
		assertNull(config.getConfig("c"));
	}

	@Test
	public void loadsAddUpAcrossInstances() throws Exception {
		assertTrue(load(write("a.xml", "<c><element><parameter>a</parameter><value>1</value></element></c>")));
		assertTrue(load(write("b.xml", "<c><element><parameter>b</parameter><value>2</value></element></c>")));
		assertEquals("1", new LoadConfig().getConfig("a"));
		assertEquals("2", new LoadConfig().getConfig("b"));
	}

	@Test
	public void unreadableFileReturnsFalseAndKeepsMap() throws Exception {
		load(write("a.xml", "<c><element><parameter>a</parameter><value>1</value></element></c>"));
		// Copies the map so the three failed loads below can be shown to change nothing.
		HashMap<String, String> before = new HashMap<String, String>(LoadConfig.configMap);
		assertFalse(load(new File(folder.getRoot(), "missing.xml").getPath()));
		assertFalse(load(write("bad.xml", "<c><element><parameter>a</parameter><value>2</value></element>")));
		// Expects a well-formed file with an element lacking a value to fail as a whole, so b is
		// not added either.
		assertFalse(load(write("part.xml", "<c><element><parameter>b</parameter><value>2</value></element>"
				+ "<element><parameter>c</parameter></element></c>")));
		assertEquals(before, LoadConfig.configMap);
	}

	@Test
	public void externalEntityIsNotRead() throws Exception {
		String secret = write("secret.txt", "secret");
		load(write("x.xml", "<!DOCTYPE c [<!ENTITY x SYSTEM \"file:" + secret + "\">]>"
				+ "<c><element><parameter>a</parameter><value>&x;</value></element></c>"));
		// The load result is not checked; the test only requires that the referenced file's text
		// never reaches the map.
		assertFalse(LoadConfig.configMap.containsValue("secret"));
	}
}
