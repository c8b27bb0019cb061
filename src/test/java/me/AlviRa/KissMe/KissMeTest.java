/*
 * Runs the plug-in from target/classes on a StubServer with three online players (alice an
 * operator), feeds it lines of player commands and checks what the players are sent. Each call of
 * run starts a new server, so health resets to 20, but calls within one test share the temp
 * folder, so config.yml written on the first enable is read, after edits, by later runs.
 */
package me.AlviRa.KissMe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.StubServer;

class KissMeTest {

	/**
	 * JUnit gives each test its own empty folder, so every test starts without config.yml and its
	 * first run writes the defaults.
	 */
	@TempDir
	File base;

	// what the players get, the hearts and colours around each message left out
	String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new StubServer(new PrintStream(out, true, "UTF-8"), "alice:op", "bob", "carol").run(new File("target/classes"), base, new BufferedReader(new StringReader(String.join("\n", lines))));
		// Decoding as UTF-8 matches the PrintStream, so the heart characters survive and the
		// pattern can strip them.
		return out.toString("UTF-8").replaceAll("§c [♥☢]{3}  ?(§f)?", "");
	}

	String config() throws Exception {
		return new String(Files.readAllBytes(base.toPath().resolve("plugins/KissMe/config.yml")), "UTF-8");
	}

	void edit(String from, String to) throws Exception {
		Files.write(base.toPath().resolve("plugins/KissMe/config.yml"), config().replace(from, to).getBytes("UTF-8"));
	}

	@Test
	void enableWritesConfigAndUsesEdits() throws Exception {
		// An empty input only enables and disables the plug-in, which leaves config.yml on disk
		// for edit to change.
		run();
		// By the slap test, the default 2 costs 4 health, so 10 costs 20 and takes bob from 20 to
		// 0, which only the next edit lets happen.
		edit("HowMuchHeartsDamage: 2", "HowMuchHeartsDamage: 10");
		edit("canKillPlayer: false", "canKillPlayer: true");
		edit("'You just slapped '", "'Gotcha '");
		assertTrue(run("alice /slap bob").contains("[bob] health 20 -> 0\n[alice] Gotcha bob"));
		assertTrue(config().contains("HowMuchHeartsDamage: 10") && config().contains("canKillPlayer: true") && config().contains("Gotcha"));
	}

	@Test
	void kiss() throws Exception {
		assertEquals("[bob] You have been kissed by  alice\n"
				+ "[alice] You just kissed bob\n"
				+ "[bob] You kissed yourself. Forever alone \n"
				+ "[bob] You have been kissed by  alice\n"
				+ "[carol] You have been kissed by  alice\n"
				+ "[alice] You kissed everybody, you must have a big heart \n", run("alice /kiss bob", "bob /kiss", "alice /kiss all"));
	}

	@Test
	void hug() throws Exception {
		assertEquals("[bob] You have been hugged by  alice\n"
				+ "[alice] You just hugged bob\n"
				+ "[bob] You hugged yourself. Forever alone \n"
				+ "[bob] You have been hugged by  alice\n"
				+ "[carol] You have been hugged by  alice\n"
				+ "[alice] You hugged everybody, you must have a big heart \n", run("alice /hug bob", "bob /hug", "alice /hug all"));
	}

	@Test
	void slap() throws Exception {
		assertEquals("[bob] You have been slapped by  alice\n"
				+ "[bob] health 20 -> 16\n"
				+ "[alice] You just slapped bob\n"
				+ "[bob] Wtf are you doing!? You slapped yourself Bro \n"
				+ "[bob] health 16 -> 12\n"
				+ "[bob] You have been slapped by  alice\n"
				+ "[bob] health 12 -> 8\n"
				+ "[carol] You have been slapped by  alice\n"
				+ "[carol] health 20 -> 16\n"
				+ "[alice] You slapped everybody. Rage machine, arent we? \n", run("alice /slap bob", "bob /slap", "alice /slap all"));
	}

	@Test
	void slapStopsAtOneHealthUnlessDamageIsOff() throws Exception {
		// Five self-slaps take bob through 16, 12, 8 and 4, and the fifth stops at 1 instead of 0;
		// alice's slaps then set 1 to 1.
		String out = run("bob /slap", "bob /slap", "bob /slap", "bob /slap", "bob /slap", "alice /slap bob", "alice /slap all");
		assertTrue(out.contains("[bob] health 4 -> 1\n[bob] You have been slapped by  alice\n[bob] health 1 -> 1\n[alice] You just slapped bob\n[bob] You have been slapped by  alice\n[bob] health 1 -> 1\n"));
		edit("DamageAtSlap: true", "DamageAtSlap: false");
		// With damage off no health is set, so no health line is printed.
		assertFalse(run("alice /slap bob", "bob /slap", "alice /slap all").contains("health"));
	}

	@Test
	void commandRules() throws Exception {
		assertEquals("[console] §cOnly players can do this\n", run("console /kiss bob"));
		String none = "[bob] §cPlayer doesnt exist\n";
		// bob is no operator and each of his all forms gets the unknown-player reply; two names
		// make the command fail, so the server sends the usage text with the label.
		assertEquals(none + none + none + "[alice] §cPlayer doesnt exist\n[alice] /slap [player|all]\n", run("bob /kiss all", "bob /hug all", "bob /slap all", "alice /hug nobody", "alice /slap bob carol"));
	}
}
