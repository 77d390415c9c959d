// Stand-in for Bukkit 1.8.8 org.bukkit.plugin.PluginDescriptionFile (stubs/): plugin.yml (main, name, version, authors, depend, softdepend).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name, main, version, description;
    private final List<String> authors = new ArrayList<>(), depend, softDepend;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Map<String, Object> map;
        try {
            map = (Map<String, Object>) new Yaml().load(stream);
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException(e.toString());
        }
        // Only presence is checked, while Bukkit also rejects names with disallowed characters and
        // a main inside org.bukkit.
        if (map == null || map.get("name") == null || map.get("main") == null || map.get("version") == null) throw new InvalidDescriptionException("name, main or version is not defined");
        name = map.get("name").toString();
        main = map.get("main").toString();
        version = map.get("version").toString();
        description = map.get("description") == null ? null : map.get("description").toString();
        if (map.get("author") != null) authors.add(map.get("author").toString());
        if (map.get("authors") instanceof List) for (Object o : (List<Object>) map.get("authors")) authors.add(o.toString());
        depend = list(map.get("depend"));
        softDepend = list(map.get("softdepend"));
    }

    @SuppressWarnings("unchecked")
    private static List<String> list(Object o) {
        List<String> list = new ArrayList<>();
        if (o instanceof List) for (Object e : (List<Object>) o) list.add(e.toString());
        else if (o != null) list.add(o.toString());
        return list;
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    public List<String> getAuthors() { return authors; }
    public List<String> getDepend() { return depend; }
    public List<String> getSoftDepend() { return softDepend; }
    public String getFullName() { return name + " v" + version; }
}
