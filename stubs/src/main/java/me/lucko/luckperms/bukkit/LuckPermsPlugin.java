// Stand-in for the LuckPerms plug-in (stubs/): implements the served net.luckperms:api interfaces PandaHub calls over groups set
// with the `rank` console line, and registers the LuckPerms instance in the ServicesManager.
package me.lucko.luckperms.bukkit;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.UUID;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedMetaData;
import net.luckperms.api.context.ContextManager;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.group.GroupManager;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.query.QueryOptions;

import org.bukkit.Bukkit;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

import standin.RankBook;

public class LuckPermsPlugin extends JavaPlugin {

    private RankBook book;

    @Override
    public void onEnable() {
        book = new RankBook("LuckPerms", "default");
        getServer().getServicesManager().register(LuckPerms.class, implement(LuckPerms.class, new Api()), this, ServicePriority.Normal);
    }

    // An instance of the API interface whose calls go to the target's public method of the same name and parameters.
    static <T> T implement(Class<T> type, Object target) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(target, args);
            }
            Method own;
            try {
                own = target.getClass().getMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                // Any API method not written here throws, whereas LuckPerms implements the whole
                // interface.
                throw new UnsupportedOperationException("LuckPerms stand-in: " + type.getSimpleName() + "." + method.getName());
            }
            return own.invoke(target, args);
        }));
    }

    public class Api {
        public UserManager getUserManager() {
            return implement(UserManager.class, new Users());
        }

        public GroupManager getGroupManager() {
            return implement(GroupManager.class, new Groups());
        }

        public ContextManager getContextManager() {
            return implement(ContextManager.class, new Contexts());
        }
    }

    public class Users {
        // Like LuckPerms, users are loaded while they are online.
        public User getUser(UUID uuid) {
            return Bukkit.getPlayer(uuid) == null ? null : implement(User.class, new OneUser(uuid));
        }
    }

    public class Groups {
        public Group getGroup(String name) {
            RankBook.Rank rank = book.getRank(name);
            return rank == null ? null : implement(Group.class, new OneGroup(rank));
        }
    }

    public static class Contexts {
        public Optional<QueryOptions> getQueryOptions(User user) {
            // These options answer only Object's methods and throw on every other call, unlike
            // LuckPerms' query options.
            return Optional.of(implement(QueryOptions.class, new Object()));
        }
    }

    public class OneUser {
        private final UUID uuid;

        OneUser(UUID uuid) {
            this.uuid = uuid;
        }

        public UUID getUniqueId() {
            return uuid;
        }

        public CachedDataManager getCachedData() {
            return implement(CachedDataManager.class, new CachedData(book.getPlayerRank(uuid)));
        }
    }

    public static class CachedData {
        private final RankBook.Rank rank;

        CachedData(RankBook.Rank rank) {
            this.rank = rank;
        }

        public CachedMetaData getMetaData(QueryOptions queryOptions) {
            // The query options are ignored and the meta comes from the player's one rank, whereas
            // LuckPerms computes meta for the given contexts.
            return implement(CachedMetaData.class, new MetaData(rank));
        }
    }

    public static class MetaData {
        private final RankBook.Rank rank;

        MetaData(RankBook.Rank rank) {
            this.rank = rank;
        }

        // LuckPerms answers null when no prefix/suffix is set.
        public String getPrefix() {
            return rank.prefix().isEmpty() ? null : rank.prefix();
        }

        public String getSuffix() {
            return rank.suffix().isEmpty() ? null : rank.suffix();
        }

        public String getPrimaryGroup() {
            return rank.name();
        }
    }

    public static class OneGroup {
        private final RankBook.Rank rank;

        OneGroup(RankBook.Rank rank) {
            this.rank = rank;
        }

        public String getName() {
            return rank.name();
        }

        public OptionalInt getWeight() {
            // Always present here; LuckPerms gives an empty OptionalInt for a group with no weight
            // set.
            return OptionalInt.of(rank.weight());
        }
    }
}
