/*
 * A Bukkit plugin that handles three player commands, kiss, hug and slap, each sending
 * configurable messages to the sender and to one named player. With the matching permission, the
 * argument "all" sends them to every other online player instead. onEnable registers config
 * defaults and saves them before any command runs. onCommand then reads message text and slap
 * settings from the config on every call rather than caching them. Slap can also lower health,
 * turning configured hearts into health points and flooring the result at zero or one depending on
 * canKillPlayer.
 */
package me.AlviRa.KissMe;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class KissMe extends JavaPlugin {

	boolean misshandlungAktiv = false;

	public void onDisable() {
		System.out.println("[KissMe] deactivated");
	}

	/**
	 * loadConfig has to run before the first command so that every getString and getInt call in
	 * onCommand finds a value even when config.yml lacks the key.
	 */
	public void onEnable() {
		loadConfig();
		System.out.println("[KissMe] activated");
	}

	/**
	 * Returns true whenever a command was handled, including the error replies. It returns false
	 * for more than one argument or an unmatched command name, which makes Bukkit show the
	 * command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {

		// Console and command-block senders are turned away here, before the cast below that would
		// otherwise throw ClassCastException.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can do this");
			return true;
		}
		Player p = (Player) sender;

		if (cmd.getName().equalsIgnoreCase("kiss")) {
			// With no argument the sender targets themselves, and only they get a message.
			if (args.length == 0) {
				p.sendMessage(ChatColor.RED + " ♥♥♥ " + ChatColor.WHITE + getConfig().getString("Configuration.Messages.KissedYourself") + ChatColor.RED + " ♥♥♥ ");
				return true;
			} else if (args.length == 1) {
				// The permission is checked before the argument, so without KissMe.kissAll the
				// word "all" falls through to the else branch and is looked up as a player name.
				if (p.hasPermission("KissMe.kissAll") && args[0].equalsIgnoreCase("all")) {
					for (Player kissedplayer : Bukkit.getServer().getOnlinePlayers()) {
						// The sender is skipped so they receive only the KissedAll summary, not a
						// kiss from themselves.
						if (!kissedplayer.equals(p)) {
							kissedplayer.sendMessage(ChatColor.RED + " ♥♥♥ " + ChatColor.WHITE + getConfig().getString("Configuration.Messages.Kiss") + " " + p.getDisplayName() + ChatColor.RED + " ♥♥♥ ");
						}
					}
					p.sendMessage(ChatColor.RED + " ♥♥♥ " + ChatColor.WHITE + getConfig().getString("Configuration.Messages.KissedAll") + ChatColor.RED + " ♥♥♥ ");
					return true;
				} else {
					Player kissedPlayer = this.getServer().getPlayer(args[0]);
					// A null result means no online player matched the name, and the sender is
					// told so.
					if (kissedPlayer == null) {
						p.sendMessage(ChatColor.RED + "Player doesnt exist");
						return true;
					} else {
						if (kissedPlayer.isOnline()) {
							kissedPlayer.sendMessage(ChatColor.RED + " ♥♥♥ " + ChatColor.WHITE + getConfig().getString("Configuration.Messages.Kiss") + " " + p.getDisplayName() + ChatColor.RED + " ♥♥♥ ");
							// YouKissed is joined straight to the display name with no separator,
							// so the default text carries its own trailing space.
							p.sendMessage(ChatColor.RED + " ♥♥♥ " + ChatColor.WHITE + getConfig().getString("Configuration.Messages.YouKissed") + kissedPlayer.getDisplayName() + ChatColor.RED + " ♥♥♥ ");
						} else {
							p.sendMessage(ChatColor.RED + "Player is currently offline :(" + ChatColor.WHITE);
						}
					}
					return true;
				}
			} else if (args.length > 1) {
				// Two or more arguments are rejected with false, so Bukkit prints usage.
				return false;
			}
		}
		// Hug follows the same branches as kiss, with the Hug message keys and the KissMe.hugAll
		// permission.
		if (cmd.getName().equalsIgnoreCase("hug")) {
			if (args.length == 0) {
				p.sendMessage(ChatColor.RED + " ♥♥♥ " + ChatColor.WHITE + getConfig().getString("Configuration.Messages.HuggedYourself") + ChatColor.RED + " ♥♥♥ ");
				return true;
			} else if (args.length == 1) {
				if (p.hasPermission("KissMe.hugAll") && args[0].equalsIgnoreCase("all")) {
					for (Player huggedplayer : Bukkit.getServer().getOnlinePlayers()) {
						if (!huggedplayer.equals(p)) {
							huggedplayer.sendMessage(ChatColor.RED + " ♥♥♥ " + ChatColor.WHITE + getConfig().getString("Configuration.Messages.Hug") + " " + p.getDisplayName() + ChatColor.RED + " ♥♥♥ ");
						}
					}
					p.sendMessage(ChatColor.RED + " ♥♥♥ " + ChatColor.WHITE + getConfig().getString("Configuration.Messages.HuggedAll") + ChatColor.RED + " ♥♥♥ ");
					return true;
				} else {
					Player huggedPlayer = this.getServer().getPlayer(args[0]);
					if (huggedPlayer == null) {
						p.sendMessage(ChatColor.RED + "Player doesnt exist");
						return true;
					} else {
						if (huggedPlayer.isOnline()) {
							huggedPlayer.sendMessage(ChatColor.RED + " ♥♥♥ " + ChatColor.WHITE + getConfig().getString("Configuration.Messages.Hug") + " " + p.getDisplayName() + ChatColor.RED + " ♥♥♥ ");
							p.sendMessage(ChatColor.RED + " ♥♥♥ " + ChatColor.WHITE + getConfig().getString("Configuration.Messages.YouHugged") + huggedPlayer.getDisplayName() + ChatColor.RED + " ♥♥♥ ");
						} else {
							p.sendMessage(ChatColor.RED + "Player is currently offline :(" + ChatColor.WHITE);
						}
					}
					return true;
				}
			} else if (args.length > 1) {
				return false;
			}
		}
		if (cmd.getName().equalsIgnoreCase("slap")) {
			if (args.length == 0) {
				p.sendMessage(ChatColor.RED + " ☢☢☢  " + ChatColor.WHITE + getConfig().getString("Configuration.Messages.SlappedYourself") + ChatColor.RED + " ☢☢☢ ");
				// Self-slap damage applies only when DamageAtSlap is true; otherwise the message
				// is the whole effect.
				if (getConfig().getBoolean("Configuration.Slap.DamageAtSlap")) {
					if (getConfig().getBoolean("Configuration.Slap.canKillPlayer")) {
						// HowMuchHeartsDamage is in hearts and health is in half-hearts, hence the
						// factor 2. With the default 2 hearts a player at 20 health drops to 16. A
						// player at 3 health gives 3 - 4 = -1, which is at most zero, so health is
						// set to 0.
						if (p.getHealth() - 2 * getConfig().getInt("Configuration.Slap.HowMuchHeartsDamage") <= 0) {
							p.setHealth(0);
						} else {
							p.setHealth(p.getHealth() - 2 * getConfig().getInt("Configuration.Slap.HowMuchHeartsDamage"));
						}
					} else {
						// When killing is disabled, a slap that would reach zero leaves the player
						// at 1 health, half a heart, instead.
						if (p.getHealth() - 2 * getConfig().getInt("Configuration.Slap.HowMuchHeartsDamage") <= 0) {
							p.setHealth(1);
						} else {
							p.setHealth(p.getHealth() - 2 * getConfig().getInt("Configuration.Slap.HowMuchHeartsDamage"));
						}
					}
				}
				return true;
			} else if (args.length == 1) {
				// Slap-all checks and damages each other online player on their own health, using
				// the same clamping rules as the self-slap.
				if (p.hasPermission("KissMe.slapAll") && args[0].equalsIgnoreCase("all")) {
					for (Player slappedPlayer : Bukkit.getServer().getOnlinePlayers()) {
						if (!slappedPlayer.equals(p)) {
							slappedPlayer.sendMessage(ChatColor.RED + " ☢☢☢ " + ChatColor.WHITE + getConfig().getString("Configuration.Messages.Slap") + " " + p.getDisplayName() + ChatColor.RED + " ☢☢☢ ");
							if (getConfig().getBoolean("Configuration.Slap.DamageAtSlap")) {
								if (getConfig().getBoolean("Configuration.Slap.canKillPlayer")) {
									if (slappedPlayer.getHealth() - 2 * getConfig().getInt("Configuration.Slap.HowMuchHeartsDamage") <= 0) {
										slappedPlayer.setHealth(0);
									} else {
										slappedPlayer.setHealth(slappedPlayer.getHealth() - 2 * getConfig().getInt("Configuration.Slap.HowMuchHeartsDamage"));
									}
								} else {
									if (slappedPlayer.getHealth() - 2 * getConfig().getInt("Configuration.Slap.HowMuchHeartsDamage") <= 0) {
										slappedPlayer.setHealth(1);
									} else {
										slappedPlayer.setHealth(slappedPlayer.getHealth() - 2 * getConfig().getInt("Configuration.Slap.HowMuchHeartsDamage"));
									}
								}
							}
						}
					}
					p.sendMessage(ChatColor.RED + " ☢☢☢ " + ChatColor.WHITE + getConfig().getString("Configuration.Messages.SlappedAll") + ChatColor.RED + " ☢☢☢ ");
					return true;
				} else {
					// A single-target slap sends the message, applies damage only if the target is
					// online, and then confirms to the sender.
					Player slappedPlayer = this.getServer().getPlayer(args[0]);
					if (slappedPlayer == null) {
						p.sendMessage(ChatColor.RED + "Player doesnt exist");
						return true;
					} else {
						if (slappedPlayer.isOnline()) {
							slappedPlayer.sendMessage(ChatColor.RED + " ☢☢☢ " + ChatColor.WHITE + getConfig().getString("Configuration.Messages.Slap") + " " + p.getDisplayName() + ChatColor.RED + " ☢☢☢ ");
							if (getConfig().getBoolean("Configuration.Slap.DamageAtSlap")) {
								if (getConfig().getBoolean("Configuration.Slap.canKillPlayer")) {
									if (slappedPlayer.getHealth() - 2 * getConfig().getInt("Configuration.Slap.HowMuchHeartsDamage") <= 0) {
										slappedPlayer.setHealth(0);
									} else {
										slappedPlayer.setHealth(slappedPlayer.getHealth() - 2 * getConfig().getInt("Configuration.Slap.HowMuchHeartsDamage"));
									}
								} else {
									if (slappedPlayer.getHealth() - 2 * getConfig().getInt("Configuration.Slap.HowMuchHeartsDamage") <= 0) {
										slappedPlayer.setHealth(1);
									} else {
										slappedPlayer.setHealth(slappedPlayer.getHealth() - 2 * getConfig().getInt("Configuration.Slap.HowMuchHeartsDamage"));
									}
								}

							}
							// The sender's confirmation is sent after the damage step, so it
							// appears even when DamageAtSlap is false.
							p.sendMessage(ChatColor.RED + " ☢☢☢ " + ChatColor.WHITE + getConfig().getString("Configuration.Messages.YouSlapped") + slappedPlayer.getDisplayName() + ChatColor.RED + " ☢☢☢ ");
						} else {
							p.sendMessage(ChatColor.RED + "Player is currently offline :(" + ChatColor.WHITE);
						}
					}
					return true;
				}
			} else if (args.length > 1) {
				return false;
			}
		}
		// Any command name other than kiss, hug or slap ends here.
		return false;
	}

	/**
	 * addDefault only registers in-memory fallbacks. copyDefaults(true) copies every key missing
	 * from the loaded config, and saveConfig writes the result to config.yml, leaving values a
	 * server owner already set unchanged.
	 */
	private void loadConfig() {
		getConfig().addDefault("Configuration.Slap.DamageAtSlap", true);
		getConfig().addDefault("Configuration.Slap.HowMuchHeartsDamage", 2);
		getConfig().addDefault("Configuration.Slap.canKillPlayer", false);

		// The default texts end with a space because the code appends the player's display name
		// after them. For Kiss, Slap and Hug an extra " " is also added, giving two spaces.
		getConfig().addDefault("Configuration.Messages.Kiss", "You have been kissed by ");
		getConfig().addDefault("Configuration.Messages.KissedYourself", "You kissed yourself. Forever alone ");
		getConfig().addDefault("Configuration.Messages.KissedAll", "You kissed everybody, you must have a big heart ");
		getConfig().addDefault("Configuration.Messages.YouKissed", "You just kissed ");

		getConfig().addDefault("Configuration.Messages.Slap", "You have been slapped by ");
		getConfig().addDefault("Configuration.Messages.SlappedYourself", "Wtf are you doing!? You slapped yourself Bro ");
		getConfig().addDefault("Configuration.Messages.SlappedAll", "You slapped everybody. Rage machine, arent we? ");
		getConfig().addDefault("Configuration.Messages.YouSlapped", "You just slapped ");

		getConfig().addDefault("Configuration.Messages.Hug", "You have been hugged by ");
		getConfig().addDefault("Configuration.Messages.HuggedYourself", "You hugged yourself. Forever alone ");
		getConfig().addDefault("Configuration.Messages.HuggedAll", "You hugged everybody, you must have a big heart ");
		getConfig().addDefault("Configuration.Messages.YouHugged", "You just hugged ");

		// Without this flag saveConfig would write only keys already present, and the defaults
		// would never appear in the file for editing.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
