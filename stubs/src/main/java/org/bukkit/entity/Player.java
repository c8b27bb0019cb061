// Stand-in for the Bukkit API (not the real one).
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	String getDisplayName();

	boolean isOnline();

	double getHealth();

	void setHealth(double health);
}
