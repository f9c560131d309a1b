/*
 * Covers the plug-in's listeners through the test server. It checks that ignore lists are saved to
 * ignore_data.yml and applied to chat, that vanish hides and restores a player, and that disabled
 * commands are refused. It also checks hub-world protection, the chat colour permission, and the
 * join, quit, welcome and death messages. Block and fall-damage events, which the server never
 * raises on its own, are fired through the plug-in manager, whose callEvent returns the event so
 * its cancel flag can be read.
 */
package com.lorrivan.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ListenersTest extends ServerTest {
    @Test
    void ignoreHidesTheTargetsChatFromThePlayerWhoIgnores() throws Exception {
        // These players are not operators, so alice gets only core.ignore, and bob, holding
        // nothing, is not staff.
        Player alice = server.join("alice");
        Player bob = server.join("bob");
        Player carl = server.join("carl");
        alice.addPermission("core.ignore");
        server.chat(alice, "/ignore bob");
        assertEquals(message("ignore_enabled", "{player}", "bob"), last(alice));
        // The list is stored as UUID strings under the ignoring player's UUID, at the path
        // <uuid>.ignoring.
        assertEquals(List.of(bob.getUniqueId().toString()), load("ignore_data.yml").getStringList(alice.getUniqueId() + ".ignoring"));

        server.chat(bob, "hello");
        // carl ignores nobody and still gets bob's line. Ignoring is one-way: bob still hears
        // alice.
        assertNotEquals("<bob> hello", last(alice));
        assertEquals("<bob> hello", last(carl));
        server.chat(alice, "hi");
        assertEquals("<alice> hi", last(bob));
    }

    @Test
    void ignoreTogglesAndSparesStaff() {
        Player dana = server.join("dana");
        Player erin = server.join("erin");
        dana.addPermission("core.ignore");
        server.chat(dana, "/ignore erin");
        // A second /ignore of the same player removes them again.
        server.chat(dana, "/ignore erin");
        assertEquals(message("ignore_disabled", "{player}", "erin"), last(dana));
        server.chat(erin, "back");
        assertEquals("<erin> back", last(dana));

        // Both an operator and a holder of core.ignore.staff count as staff and cannot be ignored.
        op("finn");
        server.chat(dana, "/ignore finn");
        assertEquals("You can't mute a staff member!", last(dana));
        server.join("gus").addPermission("core.ignore.staff");
        server.chat(dana, "/ignore gus");
        assertEquals("You can't mute a staff member!", last(dana));
    }

    @Test
    void vanishHidesThePlayerAndBlocksCommands() {
        Player hal = op("hal");
        Player ivy = server.join("ivy");
        server.chat(hal, "/vanish");
        assertEquals(message("vanish_enabled"), last(hal));
        assertFalse(ivy.canSee(hal));

        // While vanished, the command is blocked before it runs, so ivy gets no request.
        server.chat(hal, "/tpa ivy");
        assertEquals(message("vanish_blocked_command"), last(hal));
        assertNotEquals(message("tpa_teleport_received", "{player}", "hal"), last(ivy));

        server.chat(hal, "/vanish");
        assertEquals(message("vanish_disabled"), last(hal));
        assertTrue(ivy.canSee(hal));
    }

    @Test
    void vanishGivesBackInventoryLocationAndFlight() {
        Player jon = op("jon");
        jon.getInventory().addItem(new ItemStack("stone", 3));
        Location start = new Location(server.getWorld("world_nether"), 1, 2, 3, 0, 0);
        jon.teleport(start);
        server.chat(jon, "/vanish");
        assertTrue(jon.isFlying());
        assertEquals(List.of(), nonEmptySlots(jon));
        // The move to spawn while vanished shows that unvanishing returns the player to where
        // vanish began, along with the three stone taken away.
        jon.teleport(server.getWorld("world").getSpawnLocation());

        server.chat(jon, "/vanish");
        assertEquals("[stone x 3]", nonEmptySlots(jon).toString());
        assertEquals(start, jon.getLocation());
        assertFalse(jon.isFlying() || jon.getAllowFlight());
    }

    private static List<ItemStack> nonEmptySlots(Player player) {
        return Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).toList();
    }

    @Test
    void disabledCommandsAreRefusedWithOrWithoutArguments() {
        Player kim = op("kim");
        server.chat(kim, "/pl");
        assertEquals(message("command_disabled"), last(kim));
        // Matching ignores case and any words after the command.
        server.chat(kim, "/PLUGINS all");
        assertEquals(message("command_disabled"), last(kim));
    }

    @Test
    void hubRefusesBlocksAndFallDamageOnlyInTheHubWorld() {
        Player lea = server.join("lea");
        // lea starts in world, where placing, breaking and fall damage are all cancelled; in
        // world_nether none are.
        assertTrue(server.getPluginManager().callEvent(new BlockPlaceEvent(lea)).isCancelled());
        assertEquals(message("hub_protect_denied"), last(lea));
        assertTrue(server.getPluginManager().callEvent(new BlockBreakEvent(lea)).isCancelled());
        assertTrue(server.getPluginManager().callEvent(new EntityDamageEvent(lea, EntityDamageEvent.DamageCause.FALL)).isCancelled());

        lea.teleport(server.getWorld("world_nether").getSpawnLocation());
        assertFalse(server.getPluginManager().callEvent(new BlockPlaceEvent(lea)).isCancelled());
        assertFalse(server.getPluginManager().callEvent(new BlockBreakEvent(lea)).isCancelled());
        assertFalse(server.getPluginManager().callEvent(new EntityDamageEvent(lea, EntityDamageEvent.DamageCause.FALL)).isCancelled());
    }

    @Test
    void chatColoursOnlyForHolders() {
        Player max = server.join("max");
        Player ned = server.join("ned");
        max.addPermission("core.chat.color");
        server.chat(max, "&aHi");
        // With core.chat.color the &a code becomes the section-sign code; without it the text
        // passes unchanged.
        assertEquals("<max> \u00a7aHi", last(ned));
        server.chat(ned, "&aHi");
        assertEquals("<ned> &aHi", last(max));
    }

    @Test
    void joinAndQuitMessagesAndTheMotd() {
        Player olga = server.join("olga");
        DateTimeFormatter hourMinute = DateTimeFormatter.ofPattern("HH:mm");
        // The clock is read before and after the join, and either minute is accepted, so a join
        // that straddles a minute change still passes.
        String before = LocalTime.now().format(hourMinute);
        Player pia = server.join("pia");
        String after = LocalTime.now().format(hourMinute);
        assertEquals(message("player_join", "{player}", "pia"), last(olga));
        // The welcome is the first message pia receives, ahead of the join broadcast.
        String motd = pia.getMessages().get(0);
        assertTrue(motd.equals(welcome(before)) || motd.equals(welcome(after)), motd);

        server.quit(pia);
        assertEquals(message("player_leave", "{player}", "pia"), last(olga));
    }

    private static String welcome(String time) {
        return Core.colorize("&7Welcome &fpia&7, it is &f" + time + "&7 and you are in &fworld&7.");
    }

    @Test
    void deathShowsTheLangMessageWithTheName() {
        Player quin = server.join("quin");
        Player rex = server.join("rex");
        server.die(quin);
        // rex sees it because the test server broadcasts whatever death message the event ends
        // with.
        assertEquals(message("player_death", "{player}", "quin"), last(rex));
    }
}
