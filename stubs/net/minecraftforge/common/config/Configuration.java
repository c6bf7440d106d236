// Stand-in for Minecraft 1.12.2 / Forge, not the real game: reads and writes a config file in Forge's .cfg layout.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Configuration {
    // B boolean, D float, I int, S string: "I:name=value", or "S:name <" for a list, one value a line up to ">"
    private static final Pattern PROPERTY = Pattern.compile("([BDIS]):([^=<]+?)\\s*(?:=(.*)|<)");

    private final File file;
    private final Map<String, Map<String, Property>> categories = new TreeMap<>();
    private boolean changed;

    private static class Property {
        final char type;
        final boolean list;
        final List<String> values = new ArrayList<>();
        String comment;

        Property(char type, boolean list) {
            this.type = type;
            this.list = list;
        }
    }

    public Configuration(File file) {
        this.file = file;
    }

    // Reads the file from disk again; a missing file leaves the configuration empty
    public void load() {
        categories.clear();
        changed = false;
        // Forge creates an empty file here when none exists; this stub returns without creating
        // one.
        if (!file.exists()) return;
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, Property> category = null;
        Property list = null;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            Matcher property = PROPERTY.matcher(line);
            if (list != null) {
                if (line.equals(">")) {
                    list = null;
                } else if (!line.isEmpty()) {
                    list.values.add(line);
                }
            } else if (line.isEmpty() || line.startsWith("#")) {
                continue;
            } else if (category == null && line.endsWith("{")) {
                category = categories.computeIfAbsent(line.substring(0, line.length() - 1).trim(), name -> new LinkedHashMap<>());
            } else if (category != null && line.equals("}")) {
                category = null;
            } else if (category != null && property.matches()) {
                Property read = new Property(property.group(1).charAt(0), property.group(3) == null);
                if (read.list) {
                    list = read;
                } else {
                    read.values.add(property.group(3).trim());
                }
                category.put(property.group(2), read);
            } else {
                throw new IllegalStateException("Line " + (i + 1) + " of " + file.getName() + " can't be read: " + line);
            }
        }
    }

    // The file's property, or a new one with the defaults when the file lacks it
    private Property get(String name, String category, char type, boolean list, String comment, String... defaults) {
        Map<String, Property> properties = categories.computeIfAbsent(category, key -> new LinkedHashMap<>());
        Property property = properties.get(name);
        if (property == null) {
            property = new Property(type, list);
            property.values.addAll(Arrays.asList(defaults));
            properties.put(name, property);
            changed = true;
        }
        // Forge appends the range and default value to the comment of a number or boolean
        // property; this stub stores the comment unchanged, so save writes it as given.
        property.comment = comment;
        return property;
    }

    public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue, String comment) {
        String value = get(name, category, 'D', false, comment, String.valueOf(defaultValue)).values.get(0);
        try {
            return Math.max(minValue, Math.min(maxValue, Float.parseFloat(value)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        String value = get(name, category, 'I', false, comment, String.valueOf(defaultValue)).values.get(0);
        try {
            return Math.max(minValue, Math.min(maxValue, Integer.parseInt(value)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        String value = get(name, category, 'B', false, comment, String.valueOf(defaultValue)).values.get(0);
        return value.equalsIgnoreCase("true") || (defaultValue && !value.equalsIgnoreCase("false"));
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
        return get(name, category, 'S', true, comment, defaultValues).values.toArray(new String[0]);
    }

    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n");
        for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
            out.append('\n').append(category.getKey()).append(" {\n");
            for (Map.Entry<String, Property> entry : category.getValue().entrySet()) {
                Property property = entry.getValue();
                if (property.comment != null) out.append("    # ").append(property.comment).append('\n');
                out.append("    ").append(property.type).append(':').append(entry.getKey());
                if (property.list) {
                    out.append(" <\n");
                    for (String value : property.values) out.append("        ").append(value).append('\n');
                    out.append("     >\n\n");
                } else {
                    out.append('=').append(property.values.get(0)).append("\n\n");
                }
            }
            out.append("}\n");
        }
        try {
            Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        changed = false;
    }
}
