import org.apache.log4j.BasicConfigurator;

import my.test.LoadConfig;

/**
 * Loads the file named by the first argument and prints name=value for each name after it.
 */
public class Example {
	public static void main(String[] args) {
		BasicConfigurator.configure();
		LoadConfig config = new LoadConfig();
		config.setConfigFilePath(args[0]);
		if (!config.loadConfiguration()) {
			System.exit(1);
		}
		for (int i = 1; i < args.length; i++) {
			System.out.println(args[i] + "=" + config.getConfig(args[i]));
		}
	}
}
