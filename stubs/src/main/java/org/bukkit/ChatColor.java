// Stand-in for the Bukkit API (not the real one): a colour is the code that the server sends.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only two colours here, while Bukkit's ChatColor has them all.
	 */
	RED('c'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
