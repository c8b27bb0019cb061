// Stand-in for a Bukkit server (not the real host): it loads one plug-in by its plugin.yml, enables it,
// passes each line "NAME /COMMAND ARGS..." of its input to it as that player's command (NAME console: the server
// console's), and disables it at the end.
package stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StubServer implements Server {

	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PrintStream out;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println("[console] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	// each name is an online player, NAME:op a server operator
	public StubServer(PrintStream out, String... names) {
		this.out = out;
		for (String name : names) {
			String[] parts = name.split(":");
			players.put(parts[0].toLowerCase(), new StubPlayer(parts[0], name.endsWith(":op")));
		}
	}

	// java -jar bukkit-stub.jar PLUGIN.jar NAME[:op]...
	public static void main(String[] args) throws Exception {
		new StubServer(System.out, Arrays.copyOfRange(args, 1, args.length)).run(new File(args[0]), new File("."), new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
	}

	// plugin is the plug-in's jar or classes folder, base the folder that holds plugins/<name>/
	@SuppressWarnings("unchecked")
	public void run(File plugin, File base, BufferedReader in) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { plugin.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(stream);
		}
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.get("commands");
		JavaPlugin main = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
		main.init(this, new File(base, "plugins/" + yml.get("name")));
		Bukkit.setServer(this);
		main.onEnable();
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			CommandSender sender = words[0].equals("console") ? console : getPlayer(words[0]);
			String label = words.length > 1 ? words[1].substring(1) : "";
			Map<String, Object> command = commands.get(label.toLowerCase());
			if (sender == null || command == null) {
				out.println("Unknown player or command: " + line);
			} else if (!main.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, 2, words.length))) {
				sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", label));
			}
		}
		main.onDisable();
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public Player getPlayer(String name) {
		// Only exact names, ignoring case. Bukkit's getPlayer also matches a name prefix.
		return players.get(name.toLowerCase());
	}

	private class StubPlayer implements Player {

		private final String name;
		private final boolean op;
		private double health = 20;

		StubPlayer(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		// a server with no permissions plug-in gives op-default permissions to operators only
		public boolean hasPermission(String permission) {
			return op;
		}

		public String getDisplayName() {
			return name;
		}

		public boolean isOnline() {
			return true;
		}

		public double getHealth() {
			return health;
		}

		/**
		 * Bukkit throws for health outside 0 to max health, but this stub takes any value.
		 */
		public void setHealth(double health) {
			out.println("[" + name + "] health " + format(this.health) + " -> " + format(health));
			this.health = health;
		}

		private String format(double value) {
			return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
		}
	}
}
