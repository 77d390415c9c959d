/*
 * These tests cover the built-in queue and its replacement by other queue plug-ins. They check the
 * /queue subcommands, and that positions follow rank priority while a queue is paused. They also
 * check that a player is sent when the queue is unpaused and that the selector joins the queue for
 * its server. The last test shows that with one of the named queue plug-ins present, /queue is not
 * registered and joins go through that plug-in.
 */
package dev.panda.hub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class QueueTest extends StandInTest {

    @Test
    void queueCommands() throws Exception {
        start();
        c.run("join Steve");
        c.run("join Alex");
        c.run("op Steve");
        List<String> help = c.run("Steve /queue");
        assertTrue(help.contains("[Steve] &b&lQueue Help"), help.toString());
        assertTrue(help.contains("[Steve]  &7- &b/queue pause <server>"), help.toString());

        assertTrue(c.run("Steve /queue join").contains("[Steve] &cUsage: /queue join <server>"));
        assertTrue(c.run("Steve /queue join nope").contains("[Steve] &cQueue &fnope &cdoes not exist."));
        assertTrue(c.run("Steve /queue join hcf").contains("[Steve] &aYou joined the &fhcf &aqueue."));
        List<String> other = c.run("Steve /queue join practice");
        // The whole output is compared, so joining a second queue must first leave the first one,
        // in that order, with nothing else printed.
        assertEquals(List.of("[Steve] &cYou left the &fhcf &cqueue.", "[Steve] &aYou joined the &fpractice &aqueue."), other);
        assertTrue(c.run("Steve /queue leave").contains("[Steve] &cYou left the &fpractice &cqueue."));
        assertTrue(c.run("Steve /queue leave").contains("[Steve] &cYou are not in a queue."));
        assertTrue(c.run("Steve /queue list").contains("[Steve] &6Availables Queues&7: &f[hcf, practice]"));

        assertTrue(c.run("Steve /queue pause hcf").contains("[Steve] &cThe queue &fhcf &chas been paused."));
        // Alex, without op, changes nothing, so Steve's next pause turns hcf back on.
        assertFalse(has(c.run("Alex /queue pause hcf"), "has been"));
        assertTrue(c.run("Steve /queue pause hcf").contains("[Steve] &aThe queue &fhcf &ahas been unpaused."));
    }

    @Test
    void positionsSendingPriorityAndLeavingOnKick() throws Exception {
        start("LuckPerms");
        c.run("join Steve");
        c.run("join Alex");
        c.run("join Bob");
        c.run("op Steve");
        // Bob gets a rank with a priority value, which puts him ahead in the queue.
        c.run("rank Bob VIP &a[VIP]_ - &a 10");
        // Pausing first keeps everyone queued while the positions are printed.
        c.run("Steve /queue pause hcf");
        c.run("Steve /queue join hcf");
        c.run("Alex /queue join hcf");
        c.run("Bob /queue join hcf");

        List<String> positions = c.run("tick 100");
        // Bob joined last but is first; Alex is third of three and also gets the skip-the-queue
        // line.
        assertTrue(positions.contains("[Bob] &7You are &f#1 &7of &f3 &7in the &fhcf &7queue."), positions.toString());
        assertTrue(positions.contains("[Alex] &7You are &f#3 &7of &f3 &7in the &fhcf &7queue."), positions.toString());
        assertTrue(positions.contains("[Alex] &7Skip the queue: &bstore.example.net"), positions.toString());
        assertFalse(has(positions, "plugin message"), positions.toString());

        // Steve is kicked while queued; the sending check below relies on his entry being gone.
        c.run("kick Steve");
        c.run("Bob /queue leave");
        c.run("Alex /queue join hcf");
        c.run("join Steve");
        c.run("op Steve");
        // Steve's earlier pause is still in force, so this second toggle unpauses hcf.
        c.run("Steve /queue pause hcf");
        List<String> sent = c.run("tick 40");
        assertTrue(sent.contains("[Alex] plugin message BungeeCord ConnectOther Alex hcf"), sent.toString());
        // Once Alex has been sent, he is no longer in any queue.
        assertTrue(c.run("Alex /queue leave").contains("[Alex] &cYou are not in a queue."));
    }

    @Test
    void selectorServerWithQueueJoinsIt() throws Exception {
        start();
        c.run("join Steve");
        c.run("Steve /queue join practice");
        c.run("Steve hold 0");
        c.run("Steve use");
        List<String> click = c.run("Steve click 11");
        // The selector entry for hcf moves Steve out of the practice queue and into the hcf queue.
        assertTrue(click.contains("[Steve] &cYou left the &fpractice &cqueue."), click.toString());
        assertTrue(click.contains("[Steve] &aYou joined the &fhcf &aqueue."), click.toString());
    }

    @Test
    void ezQueueAndPortalTakeOver() throws Exception {
        start("EzQueueSpigot", "PlaceholderAPI");
        c.run("join Steve");
        // With that queue plug-in present, /queue is not registered.
        assertTrue(has(c.run("Steve /queue"), "Unknown command"));
        c.run("Steve hold 0");
        c.run("Steve use");
        assertTrue(c.run("Steve click 11").contains("[EzQueueSpigot] Steve joined hcf (#1 of 1)"));
        // The position placeholders read from that plug-in's queue.
        assertTrue(c.run("papi Steve %pandahub_queue_server% %pandahub_queue_position% %pandahub_queue_size%").contains("[PlaceholderAPI] hcf 1 1"));
        c.stop();

        start("Portal");
        c.run("join Steve");
        c.run("Steve hold 0");
        c.run("Steve use");
        // With the other plug-in, the selector refuses until a queue named hcf is created there.
        assertTrue(c.run("Steve click 11").contains("[Steve] &cQueue &fhcf&c does not exist."));
        c.run("portal create hcf");
        assertTrue(c.run("Steve click 11").contains("[Portal] Steve joined hcf (#1 of 1)"));
    }
}
