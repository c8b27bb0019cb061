// Stand-in for the Bukkit API (not the real one).
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public interface Server {

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(String name);
}
