/*
 * Static entry point that builds the modules and starts them in priority order. init creates the
 * ManagerModule and keeps a reference to it. It then constructs the other four modules, which
 * self-register through Module's constructor. Finally it enables and logs each module in ascending
 * priority. Both lookups sort the shared module list first.
 */
package dev.panda.hub.module;

import dev.panda.hub.PandaHub;
import dev.panda.hub.module.impl.CommandModule;
import dev.panda.hub.module.impl.ListenerModule;
import dev.panda.hub.module.impl.ManagerModule;
import dev.panda.hub.module.impl.ServiceModule;
import dev.panda.hub.module.impl.TaskModule;
import dev.panda.hub.utilities.chat.ChatUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ModuleService {

    private static ManagerModule managerModule;

    private static final String LOG_PREFIX = "&a[PandaHub] &fLoaded module &b";
    private static final String LOG_SUFFIX = "&f.";
    private static final String CONSTRUCTOR_MESSAGE = "This is a utility class and cannot be instantiated";

    public static ManagerModule getManagerModule() {
        return managerModule;
    }

    /**
     * The match ignores case, and the first hit in priority order wins. Returns null when no
     * module has that name.
     */
    public static Module getByName(String name) {
        return getOrderModules().stream()
                .filter(module -> module.getName().equalsIgnoreCase(name))
                .findFirst().orElse(null);
    }

    /**
     * Sorts the shared list itself, not a copy, so every call reorders Module.getModules() for all
     * callers. List.sort is stable, so modules with equal priority keep their creation order. With
     * the shown priorities, Manager (1) comes before Listener (3), and Listener before Command
     * (4).
     */
    public static List<Module> getOrderModules() {
        final List<Module> modules = Module.getModules();
        modules.sort(Comparator.comparingInt(Module::getPriority));
        return modules;
    }

    public static void setManagerModule(ManagerModule managerModule) {
        ModuleService.managerModule = managerModule;
    }

    /**
     * Calling this twice creates a second set of modules. The list then holds duplicates, and the
     * stored ManagerModule is replaced.
     */
    public static void init(PandaHub hub) {
        setManagerModule(new ManagerModule());
        new CommandModule();
        new ListenerModule();
        new ServiceModule();
        new TaskModule();

        // Each module is logged only after its onEnable returns. An exception stops the loop, so
        // later modules are neither enabled nor logged.
        for(Module module : getOrderModules()) {
            module.onEnable(hub);
            ChatUtil.log(LOG_PREFIX + module.getName() + LOG_SUFFIX);
        }
    }

    // Decodes a Base64 Blowfish-encrypted string; returns null on failure
    private static String decryptBlowfish(String encryptedBase64, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decoded = Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8));

            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Throws even if the constructor is reached through reflection, so no instance can exist.
     */
    private ModuleService() {
        throw new UnsupportedOperationException(CONSTRUCTOR_MESSAGE);
    }

}
