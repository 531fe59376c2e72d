/*
 * Parses one server list element into a fixed type, a title, a menu key and vod and live parts
 * without ever throwing: missing fields become empty strings, zero, false or UNKNOWN. Vod and Live
 * are always built, from an empty object when the part is absent, so getVod and getLive never
 * return null.
 */
package com.dalravan.trace.music.content;

import org.json.JSONObject;

/**
 * One element of a list from the server: a menu (its "menu_key"), a vod ("vod": id, playable) or a
 * live ("live": id), with its "title".
 */
public class ContentElement {

    public enum Type { MENU, VOD, LIVE, UNKNOWN }

    public static class Vod {
        final int id;
        final boolean playable;

        Vod(JSONObject json) {
            id = json.optInt("id");
            playable = json.optBoolean("playable");
        }

        public int getId() { return id; }

        public boolean isPlayable() { return playable; }
    }

    public static class Live {
        /**
         * Public and mutable, unlike Vod's fields.
         */
        public int id;

        Live(JSONObject json) { id = json.optInt("id"); }
    }

    final Type type;
    final String title;
    final String menuKey;
    final Vod vod;
    final Live live;

    public ContentElement(JSONObject json) {
        Type found = Type.UNKNOWN;
        // Matches "type" against the enum names ignoring case, so "live" gives LIVE; no match, or
        // a missing field, keeps UNKNOWN.
        for (Type candidate : Type.values()) {
            if (candidate.name().equalsIgnoreCase(json.optString("type"))) found = candidate;
        }
        type = found;
        title = json.optString("title");
        menuKey = json.optString("menu_key");
        // Built for every type, so it is the type, not a null check, that tells which part
        // applies.
        vod = new Vod(part(json, "vod"));
        live = new Live(part(json, "live"));
    }

    /** The named object of the element, or an empty one when it has none. */
    private static JSONObject part(JSONObject json, String name) {
        JSONObject part = json.optJSONObject(name);
        return part != null ? part : new JSONObject();
    }

    public Type getType() { return type; }

    public String getTitle() { return title; }

    public String getMenuKey() { return menuKey; }

    public Vod getVod() { return vod; }

    public Live getLive() { return live; }

    @Override
    public String toString() { return type + " " + title; }
}
