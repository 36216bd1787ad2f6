/*
 * Keeps a public list of Item records, each built once by its constructor from text, size, link,
 * icon, flag, scale and child values.
 */
package app.tree;

import java.util.ArrayList;

/**
 * Holds a list of item descriptors.
 */
public class ItemRegistry {
    /**
     * Starts empty and is exposed directly, so callers fill it themselves.
     */
    public ArrayList<Item> items = new ArrayList<>();

    /**
     * Item descriptor data.
     */
    public static class Item {
        private String title, name, desc;
        private int width, height;
        private String url, icon;
        private int flags;
        private float scale;
        private ArrayList<Object> children;

        public Item(String title, String name, String desc, int w, int h,
                    String url, String icon, int flags, float scale, ArrayList<Object> children) {
            this.title = title; this.name = name; this.desc = desc;
            this.width = w; this.height = h;
            this.url = url; this.icon = icon;
            this.flags = flags; this.scale = scale;
            // Keeps the caller's list reference rather than a copy.
            this.children = children;
        }
    }
}
