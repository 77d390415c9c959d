// Stand-in for CraftBukkit's CraftScoreboard (stubs/): objectives with display slots and scores, teams with prefix/suffix/entries.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class StandInScoreboard implements Scoreboard {
    private final Map<String, Obj> objectives = new LinkedHashMap<>();
    private final Map<String, TeamImpl> teams = new LinkedHashMap<>();

    private static void check(String what, String value, int limit) {
        if (value == null) throw new IllegalArgumentException(what + " cannot be null");
        if (value.length() > limit) throw new IllegalArgumentException(what + " '" + value + "' is longer than the limit of " + limit + " characters");
    }

    @Override
    public Objective registerNewObjective(String name, String criteria) {
        // The criteria is neither checked nor kept here; CraftBukkit rejects a null criteria.
        check("Objective name", name, 16);
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        Obj objective = new Obj(name, criteria);
        objectives.put(name, objective);
        return objective;
    }

    @Override
    public Objective getObjective(String name) { return objectives.get(name); }

    @Override
    public Objective getObjective(DisplaySlot slot) {
        for (Obj o : objectives.values()) if (o.slot == slot) return o;
        return null;
    }

    @Override
    public void resetScores(String entry) {
        for (Obj o : objectives.values()) o.scores.remove(entry);
    }

    @Override
    public Team getEntryTeam(String entry) {
        for (TeamImpl t : teams.values()) if (t.entries.contains(entry)) return t;
        return null;
    }

    @Override
    public Team getTeam(String teamName) { return teams.get(teamName); }

    @Override
    public Team registerNewTeam(String name) {
        check("Team name", name, 16);
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        TeamImpl team = new TeamImpl(name);
        teams.put(name, team);
        return team;
    }

    @Override
    public void clearSlot(DisplaySlot slot) {
        for (Obj o : objectives.values()) if (o.slot == slot) o.slot = null;
    }

    /** The sidebar as a client draws it: title, then lines by score high to low, each entry wrapped in its team's prefix/suffix
     * (an entry of colour codes only, invisible on the client, is left out). */
    public List<String> sidebar() {
        List<String> lines = new ArrayList<>();
        Obj o = (Obj) getObjective(DisplaySlot.SIDEBAR);
        if (o == null) return lines;
        lines.add(o.displayName);
        List<Map.Entry<String, Integer>> scores = new ArrayList<>(o.scores.entrySet());
        scores.sort((a, b) -> b.getValue() != a.getValue().intValue() ? Integer.compare(b.getValue(), a.getValue()) : a.getKey().compareTo(b.getKey()));
        for (Map.Entry<String, Integer> e : scores.subList(0, Math.min(15, scores.size()))) {
            Team team = getEntryTeam(e.getKey());
            String entry = org.bukkit.ChatColor.stripColor(e.getKey()).isEmpty() && team != null ? "" : e.getKey();
            lines.add((team == null ? entry : team.getPrefix() + entry + team.getSuffix()) + "  (" + e.getValue() + ")");
        }
        return lines;
    }

    class Obj implements Objective {
        private final String name;
        private String displayName;
        private DisplaySlot slot;
        private final Map<String, Integer> scores = new LinkedHashMap<>();
        private boolean registered = true;

        Obj(String name, String criteria) {
            this.name = name;
            this.displayName = name;
        }

        private void checkState() {
            if (!registered) throw new IllegalStateException("Unregistered scoreboard component");
        }

        @Override
        public String getName() { checkState(); return name; }
        @Override
        public String getDisplayName() { checkState(); return displayName; }

        @Override
        public void setDisplayName(String displayName) {
            checkState();
            check("Display name", displayName, 32);
            this.displayName = displayName;
        }

        @Override
        public void setDisplaySlot(DisplaySlot slot) {
            checkState();
            if (slot != null) clearSlot(slot);
            this.slot = slot;
        }

        @Override
        public Score getScore(String entry) {
            checkState();
            check("Score '" + entry + "'", entry, 40);
            return new Score() {
                @Override
                public void setScore(int score) { checkState(); scores.put(entry, score); }
            };
        }
    }

    class TeamImpl implements Team {
        private final String name;
        private String displayName, prefix = "", suffix = "";
        private final Set<String> entries = new LinkedHashSet<>();
        private boolean registered = true;

        TeamImpl(String name) {
            this.name = name;
            this.displayName = name;
        }

        private void checkState() {
            if (!registered) throw new IllegalStateException("Unregistered scoreboard component");
        }

        @Override
        public String getName() { checkState(); return name; }
        @Override
        public String getDisplayName() { checkState(); return displayName; }
        @Override
        public void setDisplayName(String displayName) { checkState(); check("Display name", displayName, 32); this.displayName = displayName; }
        @Override
        public String getPrefix() { checkState(); return prefix; }
        @Override
        public void setPrefix(String prefix) { checkState(); check("Prefix", prefix, 16); this.prefix = prefix; }
        @Override
        public String getSuffix() { checkState(); return suffix; }
        @Override
        public void setSuffix(String suffix) { checkState(); check("Suffix", suffix, 16); this.suffix = suffix; }

        /**
         * Works on an unregistered team here; CraftBukkit throws IllegalStateException as for the
         * other getters.
         */
        @Override
        public int getSize() { return entries.size(); }
        @Override
        public void addPlayer(OfflinePlayer player) { addEntry(player.getName()); }

        @Override
        public void addEntry(String entry) {
            checkState();
            for (TeamImpl t : teams.values()) t.entries.remove(entry);
            entries.add(entry);
        }
    }
}
